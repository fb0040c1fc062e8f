/*
 * Keeps the alarm-host module's shared singletons in step with the device-management layer, and
 * serves list views, alarm text and screen launches from them. updateDeviceList reads cached hub
 * devices into AlarmHostStore and AlarmHostViewModelManager, then calls loadAllChannels to refill
 * ChannelStore from cameras of seven device categories. parseAlarm reads those view models to name
 * the device, describe the alarm and decide between live play and review. Because of this, an
 * alarm for a serial that has not been loaded yet returns null. destroy clears the item views,
 * device store and host view models that the other methods fill.
 */
package hik.pm.business.isapialarmhost.external;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.business.isapialarmhost.api.ReviewParam;
import hik.pm.business.isapialarmhost.model.entity.AlarmJson;
import hik.pm.business.isapialarmhost.model.manager.AlarmMsgManager;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostItemPresenter;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.presenter.alarmhost.IAlarmHostItemContract;
import hik.pm.business.isapialarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.presenter.manager.ChannelViewModelManager;
import hik.pm.business.isapialarmhost.view.alarmhost.AlarmHostActivity;
import hik.pm.business.isapialarmhost.view.alarmhost.NewAlarmHostItemView;
import hik.pm.business.isapialarmhost.view.manager.AlarmHostItemViewManager;
import hik.pm.business.isapialarmhost.view.review.ReviewActivity;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness;
import hik.pm.service.coredata.alarmhost.database.realm.RealmManager;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetCamerasTask;
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask;
import hik.pm.service.ezviz.device.task.query.GetDevicesTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no alarm state of its own: the three task objects below are reused on every call, and all
 * device, channel and view data lives in the singleton stores and managers it reaches.
 */
@BindApi
public class ISAPIAlarmHostApi implements IISAPIAlarmHostApi {
    private static volatile ISAPIAlarmHostApi instance = null;

    private GetDevicesTask devicesTask = new GetDevicesTask();
    /**
     * Run by updateDeviceList with a one-category array to read hub devices.
     */
    private GetDevicesFromCacheTask devicesFromCacheTask = new GetDevicesFromCacheTask();
    /**
     * Run by loadAllChannels to fetch camera entries for seven categories.
     */
    private GetCamerasTask camerasTask = new GetCamerasTask();

    @Override
    public void init(Context context, int playPort) {
        // Passes the context and playPort unchanged to RealmManager for database creation.
        RealmManager.getInstance().createRealmDatabase(context,playPort);
    }

