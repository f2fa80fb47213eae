package de.veldalin.bosch.common.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Helper class for activities.
 */
public class ActivityHelper {

    /**
     * Restarts the given activity with its own intent.
     * 
     * @param activity
     *            the activity to restart
     */
    public static void restart(final Activity activity) {
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }
}
