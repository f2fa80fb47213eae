/*
 * Robolectric tests for the advert screen that the converter list asks for when it starts. They
 * check whether the list requests that screen, what each button and the back key hand back as a
 * result, and which conditions stop the list from asking again. The helpers build activities
 * through the full lifecycle with setup(). They read the request the list started from its shadow,
 * and they check that an advert screen finished with a given result code and action. Within one
 * test, a stored choice or a package manager change affects every later list start.
 */
package de.veldalin.bosch.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import de.veldalin.bosch.common.advert.AdvertActivity;
import de.veldalin.bosch.converter.activity.impl.ConverterSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the list and returns the advert request it made, or null. */
    private static Intent startList() {
        // Each call builds a new list, so the returned intent shows whether a fresh start would
        // request the advert under the current stored choice and installed packages; null means
        // nothing was started.
        ConverterSelect select = Robolectric.buildActivity(ConverterSelect.class).setup().get();
        return shadowOf(select).getNextStartedActivity();
    }

    private static AdvertActivity advert() {
        return Robolectric.buildActivity(AdvertActivity.class).setup().get();
    }

    /**
     * The advert must be finishing and must have set both the result code and an intent whose
     * action names the choice.
     */
    private static void assertResult(Activity advert, int code, String action) {
        ShadowActivity shadow = shadowOf(advert);
        assertTrue(advert.isFinishing());
        assertEquals(code, shadow.getResultCode());
        assertEquals(action, shadow.getResultIntent().getAction());
    }

    @Test
    public void freshInstallShowsTheAdvert() {
        ConverterSelect select = Robolectric.buildActivity(ConverterSelect.class).setup().get();
        // The list starts the advert for a result, so the request appears in the for-result queue
        // together with its target component.
        ShadowActivity.IntentForResult request = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(AdvertActivity.class.getName(), request.intent.getComponent().getClassName());

        AdvertActivity advert = advert();
        TextView title = advert.findViewById(R.id.title);
        assertEquals("A new toolbox app is here", title.getText().toString());
        assertNotNull(title.getTypeface());
    }

    @Test
    public void buttonsAndBackReturnTheirChoice() {
        AdvertActivity download = advert();
        // Download opens the store page and also reports RESULT_OK with ACTION_DOWNLOAD, so the
        // list learns the choice as well.
        download.findViewById(R.id.bt_download).performClick();
        Intent store = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=de.veldalin.bosch.toolbox2", store.getDataString());
        assertResult(download, Activity.RESULT_OK, AdvertActivity.ACTION_DOWNLOAD);

        AdvertActivity later = advert();
        later.findViewById(R.id.bt_later).performClick();
        // Later and back give the same canceled result with "show later", so the list treats both
        // alike.
        assertResult(later, Activity.RESULT_CANCELED, "show later");

        AdvertActivity back = advert();
        back.onBackPressed();
        assertResult(back, Activity.RESULT_CANCELED, "show later");

        AdvertActivity dismiss = advert();
        dismiss.findViewById(R.id.bt_dismiss).performClick();
        assertResult(dismiss, Activity.RESULT_CANCELED, "dismiss");
    }

    @Test
    public void dismissKeepsTheAdvertAwayUntilTheVersionChanges() {
        ConverterSelect select = Robolectric.buildActivity(ConverterSelect.class).setup().get();
        Intent request = shadowOf(select).getNextStartedActivity();
        // receiveResult delivers the result to the list as onActivityResult would; after "show
        // later" the next start requests the advert again.
        shadowOf(select).receiveResult(request, Activity.RESULT_CANCELED, new Intent("show later"));
        assertNotNull(startList());

        shadowOf(select).receiveResult(request, Activity.RESULT_CANCELED, new Intent("dismiss"));
        // Two starts in a row stay without an advert, so a dismissal is stored and is not used up
        // by a single start.
        assertNull(startList());
        assertNull(startList());

        // Changing the installed version name through the mutable package info makes the advert
        // come back, so the stored dismissal holds only for the version it was made in.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.0";
        assertNotNull(startList());
    }

    @Test
    public void installedToolboxHidesTheAdvert() {
        PackageInfo toolbox = new PackageInfo();
        toolbox.packageName = "de.veldalin.bosch.toolbox2";
        // An installed package with the toolbox name makes the list skip the advert, even with no
        // dismissal stored.
        shadowOf(context.getPackageManager()).installPackage(toolbox);
        assertNull(startList());
    }
}
