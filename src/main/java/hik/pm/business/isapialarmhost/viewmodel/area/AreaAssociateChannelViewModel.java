/*
 * Backs a screen that links one zone of an alarm host to a single channel. The constructor
 * resolves the device and zone from the deviceSerial and areaNo params. loadChannelItems reads the
 * zone's current link into relatedDeviceSerial and relatedChannelNo, lists the selectable
 * channels, marks the linked one checked and posts the list. associateChannel compares the tapped
 * item with those fields, so loadChannelItems must run first. It then posts loading, success or
 * error results through associateResult.
 */
package hik.pm.business.isapialarmhost.viewmodel.area;

import androidx.lifecycle.MutableLiveData;

import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 防区关联通道ViewModel
 * <P>
 *    1. 获取可关联的通道列表并转换成关联对象
 *    2. 获取已关联的信息
 *    3. 关联通道
 * <P/>
 */
public class  AreaAssociateChannelViewModel extends BaseViewModel {
    private AlarmHostDevice device;

    public MutableLiveData<Event<Resource<List<ChannelSelectItem>>>> channelItems = new MutableLiveData<>();

    /**
     * @see #loadRelatedChannel()
     * @see #associateChannel(ChannelSelectItem)
     */
    private String relatedDeviceSerial;

    /**
     * @see #loadRelatedChannel()
     * @see #associateChannel(ChannelSelectItem)
     */
    private int relatedChannelNo;

    private Zone zone;
    private HubAreaBusiness hubAreaBusiness;

    public MutableLiveData<Event<Resource<Boolean>>> associateResult = new MutableLiveData<>();

    public AreaAssociateChannelViewModel(Map params) {
        String deviceSerial = (String) params.get("deviceSerial");
        // Unboxing throws NullPointerException if areaNo is missing from the map.
        int areaNo = (Integer) params.get("areaNo");

        this.device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(this.device);

        zone = device.getZone(areaNo);
        CheckUtil.checkNotNull(zone);

        this.hubAreaBusiness = new HubAreaBusiness(deviceSerial);
    }

    /**
     * 组装可关联的通道列表
     *
     * @return List<Channel>: 选框对象中数据的来源
     */
    private List<Channel> getSelectableChannels() {
        // The device's own channels come first, then every channel from ChannelStore except those
        // whose device in AlarmHostStore has type 4. Channels whose device is not in that store
        // are kept.
        List<Channel> selectableChannels = new ArrayList<>();
        selectableChannels.addAll(device.getChannelListWithClone());

        for (Channel channel : ChannelStore.getInstance().getAllChannels()) {
            AlarmHostDevice thisDevice = AlarmHostStore.getInstance().getDevice(channel.getDeviceSerial());
            // 跳过设备类型为 4 的通道
            if (thisDevice != null && thisDevice.getDeviceType() == 4) {
                continue;
            }
            selectableChannels.add(channel);
        }
        return selectableChannels;
    }

    /**
     * 从 Zone 读取已关联的通道信息
     */
    private void loadRelatedChannel() {
        // Only the first related channel counts. With none, the serial and number are reset to
        // null and 0.
        ArrayList<RelatedChannel> relatedChannelList = zone.getRelatedChannelList();
        if (relatedChannelList.isEmpty()) {
            relatedDeviceSerial = null;
            relatedChannelNo = 0;
            return;
        }
        // If the first related entry has no Channel, both fields keep the values from the previous
        // load.
        Channel channel = relatedChannelList.get(0).getChannel();
        if (channel != null) {
            relatedDeviceSerial = channel.getDeviceSerial();
            relatedChannelNo = channel.getChannelNo();
        }
    }

    /**
     * 加载选框的数据源
     */
    public void loadChannelItems() {
        List<ChannelSelectItem> channelItemList = new ArrayList<>();

        loadRelatedChannel();

        // An item is checked only when both serial and number match the loaded link. With a link
        // to serial A, channel 2, only A's channel 2 is checked. With no link the serial is null,
        // equals returns false and nothing is checked.
        for (Channel channel : getSelectableChannels()) {
            ChannelSelectItem item = new ChannelSelectItem();
            item.setDeviceSerial(channel.getDeviceSerial());
            item.setChannelNo(channel.getChannelNo());
            item.setSubtitle(channel.getDeviceName());
            item.setTitle(channel.getChannelName());
            // 关联状态
            boolean associated = channel.getDeviceSerial().equals(relatedDeviceSerial)
                    && channel.getChannelNo() == relatedChannelNo;

            item.setChecked(associated);

            channelItemList.add(item);
        }

        // LiveData.setValue must run on the main thread, so this method must be called there.
        channelItems.setValue(new Event<>(new Resource<>(Status.SUCCESS, channelItemList, null)));
    }

    public void associateChannel(ChannelSelectItem channelItem) {
        String associateDeviceSerial = channelItem.getDeviceSerial();
        int associateChannelNo = channelItem.getChannelNo();

        String deviceSerial;
        int channelNo;
        // The stored link is not updated after a bind, so loadChannelItems must run again before
        // the next tap can toggle against the new state. Tapping the checked item twice without
        // reloading sends the unlink values both times.
        if (associateDeviceSerial.equals(relatedDeviceSerial) && associateChannelNo == relatedChannelNo) {
            // 取消关联
            deviceSerial = "";
            channelNo = 0;
        } else {
            // 关联
            deviceSerial = associateDeviceSerial;
            channelNo = associateChannelNo;
        }

        // The subscription goes into compositeDisposable, so clearDisposables cancels a bind that
        // is still in flight.
        compositeDisposable.add(hubAreaBusiness.bindChannel(deviceSerial, channelNo, zone.getId())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Posts LOADING as soon as the bind request is subscribed, before any
                        // result arrives. subscribeOn the main thread keeps this setValue on the
                        // main thread.
                        associateResult.setValue(new Event<>(new Resource<Boolean>(Status.LOADING, true, null)));

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean s) throws Exception {
                        associateResult.setValue(new Event<>(new Resource<Boolean>(Status.SUCCESS, true, null)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String errorMsg = ErrorManager.getInstance().toBaseHttpError(throwable).getErrorMessage();
                        // The message comes from ErrorManager's conversion of the throwable. The
                        // data stays true on error as well, so observers must read the status
                        // rather than the value.
                        associateResult.setValue(new Event<>(new Resource<Boolean>(Status.ERROR, true, errorMsg)));
                    }
                }));
    }

}
