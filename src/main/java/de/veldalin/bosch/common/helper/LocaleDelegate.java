package de.veldalin.bosch.common.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import de.veldalin.bosch.common.R;

import java.util.Locale;

/**
 * Helper class for storing locale in application.
 */
public class LocaleDelegate {

    private static final String PREFERENCES_KEY_LOCALE = "locale";
    private static final String PREFERENCES_KEY_LANGUAGE = "language";
    private static final String PREFERENCES_KEY_COUNTRY = "country";

    /**
     * Returns the locale for a given locale id.
     * 
     * @param localeId
     *            the locale id
     * @return the locale with that id
     */
    public static Locale createLocaleFromId(final String localeId) {
        // Ids have the form language_country, split at the first underscore: "de_DE" gives de and
        // DE, "de_" gives an empty country, and "de" throws.
        int dividerIndex = localeId.indexOf("_");
        if (dividerIndex == -1) {
            throw new IllegalArgumentException("locale id has a wrong format : " + localeId);
        }

        String language = localeId.substring(0, dividerIndex);
        String country = localeId.substring(dividerIndex + 1, localeId.length());

        return new Locale(language, country);
    }

    /**
     * Returns the id for a given locale.
     * 
     * @param locale
     *            the locale
     * @return the id for that locale
     */
    public static String createIdFromLocale(final Locale locale) {
        // Inverse of createLocaleFromId. Any variant is dropped, and a locale without a country
        // yields e.g. "en_".
        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(locale.getLanguage());
        resultBuffer.append('_');
        resultBuffer.append(locale.getCountry());
        return resultBuffer.toString();
    }

    /**
     * Search for the given locale in the languages resource and returns that.
     * If the given locale can't be found the en_GB locale will be returned.
     * 
     * @param context
     *            an Android context
     * @param locale
     *            the locale the application should search for
     * @return the same locale or the English one if the given wasn't found.
     */
    public static Locale getAcceptedLocale(final Context context, final Locale locale) {
        // Exact, case-sensitive match of the id against the entries of the languages resource.
        String[] acceptedLocaleIds = context.getResources().getStringArray(R.array.settings_languages_values);
        String localeId = createIdFromLocale(locale);
        for (String acceptedLocaleId : acceptedLocaleIds) {
            if (localeId.equals(acceptedLocaleId)) {
                return locale;
            }
        }
        // Returned whether or not en_GB itself is among the accepted ids.
        return new Locale("en", "GB");
    }

    /**
     * Saves the given locale in the default shared preferences.
     * 
     * @param context
     *            the application context
     * @param locale
     *            the locale that should be saved
     */
    public static void setPreferenceLocale(final Context context, final Locale locale) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        // The combined id and the separate parts are both stored; getPreferenceLocale reads only
        // the parts.
        preferencesEditor.putString(PREFERENCES_KEY_LOCALE, createIdFromLocale(locale));
        preferencesEditor.putString(PREFERENCES_KEY_LANGUAGE, locale.getLanguage());
        preferencesEditor.putString(PREFERENCES_KEY_COUNTRY, locale.getCountry());
        // commit writes synchronously, so an immediately following read sees the new values.
        preferencesEditor.commit();
    }

    /**
     * Reads the preference locale from the default shared preferences.
     * 
     * @param context
     *            an application context
     * @return the preference locale
     */
    public static Locale getPreferenceLocale(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String preferencesLanguage = preferences.getString(PREFERENCES_KEY_LANGUAGE, null);
        String preferencesCountry = preferences.getString(PREFERENCES_KEY_COUNTRY, null);
        // Null until setPreferenceLocale has stored both parts.
        if (preferencesLanguage == null || preferencesCountry == null) {
            return null;
        }
        return new Locale(preferencesLanguage, preferencesCountry);
    }

    /**
     * Checks if a given locale is the preference locale
     * 
     * @param context
     *            an application context
     * @param locale
     *            the locale that should be checked for
     * @return true if the given locale is the preference locale.
     */
    public static boolean isPreferenceLocale(final Context context, final Locale locale) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike getPreferenceLocale, missing values fall back to the device default locale, so
        // with nothing saved the default locale counts as the preference.
        String preferencesLanguage = preferences.getString(PREFERENCES_KEY_LANGUAGE, Locale.getDefault().getLanguage());
        String preferencesCountry = preferences.getString(PREFERENCES_KEY_COUNTRY, Locale.getDefault().getCountry());

        if (locale.getLanguage().equals(preferencesLanguage) && locale.getCountry().equals(preferencesCountry)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if a given locale differs from the current locale for the
     * application.
     * 
     * @param context
     *            an application context
     * @param locale
     *            the locale that should be checked for
     * @return true if the given locale is not the current locale.
     */
    public static boolean configurationLocaleChanged(final Context context, final Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Locale.equals also compares the variant, so locales equal in language and country can
        // still differ.
        return !locale.equals(configuration.locale);
    }

    /**
     * Updates the current language configuration for the application.
     * 
     * @param context
     *            a context
     * @param locale
     *            the locale that should be set
     */
    public static void updateConfiguration(final Context context, final Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Skipped when unchanged. The copy keeps every other setting and only replaces the locale
        // on this context's Resources.
        if (!locale.equals(configuration.locale)) {
            Configuration newConfiguration = new Configuration(configuration);
            newConfiguration.locale = locale;
            resources.updateConfiguration(newConfiguration, resources.getDisplayMetrics());
        }
    }

    /**
     * @param context
     *            to access the configuration
     * @return the current configuration locale
     */
    public static Locale getConfigurationLocale(final Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        return configuration.locale;
    }
}
