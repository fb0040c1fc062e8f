/*
 * Plain holder for one alarm's device, camera and capability fields; all fields are public and
 * start at 0, false or null.
 */
package hik.pm.service.cd.visualintercom.entity;

public class AlarmInfo {
    public int alarmType;
    public String customType;
    public String customInfo;
    public String cameraName;
    public int cameraNo;
    public String deviceName;
    public String deviceSerial;
    public boolean isSupportReview;
    public boolean isSupportPlayback;
    public boolean isSupportRealPlay;
    public String alarmDescription;

    public AlarmInfo() {
    }
}
