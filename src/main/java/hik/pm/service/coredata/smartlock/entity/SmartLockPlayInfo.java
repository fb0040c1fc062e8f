/*
 * Public-field holder with int playback and hard-decode flags and a list of SmartLockPlayCamera
 * channels.
 */
package hik.pm.service.coredata.smartlock.entity;

import java.util.List;

public class SmartLockPlayInfo {

    public int isPlayBack;
    public List<SmartLockPlayCamera> channels;
    public int isHardDecode;

}
