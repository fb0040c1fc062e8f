/*
 * Holds the address options a remote-control mode capability reports, as two integer lists for
 * wireless receivers and keypads; setters store the given list itself without copying, and getters
 * return it.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import java.util.List;

public class RemoteControlModeCap {
    private List<Integer> wirelessRecvAddress;
    private List<Integer> keypadAddress;

    public List<Integer> getWirelessRecvAddress() {
        return wirelessRecvAddress;
    }

    public void setWirelessRecvAddress(List<Integer> wirelessRecvAddress) {
        this.wirelessRecvAddress = wirelessRecvAddress;
    }

    public List<Integer> getKeypadAddress() {
        return keypadAddress;
    }

    public void setKeypadAddress(List<Integer> keypadAddress) {
        this.keypadAddress = keypadAddress;
    }
}
