/*
 * Holds lists of values: extension device types as strings, and receiver addresses as integers for
 * detectors, wireless sirens, repeaters and outputs. The lists are stored and returned by
 * reference, so a caller that changes a returned list also changes this object's data.
 */
package hik.pm.service.coredata.alarmhost.entity;

import java.util.List;

public class RegisterModeCap {
    /**
     * Every list is null until its setter runs, because no field here starts as an empty list.
     */
    private List<String> exDevType;
    private List<Integer> detectorRecvAddress;
    private List<Integer> wirelessSirenRecvAddress;
    private List<Integer> wirelessRepeaterRecvAddress;
    private List<Integer> wirelessOutputRecvAddress;

    public List<Integer> getDetectorRecvAddress() {
        return detectorRecvAddress;
    }

    public void setDetectorRecvAddress(List<Integer> detectorRecvAddress) {
        this.detectorRecvAddress = detectorRecvAddress;
    }

    public List<Integer> getWirelessSirenRecvAddress() {
        return wirelessSirenRecvAddress;
    }

    public void setWirelessSirenRecvAddress(List<Integer> wirelessSirenRecvAddress) {
        this.wirelessSirenRecvAddress = wirelessSirenRecvAddress;
    }

    public List<Integer> getWirelessRepeaterRecvAddress() {
        return wirelessRepeaterRecvAddress;
    }

    public void setWirelessRepeaterRecvAddress(List<Integer> wirelessRepeaterRecvAddress) {
        this.wirelessRepeaterRecvAddress = wirelessRepeaterRecvAddress;
    }

    public List<Integer> getWirelessOutputRecvAddress() {
        return wirelessOutputRecvAddress;
    }

    public void setWirelessOutputRecvAddress(List<Integer> wirelessOutputRecvAddress) {
        this.wirelessOutputRecvAddress = wirelessOutputRecvAddress;
    }

    public List<String> getExDevType() {
        return exDevType;
    }

    public void setExDevType(List<String> exDevType) {
        this.exDevType = exDevType;
    }
}