    @Override
    public void updateDeviceList() {
        LogUtil.debug("从设备管理组件中，获取报警主机设备");
        // The one-element array limits the cache query to the single hub category.
        DeviceCategory[] categories = new DeviceCategory[1];
        categories[0] = DeviceCategory.AXIOM_HUB_ALARM_HOST;
        TaskHandler.getInstance().executeSync(devicesFromCacheTask, categories, new BaseTask.TaskCallback() {
            @Override
            public void onError(Object error) {
                handleError((ErrorPair) error);
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to List<DeviceModel> unchecked, so any other payload type
                // throws ClassCastException here.
                onDeviceListLoaded((List<DeviceModel>) result);
            }

            public void onDeviceListLoaded(List<DeviceModel> devices) {
                LogUtil.debug("获取报警主机设备成功");
                Map<String, AlarmHostDevice> deviceMap = new HashMap<String, AlarmHostDevice>();
                // An existing store entry for the serial is reused, so data held on it and not set
                // below survives a refresh, while every field set below is overwritten from the
                // cache model.
                for (DeviceModel eachDevice : devices) {
                    AlarmHostDevice device = AlarmHostStore.getInstance()
                            .getDevice(eachDevice.getSerialNo());
                    if (device == null) {
                        device = new AlarmHostDevice();
                    }
                    device.setEzvizDevice(eachDevice);
                    device.setRType(EntityDevice.RType.EZVIZ);
                    device.setVersion(eachDevice.getVersion());
                    device.setDeviceModel(eachDevice.getType());
                    device.setDeviceName(eachDevice.getName());
                    // The boolean online flag is stored as 1 for online and 0 for offline.
                    device.setOnlineStatus(eachDevice.isOnline() ? 1 : 0);
                    // Every device loaded through this path gets device type 4.
                    device.setDeviceType(4);
                    device.setDeviceSerial(eachDevice.getSerialNo());
                    String extStr = eachDevice.getSupportExtShort();
                    // Example: "0|1|0|0|1|0|1|0" splits into 8 parts, passes the length check, and
                    // exts[6] is "1", so volume support becomes true. With 7 or fewer parts, or an
                    // empty string, the volume flag is left as it was.
                    if (!TextUtils.isEmpty(extStr)) {
                        // Pipe-separated capability flags; index 6 marks volume support
                        String[] exts = extStr.split("\\|");
                        if (exts.length > 7) {
                            device.setSupportVolume(exts[6].equals("1"));
                        }
                    }

                    List<EZCameraInfo> cameraInfos = eachDevice.getCameraList();
                    // Channels are cleared before the rebuild, so a camera dropped from the device
                    // disappears. A null or empty camera list leaves the device with no channels.
                    device.clearChannel();
                    if (cameraInfos != null && cameraInfos.size() > 0) {
                        for (EZCameraInfo cameraInfo : cameraInfos) {
                            Channel channel = new Channel();
                            channel.setDeviceSerial(cameraInfo.getDeviceSerial());
                            channel.setChannelName(cameraInfo.getCameraName());
                            channel.setChannelNo(cameraInfo.getCameraNo());
                            // Each channel copies the host's online state rather than a per-camera
                            // value.
                            channel.setIsOnline(eachDevice.isOnline() ? 1 : 0);
                            int videoLevel = cameraInfo.getVideoLevel().getVideoLevel();
                            device.addChannel(channel);
                        }
                    }

                    // The map is keyed by serial, so if two models share a serial, the later one
                    // wins. The view model is refreshed per device inside the loop, before the
                    // store is replaced.
                    deviceMap.put(device.getDeviceSerial(), device);
                    AlarmHostViewModelManager.getInstance().updateViewModel(device);
                }
                // Host view models are wiped only when the cache returned no devices. Otherwise
                // each listed device's model was already updated above.
                if (deviceMap.isEmpty()) {
                    AlarmHostViewModelManager.getInstance().clear();
                }
                // The store is emptied and refilled in one step after the loop. Channel loading
                // follows only this success path.
                AlarmHostStore.getInstance().clearDeviceList(true);
                AlarmHostStore.getInstance().addDeviceList(deviceMap);
                loadAllChannels();
            }

            // Errors from the cache task end here and change neither the stores nor the view
            // models.
            public void handleError(ErrorPair errorPair) {
            }
        });
    }

