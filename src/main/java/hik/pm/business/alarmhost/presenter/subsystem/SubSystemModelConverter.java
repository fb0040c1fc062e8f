/*
 * Builds a SubSystemViewModel from a SubSystem entity, copying the scalar fields and converting
 * each nested remote control and alarm area with its own converter. The view model's type takes
 * the entity's arm status, its status takes the subsystem number, and its arming mode takes the
 * sequence value.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.SubSystem;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaModelConverter;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlModelConverter;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

import java.util.ArrayList;

public class SubSystemModelConverter extends MvpBaseModelConverter<SubSystem, SubSystemViewModel> {

    private String filterKey;

    public void setFilterKey(String key) {
        filterKey = key;
    }

    public SubSystemViewModel convert(@NonNull SubSystem model) {
        SubSystemViewModel viewModel = new SubSystemViewModel();
        viewModel.setSubSystemId(model.getSubSystemIndex());
        viewModel.setType(model.getArmStatus());
        viewModel.setStatus(model.getSubSystemNo());
        viewModel.setArmingMode(model.getSequence());
        viewModel.setName(model.getName());
        viewModel.setArmed(model.isArmed());

        // The remote control list must not be null, because this loop has no guard; alarm areas
        // below may be null.
        ArrayList<RemoteControl> remoteControls = model.getRemoteControls();
        RemoteControlModelConverter remoteControlModelConverter = new RemoteControlModelConverter();
        for (RemoteControl remoteControl : remoteControls) {
            viewModel.addRemoteControl(remoteControlModelConverter.convertToViewModel(remoteControl));
        }

        ArrayList<AlarmArea> alarmAreas = model.getAlarmAreas();
        // With no areas, the view model's list stays null, so getAlarmAreas returns null and
        // hasArmedArea returns false.
        if (alarmAreas != null) {
            AlarmAreaModelConverter alarmAreaModelConverter = new AlarmAreaModelConverter();
            for (AlarmArea alarmArea : alarmAreas) {
                viewModel.addAlarmArea(alarmAreaModelConverter.toViewModel(alarmArea));
            }
        }

        return viewModel;
    }
}
