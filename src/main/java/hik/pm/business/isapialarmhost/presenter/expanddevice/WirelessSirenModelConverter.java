/*
 * Copies a wireless siren entity's id, name, volume, binding flag, serial, status, charge and
 * tamper state into a new WirelessSirenViewModel, one setter per field.
 * ExpandDeviceViewModelConverter calls it once per siren in the entity's list.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.isapialarmhost.model.entity.WirelessSiren;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class WirelessSirenModelConverter extends MvpBaseModelConverter<WirelessSiren,WirelessSirenViewModel> {
    public WirelessSirenViewModel convert(@NonNull WirelessSiren entity) {
        WirelessSirenViewModel wirelessSirenViewModel=new WirelessSirenViewModel();
        wirelessSirenViewModel.setId(entity.getId());
        wirelessSirenViewModel.setName(entity.getName());
        wirelessSirenViewModel.setVolume(entity.getVolume());
        wirelessSirenViewModel.setRelated(entity.isRelated());
        wirelessSirenViewModel.setSeq(entity.getSeq());
        wirelessSirenViewModel.setStatus(entity.getStatus());
        wirelessSirenViewModel.setCharge(entity.getCharge());
        wirelessSirenViewModel.setTamperEvident(entity.isTamperEvident());
        return wirelessSirenViewModel;
    }
}
