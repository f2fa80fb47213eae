/*
 * Lists all conversion tables from ConversionTableCollection, and a tap on one opens Converter
 * with that table's name and id as extras. During onCreate, it may also start AdvertActivity for a
 * result, and onActivityResult persists only a dismissal, through AdvertCondition.dismiss. A
 * Runnable posted to the main-thread Handler toggles the banner colours every DURATION
 * milliseconds and reposts itself, and onDestroy removes it.
 */
package de.veldalin.bosch.converter.activity.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import de.veldalin.bosch.common.activities.SoloTitleActivity;
import de.veldalin.bosch.common.advert.AdvertActivity;
import de.veldalin.bosch.common.advert.AdvertBanner;
import de.veldalin.bosch.common.converter.ConversionTableCollection;
import de.veldalin.bosch.common.converter.ConverterSelectAdapter;
import de.veldalin.bosch.common.helper.AdvertCondition;
import de.veldalin.bosch.converter.R;

public class ConverterSelect extends SoloTitleActivity {

    /**
     * Also used by Converter for its error log.
     */
    protected static final String TAG = ConverterSelect.class.getName();

    /**
     * Request code that onActivityResult matches to recognise the advert's answer.
     */
    private static final int ADVERT_REQUEST = 101;
    /**
     * Delay in milliseconds between banner colour toggles.
     */
    private static final int DURATION = 2000;

    /**
     * Tracks which colour set the banner shows, so each run of the toggle switches to the other
     * one.
     */
    private boolean bannerInverted = false;

    private final Handler handler = new Handler();

    private AdvertBanner banner;

    /**
     * Parallel arrays: the list position indexes both the displayed name and its table id.
     */
    private String[] converterNames;
    private int[] converterIds;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toggle the banner colors every DURATION milliseconds
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // banner is assigned only at the end of onCreate, but the first run is delayed by
                // DURATION on the main thread, after onCreate has returned, so banner is set by
                // then.
                if (!bannerInverted) {
                    banner.setColors(true);
                    bannerInverted = true;
                }
                else {
                    banner.setColors(false);
                    bannerInverted = false;
                }

                // Reposting from inside run() is what makes the toggle repeat.
                handler.postDelayed(this, DURATION);
            }
        };
        handler.postDelayed(r, DURATION);

        //Advert
        if (AdvertCondition.displayAdvert(this, this.getPackageName())) {
            // The advert is started before the list is set up, and its answer arrives later
            // through onActivityResult.
            Intent advertIntent = new Intent(ConverterSelect.this, AdvertActivity.class);
            startActivityForResult(advertIntent, ADVERT_REQUEST);
        }

        ListView listView = (ListView) findViewById(android.R.id.list);

        converterNames = ConversionTableCollection.getInstance().getNames(this);
        converterIds = ConversionTableCollection.getInstance().getNameIds();
        listView.setAdapter(new ConverterSelectAdapter(this, converterNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapter, final View component, final int position, final long index) {

                // Both values for the tapped row come from the same position, so Converter
                // receives a matching title and table id.
                String converterName = converterNames[position];
                int converterNameId = converterIds[position];

                Intent converterIntent = new Intent(ConverterSelect.this, Converter.class);
                converterIntent.putExtra(Converter.EXTRA_CONVERSION_TABLE_NAME, converterName);
                converterIntent.putExtra(Converter.EXTRA_CONVERSION_TABLE_NAME_ID, converterNameId);
                startActivity(converterIntent);
            }
        });
        
        // AdvertBanner is given this activity.
        banner = new AdvertBanner(this);
    }

    @Override
    protected void onDestroy() {
        // The toggling stops with the screen, so no loop keeps it alive.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.converter_select;
    }

    @Override
    protected CharSequence getTitle(final Resources resources) {
        return resources.getText(R.string.title_converter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String action;
        switch (requestCode) {
            case ADVERT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // A positive result is only logged.
                    Log.v(TAG, "action for download bt");
                } else {
                    // data is null when the advert is left with the back key
                    action = data != null ? data.getAction() : null;
                    // Only a dismissal is persisted, through AdvertCondition.dismiss.
                    if (AdvertActivity.ACTION_LATER.equals(action)) {
                        Log.v(TAG, "action for later bt");
                    } else if (AdvertActivity.ACTION_DISMISS.equals(action)) {
                        AdvertCondition.dismiss(this);
                        Log.v(TAG, "action for dismiss bt");
                    }
                }
                break;

            default:
                break;
        }

    }
}
