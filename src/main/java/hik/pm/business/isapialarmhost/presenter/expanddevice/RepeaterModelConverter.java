/*
 * Copies a core-data repeater entity's id, name, binding flag, serial, status, charge and tamper
 * state into a new WirelessRepeaterViewModel. ExpandDeviceViewModelConverter uses it for each
 * wireless repeater of an expansion device.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class RepeaterModelConverter extends MvpBaseModelConverter<Repeater,WirelessRepeaterViewModel>{
    public WirelessRepeaterViewModel convert(@NonNull Repeater entity) {
        WirelessRepeaterViewModel wirelessRepeaterViewModel=new WirelessRepeaterViewModel();
        wirelessRepeaterViewModel.setId(entity.getId());
        wirelessRepeaterViewModel.setName(entity.getName());
        wirelessRepeaterViewModel.setRelated(entity.isRelated());
        wirelessRepeaterViewModel.setSeq(entity.getSeq());
        wirelessRepeaterViewModel.setStatus(entity.getStatus());
        wirelessRepeaterViewModel.setCharge(entity.getCharge());
        wirelessRepeaterViewModel.setTamperEvident(entity.isTamperEvident());
        return wirelessRepeaterViewModel;
    }
}
