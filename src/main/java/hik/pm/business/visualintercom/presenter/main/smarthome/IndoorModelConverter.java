/*
 * Builds an IndoorViewModel from an IndoorDevice by copying its serial, name, capability model and
 * smart product flag. The scene, room, device and detector lists start empty, and initialized
 * stays false.
 */
package hik.pm.business.visualintercom.presenter.main.smarthome;

import androidx.annotation.NonNull;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;

public class IndoorModelConverter extends MvpBaseModelConverter<IndoorDevice, IndoorViewModel> {
    public IndoorViewModel toViewModel(@NonNull IndoorDevice indoorDevice) {
        IndoorViewModel indoorViewModel = new IndoorViewModel();
        indoorViewModel.setDeviceSerial(indoorDevice.getDeviceSerial());
        indoorViewModel.setDeviceName(indoorDevice.getDeviceName());
        indoorViewModel.setSmartIndoorCapability(indoorDevice.getSmartIndoorCapability());
        // The nested device object must be non-null, or this call throws.
        indoorViewModel.setSupportSmartProduct(indoorDevice.getEzvizDevice()
                .isSupportSmartProduct());
        return indoorViewModel;
    }
}
