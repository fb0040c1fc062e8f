/*
 * Maps wireless output modules between entity and view model. convertToViewModel copies the name,
 * index, module number and signal level, and builds one TriggerViewModel for each trigger.
 * convertToModel goes the other way but carries only the name, index, module number and serial
 * number.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.Trigger;
import hik.pm.business.alarmhost.model.entity.WirelessOutputModule;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

import java.util.List;

public class OutputModelConverter extends MvpBaseModelConverter<WirelessOutputModule, WirelessOutputModuleViewModel> {

    public WirelessOutputModuleViewModel convertToViewModel(@NonNull WirelessOutputModule model) {
        WirelessOutputModuleViewModel viewModel = new WirelessOutputModuleViewModel();
        viewModel.setName(model.getName());
        viewModel.setIndex(model.getIndex());
        viewModel.setModuleNo(model.getModuleNo());
        viewModel.setSignalLevel(model.getSignalLevel());
        List<Trigger> triggers = model.getTriggers();
        // Triggers are added in list order through addTrigger, one view model for each entity
        // trigger, so the trigger list must not be null. An empty list leaves the view model with
        // no added triggers.
        for (Trigger t : triggers) {
            TriggerViewModel temp = new TriggerViewModel();
            temp.setEnabled(t.isEnabled());
            temp.setName(t.getName());
            temp.setZoneIndex(t.getZoneIndex());
            temp.setChannelIndex(t.getChannelIndex());
            temp.setTriggerType(t.getTriggerType());
            temp.setDescription(t.getDescription());
            temp.setBypassed(t.isBypassed());
            temp.setDelay(t.getDelay());
            viewModel.addTrigger(temp);
        }
        return viewModel;
    }

    /**
     * Only these four fields are written back; triggers, signal level and display index stay on
     * the view model and are not carried into the new entity.
     */
    public WirelessOutputModule convertToModel(@NonNull WirelessOutputModuleViewModel viewModel) {
        WirelessOutputModule model = new WirelessOutputModule();
        model.setName(viewModel.getName());
        model.setIndex(viewModel.getIndex());
        model.setModuleNo(viewModel.getModuleNo());
        model.setSerialNumber(viewModel.getSerialNumber());
        return model;
    }
}
