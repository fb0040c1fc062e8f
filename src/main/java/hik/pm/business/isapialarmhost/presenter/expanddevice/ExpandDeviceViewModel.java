/*
 * Groups the view models of a host's wireless expansion devices into four lists: repeaters, remote
 * controls, output modules and sirens. Each list starts empty, and ExpandDeviceViewModelConverter
 * replaces all four through the setters after converting an entity.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import java.util.ArrayList;
import java.util.List;

public class ExpandDeviceViewModel {

    private List<WirelessRepeaterViewModel> repeaters = new ArrayList<>();                              //中继器列表
    private List<RemoteControlViewModel> remoteControls = new ArrayList<>();                            //遥控器列表
    private List<WirelessOutputModuleViewModel> outputModules = new ArrayList<>();                      //无线输出模块列表
    private List<WirelessSirenViewModel> sirens = new ArrayList<>();                                    //无线警笛列表

    /**
     * Getters hand back the stored list itself, so changes made through a returned list show up in
     * this object.
     */
    public List<WirelessRepeaterViewModel> getRepeaters() {
        return repeaters;
    }

    /**
     * Setters replace the reference rather than copying elements, so the caller's list becomes
     * this object's list.
     */
    public void setRepeaters(List<WirelessRepeaterViewModel> repeaters) {
        this.repeaters = repeaters;
    }

    public List<RemoteControlViewModel> getRemoteControls() {
        return remoteControls;
    }

    public void setRemoteControls(List<RemoteControlViewModel> remoteControls) {
        this.remoteControls = remoteControls;
    }

    public List<WirelessOutputModuleViewModel> getOutputModules() {
        return outputModules;
    }

    public void setOutputModules(List<WirelessOutputModuleViewModel> outputModules) {
        this.outputModules = outputModules;
    }

    public List<WirelessSirenViewModel> getSirens() {
        return sirens;
    }

    public void setSirens(List<WirelessSirenViewModel> sirens) {
        this.sirens = sirens;
    }
}
