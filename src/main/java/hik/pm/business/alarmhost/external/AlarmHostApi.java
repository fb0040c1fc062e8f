/*
 * Connects the alarm-host module to the device-management, Realm and task-scheduling services
 * behind IAlarmHostApi. updateDeviceList registers a dispatcher that rebuilds the AlarmHostStore
 * cache each time alarm-host cloud devices are refreshed. After each rebuild it calls
 * loadAllChannels, which rebuilds ChannelStore from the cameras of several device categories.
 * getAlarmHostStatus chains the ability and subsystem requests into a single success signal. The
 * two start methods open screens, passing the serial and camera number as intent extras.
 */
package hik.pm.business.alarmhost.external;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.alarmhost.api.ReviewParam;
import hik.pm.business.alarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.alarmhost.view.review.ReviewActivity;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cloud.device.DeviceDispatcher;
import hik.pm.service.cloud.device.DeviceDispatcherController;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.alarmhost.subsystem.SubSystemBusiness;
import hik.pm.service.coredata.alarmhost.database.realm.RealmManager;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.ezviz.device.task.query.GetCamerasTask;
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 报警主机Api实现类
 */
@BindApi
public class AlarmHostApi implements IAlarmHostApi {

    private static volatile AlarmHostApi instance;

    private GetDevicesFromCacheTask deviceCacheTask = new GetDevicesFromCacheTask();
    /**
     * One task instance is kept and reused by every loadAllChannels call.
     */
    private GetCamerasTask camerasTask = new GetCamerasTask();

    @Override
    public void initRealm(Context context, int ativeId) {
        // Delegates to RealmManager, passing the context and ativeId through unchanged.
        RealmManager.getInstance().createRealmDatabase(context, ativeId);
    }

    /**
     * 从设备管理组件获取报警主机设备,并更新到报警主机设备缓存中
     */
    @Override
    public void updateDeviceList() {
        LogUtil.debug("从设备管理组件中，获取报警主机设备");
        // Only registers here. The store is filled later, each time the dispatcher reports a
        // refresh, not during this call.
        DeviceDispatcherController.INSTANCE.addDispatcher(new DeviceDispatcher() {
            @Override
            public boolean accepts(@NotNull CloudDevice cloudDevice) {
                // Filters to the alarm-host category, so only those devices reach
                // onDevicesRefreshed.
                return cloudDevice.getCategory() == DeviceCategory.ALARM_HOST;
            }

            @Override
            public void onDevicesRefreshed(@NotNull List<CloudDevice> list) {
                LogUtil.debug("获取报警主机设备成功");
                // The cache is emptied before the new list is added, so devices missing from this
                // refresh drop out of the store.
                AlarmHostStore.getInstance().clearDeviceList(false);
                // Keyed by serial: if two cloud devices share a serial, the later one in the list
                // replaces the earlier one.
                Map<String, AlarmHostDevice> deviceMap = new HashMap<>();
                for (CloudDevice cloudDevice : list) {
                    AlarmHostDevice alarmHostDevice = new AlarmHostDevice();
                    alarmHostDevice.setEzvizDevice(cloudDevice);

                    alarmHostDevice.setRType(EntityDevice.RType.EZVIZ);
                    alarmHostDevice.setDeviceModel(cloudDevice.getType());
                    alarmHostDevice.setVersion(cloudDevice.getVersion());
                    alarmHostDevice.setDeviceName(cloudDevice.getName());
                    alarmHostDevice.setOnlineStatus(cloudDevice.isOnline() ? 1 : 0);
                    // The sub-category picks the device type: video 1, net 2, wireless 3, urgent
                    // alarm box 0. Any other sub-category leaves setDeviceType uncalled.
                    if (cloudDevice.getSubCategory() == DeviceSubCategory.ALARM_HOST_VIDEO) {
                        alarmHostDevice.setDeviceType(1);
                    } else if (cloudDevice.getSubCategory() == DeviceSubCategory.ALARM_HOST_WIRELESS) {
                        alarmHostDevice.setDeviceType(3);
                    } else if (cloudDevice.getSubCategory() == DeviceSubCategory.ALARM_HOST_NET) {
                        alarmHostDevice.setDeviceType(2);
                    } else if (cloudDevice.getSubCategory() == DeviceSubCategory.URGENT_ALARM_BOX) {
                        alarmHostDevice.setDeviceType(0);
                    }

                    alarmHostDevice.setDeviceSerial(cloudDevice.getSerialNo());
                    String supportExt = cloudDevice.getSupportExtShort();
                    // supportExt is a pipe-separated list, and the pipe is escaped because split
                    // takes a regex. Volume support is read from index 6 only when there are more
                    // than 7 fields. For a|b|c|d|e|f|1|h (8 fields), index 6 is 1, so
                    // supportVolume becomes true. With 7 or fewer fields it is not set.
                    if (!TextUtils.isEmpty(supportExt)) {
                        String[] strings = supportExt.split("\\|");
                        if (strings.length > 7) {
                            alarmHostDevice.setSupportVolume(strings[6].equals("1"));
                        }
                    }

                    List<EZCameraInfo> ezCameraInfoList = cloudDevice.getCameraList();

                    alarmHostDevice.clearChannel();
                    if (ezCameraInfoList.size() > 0) {
                        for (EZCameraInfo cameraInfo : ezCameraInfoList) {
                            Channel subChannel = new Channel();
                            subChannel.setDeviceSerial(cameraInfo.getDeviceSerial());
                            subChannel.setChannelName(cameraInfo.getCameraName());
                            subChannel.setChannelNo(cameraInfo.getCameraNo());
                            // Each channel's online flag copies the parent device's status (1
                            // online, 0 offline), not a per-camera value.
                            subChannel.setIsOnline(cloudDevice.isOnline() ? 1 : 0);
                            cameraInfo.getVideoLevel();

                            alarmHostDevice.addChannel(subChannel);

                        }
                    }
                    deviceMap.put(alarmHostDevice.getDeviceSerial(), alarmHostDevice);
                }

                // The whole map is handed to the store in one call, after every device in the
                // refresh has been built.
                AlarmHostStore.getInstance().addDeviceList(deviceMap);

                //加载所有通道
                loadAllChannels();

                List<AlarmHostDevice> alarmBoxDevices = new ArrayList<>();
                for (AlarmHostDevice device : AlarmHostStore.getInstance().getAllDevice()) {
                    if (device.getDeviceType() == 0) {
                        alarmBoxDevices.add(device);
                    }
                }
                alarmBoxDevices.isEmpty();
            }
        });
    }

