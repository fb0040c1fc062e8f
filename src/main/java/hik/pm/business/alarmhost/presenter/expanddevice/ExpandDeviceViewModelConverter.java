/*
 * Turns an ExpandDevice entity into an ExpandDeviceViewModel by running each of its four device
 * lists through a per-type converter and storing the resulting lists on a fresh view model. The
 * four sub-converters are created once per converter instance and reused on every call. Output
 * modules and repeaters also get a one-based display index taken from their list position. Remote
 * controls and sirens are added exactly as their converters return them.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.ExpandDevice;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.business.alarmhost.model.entity.WirelessRepeater;
import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

import java.util.ArrayList;
import java.util.List;

public class ExpandDeviceViewModelConverter extends MvpBaseModelConverter<ExpandDevice, ExpandDeviceViewModel> {
    //<editor-fold>
    private RemoteControlModelConverter remoteControlConverter = new RemoteControlModelConverter();
    private OutputModelConverter outputConverter = new OutputModelConverter();
    private RepeaterModelConverter repeaterConverter = new RepeaterModelConverter();
    private WirelessSirenModelConverter sirenConverter = new WirelessSirenModelConverter();
    //</editor-fold>

    public ExpandDeviceViewModel convertToViewModel(@NonNull ExpandDevice model) {
        ExpandDeviceViewModel viewModel = new ExpandDeviceViewModel();
        //<editor-fold> wirelessOutputModule
        List<WirelessOutputModule> wirelessOutputModule = model.getOutputModules();
        List<WirelessOutputModuleViewModel> outputViewModels = new ArrayList<>();
        // The list from getOutputModules is iterated directly, so it must not be null; an empty
        // list just yields an empty view-model list, and the same holds for the other three lists
        // below.
        for (int i = 0; i < wirelessOutputModule.size(); i++) {
            WirelessOutputModule wirelessOutputModule_model = wirelessOutputModule.get(i);
            WirelessOutputModuleViewModel wirelessOutputModule_viewModel =
                    outputConverter.convertToViewModel(wirelessOutputModule_model);
            // The display index is the list position plus one, so the first module shows as 1 and
            // the third as 3. It follows list order, not the module's own index field.
            wirelessOutputModule_viewModel.setDisplayIndex(i + 1);
            outputViewModels.add(wirelessOutputModule_viewModel);
        }
        //</editor-fold>

        //<editor-fold> remoteControl
        List<RemoteControl> remoteControl = model.getRemoteControls();
        List<RemoteControlViewModel> remoteControlViewModels = new ArrayList<>();
        // Remote controls receive no display index; they keep only what
        // RemoteControlModelConverter copies.
        for (RemoteControl remoteControl_model : remoteControl) {
            RemoteControlViewModel remoteControl_viewModel =
                    remoteControlConverter.convertToViewModel(remoteControl_model);
            remoteControlViewModels.add(remoteControl_viewModel);
        }
        //</editor-fold>

        //<editor-fold> repeater
        List<WirelessRepeater> repeaters = model.getRepeaters();
        List<WirelessRepeaterViewModel> repeaterViewModels = new ArrayList<>();
        for (int i = 0; i < repeaters.size(); i++) {
            WirelessRepeater repeater_model = repeaters.get(i);
            WirelessRepeaterViewModel repeater_viewModel =
                    repeaterConverter.convertToViewModel(repeater_model);
            // Uses the same one-based numbering as output modules: repeaters at positions 0 and 1
            // become display indexes 1 and 2.
            repeater_viewModel.setDisplayIndex(i + 1);
            repeaterViewModels.add(repeater_viewModel);
        }
        //</editor-fold>

        //<editor-fold> siren
        List<WirelessSiren> sirens = model.getSirens();
        List<WirelessSirenViewModel> sirenViewModels = new ArrayList<>();
        for (WirelessSiren siren : sirens) {
            WirelessSirenViewModel sirenViewModel = sirenConverter.convertToViewModel(siren);
            sirenViewModels.add(sirenViewModel);
        }
        //</editor-fold>
        viewModel.setWirelessOutputModules(outputViewModels);
        viewModel.setRemoteControls(remoteControlViewModels);
        viewModel.setRepeaters(repeaterViewModels);
        viewModel.setSirens(sirenViewModels);

        return viewModel;
    }
}
