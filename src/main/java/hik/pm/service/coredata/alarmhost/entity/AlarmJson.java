/*
 * Jackson binds alarm messages straight into these public fields. Unknown keys are ignored, and
 * missing ones stay 0, false or null.
 */
package hik.pm.service.coredata.alarmhost.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 报警信息实体类
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmJson {
    public int alarmType;
    public String customType;
    public String customInfo;
    public String alarmDescription;
    public String deviceSerial;
    public String deviceName;
    public String cameraName;
    public int cameraNo;
    /**
     * As a public field, the JSON key is the field name itself, "isSupportReview".
     */
    public boolean isSupportReview;//设备是否支持录像回放
    public boolean isSupportRealPlay;//设备是否支持实时预览开关(0-否，1-是)
}
