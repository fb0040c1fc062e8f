package hik.pm.business.isapialarmhost.api;

/**
 * The alarm whose recording IISAPIAlarmHostApi.startReview plays back: the camera and the alarm's
 * start time and id, handed on to the review page.
 */
public class ReviewParam {
    private String deviceSerial;
    private int cameraNo;
    private String alarmStartTime;
    private String alarmId;

    public ReviewParam(String deviceSerial, int cameraNo, String alarmStartTime, String alarmId) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.alarmStartTime = alarmStartTime;
        this.alarmId = alarmId;
    }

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
