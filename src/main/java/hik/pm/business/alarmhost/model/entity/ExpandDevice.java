/*
 * Groups one host's expansion devices into four lists: repeaters, remote controls, output modules
 * and sirens. Each list starts empty rather than null. The getters return the live lists, and the
 * setters store the caller's list object itself, so later changes by either side are seen by the
 * other.
 */
package hik.pm.business.alarmhost.model.entity;

import java.util.ArrayList;
import java.util.List;

public class ExpandDevice {
    private List<WirelessRepeater> repeaters = new ArrayList<>();
    private List<RemoteControl> remoteControls = new ArrayList<>();
    private List<WirelessOutputModule> outputModules = new ArrayList<>();
    private List<WirelessSiren> sirens = new ArrayList<>();

    public List<WirelessRepeater> getRepeaters() {
        return repeaters;
    }

    public void setRepeaters(List<WirelessRepeater> repeaters) {
        this.repeaters = repeaters;
    }

    public List<RemoteControl> getRemoteControls() {
        return remoteControls;
    }

    public void setRemoteControls(List<RemoteControl> remoteControls) {
        this.remoteControls = remoteControls;
    }

    public List<WirelessOutputModule> getOutputModules() {
        return outputModules;
    }

    public void setOutputModules(List<WirelessOutputModule> outputModules) {
        this.outputModules = outputModules;
    }

    public List<WirelessSiren> getSirens() {
        return sirens;
    }

    public void setSirens(List<WirelessSiren> sirens) {
        this.sirens = sirens;
    }
}
