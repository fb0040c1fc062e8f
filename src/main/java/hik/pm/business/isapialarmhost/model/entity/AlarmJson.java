/*
 * Public-field record of one alarm message that Jackson binds directly by field name and skips
 * unknown keys.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmJson {
    public int alarmType;
    public int cameraNo;
    public String customInfo;
    public String customType;
    public String deviceName;
    public String deviceSerial;
    public String cameraName;
    public String alarmDescription;
    /**
     * With no getters, Jackson keys these booleans by the exact field name, is prefix included.
     */
    public boolean isSupportRealPlay;
    public boolean isSupportReview;
}
