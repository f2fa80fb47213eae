/*
 * Preference screen that applies the stored locale before building itself, shows the app version
 * and opens outside pages from three entries. onCreate settles the locale through LocaleDelegate,
 * storing a fallback on first run, then inflates the preferences and a custom layout whose header
 * back button finishes the activity. Picking a different language in the "locale" entry stores it,
 * applies it and restarts the activity through ActivityHelper so the screen is rebuilt in that
 * language.
 */
package de.veldalin.bosch.common.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.TextView;

import de.veldalin.bosch.common.R;
import de.veldalin.bosch.common.helper.ActivityHelper;
import de.veldalin.bosch.common.helper.LocaleDelegate;
import de.veldalin.bosch.common.helper.PageDelegate;

import java.util.Locale;

public class Settings extends PreferenceActivity
{
	private TextView titleView;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle icicle)
	{
		Locale locale = LocaleDelegate.getPreferenceLocale(this);
		// With nothing stored yet, the device default is narrowed by getAcceptedLocale and saved,
		// so later calls find a stored locale.
		if(locale == null)
		{
			locale = Locale.getDefault();
			locale = LocaleDelegate.getAcceptedLocale(this, locale);
			LocaleDelegate.setPreferenceLocale(this, locale);
		}
		// Runs before super.onCreate so every resource inflated below resolves in the chosen
		// locale.
		LocaleDelegate.updateConfiguration(this, locale);

		super.onCreate(icicle);

		addPreferencesFromResource(R.xml.settings);

		setContentView(R.layout.settings);
		TextView version = (TextView) findViewById(R.id.version);

		// The layout's own label is kept and the version appended: a label "Version" and
		// versionName "2.1" give "Version 2.1".
		String versionLabel = version.getText().toString().concat(" ");
		try
		{
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionLabel = versionLabel.concat(info.versionName);
		}
		catch (PackageManager.NameNotFoundException e1)
		{
			// If the package cannot be looked up, "---" stands in for the version name.
			versionLabel = versionLabel.concat("---");
		}

		version.setText(versionLabel);

		// INVISIBLE rather than GONE keeps the home button's space, so the rest of the header does
		// not shift.
		findViewById(R.id.header_home).setVisibility(View.INVISIBLE);
		View backButton = findViewById(R.id.header_back);
		backButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) {
				finish();
			}
		});

		titleView = (TextView) findViewById(R.id.title);
		CharSequence title = getResources().getText(R.string.title_settings);
		titleView.setText(title);


		Preference terms = findPreference("terms");
		terms.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference pref) {

				Intent intent = new Intent(Intent.ACTION_VIEW);

				Locale locale = LocaleDelegate.getPreferenceLocale(Settings.this);

				String url = PageDelegate.getUrl(locale, PageDelegate.IMPRINT);

				intent.setData(Uri.parse(url));
				startActivity(intent);
				// Returning false reports the click as unhandled, leaving the preference's default
				// click handling in place.
				return false;
			}
		});

		Preference download = findPreference("download");
		download.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference pref) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				
				LocaleDelegate.getPreferenceLocale(Settings.this);
				
				// The store link takes no locale, unlike the other two pages.
				Uri uri = PageDelegate.getPlayStoreUri();
				
				intent.setData(uri);
				startActivity(intent);
				return false;
			}
		});

		Preference webpage = findPreference("webpage");
		webpage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference pref) {
				Intent intent = new Intent(Intent.ACTION_VIEW);

				Locale locale = LocaleDelegate.getPreferenceLocale(Settings.this);

				String url = PageDelegate.getMobileWebpageUrl(locale);
				intent.setData(Uri.parse(url));

				startActivity(intent);
				return false;
			}
		});

		final Preference localePref = findPreference("locale");
		CharSequence value = localePref.getTitle();

		// Not a very elegant solution but it works:
		if(value.length() >= 25)
		{
			localePref.setTitle(value.subSequence(0, 22) + "...");
		}

		localePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() 
		{
			@SuppressWarnings("deprecation")
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Returning true lets the preference save the new value; choosing the locale
				// already stored returns false, so nothing is saved and no restart happens.
				boolean result = false;
				String newLocaleId = (String) newValue;
				Locale newLocale = LocaleDelegate.createLocaleFromId(newLocaleId);

				boolean isSameLocale = LocaleDelegate.isPreferenceLocale(Settings.this, newLocale);

				if(!isSameLocale)
				{
					LocaleDelegate.setPreferenceLocale(Settings.this, newLocale);
					LocaleDelegate.updateConfiguration(Settings.this, newLocale);

					// The restart rebuilds this screen under the configuration just applied.
					ActivityHelper.restart(Settings.this);
					result = true;
				}

				return result;
			}
		});

	}
}