    @Override
    public void destroy() {

    }


    @Override
    public void startAlarmHostDetailPage(Context context, String deviceSerial) {
        Intent intent = new Intent(context, AlarmHostActivity.class);
        // The serial is stored under the extra key deviceSerial; whatever reads this intent must
        // use that same key.
        intent.putExtra("deviceSerial", deviceSerial);
        context.startActivity(intent);
    }

    @Override
    public Observable<Boolean> getAlarmHostStatus(final String deviceSerial) {

        // Emits a single true only after the ability request and the subsystem fetch both succeed.
        // Their results are not inspected, and an error from either reaches the subscriber as
        // onError instead.
        return new AlarmHostBusiness(deviceSerial).getAbility()
                .flatMap(new Function<AlarmHostAbility, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(AlarmHostAbility alarmHostAbility) throws Exception {
                        return new SubSystemBusiness(deviceSerial).fetchSubSystems()
                                .flatMap(new Function<List<SubSystem>, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(final List<SubSystem> subSystems) throws Exception {
                                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                                e.onNext(true);
                                                e.onComplete();
                                            }
                                        });
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    @Override
    public void startReviewActivity(Context context, ReviewParam param) {
        Intent intent = new Intent(context, ReviewActivity.class);
        // The extras go under DEVICE_SERIAL and CAMERA_NO, with their values taken from the
        // ReviewParam.
        intent.putExtra("DEVICE_SERIAL", param.getDeviceSerial());
        intent.putExtra("CAMERA_NO", param.getCameraNo());
        context.startActivity(intent);

    }


    /**
     * 从设备管理组件拿到所有的通道信息
     */
    private void loadAllChannels() {
        LogUtil.debug("从设备管理组件中，获取所有通道");

        // Six categories are queried, so ChannelStore holds cameras from each listed kind of
        // device, not only from alarm hosts.
        DeviceCategory[] typeList = {DeviceCategory.EZVIZ, DeviceCategory.ACCESS_CONTROL, DeviceCategory.ALARM_HOST,
                DeviceCategory.FRONT_BACK, DeviceCategory.DOORBELL, DeviceCategory.INTELLIGENT_FIRE_CONTROL};

        TaskHandler.getInstance().executeSync(camerasTask, typeList, new BaseTask.TaskCallback() {
            @Override
            public void onError(Object error) {
            }

            @Override
            public void onSuccess(Object cameras) {
                // The cast is unchecked, so a result with other element types only fails once
                // saveCameras reads the elements.
                saveCameras((List<CameraModel>) cameras);
            }

            private void saveCameras(List<CameraModel> cameras) {
                // The store is reset first, so channels of cameras absent from this result are
                // dropped.
                ChannelStore.getInstance().resetAllChannel();
                for (CameraModel model : cameras) {
                    Channel channel = new Channel();
                    // Fields are copied under different names: description to device name, address
                    // to channel name, name to device serial, and type to channel number.
                    channel.setDeviceName(model.getDescription());
                    channel.setChannelName(model.getAddress());
                    channel.setDeviceSerial(model.getName());
                    channel.setChannelNo(model.getType());
                    ChannelStore.getInstance().addChannel(channel);
                }
            }
        });


    }

}
