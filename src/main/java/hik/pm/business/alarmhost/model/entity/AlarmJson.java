package hik.pm.business.alarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields are skipped rather than rejected. Jackson binds the public fields directly
 * by their own names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmJson {
    /**
     * device dev serial
     */
    public String deviceSerial;
    /**
     * device name
     */
    public String deviceName;
    /**
     * alarm type
     */
    public int alarmType;
    /**
     * alarm description
     */
    public String alarmDescription;
    /**
     * the camera no
     */
    public int cameraNo;

    /**
     * is support play
     */
    public boolean isSupportRealPlay;

    /**
     * is support back play
     */
    public boolean isSupportReview;

    /**
     * the name of camera
     */
    public String cameraName;

    public String customType;

    public String customInfo;
}
