/*
 * Maps between the WirelessSiren entity and WirelessSirenViewModel, building a new target object
 * on each call. Conversion to the view model copies eight fields: name, tamper flag, remark,
 * model, signal level, serial number, alarm duration and status. Conversion back to the entity
 * copies only name, signal level, remark, tamper flag and model. Status, serial number and alarm
 * duration are left unset on the new entity by this method.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.WirelessSiren;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class WirelessSirenModelConverter extends MvpBaseModelConverter<WirelessSiren, WirelessSirenViewModel>{
    public WirelessSirenViewModel convertToViewModel(@NonNull WirelessSiren entity) {
        WirelessSirenViewModel model = new WirelessSirenViewModel();
        model.setName(entity.getName());
        model.setTamperAlarm(entity.isTamperAlarm());
        model.setRemark(entity.getRemark());
        model.setModel(entity.getModel());
        model.setSignalLevel(entity.getSignalLevel());
        model.setSerialNumber(entity.getSerialNumber());
        model.setAlarmDuration(entity.getAlarmDuration());
        model.setStatus(entity.getStatus());
        return model;
    }

    public WirelessSiren convertToModel(@NonNull WirelessSirenViewModel viewModel) {
        WirelessSiren model = new WirelessSiren();
        model.setName(viewModel.getName());
        model.setSignalLevel(viewModel.getSignalLevel());
        model.setRemark(viewModel.getRemark());
        model.setTamperAlarm(viewModel.isTamperAlarm());
        model.setModel(viewModel.getModel());
        // serial number and alarm duration are reassigned on the view model itself, not copied to the entity
        viewModel.setSerialNumber(viewModel.getSerialNumber());
        viewModel.setAlarmDuration(viewModel.getAlarmDuration());
        return model;
    }
}
