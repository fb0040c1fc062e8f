/*
 * Copies a remote control entity's id, enable flag, serial number, joint subsystem id and name
 * into a new RemoteControlViewModel.
 */
package hik.pm.business.isapialarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.isapialarmhost.model.entity.RemoteControl;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

/**
 * 遥控器ModelConverter
 */
public class RemoteControlModelConverter extends MvpBaseModelConverter<RemoteControl, RemoteControlViewModel> {
    /**
     * extraInt and extraString are not set here, so they stay at 0 and null and are parcelled with
     * those values.
     */
    public RemoteControlViewModel convert(@NonNull RemoteControl entity) {
        RemoteControlViewModel remoteControlViewModel=new RemoteControlViewModel();
        remoteControlViewModel.setId(entity.getId());
        remoteControlViewModel.setEnable(entity.isEnable());
        remoteControlViewModel.setSerialNo(entity.getSerialNo());
        remoteControlViewModel.setJointSubsystemID(entity.getJointSubsystemID());
        remoteControlViewModel.setName(entity.getName());
        return remoteControlViewModel;
    }
}
