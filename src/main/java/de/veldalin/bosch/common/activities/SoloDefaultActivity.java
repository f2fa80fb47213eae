package de.veldalin.bosch.common.activities;

import android.os.Bundle;

import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;
import com.webtrends.mobile.android.WebtrendsActivity;

import de.veldalin.bosch.common.helper.ActivityHelper;
import de.veldalin.bosch.common.helper.LocaleDelegate;

import java.util.HashMap;
import java.util.Locale;

/**
 *
 * Defines the default behaviour of an Activity in the framework
 *
 * {@link WebtrendsActivity}
 *
 */
public abstract class SoloDefaultActivity extends WebtrendsActivity {

	/** Finished locale determination */
	private Locale locale;

	/** Paused just now */
	private boolean paused;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(final Bundle savedInstanceState) {
    	// determine and save locale
    	Locale pref = LocaleDelegate.getPreferenceLocale(this);

    	// With no stored preference, the system default is passed through
    	// LocaleDelegate.getAcceptedLocale and the result is saved, so later starts reuse it
    	// instead of recomputing.
    	if (pref == null) {
        	Locale locale = Locale.getDefault();
        	pref = LocaleDelegate.getAcceptedLocale(this, locale);
    		LocaleDelegate.setPreferenceLocale(this, pref);
    	}

    	this.locale = pref;
		// The locale is applied before super.onCreate and setContentView so that the layout is
		// inflated with the chosen locale's resources.
		LocaleDelegate.updateConfiguration(this, pref);

        super.onCreate(savedInstanceState);

        // attach layout resource
        int resId = getLayoutId();
    	setContentView(resId);

    	try {
    		// prepare
    		WebtrendsConfigurator.ConfigureDC(this);

    		// start
    		HashMap<String, String> params = new HashMap<String, String>();

  	      	Class clazz = getClass();
    	    // The screen path is the class name with dots turned into slashes, e.g. "a.b.Foo"
    	    // becomes "a/b/Foo", and the title is "Foo".
    	    WebtrendsDataCollector.getInstance().onScreenView(clazz.getName().replace('.', '/'), clazz.getSimpleName(), "view", params, null);
    	}
    	catch (IllegalWebtrendsParameterValueException ex) {
    		ex.printStackTrace();
    	}
    }

    /** @return the layout-res-id to use for the layout before the creation */
	protected abstract int getLayoutId();

	@Override
	protected void onPause() {
		super.onPause();
		this.paused = true;
	}

	@Override
	protected void onResume() {
		// check.. if locale has changed
		if (this.paused) {
			// The first onResume after onCreate is skipped. Only after a pause is the saved locale
			// compared with the stored preference, and the activity restarts when they differ.
			this.paused = false;

			// restart if locale was changed
			if (!LocaleDelegate.isPreferenceLocale(SoloDefaultActivity.this, this.locale))
				ActivityHelper.restart(this);
		}

	    super.onResume();
	}
}
