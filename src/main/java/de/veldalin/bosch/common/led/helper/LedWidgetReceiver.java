/*
 * Toggles the flashlight when a flashlight broadcast arrives and keeps the on/off state under
 * "LedActive" in the "Led_Preferences" file. On a widget broadcast on a device without a flash, it
 * starts the START_FROM_LED_WIDGET activity with INTENT_BOSCH_CATEGORY instead. Otherwise it
 * creates one shared LedManipulator, with this receiver as its LedInterface, inverts the stored
 * state and passes the kept camera through setLightActive. The LedInterface callbacks set a static
 * processing flag and report back as CALLBACK_ACTION broadcasts.
 */
package de.veldalin.bosch.common.led.helper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;

import de.veldalin.bosch.common.led.widget.LedWidget;

/**
 * Broadcast receiver for controlling the led widget.
 */
public class LedWidgetReceiver extends BroadcastReceiver implements LedInterface {

    public static final String START_FROM_LED_WIDGET = "de.veldalin.bosch.common.led.helper.START_FROM_LED_WIDGET";
    public static final String PREFERENCES_NAME = "Led_Preferences";
    public static final String CALLBACK_ACTION = "CALLBACK_ACTION";
    public static final String INTENT_BOSCH_CATEGORY = "de.veldalin.bosch.common.led.helper.INTENT_BOSCH_CATEGORY";

    /**
     * Static, so the manipulator, the lock flag and the camera handle that setLightActive returns
     * last beyond the receiver instance that set them.
     */
    private static LedManipulator manipulator;
    private static boolean processing = false;

    /**
     * Stored in onReceive so that setScreenLight and setLock have a context for building their
     * PendingIntents.
     */
    private Context context;
    private SharedPreferences preferences;

    private static Camera camera;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();

        // Broadcasts with any other action, and any broadcast while processing is true, are
        // ignored.
        if ((action.equals(LedWidget.BOSCH_FLASHLIGHT) || action.equals(LedWidget.BOSCH_FLASHLIGHT_WIDGET))
                && !processing) {
            if (action.equals(LedWidget.BOSCH_FLASHLIGHT_WIDGET)
                    && !hasLed(context)) {
                try {
                    Intent cameraIntent = new Intent(START_FROM_LED_WIDGET);
                    cameraIntent.addCategory(INTENT_BOSCH_CATEGORY);
                    PendingIntent pi = PendingIntent.getActivity(context, 0, cameraIntent, 0);
                    pi.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            } else {
                if (manipulator == null) {
                    manipulator = new LedManipulator(context, this);
                }

                // isLightOn has to run first because it loads the preferences field that
                // saveLedState writes to. For example, a stored false gives setLightActive(camera,
                // true), and "LedActive" is then saved as true.
                boolean active = isLightOn(context);
                camera = manipulator.setLightActive(camera, !active);
                saveLedState(preferences, !active);

            }
        }
    }

    /**
     * @return true if the led exists
     */
    public static boolean hasLed(final Context context) {
        // Any manufacturer string containing "motorola" once lower-cased counts as having a LED,
        // whatever the flash feature flag says.
        if (Build.MANUFACTURER.toLowerCase().contains("motorola")) {
            return true;
        } else {
            return context.getPackageManager().hasSystemFeature(
                    "android.hardware.camera.flash");
        }
    }

    /**
     * Saves the led state.
     * 
     * @param led
     *            true for camera is active
     */
    public static void saveLedState(final SharedPreferences preferences, final boolean led) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("LedActive", led);
        editor.commit();
    }

    /**
     * @return the led state.
     */
    private boolean isLightOn(final Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        // Defaults to false when nothing was saved, so the first toggle switches the light on.
        return preferences.getBoolean("LedActive", false);
    }

    @Override
    public void setScreenLight(boolean active) {
        try {
            Intent callback = new Intent(CALLBACK_ACTION);
            // Type 2 carries the light state in the "active" extra.
            callback.putExtra("type", 2);
            callback.putExtra("active", active);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, callback,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLock(boolean lock) {
        // The flag is set before the broadcast, so toggles arriving while locked are dropped by
        // onReceive.
        processing = lock;
        try {
            Intent callback = new Intent(CALLBACK_ACTION);
            // Type 3 carries no extra and only signals that the lock changed.
            callback.putExtra("type", 3);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, callback,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

}
