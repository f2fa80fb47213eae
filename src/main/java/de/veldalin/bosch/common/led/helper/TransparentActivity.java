/*
 * Runs the flashlight toggle from an activity that holds a camera preview surface. onCreate keeps
 * the launch intent, builds a LedManipulator with this activity as its LedInterface and registers
 * for surface callbacks. surfaceCreated opens the static camera on the holder, and surfaceChanged
 * then passes the launch intent to onNewIntentReceived, so the toggle only runs once the surface
 * exists. Without a flash on a widget request, it releases the camera, starts the
 * START_FROM_LED_WIDGET activity and finishes. Otherwise it sends the new state to LedWidget and
 * either finishes or turns the light on and brings another screen to the front.
 */
package de.veldalin.bosch.common.led.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import de.veldalin.bosch.common.R;
import de.veldalin.bosch.common.led.widget.LedWidget;

import java.io.IOException;

/**
 * Transparent activity for controlling led directly.
 */
public class TransparentActivity extends Activity implements SurfaceHolder.Callback, LedInterface {

    /**
     * These hold the same strings as the receiver's constants, so both classes share one
     * preferences file and the same intent names.
     */
    public static final String START_FROM_LED_WIDGET = "de.veldalin.bosch.common.led.helper.START_FROM_LED_WIDGET";
    public static final String PREFERENCES_NAME = "Led_Preferences";
    public static final String INTENT_BOSCH_CATEGORY = "de.veldalin.bosch.common.led.helper.INTENT_BOSCH_CATEGORY";
    public static final String CALLBACK_ACTION = "CALLBACK_ACTION";

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private LedManipulator manipulator;
    private Intent launchIntent;
    private SharedPreferences preferences;
    private boolean processing = false;

    /**
     * Static, so a later instance of this activity still sees a camera that an earlier one opened,
     * and onDestroy can switch it off.
     */
    private static Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(getPackageName(), "Transparent: Created");

        launchIntent = getIntent();

        manipulator = new LedManipulator(this, this);

        setContentView(R.layout.transparent_screen);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /**
     * Needs an intent with a non-null action, because equals is called on the action.
     */
    protected void onNewIntentReceived(final Intent intent) {

        String action = intent.getAction();

        // check the action if it's from the widget or the normal app
        if ((action.equals(LedWidget.BOSCH_FLASHLIGHT) || action
                .equals(LedWidget.BOSCH_FLASHLIGHT_WIDGET)) && !processing) {

            if (action.equals(LedWidget.BOSCH_FLASHLIGHT_WIDGET)
                    && !hasLed(this)) {

                // The camera is released and the field is cleared before the external activity
                // starts, so the static field keeps no released handle.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                // launch the external Apps and close own transparent
                try {
                    Intent cameraIntent = new Intent(START_FROM_LED_WIDGET);
                    cameraIntent.addCategory(INTENT_BOSCH_CATEGORY);
                    PendingIntent pi = PendingIntent.getActivity(this, 0, cameraIntent, 0);
                    pi.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }

                finish();

            } else {
                if (manipulator == null) {
                    manipulator = new LedManipulator(this, this);
                }

                boolean active = isLightOn();

                // update the widget
                try {
                    // The widget gets UPDATE_UI with the inverse of the stored state, which is the
                    // state after this toggle.
                    Intent widget = new Intent(this, LedWidget.class);
                    widget.setAction(LedWidget.UPDATE_UI);
                    widget.putExtra("active", !active);

                    PendingIntent pi = PendingIntent.getBroadcast(this, 0,
                            widget, PendingIntent.FLAG_UPDATE_CURRENT);
                    pi.send();
                } catch (final PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                // if the light is enabled finish the transparent activity
                if (active) {
                    // A light that was on is not switched off here. Finishing leads to onDestroy,
                    // which switches it off and saves false if a camera is held.
                    finish();
                } else {
                    // For example, a stored false gives setLightActive(camera, true), and
                    // "LedActive" is then saved as true.
                    camera = manipulator.setLightActive(camera, !active);
                    saveLedState(preferences, !active);
                    // launch the previous started activity
                    Intent launcher = null;
                    // The optional "className" extra names the activity to return to. Without it,
                    // the home screen is started in a new task.
                    String className = intent.getStringExtra("className");
                    if (className == null) {
                        launcher = new Intent();
                        launcher.setAction(Intent.ACTION_MAIN);
                        launcher.addCategory(Intent.CATEGORY_HOME);
                        launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {

                        try {

                            // The class is loaded by name. REORDER_TO_FRONT brings an existing
                            // instance of it forward instead of stacking a new one.
                            launcher = new Intent(this, Class.forName(className));
                            launcher.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    startActivity(launcher);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            // The handle returned by setLightActive replaces the static camera, and the saved
            // state becomes false.
            camera = manipulator.setLightActive(camera, false);
            saveLedState(preferences, false);
        }
        Log.d(getPackageName(), "Transparent: Destroyed");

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
    private boolean isLightOn() {
        // The preferences are loaded on first use. A missing entry reads as false, meaning the
        // light is off.
        if (preferences == null) {
            preferences = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getBoolean("LedActive", false);
    }

    /**
     * Opens the camera for controlling the led if it isn't open yet.
     */
    private void getCamera(final SurfaceHolder holder) throws IOException {

        // The camera opens only while the static field is null, and its preview is bound to this
        // holder.
        if (camera == null) {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        }
    }

    @Override
    public void setScreenLight(boolean active) {
        try {
            Intent callback = new Intent(CALLBACK_ACTION);
            // Type 2 carries the light state in the "active" extra.
            callback.putExtra("type", 2);
            callback.putExtra("active", active);
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, callback,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLock(boolean lock) {
        // While processing is true, onNewIntentReceived ignores flashlight actions.
        processing = lock;
        try {
            Intent callback = new Intent(CALLBACK_ACTION);
            // Type 3 carries no extra and only signals that the lock changed.
            callback.putExtra("type", 3);
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, callback,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Android calls this after surfaceCreated, so the camera is already open. Each call
        // repeats the toggle with the original launch intent.
        onNewIntentReceived(launchIntent);
        Log.d(getPackageName(), "surface changes");

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            getCamera(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(getPackageName(), "surface created");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(getPackageName(), "surface destroyed");

    }
}
