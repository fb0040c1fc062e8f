/*
 * Holds the presentation-side lists of expansion devices (repeaters, remote controls, wireless
 * output modules and sirens) that the converter fills. Lombok generates each getter and setter,
 * and every list starts as an empty ArrayList rather than null.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class ExpandDeviceViewModel {

    @Setter
    @Getter
    private List<WirelessRepeaterViewModel> repeaters =new ArrayList<WirelessRepeaterViewModel>();

    @Setter
    @Getter
    private List<RemoteControlViewModel> remoteControls=new ArrayList<RemoteControlViewModel>();

    @Setter
    @Getter
    private List<WirelessOutputModuleViewModel> wirelessOutputModules=new ArrayList<WirelessOutputModuleViewModel>();

    @Setter
    @Getter
    private List<WirelessSirenViewModel> sirens=new ArrayList<WirelessSirenViewModel>();
}
