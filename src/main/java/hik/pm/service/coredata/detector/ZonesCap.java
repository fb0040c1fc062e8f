/*
 * Pairs the capability object for wireless zones with the one for wired zones. Either may be null
 * until its setter runs.
 */
package hik.pm.service.coredata.detector;

/**
 * 有线防区能力和无线防区能力
 *
 */
public class ZonesCap {
    //无线防区能力
    private ZoneCapability wirelessZoneCap;

    //有线防区能力
    private ZoneCapability wiredZoneCap;

    public ZoneCapability getWirelessZoneCap() {
        return wirelessZoneCap;
    }

    public void setWirelessZoneCap(ZoneCapability wirelessZoneCap) {
        this.wirelessZoneCap = wirelessZoneCap;
    }

    public ZoneCapability getWiredZoneCap() {
        return wiredZoneCap;
    }

    public void setWiredZoneCap(ZoneCapability wiredZoneCap) {
        this.wiredZoneCap = wiredZoneCap;
    }
}
