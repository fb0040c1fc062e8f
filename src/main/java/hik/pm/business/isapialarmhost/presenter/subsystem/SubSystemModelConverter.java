/*
 * Builds a sub-system view model from a SubSystem entity by copying the number, enabled type,
 * guard type, status, joint device serial and single-zone alarm flag.
 */
package hik.pm.business.isapialarmhost.presenter.subsystem;

import androidx.annotation.NonNull;

import hik.pm.business.isapialarmhost.model.entity.SubSystem;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class SubSystemModelConverter extends MvpBaseModelConverter<SubSystem, SubSystemViewModel> {

    private String deviceSerial;

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * Each call creates a new view model. Fields not copied here keep the view model's defaults:
     * the push values stay 0 and the area, remote control and schedule lists stay null.
     */
    public SubSystemViewModel toViewModel(@NonNull SubSystem model) {
        SubSystemViewModel viewModel = new SubSystemViewModel();
        viewModel.setSubSystemNo(model.getSubSystemNo());
        viewModel.setEnableSubSystemType(model.getEnableSubSystemType());
        viewModel.setGuardType(model.getSubSystemGuardType());
        viewModel.setStatus(model.getStatus());
        viewModel.setJointDeviceSerialNo(model.getJointDeviceSerialNo());
        viewModel.setSingleZoneSetupAlarmEnable(model.isSingleZoneSetupAlarmEnable());
        
        return viewModel;
    }
}
