/*
 * Builds a ChannelViewModel from a Channel by copying name, channel number, extra, remark and
 * channel type one to one, with no checks or defaults.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.Channel;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

public class ChannelModelConverter extends MvpBaseModelConverter<Channel, ChannelViewModel> {
    /**
     * The model is marked non-null; a null one fails on the first getter call.
     */
    public ChannelViewModel toViewModel(@NonNull Channel model) {
        ChannelViewModel channelViewModel = new ChannelViewModel();
        channelViewModel.setName(model.getName());
        channelViewModel.setChannelNo(model.getChannelNo());
        channelViewModel.setExtra(model.getExtra());
        channelViewModel.setRemark(model.getRemark());
        channelViewModel.setChannelType(model.getChannelType());

        return channelViewModel;
    }
}
