package de.veldalin.bosch.common.advert;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;
import com.webtrends.mobile.android.WebtrendsActivity;

import de.veldalin.bosch.common.R;
import de.veldalin.bosch.common.helper.PageDelegate;

import java.util.HashMap;

/**
 *
 * The common pure advertisement activity.<br/>
 * The activity informs the user that a new version of the current app is available 
 * and redirects to the google play store for installation.
 *
 */
public class AdvertActivity extends WebtrendsActivity {
    /** Action name for the user has chosen to dismiss this dialog */
    public static final String ACTION_DISMISS = "dismiss";
    
    /** Action name for the user has choosen to download the new version */
    public static final String ACTION_DOWNLOAD = "download";
    
    /** Action name for the user has choosen to show this activity later */
    public static final String ACTION_LATER = "show later";

	/** Intent which will hold the result which will be run back to the spawning activity */
    @SuppressWarnings("FieldCanBeLocal")
	private Intent resultIntent = new Intent();
    
    /** Bosch Sans Bold Typeface */
    private Typeface typeFaceBoschBold;
    
    /** Bosch Sans Medium Typeface */
    private Typeface typeFaceBoschMedium;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // load the typefaces from the assets (once, will be deployed then on each UI control which needs a special typeface)
        this.typeFaceBoschBold = Typeface.createFromAsset(getAssets(), "fonts/BoschSans-Bold.otf");
        // Each typeface is loaded once here and reused for every text view below.
        this.typeFaceBoschMedium = Typeface.createFromAsset(getAssets(), "fonts/BoschSans-Medium.otf");
        
        // The layout has to be set before the findViewById calls. Every id styled below must exist
        // in advert_screen.
        setContentView(R.layout.advert_screen);
        ((TextView)findViewById(R.id.title)).setTypeface(this.typeFaceBoschBold);
        ((TextView)findViewById(R.id.body1)).setTypeface(this.typeFaceBoschMedium);
        ((TextView)findViewById(R.id.body2)).setTypeface(this.typeFaceBoschMedium);
        ((TextView)findViewById(R.id.body3)).setTypeface(this.typeFaceBoschMedium);
        ((TextView)findViewById(R.id.body4)).setTypeface(this.typeFaceBoschMedium);
        ((TextView)findViewById(R.id.bullet1)).setTypeface(this.typeFaceBoschMedium);
        ((TextView)findViewById(R.id.bullet2)).setTypeface(this.typeFaceBoschMedium);
        ((TextView)findViewById(R.id.bullet3)).setTypeface(this.typeFaceBoschMedium);
        ((TextView)findViewById(R.id.bullet4)).setTypeface(this.typeFaceBoschMedium);
        
    	try {
    		// prepare
    		WebtrendsConfigurator.ConfigureDC(this);
    		
    		// start
    		HashMap<String, String> params = new HashMap<String, String>();
    		// Unlike SoloDefaultActivity, this screen view carries the extra parameter WT.a_ai
    		// with the value "1".
    		params.put("WT.a_ai", "1");
    	
  	      	Class clazz = getClass();
    	    // As in SoloDefaultActivity, the path is the class name with dots turned into slashes,
    	    // and the title is the simple class name.
    	    WebtrendsDataCollector.getInstance().onScreenView(clazz.getName().replace('.', '/'), clazz.getSimpleName(), "view", params, null);
    	}
    	catch (IllegalWebtrendsParameterValueException ex) {
    		// A rejected tracking parameter is only printed, and the advert stays usable.
    		ex.printStackTrace();
    	}
    }
    
    /** EVENT: Pressed 'download' button */
    public void onDownloadBt(final View view) {
    	// go to the app in the google play store
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setData(PageDelegate.getPlayStoreUri());
    	// The Play Store is opened first, then this activity finishes either way.
    	startActivity(intent);

		// set the chosen action as result and finish the activity
    	resultIntent.setAction(ACTION_DOWNLOAD);
    	// Download is the only choice reported as RESULT_OK. "later", "dismiss" and back all
    	// return RESULT_CANCELED, so callers tell them apart by the intent action.
    	dismissActivity(android.app.Activity.RESULT_OK, resultIntent);
    }

    /** EVENT: Pressed 'show later' button */
    public void onLaterBt(final View view) {
		// set the chosen action as result and finish the activity
    	resultIntent.setAction(ACTION_LATER);
    	// The same resultIntent instance is shared by every choice, and only its action changes.
    	dismissActivity(android.app.Activity.RESULT_CANCELED, resultIntent);
    }

    /** EVENT: Pressed 'dismiss' button */
    public void onDismissBt(final View view) {
		// set the chosen action as result and finish the activity
    	resultIntent.setAction(ACTION_DISMISS);
    	// Dismiss returns the same result code as "later". Only the action string separates them.
    	dismissActivity(android.app.Activity.RESULT_CANCELED, resultIntent);
    }

    /** EVENT: Pressed 'back' button */
    @Override
    public void onBackPressed() {
    	// treat 'back' as show later
    	resultIntent.setAction(ACTION_LATER);
    	
    	// set this as result and quit
    	setResult(android.app.Activity.RESULT_CANCELED, resultIntent);
    	
    	// handle the 'back' button as default
        super.onBackPressed();
    }

    /**
     * Convenience method for our three dismiss methods  
     * 
     * @param resultCode 	The result code that we want to pass back.
     * @param resultIntent 	The result intent to pass back.
     */
    private void dismissActivity(final int resultCode, final Intent resultIntent) {
        // The result must be set before finish so that the spawning activity receives it.
        setResult(resultCode, resultIntent);
        finish();
    }
}
