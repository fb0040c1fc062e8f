/*
 * Turns a zone entity into the view model the zone screens use, copying each scalar field across
 * and rebuilding the list of linked cameras. Each related channel is first converted by the
 * ChannelModelConverter held by this instance. It is kept only if it names a device serial and
 * ChannelViewModelManager already holds a channel view model for that serial and channel number.
 * Each call builds a fresh AlarmAreaViewModel, so calls share nothing except the channel
 * converter.
 */
package hik.pm.business.isapialarmhost.presenter.area;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.business.isapialarmhost.model.entity.RelatedChannel;
import hik.pm.business.isapialarmhost.model.entity.Zone;
import hik.pm.business.isapialarmhost.model.entity.ZoneTimeoutType;
import hik.pm.business.isapialarmhost.presenter.alarmhost.ChannelModelConverter;
import hik.pm.business.isapialarmhost.presenter.alarmhost.ChannelViewModel;
import hik.pm.business.isapialarmhost.presenter.manager.ChannelViewModelManager;
import hik.pm.frame.mvp.base.MvpBaseModelConverter;

import java.util.List;

/**
 * 防区ModelConverter，进行防区ModelEntity和ViewEntity的转换。
 */
public class AlarmAreaModelConverter extends MvpBaseModelConverter<Zone, AlarmAreaViewModel> {
    /**
     * 将防区ModelEntity转换为ViewModel
     *
     * @param entity 防区ModelEntity
     * @return ViewModel
     */
    public AlarmAreaViewModel convert(@NonNull Zone entity) {
        AlarmAreaViewModel viewModel = new AlarmAreaViewModel();
        viewModel.setId(entity.getId());
        viewModel.setZoneName(entity.getZoneName());
        viewModel.setZoneType(entity.getZoneType());
        viewModel.setDetectorType(entity.getDetectorType());
        viewModel.setSubSystemNo(entity.getSubSystemNo());
        viewModel.setDelayTime(entity.getDelayTime());
        viewModel.setStayAwayEnabled(entity.isStayAwayEnabled());
        viewModel.setChimeEnabled(entity.isChimeEnabled());
        viewModel.setSilentEnabled(entity.isSilentEnabled());
        viewModel.setTimeout(entity.getTimeout());
        viewModel.setTimeoutLimit(entity.isTimeoutLimit());
        // The timeout type is not copied as is: ZoneTimeoutType.getTypeIndex maps the entity's
        // value to the int index the view model stores.
        viewModel.setTimeoutType(ZoneTimeoutType.getTypeIndex(entity.getTimeoutType()));
        viewModel.setRelateDetector(entity.isRelateDetector());
        viewModel.setDetectorSeq(entity.getDetectorSeq());
        viewModel.setStatus(entity.getStatus());
        viewModel.setBypassed(entity.isBypassed());
        viewModel.setArmed(entity.isArmed());
        viewModel.setAlarm(entity.isAlarm());
        viewModel.setCharge(entity.getCharge());
        viewModel.setVoltage(entity.getVoltage());
        viewModel.setTamperEvident(entity.isTamperEvident());
        viewModel.setShielded(entity.isShielded());

        // A null channel list leaves the new view model with its initially empty channel list, so
        // such a zone shows no cameras.
        List<RelatedChannel> entityChannels = entity.getRelatedChannelList();
        if (entityChannels != null) {
            viewModel.clearChannels();
            for (RelatedChannel relatedChannel : entityChannels) {
                ChannelViewModel channelViewModel = channelConverter.convert(relatedChannel.getChannel());

                // A channel whose serial is null or empty is dropped, and so is one the manager
                // has no entry for; a zone linked to three channels, one of them without a serial,
                // ends up with at most two cameras.
                if (!TextUtils.isEmpty(channelViewModel.getDeviceSerial()) &&  // 绑定到了设备摄像机
                        ChannelViewModelManager.getInstance().
                                getViewModel(channelViewModel.getDeviceSerial(), channelViewModel.getChannelNo()) != null) {  // 在设备管家中可找到
                    viewModel.addChannel(channelViewModel);
                }
            }
        }
        return viewModel;
    }

    private ChannelModelConverter channelConverter = new ChannelModelConverter();
}
