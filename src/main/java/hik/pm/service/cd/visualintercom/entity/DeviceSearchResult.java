/*
 * A getter/setter bean for a search reply; every field starts as null or 0, so a reply that lacks
 * a field cannot be told apart from one that reports 0 or null.
 */
package hik.pm.service.cd.visualintercom.entity;

import java.util.List;

/** One page of a smart-device search: its search id, the matches and the devices found. */
public class DeviceSearchResult {
    private String searchID;
    private String responseStatusStrg;
    /**
     * These are two separate counts; nothing here keeps numOfMatches equal to the size of devices
     * or no greater than totalMatches.
     */
    private int numOfMatches;
    private int totalMatches;
    private List<SmartDevice> devices;

    public String getSearchID() {
        return searchID;
    }

    public void setSearchID(String searchID) {
        this.searchID = searchID;
    }

    public String getResponseStatusStrg() {
        return responseStatusStrg;
    }

    public void setResponseStatusStrg(String responseStatusStrg) {
        this.responseStatusStrg = responseStatusStrg;
    }

    public int getNumOfMatches() {
        return numOfMatches;
    }

    public void setNumOfMatches(int numOfMatches) {
        this.numOfMatches = numOfMatches;
    }

    public int getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(int totalMatches) {
        this.totalMatches = totalMatches;
    }

    public List<SmartDevice> getDevices() {
        return devices;
    }

    /**
     * No copy is made, so the list passed in is the same one getDevices returns later.
     */
    public void setDevices(List<SmartDevice> devices) {
        this.devices = devices;
    }
}
