/*
 * Public-field holder for one camera entry: camera and device names, device serial, camera number
 * and window index.
 */
package hik.pm.service.coredata.smartlock.entity;

public class SmartLockPlayCamera {

    public String cameraName;
    public String deviceName;
    public String deviceSerial;
    public int cameraNo;
    public int windowIndex;
}