    private void loadAllChannels() {
        LogUtil.debug("从设备管理组件中，获取所有通道");
        // The seven categories let the channel store hold cameras from every listed device kind,
        // not only alarm hosts.
        DeviceCategory[] formatDeviceCategories = new DeviceCategory[7];
        formatDeviceCategories[0] = DeviceCategory.EZVIZ;
        formatDeviceCategories[1] = DeviceCategory.ACCESS_CONTROL;
        formatDeviceCategories[2] = DeviceCategory.ALARM_HOST;
        formatDeviceCategories[3] = DeviceCategory.AXIOM_HUB_ALARM_HOST;
        formatDeviceCategories[4] = DeviceCategory.FRONT_BACK;
        formatDeviceCategories[5] = DeviceCategory.DOORBELL;
        formatDeviceCategories[6] = DeviceCategory.INTELLIGENT_FIRE_CONTROL;
        TaskHandler.getInstance().executeSync(camerasTask, formatDeviceCategories, new BaseTask.TaskCallback() {
            @Override
            public void onError(Object error) {
                handleError((ErrorPair) error);
            }

            @Override
            public void onSuccess(Object result) {
                onCameraListLoaded((List<CameraModel>) result);
            }

            public void onCameraListLoaded(List<CameraModel> cameras) {
                // Both the channel store and the channel view models are reset before the refill,
                // so channels from the previous load vanish even when the new list is empty.
                ChannelStore.getInstance().resetAllChannel();
                ChannelViewModelManager.getInstance().clear();

                for (CameraModel eachCamera : cameras) {
                    Channel channel = new Channel();
                    // Fields map across as written: description becomes the device name, address
                    // the channel name, name the device serial, and type the channel number.
                    channel.setDeviceName(eachCamera.getDescription());
                    channel.setChannelName(eachCamera.getAddress());
                    channel.setDeviceSerial(eachCamera.getName());
                    channel.setChannelNo(eachCamera.getType());
                    ChannelStore.getInstance().addChannel(channel);
                }
            }

            // Camera-task errors end here, leaving the store and view models as they were before
            // the call.
            public void handleError(ErrorPair errorPair) {
            }
        });
    }

    @Override
    public View getAlarmHostItemView(Context context, String deviceSerial) {
        // Item views are cached per serial. Only the first request for a serial builds a view and
        // wraps it in an AlarmHostItemPresenter, and this method keeps no reference to the
        // presenter.
        IAlarmHostItemContract.IAlarmHostItemView view = AlarmHostItemViewManager.getInstance().getView(deviceSerial);
        if (view == null) {
            view = new NewAlarmHostItemView(context, deviceSerial);
            new AlarmHostItemPresenter(view);
            AlarmHostItemViewManager.getInstance().putView(deviceSerial, view);
        } else {
            AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
            // For a reused view, the subtitle is set to the serial only when a host view model
            // exists and reports armed.
            if (viewModel != null && viewModel.isArmed()) {
                view.setItemSubtitle(deviceSerial);
            }
            AlarmHostItemViewManager.getInstance().putView(deviceSerial, view);
        }
        // Views created here are NewAlarmHostItemView, and the cast relies on the manager holding
        // only that type for the serial.
        return (NewAlarmHostItemView) view;
    }

    @Override
    public String parseAlarm(Context context, String alarmJson, boolean sendNoti) {
        // Returns null when the JSON cannot be turned into an AlarmJson.
        AlarmJson alarmJsonInfo = AlarmMsgManager.fromJson(alarmJson);
        if (alarmJsonInfo == null) {
            return null;
        }
        String deviceId = alarmJsonInfo.deviceSerial;
        // An alarm from a serial with no loaded host view model is logged and dropped with a null
        // result.
        AlarmHostViewModel alarmHostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceId);
        if (alarmHostViewModel == null) {
            LogUtil.error("ISAPIAlarmHostApi", "deviceserial is error: " + deviceId);
            return null;
        }
        String deviceName = alarmHostViewModel.getName();
        alarmJsonInfo.deviceName = deviceName;
        // Both flags start false and are set further down only if a matching channel view model is
        // found.
        alarmJsonInfo.isSupportRealPlay = false;
        alarmJsonInfo.isSupportReview = false;
        String text = AlarmMsgManager.getInstance().getAlarmMessage(context, alarmJsonInfo.alarmType);
        alarmJsonInfo.alarmDescription = text;
        String customType = alarmJsonInfo.customType;
        String customInfo = alarmJsonInfo.customInfo;
        // customInfo is space-separated key=value pairs. Example: "SerialNum=AB12 chanNo=2 junk
        // a=b=c" gives {SerialNum: AB12, chanNo: 2}, because "junk" splits into 1 part and "a=b=c"
        // into 3, and both are dropped.
        Map<String, String> customInfoMap = new HashMap<>();
        if (!TextUtils.isEmpty(customInfo)) {
            String[] customInfoArr = customInfo.split(" ");
            if (customInfoArr.length > 0) {
                for (String eachCustomInfo : customInfoArr) {
                    String[] customInfoEntry = eachCustomInfo.split("=");
                    if (customInfoEntry.length == 2) {
                        customInfoMap.put(customInfoEntry[0], customInfoEntry[1]);
                    }
                }
            }
        }

