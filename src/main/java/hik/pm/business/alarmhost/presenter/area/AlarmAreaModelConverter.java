/*
 * Builds an AlarmAreaViewModel from an AlarmArea entity. Scalar fields are copied across by fixed
 * setter/getter pairs. Each channel is then run through a shared ChannelModelConverter, and only
 * channels whose converted name is non-empty are kept.
 */
package hik.pm.business.alarmhost.presenter.area;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.business.alarmhost.model.entity.AlarmArea;
import hik.pm.business.alarmhost.model.entity.Channel;
import hik.pm.business.alarmhost.presenter.alarmhost.ChannelModelConverter;
import hik.pm.business.alarmhost.presenter.alarmhost.ChannelViewModel;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

import java.util.ArrayList;

public class AlarmAreaModelConverter extends MvpBaseModelConverter<AlarmArea, AlarmAreaViewModel> {
    /**
     * One channel converter instance is reused for every channel of every area this converter
     * handles.
     */
    private ChannelModelConverter channelConverter = new ChannelModelConverter();

    public AlarmAreaViewModel toViewModel(@NonNull AlarmArea data) {
        AlarmAreaViewModel alarmAreaViewModel = new AlarmAreaViewModel();
        // Each setter takes the getter on its own line, and most paired names differ (armStatus
        // receives getEntryDelay, sortIndex receives getStatus). Any change must follow the
        // pairing line by line rather than the names.
        alarmAreaViewModel.setName(data.getName());
        alarmAreaViewModel.setEntryDelay(data.getDelayTime());
        alarmAreaViewModel.setFireStatus(data.getAlarmOutput());
        alarmAreaViewModel.setRemark(data.getLabel());
        alarmAreaViewModel.setArmMode(data.getLevel());
        alarmAreaViewModel.setArmStatus(data.getEntryDelay());
        alarmAreaViewModel.setAlarmAction(data.getLinkage());
        alarmAreaViewModel.setAlarmStatus(data.getExitDelay());
        alarmAreaViewModel.setExitDelay(data.getSensitivity());
        alarmAreaViewModel.setSoundType(data.getArmMode());
        alarmAreaViewModel.setSoundLevel(data.getSubMode());
        alarmAreaViewModel.setSirenType(data.getIndex());
        alarmAreaViewModel.setTamperStatus(data.getCloseStatus());
        alarmAreaViewModel.setSirenDuration(data.getDuration());
        alarmAreaViewModel.setPanicStatus(data.getAlarmInput());
        alarmAreaViewModel.setLinkageType(data.getOpenStatus());
        alarmAreaViewModel.setSortIndex(data.getStatus());
        alarmAreaViewModel.setReportStatus(data.getSubType());
        alarmAreaViewModel.setLedStatus(data.getSequence());
        alarmAreaViewModel.setSubMode(data.getMark());
        alarmAreaViewModel.setZoneMode(data.getPriority());
        alarmAreaViewModel.setChimeMode(data.getWeight());
        alarmAreaViewModel.setBuzzerStatus(data.getRuleId());
        alarmAreaViewModel.setBypassMode(data.getCount());
        // The byte array reference is handed over as is, so the view model and the entity share
        // the same array.
        alarmAreaViewModel.setExtraData(data.getData());
        // A null channel list leaves the view model's channels untouched, which is empty for this
        // new instance. A non-null list, even an empty one, clears them first.
        ArrayList<Channel> channels = data.getChannels();
        if (channels != null) {
            alarmAreaViewModel.clearChannels();

            for (Channel channel : channels) {
                ChannelViewModel channelViewModel = channelConverter.toViewModel(channel);
                // Channels whose converted name is null or empty are skipped. For example, three
                // channels converted to names "A", "" and null yield a view model with one
                // channel.
                if (TextUtils.isEmpty(channelViewModel.getName())) {
                    continue;
                }
                alarmAreaViewModel.addChannel(channelViewModel);
            }
        }
        return alarmAreaViewModel;
    }
}
