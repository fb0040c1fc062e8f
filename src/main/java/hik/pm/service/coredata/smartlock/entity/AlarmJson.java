/*
 * Jackson target for an alarm message: public fields bind by name, and ignoreUnknown lets payloads
 * carry extra properties without failing deserialization.
 */
package hik.pm.service.coredata.smartlock.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 报警类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmJson {
    public int alarmType;
    public String deviceName;
    public String deviceSerial;
    public int cameraNo;
    public String cameraName;
    public String alarmDescription;
    public boolean isSupportRealPlay;
    public boolean isSupportReview;
    public String customType;
    public String customInfo;
}
