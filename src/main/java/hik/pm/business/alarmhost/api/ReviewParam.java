/*
 * Pair of a device serial and a camera number with getters only and no setters or constructor
 * arguments, so a new instance holds null and 0.
 */
package hik.pm.business.alarmhost.api;

public class ReviewParam {
    private String deviceSerial;
    private int cameraNo;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }
}
