/*
 * Copies a Channel entity into a new ChannelViewModel for the alarm host presenter layer. It is a
 * one-to-one field copy, typed through the framework's MvpBaseModelConverter with Channel as
 * source and ChannelViewModel as target.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import androidx.annotation.NonNull;

import hik.pm.business.isapialarmhost.model.entity.Channel;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class ChannelModelConverter extends MvpBaseModelConverter<Channel, ChannelViewModel> {
    /**
     * A new view model is built on every call, so results never share state; channel must not be
     * null.
     */
    public ChannelViewModel convert(@NonNull Channel channel) {
        ChannelViewModel viewModel = new ChannelViewModel();
        viewModel.setChannelName(channel.getChannelName());
        viewModel.setChannelNo(channel.getChannelNo());
        viewModel.setDeviceName(channel.getDeviceName());
        viewModel.setDeviceSerial(channel.getDeviceSerial());
        // The online state stays the int that setOnline takes, with no mapping to a boolean.
        viewModel.setOnline(channel.getIsOnline());
        return viewModel;
    }
}
