/*
 * Robolectric tests for the flashlight: the home screen widget, the transparent toggle screen it
 * starts, and the broadcast receiver that switches the camera torch. The helpers switch the flash
 * feature in the package manager and read the stored on/off flag from Led_Preferences. They also
 * read the camera that TransparentActivity or LedWidgetReceiver keeps in a static field named
 * camera, and find the latest broadcast with a given action. toggle() builds the screen and then
 * plays the surface callbacks by hand, as a device would after laying out the view.
 */
package de.veldalin.bosch.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import de.veldalin.bosch.common.led.helper.LedWidgetReceiver;
import de.veldalin.bosch.common.led.helper.TransparentActivity;
import de.veldalin.bosch.common.led.widget.LedWidget;
import de.veldalin.bosch.converter.activity.impl.ConverterSelect;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LedTest {

    private final Application context = RuntimeEnvironment.getApplication();

    private void setFlash(boolean flash) {
        // Each torch test sets this first, so the code under test sees whether the device reports
        // a flash.
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.camera.flash", flash);
    }

    private boolean stored() {
        // Mode 0 is MODE_PRIVATE; a missing flag reads as off, so false means the torch was never
        // stored as on or has been stored as off.
        return context.getSharedPreferences("Led_Preferences", 0).getBoolean("LedActive", false);
    }

    /** The camera that a class holds in its static field "camera". */
    private static Camera camera(Class<?> holder) throws Exception {
        // The field is private and static, so reflection with setAccessible reads it and get(null)
        // needs no instance; if the field is renamed this throws NoSuchFieldException.
        Field field = holder.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(null);
    }

    private static void assertTorch(Camera camera) {
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The torch counts as on only with torch flash mode and a running preview, the two steps
        // LedManipulator takes when switching on.
        assertTrue(shadowOf(camera).isPreviewing());
    }

    private static void assertOff(Camera camera) {
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // Off means flash mode off and the camera released, matching LedManipulator's switch-off
        // path.
        assertTrue(shadowOf(camera).isReleased());
    }

    /** Starts the toggle screen as the widget does; the device creates and sizes its surface. */
    private static ActivityController<TransparentActivity> toggle(Intent intent) {
        ActivityController<TransparentActivity> controller = Robolectric.buildActivity(TransparentActivity.class, intent).setup();
        SurfaceView surfaceView = controller.get().findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // Every registered callback gets surfaceCreated and then surfaceChanged, in that order;
        // the format and the 1 by 1 size are only placeholders that no test reads.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1, 1);
        }
        return controller;
    }

    private Intent lastBroadcast(String action) {
        List<Intent> broadcasts = shadowOf(context).getBroadcastIntents();
        // The loop walks from the newest broadcast backwards, so after several toggles a test sees
        // the latest state sent.
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if (action.equals(broadcasts.get(i).getAction())) {
                return broadcasts.get(i);
            }
        }
        return null;
    }

    @Test
    public void widgetOpensTheToggleScreenAndShowsTheState() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget runs the widget provider's update, which builds the view containing the
        // toggle button.
        int id = widgets.createWidget(LedWidget.class, R.layout.widget_layout);
        ImageView button = widgets.getViewFor(id).findViewById(R.id.toggleBt);

        // The button's click intent starts the toggle screen with the widget action.
        button.performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LedWidget.BOSCH_FLASHLIGHT_WIDGET, started.getAction());

        // Idling delivers the UPDATE_UI broadcast, and the redrawn button's image follows the
        // active extra.
        context.sendBroadcast(new Intent(context, LedWidget.class).setAction(LedWidget.UPDATE_UI).putExtra("active", true));
        shadowOf(Looper.getMainLooper()).idle();
        button = widgets.getViewFor(id).findViewById(R.id.toggleBt);
        assertEquals(R.drawable.btn_on, shadowOf(button.getDrawable()).getCreatedFromResId());

        context.sendBroadcast(new Intent(context, LedWidget.class).setAction(LedWidget.UPDATE_UI).putExtra("active", false));
        shadowOf(Looper.getMainLooper()).idle();
        button = widgets.getViewFor(id).findViewById(R.id.toggleBt);
        assertEquals(R.drawable.btn_off, shadowOf(button.getDrawable()).getCreatedFromResId());

        // the host builds the widget again from the last update, as after a rotation
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
        // The rebuilt view still carries the click intent, so the button keeps opening the toggle
        // screen.
        widgets.getViewFor(id).findViewById(R.id.toggleBt).performClick();
        assertEquals(TransparentActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toggleScreenSwitchesTheTorch() throws Exception {
        setFlash(true);
        // className names the activity to bring back to the front once the torch is on.
        Intent intent = new Intent(LedWidget.BOSCH_FLASHLIGHT_WIDGET).putExtra("className", ConverterSelect.class.getName());
        ActivityController<TransparentActivity> on = toggle(intent);
        Camera camera = camera(TransparentActivity.class);
        assertTorch(camera);
        assertTrue(stored());
        assertTrue(lastBroadcast(LedWidget.UPDATE_UI).getBooleanExtra("active", false));
        // The first toggle lit the torch, stored true and told the widget; it then returns to
        // ConverterSelect and stays open while the camera stays held.
        Intent back = shadowOf(on.get()).getNextStartedActivity();
        assertEquals(ConverterSelect.class.getName(), back.getComponent().getClassName());
        assertFalse(on.get().isFinishing());

        ActivityController<TransparentActivity> off = toggle(intent);
        // The second toggle finds the camera held, reports active false and finishes; the torch
        // goes off and the static field is cleared only when that screen is destroyed.
        assertFalse(lastBroadcast(LedWidget.UPDATE_UI).getBooleanExtra("active", true));
        assertTrue(off.get().isFinishing());
        off.destroy();
        assertOff(camera);
        assertFalse(stored());
        assertNull(camera(TransparentActivity.class));
        on.destroy();

        // without "className" home comes to the front; leaving the lit screen switches it off
        ActivityController<TransparentActivity> home = toggle(new Intent(LedWidget.BOSCH_FLASHLIGHT));
        // Toggling the torch on from the home screen also stores the camera, and destroying that
        // screen switches the torch off again and stores false.
        assertTrue(shadowOf(home.get()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        camera = camera(TransparentActivity.class);
        assertTorch(camera);
        home.destroy();
        assertOff(camera);
        assertFalse(stored());
    }

    @Test
    public void toggleScreenWithoutFlashHandsTheWidgetActionOn() {
        setFlash(false);
        TransparentActivity activity = toggle(new Intent(LedWidget.BOSCH_FLASHLIGHT_WIDGET)).get();
        // Without a flash, the screen hands the request on to another activity with
        // START_FROM_LED_WIDGET and INTENT_BOSCH_CATEGORY, finishes and stores nothing.
        Intent handed = shadowOf(context).getNextStartedActivity();
        assertEquals(TransparentActivity.START_FROM_LED_WIDGET, handed.getAction());
        assertTrue(handed.hasCategory(TransparentActivity.INTENT_BOSCH_CATEGORY));
        assertTrue(activity.isFinishing());
        assertFalse(stored());
    }

    @Test
    public void receiverTogglesTheTorch() throws Exception {
        setFlash(true);
        context.sendBroadcast(new Intent(LedWidget.BOSCH_FLASHLIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast reaches the receiver, which keeps its camera in its own static field,
        // separate from TransparentActivity's.
        Camera camera = camera(LedWidgetReceiver.class);
        assertTorch(camera);
        assertTrue(stored());
        Intent report = lastBroadcast(LedWidgetReceiver.CALLBACK_ACTION);
        // The callback report carries type 2 together with the new active state.
        assertEquals(2, report.getIntExtra("type", 0));
        assertTrue(report.getBooleanExtra("active", false));

        // The widget action reaches the same receiver and switches the torch back off.
        context.sendBroadcast(new Intent(LedWidget.BOSCH_FLASHLIGHT_WIDGET));
        shadowOf(Looper.getMainLooper()).idle();
        assertOff(camera);
        assertFalse(stored());
        assertNull(camera(LedWidgetReceiver.class));
    }

    @Test
    public void receiverIgnoresActionsWhileLockedAndHandsOnWithoutFlash() {
        setFlash(true);
        LedWidgetReceiver receiver = new LedWidgetReceiver();
        receiver.onReceive(context, new Intent(LedWidget.BOSCH_FLASHLIGHT));
        assertTrue(stored());
        // While the lock is set, an action leaves the stored state unchanged; clearing the lock
        // lets the next action switch the torch off.
        receiver.setLock(true);
        receiver.onReceive(context, new Intent(LedWidget.BOSCH_FLASHLIGHT));
        assertTrue(stored());
        receiver.setLock(false);
        receiver.onReceive(context, new Intent(LedWidget.BOSCH_FLASHLIGHT));
        assertFalse(stored());

        setFlash(false);
        // Without a flash the receiver hands the action on, as the toggle screen does, and stores
        // nothing.
        receiver.onReceive(context, new Intent(LedWidget.BOSCH_FLASHLIGHT_WIDGET));
        Intent handed = shadowOf(context).getNextStartedActivity();
        assertEquals(LedWidgetReceiver.START_FROM_LED_WIDGET, handed.getAction());
        assertTrue(handed.hasCategory(LedWidgetReceiver.INTENT_BOSCH_CATEGORY));
        assertFalse(stored());
    }
}
