package de.veldalin.bosch.common.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * A delegate for all functionality needed by the advert screen.
 */
public class AdvertCondition {

    private static final String SHARED_PREFERENCES_NAME = "advert";

    private static final String TOKEN_APP_VERSION = "app.version";
    private static final String TOKEN_DISMISSED = "user.dismissed";

    private static final String TOOLBOX_PACKAGE_NAME = "de.veldalin.bosch.toolbox2";

    /**
     * Decides if the advert screen should be displayed or not.
     * 
     * @param context
     *            a context
     * @param appPackageName
     *            the package name of the app whose version is checked
     * @return true if it is allowed to display the advert.
     */
    public static boolean displayAdvert(final Context context, final String appPackageName) {
        boolean displayAdvert = true;

        // Preferences file "advert" keeps the last seen app version and whether the user dismissed
        // the advert.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Stays null when the toolbox package is not installed; the lookup failure only means "not
        // installed" here.
        PackageInfo packageInfoToolbox = null;
        try {
            packageInfoToolbox = context.getPackageManager()
                    .getPackageInfo(TOOLBOX_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String currentVersion = null;
        String appVersion = null;
        try {
            currentVersion = context.getPackageManager()
                    .getPackageInfo(appPackageName, 0).versionName;
            // Null until a version is stored, so the first run counts as a change and stores the
            // version that a later dismissal belongs to.
            appVersion = sp.getString(TOKEN_APP_VERSION, null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Read before the reset below, so this holds the flag from before any version change.
        final boolean appDismissed = sp.getBoolean(TOKEN_DISMISSED, false);

        // version comparison
        boolean versionChanged = false;
        // If the app's own lookup failed, currentVersion is null and only the dismiss flag
        // decides.
        if (currentVersion != null && !currentVersion.equals(appVersion)) {
            versionChanged = true;
        }

        // if the version changed show advert and reset the app dismissed flag
        if (versionChanged) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(TOKEN_APP_VERSION, currentVersion);
            editor.putBoolean(TOKEN_DISMISSED, false);
            editor.commit();
        }

        // An installed toolbox always suppresses the advert; a dismissal only counts while the
        // version is unchanged.
        if (packageInfoToolbox != null) {
            displayAdvert = false;
        } else if (appDismissed && !versionChanged) {
            displayAdvert = false;
        }

        return displayAdvert;
    }

    /**
     * Saves that the advert was dismissed from the user.
     * 
     * @param context
     *            a context to access the shared preferences
     */
    public static void dismiss(final Context context) {
        // The flag stays set until displayAdvert sees a new app version and clears it.
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(TOKEN_DISMISSED, true);
        editor.commit();
    }
}
