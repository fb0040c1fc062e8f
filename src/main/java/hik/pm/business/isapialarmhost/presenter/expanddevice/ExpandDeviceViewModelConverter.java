/*
 * Builds an ExpandDeviceViewModel from an expansion device entity by running each of its four
 * device lists through a dedicated converter. Each list is converted element by element into a new
 * ArrayList in the entity's order. The four results are set on a fresh view model only after all
 * are built. The output module, remote control, repeater and siren converters are created once per
 * instance and reused on every call.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.isapialarmhost.model.entity.ExpandDevice;
import hik.pm.business.isapialarmhost.model.entity.RemoteControl;
import hik.pm.business.isapialarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.isapialarmhost.model.entity.WirelessRepeater;
import hik.pm.business.isapialarmhost.model.entity.WirelessSiren;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

import java.util.ArrayList;
import java.util.List;

public class ExpandDeviceViewModelConverter extends MvpBaseModelConverter<ExpandDevice, ExpandDeviceViewModel> {

    private RemoteControlModelConverter remoteControlConverter=new RemoteControlModelConverter();
    private OutputModelConverter outputConverter=new OutputModelConverter();
    private RepeaterModelConverter repeaterConverter=new RepeaterModelConverter();
    private WirelessSirenModelConverter sirenConverter=new WirelessSirenModelConverter();
    public ExpandDeviceViewModel convert(@NonNull ExpandDevice expandDevice) {
        ExpandDeviceViewModel expandDeviceViewModel=new ExpandDeviceViewModel();
        // The entity lists are iterated without a null check, so the entity must supply non-null
        // lists; an empty list yields an empty view list.
        List<WirelessOutputModule> wirelessOutputModuleList=expandDevice.getWirelessOutputModuleList();
        List<WirelessOutputModuleViewModel> outputViewModeList=new ArrayList<>();
        for (WirelessOutputModule wirelessOutputModule:wirelessOutputModuleList) {
            outputViewModeList.add(outputConverter.convert(wirelessOutputModule));
        }

        List<RemoteControl> remoteControlList=expandDevice.getRemoteControlList();
        List<RemoteControlViewModel> remoteControlViewModelList=new ArrayList<>();
        for (RemoteControl remoteControl:remoteControlList) {
            remoteControlViewModelList.add(remoteControlConverter.convert(remoteControl));
        }

        List<WirelessRepeater> wirelessRepeaterList=expandDevice.getWirelessRepeaterList();
        List<WirelessRepeaterViewModel> wirelessRepeaterViewModelList=new ArrayList<>();
        // Each WirelessRepeater goes to a converter typed on the core-data Repeater class, which
        // copies only the fields it reads through Repeater.
        for (WirelessRepeater wirelessRepeater:wirelessRepeaterList) {
            wirelessRepeaterViewModelList.add(repeaterConverter.convert(wirelessRepeater));
        }

        List<WirelessSiren> wirelessSirenList=expandDevice.getWirelessSirenList();
        List<WirelessSirenViewModel> wirelessSirenViewModelList=new ArrayList<>();
        for (WirelessSiren wirelessSiren:wirelessSirenList){
            wirelessSirenViewModelList.add(sirenConverter.convert(wirelessSiren));
        }

        // For example, an entity with two output modules and no sirens gives a view model whose
        // output list has two entries and whose siren list is empty.
        expandDeviceViewModel.setOutputModules(outputViewModeList);
        expandDeviceViewModel.setRemoteControls(remoteControlViewModelList);
        expandDeviceViewModel.setRepeaters(wirelessRepeaterViewModelList);
        expandDeviceViewModel.setSirens(wirelessSirenViewModelList);
        return expandDeviceViewModel;
    }
}
