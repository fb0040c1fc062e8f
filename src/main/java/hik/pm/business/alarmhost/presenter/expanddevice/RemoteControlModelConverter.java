/*
 * Copies a remote control field by field between its entity and view model in both directions:
 * type, device id, enabled flag, sequence, relay index, relay name and label. The two methods
 * mirror each other, so a round trip keeps all seven fields.
 */
package hik.pm.business.alarmhost.presenter.expanddevice;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class RemoteControlModelConverter extends MvpBaseModelConverter<RemoteControl, RemoteControlViewModel> {

    public RemoteControlViewModel convertToViewModel(@NonNull RemoteControl model) {
        RemoteControlViewModel viewModel = new RemoteControlViewModel();
        viewModel.setType(model.getType());
        viewModel.setDeviceId(model.getDeviceId());
        viewModel.setEnabled(model.isEnabled());
        viewModel.setSequence(model.getSequence());
        viewModel.setRelayIndex(model.getRelayIndex());
        viewModel.setRelayName(model.getRelayName());
        viewModel.setLabel(model.getLabel());
        return viewModel;
    }

    /**
     * Builds a new entity rather than updating an existing one, so any entity fields outside these
     * seven keep their defaults.
     */
    public RemoteControl convertToModel(@NonNull RemoteControlViewModel viewModel) {
        RemoteControl model = new RemoteControl();
        model.setType(viewModel.getType());
        model.setDeviceId(viewModel.getDeviceId());
        model.setEnabled(viewModel.isEnabled());
        model.setSequence(viewModel.getSequence());
        model.setRelayIndex(viewModel.getRelayIndex());
        model.setRelayName(viewModel.getRelayName());
        model.setLabel(viewModel.getLabel());
        return model;
    }

}
