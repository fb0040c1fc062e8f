/*
 * Public-field holder for one device's online and encryption flags, serial, name, type and
 * version.
 */
package hik.pm.business.isapialarmhost.model.entity;

public class AlarmHostDeviceJson {
    public boolean isOnline;
    public boolean isEncrypt;
    public String deviceSerial;
    public String deviceName;
    public String deviceType;
    public String version;
}
