package de.veldalin.bosch.common.led.helper;

/**
 * Interface to get notifications from the camera manipulator.
 */
public interface LedInterface {

    /**
     * Called to report the light state.
     * 
     * @param active
     *            true for camera is active
     */
    void setScreenLight(boolean active);

    /**
     * Called to lock or unlock the processing of new requests.
     */
    void setLock(boolean lock);
}
