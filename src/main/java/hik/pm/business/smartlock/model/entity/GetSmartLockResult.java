/*
 * Pairs one device serial with the set of lock IDs found on it. Both fields start non-null (an
 * empty string and an empty HashSet), so getters return usable values until a setter passes null.
 */
package hik.pm.business.smartlock.model.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * 获取到的设备门锁信息的集合
 *
 */
public class GetSmartLockResult {
    private String deviceSerial = "";
    private Set<String> smartLockIds = new HashSet<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * Returns the live set, so callers that add or remove IDs change this result directly.
     */
    public Set<String> getSmartLockIds() {
        return smartLockIds;
    }

    public void setSmartLockIds(Set<String> smartLockIds) {
        this.smartLockIds = smartLockIds;
    }
}
