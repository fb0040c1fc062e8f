/*
 * Builds a new AlarmHostViewModel from a core-data AlarmHostDevice by copying eight device fields.
 * Subsystems, ability, device status and armed keep their defaults until presenters fill them in.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import androidx.annotation.NonNull;

import hik.pm.frame.mvp.base.MvpBaseModelConverter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;

public class AlarmHostModelConverter
        extends MvpBaseModelConverter<AlarmHostDevice, AlarmHostViewModel> {

    /**
     * The device must be non-null. Each call returns a fresh object, so view models already cached
     * elsewhere are not updated by it.
     */
    public AlarmHostViewModel convertDevice(@NonNull AlarmHostDevice device) {
        AlarmHostViewModel alarmHostViewModel = new AlarmHostViewModel();
        alarmHostViewModel.setName(device.getDeviceName());
        alarmHostViewModel.setSerial(device.getDeviceSerial());
        alarmHostViewModel.setType(device.getDeviceType());
        alarmHostViewModel.setVersion(device.getVersion());
        alarmHostViewModel.setModel(device.getDeviceModel());
        alarmHostViewModel.setEncodeType(device.getDeviceEncodeType());
        alarmHostViewModel.setSupportVolume(device.isSupportVolume());
        alarmHostViewModel.setOnlineStatus(device.getOnlineStatus());
        return alarmHostViewModel;
    }
}
