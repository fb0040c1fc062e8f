package hik.pm.business.isapialarmhost.api;

/**
 * The alarm whose recording the review page plays: device, camera, alarm start time and alarm id.
 */
public class ReviewParam {
    private String deviceSerial;
    private int cameraNo;
    private String alarmStartTime;
    private String alarmId;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public String getAlarmId() {
        return alarmId;
    }
}