        // customType uses the same key=value format and the same rule that drops malformed tokens.
        Map<String, String> customTypeMap = new HashMap<>();
        if (!TextUtils.isEmpty(customType)) {
            String[] customTypeArr = customType.split(" ");
            if (customTypeArr.length > 0) {
                for (String eachCustomType : customTypeArr) {
                    String[] customInfoEntry = eachCustomType.split("=");
                    if (customInfoEntry.length == 2) {
                        customTypeMap.put(customInfoEntry[0], customInfoEntry[1]);
                    }
                }
            }
        }

        // These defaults reach the broadcast and the channel check unchanged unless a branch below
        // parses a value: area -1, subsystem 1, channel -1.
        int areaNo = -1;
        int subsystemNo = 1;
        int channelNo = -1;
        String deviceSerial = "";
        // Only the first matching key shapes the description, in this order: zoneNo, partitionNo
        // and externalDeviceSerialNum from customType, then ModNo from customInfo, then chanNo
        // from customType, else the bare alarm text.
        if (customTypeMap.containsKey("zoneNo")) {
            String zoneName = "";
            try {
                // If zoneNo does not parse, areaNo stays -1 and the zone lookup is skipped.
                areaNo = Integer.parseInt(customTypeMap.get("zoneNo"));
                AlarmHostViewModel hostViewModel = AlarmHostViewModelManager.
                        getInstance().getViewModel(deviceId);
                if (hostViewModel != null) {
                    AlarmAreaViewModel zoneModel = hostViewModel.findAlarmArea(areaNo);
                    if (zoneModel != null) {
                        zoneName = zoneModel.getZoneName();
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Zone name fallbacks run in order: view model name, then customInfo zoneName, then
            // the default label plus areaNo + 1. Example: zoneNo "3" with no names gives the label
            // followed by "4", and an unparsable zoneNo gives the label followed by "0".
            if (TextUtils.isEmpty(zoneName)) {
                zoneName = customInfoMap.get("zoneName");
            }
            if (TextUtils.isEmpty(zoneName)) {
                zoneName = context.getString(R.string.business_isah_kDefenceArea) + (areaNo + 1);
            }
            String alarmInfo = AlarmMsgManager.getInstance().getAlarmMessage(context, alarmJsonInfo.alarmType);
            alarmJsonInfo.alarmDescription = zoneName + ":" + alarmInfo;
            // An empty message for the alarm type is replaced with the unknown-type label, keeping
            // the zone prefix.
            if (alarmInfo.isEmpty()) {
                alarmJsonInfo.alarmDescription = zoneName + ":" +
                        context.getString(R.string.business_isah_kUnknowAlarmType);
            }
        } else if (customTypeMap.containsKey("partitionNo")) {
            try {
                // An unparsable partitionNo keeps the default subsystem number 1 in both the text
                // and the broadcast.
                subsystemNo = Integer.parseInt(customTypeMap.get("partitionNo"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String alarmInfo = AlarmMsgManager.getInstance().getAlarmMessage(context, alarmJsonInfo.alarmType);
            alarmJsonInfo.alarmDescription = context.getString(R.string.business_isah_kSubSystem)
                    + subsystemNo + ":" + alarmInfo;
            if (alarmInfo.isEmpty()) {
                alarmJsonInfo.alarmDescription = context.getString(R.string.business_isah_kSubSystem)
                        + subsystemNo + ":" +
                        context.getString(R.string.business_isah_kUnknowAlarmType);
            }
        } else if (customTypeMap.containsKey("externalDeviceSerialNum")) {
            String sn = customTypeMap.get("externalDeviceSerialNum");
            String alarmInfo = AlarmMsgManager.getInstance().getAlarmMessage(context, alarmJsonInfo.alarmType);
            // The text is the serial-number label, then the external serial, a colon, and the
            // alarm text or the unknown-type label.
            String alarmDescription = context.getString(R.string.business_isah_kSerialNumber) + sn + ":";
            if (alarmInfo.isEmpty()) {
                alarmDescription = alarmDescription + context.getString(R.string.business_isah_kUnknowAlarmType);
            } else {
                alarmDescription = alarmDescription + alarmInfo;
            }
            alarmJsonInfo.alarmDescription = alarmDescription;
        } else if (customInfoMap.containsKey("ModNo")) {
            String modNo = customInfoMap.get("ModNo");
            String alarmInfo = AlarmMsgManager.getInstance().getAlarmMessage(context, alarmJsonInfo.alarmType);
            // When the device kind for this alarm type is empty, the whole description becomes the
            // expand-device label, dropping the module and user numbers.
            String deviceKind = AlarmMsgManager.getInstance().getDeviceName(context, alarmJsonInfo.alarmType);
            String userNoStr = "";
            if (customInfoMap.containsKey("userNo")) {
                int userNo = 0;
                try {
                    // An unparsable userNo is formatted as user 0.
                    userNo = Integer.valueOf(customInfoMap.get("userNo"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                userNoStr = context.getString(R.string.business_isah_kUserNo, userNo);
            }
            // Example: device kind "Keypad", ModNo "2" and userNo "5" give "Keypad2:" plus the
            // user-number text, followed by the alarm text.
            String alarmDescription = deviceKind + modNo + ":" + userNoStr;
            if (deviceKind.isEmpty()) {
                alarmDescription = context.getString(R.string.business_isah_kExpandDevice);
            } else if (alarmInfo.isEmpty()) {
                alarmDescription = alarmDescription + context.getString(R.string.business_isah_kUnknowAlarmType);
            } else {
                alarmDescription = alarmDescription + alarmInfo;
            }
            alarmJsonInfo.alarmDescription = alarmDescription;
        } else if (customTypeMap.containsKey("chanNo")) {
            try {
                // An unparsable chanNo leaves -1 in the description text.
                channelNo = Integer.parseInt(customTypeMap.get("chanNo"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String alarmInfo = AlarmMsgManager.getInstance().getAlarmMessage(context, alarmJsonInfo.alarmType);
            alarmJsonInfo.alarmDescription = context.getString(R.string.business_isah_kChannel) +
                    channelNo + ":" + alarmInfo;
            if (alarmInfo.isEmpty()) {
                alarmJsonInfo.alarmDescription = context.getString(R.string.business_isah_kChannel) +
                        channelNo + ":" +
                        context.getString(R.string.business_isah_kUnknowAlarmType);
            }
        } else {
            String alarmInfo = AlarmMsgManager.getInstance().getAlarmMessage(context, alarmJsonInfo.alarmType);
            alarmJsonInfo.alarmDescription = alarmInfo;
            if (alarmInfo.isEmpty()) {
                alarmJsonInfo.alarmDescription = context.getString(R.string.business_isah_kUnknowAlarmType);
            }
        }
        // SerialNum and chanNo in customInfo are read whichever branch ran above. A chanNo here
        // overrides one parsed from customType.
        if (customInfoMap.containsKey("SerialNum")) {
            deviceSerial = customInfoMap.get("SerialNum");
        }
        if (customInfoMap.containsKey("chanNo")) {
            String channelNoStr = customInfoMap.get("chanNo");
            try {
                channelNo = Integer.parseInt(channelNoStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A broadcast goes out only when the caller asks for one and the alarm type's priority is
        // non-zero. It carries the priority, the area number (-1 unless a zone was parsed) and the
        // subsystem number (1 unless a partition was parsed).
        if (sendNoti) {
            int alarmQueue = AlarmMsgManager.getInstance().getAlarmPriority(alarmJsonInfo.alarmType);
            if (alarmQueue != 0) {
                Intent intent = new Intent();
                intent.setAction("update_alarm_action");
                Bundle bundle = new Bundle();
                bundle.putInt("alarm_noti_type", alarmQueue);
                bundle.putInt("areaNo", areaNo);
                bundle.putInt("subSystemNo", subsystemNo);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }

        // When customInfo names both a serial and a channel, the alarm is retargeted to that
        // camera. A channel view model enables live play, but if the serial also has a host view
        // model, review is offered instead.
        if (!TextUtils.isEmpty(deviceSerial) && channelNo != - 1) {
            alarmJsonInfo.deviceSerial = deviceSerial;
            alarmJsonInfo.cameraNo = channelNo;
            if (ChannelViewModelManager.getInstance().getViewModel(deviceSerial, channelNo) != null) {
                alarmJsonInfo.isSupportRealPlay = true;
                AlarmHostViewModel hostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
                if (hostViewModel != null) {
                    alarmJsonInfo.isSupportRealPlay = false;
                    alarmJsonInfo.isSupportReview = true;
                }
            }
        } else {
            // Without a retarget, the JSON's own serial and camera number are checked with the
            // same rule. deviceId and alarmJsonInfo.deviceSerial are still equal in this branch.
            if (ChannelViewModelManager.getInstance().getViewModel(deviceId, alarmJsonInfo.cameraNo) != null) {
                alarmJsonInfo.isSupportRealPlay = true;
                AlarmHostViewModel hostViewModel = AlarmHostViewModelManager.getInstance().
                        getViewModel(alarmJsonInfo.deviceSerial);
                if (hostViewModel != null) {
                    alarmJsonInfo.isSupportRealPlay = false;
                    alarmJsonInfo.isSupportReview = true;
                }
            }
        }
        // The returned JSON carries the device name, the composed description, any retargeted
        // serial and camera, and the two support flags.
        return AlarmMsgManager.toJson(alarmJsonInfo);
    }

    @Override
    public Observable<Boolean> getAlarmHostStatus(String deviceSerial) {
        // A new business object is built per call. Nothing runs until the caller subscribes.
        final AxiomHubBusiness axiomHubBusiness = new AxiomHubBusiness(deviceSerial);
        // Each ability emission starts refreshStatus, and its Boolean results are merged into the
        // returned stream. subscribeOn moves the upstream work onto the io scheduler.
        return axiomHubBusiness.observeAbility().flatMap(new Function<AlarmHostAbility, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(AlarmHostAbility alarmHostAbility) throws Exception {
                return axiomHubBusiness.refreshStatus();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void startReview(Context context, ReviewParam param) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context.
        Intent intent = new Intent(context, ReviewActivity.class);
        intent.putExtra("DEVICE_SERIAL", param.getDeviceSerial());
        intent.putExtra("CAMERA_NO", param.getCameraNo());
        intent.putExtra("ALARM_START_TIME", param.getAlarmStartTime());
        intent.putExtra("ALARM_ID", param.getAlarmId());
        context.startActivity(intent);
    }

    @Override
    public void startAlarmHostDetailPage(Context context, String deviceSerial) {
        Intent intent = new Intent(context, AlarmHostActivity.class);
        // The serial travels under the extra key "deviceSerial".
        intent.putExtra("deviceSerial", deviceSerial);
        context.startActivity(intent);
    }

    @Override
    public void destroy() {
        // ChannelStore and the channel view models are not reset here. They are rebuilt only by
        // the next loadAllChannels, which runs after a successful updateDeviceList.
        AlarmHostItemViewManager.getInstance().clearViews();
        AlarmHostStore.getInstance().clearDeviceList();
        AlarmHostViewModelManager.getInstance().clear();
    }
}
