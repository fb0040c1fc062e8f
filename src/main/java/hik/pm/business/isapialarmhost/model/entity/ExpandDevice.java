/*
 * Groups the four kinds of wireless expansion device attached to a host, one list per kind, with
 * no logic of its own.
 */
package hik.pm.business.isapialarmhost.model.entity;

import java.util.ArrayList;
import java.util.List;

public class ExpandDevice
{
    /**
     * Each list starts empty, so a fresh instance never returns null. The setters store the
     * reference they are given, null included, and the getters return the held list itself, so a
     * caller's changes to it show up here.
     */
    private List<WirelessRepeater> mWirelessRepeaterList = new ArrayList<>();
    private List<RemoteControl> mRemoteControlList = new ArrayList<>();
    private List<WirelessOutputModule> mWirelessOutputModuleList = new ArrayList<>();
    private List<WirelessSiren> mWirelessSirenList = new ArrayList<>();

    public List<WirelessRepeater> getWirelessRepeaterList() {
        return mWirelessRepeaterList;
    }

    public void setWirelessRepeaterList(List<WirelessRepeater> repeaterList) {
        this.mWirelessRepeaterList = repeaterList;
    }

    public List<RemoteControl> getRemoteControlList() {
        return mRemoteControlList;
    }

    public void setRemoteControlList(List<RemoteControl> controlList) {
        this.mRemoteControlList = controlList;
    }

    public List<WirelessOutputModule> getWirelessOutputModuleList() {
        return mWirelessOutputModuleList;
    }

    public void setWirelessOutputModuleList(List<WirelessOutputModule> outputModuleList) {
        this.mWirelessOutputModuleList = outputModuleList;
    }

    public List<WirelessSiren> getWirelessSirenList() {
        return mWirelessSirenList;
    }

    public void setWirelessSirenList(final List<WirelessSiren> sirenList) {
        this.mWirelessSirenList = sirenList;
    }
}
