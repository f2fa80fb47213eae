package de.veldalin.bosch.common.led.helper;

import android.content.Context;
import android.hardware.Camera;

/**
 * Switches the led of the camera on and off.
 */
public class LedManipulator {

    private final LedInterface ledInterface;

    public LedManipulator(final Context context, final LedInterface ledInterface) {
        this.ledInterface = ledInterface;
    }

    /**
     * Switches the torch on or off.
     * 
     * @param camera
     *            the open camera, or null to open one when switching on
     * @param active
     *            true to switch the light on
     * @return the open camera, or null once it is released
     */
    public Camera setLightActive(Camera camera, final boolean active) {
        ledInterface.setLock(true);

        if (active) {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
        } else if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        ledInterface.setLock(false);
        ledInterface.setScreenLight(active);
        return camera;
    }
}
