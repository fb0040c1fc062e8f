/*
 * Implements the smart-lock module's external API. It rebuilds the in-memory net-box store from
 * the cached device list, turns pushed alarm JSON into display-ready JSON, queries and hands out
 * lock lists, and starts lock screens and Bluetooth operations. onDevicesUpdated fills
 * NetBoxDeviceStore and then refreshes CameraStore. parseAlarm, initSmartLockList,
 * getSmartLockList, isDoorbellLinkedBySmartLock and unlock read what those two steps stored.
 * Per-instance listener lists receive BLE open results, visual-intercom list results and
 * update/delete notifications, while the BLE device-change list is static and shared by every
 * instance.
 */
package hik.pm.business.smartlock.external;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;

import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.OnActionListener;
import hik.pm.business.smartlock.api.OnBleConfigNetBoxListener;
import hik.pm.business.smartlock.api.OnBleDeviceChangeListener;
import hik.pm.business.smartlock.api.OnBleOpenListener;
import hik.pm.business.smartlock.api.OnUpdateSmartLockListener;
import hik.pm.business.smartlock.api.SmartLockEntity;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockConfigNetBoxManager;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.IConnectOpenListener;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.model.business.CustomInfoXmlParseByPull;
import hik.pm.business.smartlock.model.business.CustomTypeXmlParseByPull;
import hik.pm.business.smartlock.model.business.CustomerInfo;
import hik.pm.business.smartlock.model.business.ezviz.EzvizTransferParamBusiness;
import hik.pm.business.smartlock.model.business.netbox.NetBoxControlBusiness;
import hik.pm.business.smartlock.model.business.smartlock.SmartLockControlBusiness;
import hik.pm.business.smartlock.model.entity.GetSmartLockResult;
import hik.pm.business.smartlock.model.task.smartlock.GetSmartLockListTask;
import hik.pm.business.smartlock.ui.add.BluetoothLockAddStepOpenActivity;
import hik.pm.business.smartlock.ui.detail.SmartLockDetailActivity;
import hik.pm.business.smartlock.ui.setting.BelongBoxActivity;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corebusiness.smartlock.business.detail.SmartLockDetailBusiness;
import hik.pm.service.corebusiness.smartlock.business.external.SmartLockApiBusiness;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;
import hik.pm.service.coredata.smartlock.database.RealmManager;
import hik.pm.service.coredata.smartlock.entity.AlarmJson;
import hik.pm.service.coredata.smartlock.entity.Camera;
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockStatus;
import hik.pm.service.coredata.smartlock.store.AlarmStore;
import hik.pm.service.coredata.smartlock.store.CameraStore;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetCamerasTask;
import hik.pm.service.ezviz.device.task.query.GetDevicesFromCacheTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.ByteUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound API implementation. It has no state of its own beyond the reused query tasks and the
 * listener lists, and it delegates storage and device work to singleton stores and business
 * classes.
 */
@BindApi
public class SmartLockApi implements ISmartLockApi {
    private static volatile SmartLockApi instance;
    /**
     * Reused by every refreshCameraList call rather than created per call.
     */
    private GetCamerasTask camerasTask;
    /**
     * Reused by every onDevicesUpdated call; final, so it lives as long as this instance.
     */
    private final GetDevicesFromCacheTask devicesFromCacheTask;
    /**
     * Receives visual-intercom lock list results. Registration below skips a listener already
     * present by equals, so each listener is called at most once per event.
     */
    private List<OnActionListener> actionListeners;
    private List<OnBleOpenListener> bleOpenListeners;
    private List<OnUpdateSmartLockListener> updateSmartLockListeners;

    /**
     * Static, so the list is shared across instances and outlives any one of them. Nothing in this
     * class fires these listeners; it only adds and removes them.
     */
    private static List<OnBleDeviceChangeListener> bleDeviceChangeListeners = new ArrayList<>();

    /**
     * A single callback shared by every bluetoothLockOpenDoor call. It fans the outcome out to
     * bleOpenListeners: onOpened becomes onOpenSuccess and onClosed becomes onOpenResult(false).
     * The for-each walks the live list, so a listener must not add or remove itself from inside
     * the callback.
     */
    private final IConnectOpenListener connectOpenListener = new IConnectOpenListener() {
        @Override
        public void onOpened() {
            for (OnBleOpenListener bleOpenListener : bleOpenListeners) {
                bleOpenListener.onOpenSuccess();
            }
        }

        @Override
        public void onClosed() {
            for (OnBleOpenListener bleOpenListener : bleOpenListeners) {
                bleOpenListener.onOpenResult(false);
            }
        }
    };

    public SmartLockApi(){
        this.camerasTask = new GetCamerasTask();
        this.devicesFromCacheTask = new GetDevicesFromCacheTask();
        this.actionListeners = new ArrayList<>();
        this.bleOpenListeners = new ArrayList<>();
        this.updateSmartLockListeners = new ArrayList<>();
    }

    @Override
    public void initRealm(Context context, int userId) {
        // Opens the smart-lock Realm database for the given user through the RealmManager
        // singleton.
        RealmManager.getInstance().createRealmDatebase(context, userId);
    }

    @Override
    public void onDevicesUpdated() {
        // Reloads smart-lock boxes and video intercoms from the device cache into
        // NetBoxDeviceStore, drops boxes that have vanished along with their locks, and then
        // refreshes the camera list. On error the callback does nothing, so the store and camera
        // list keep their previous contents.
        GaiaLog.debug("SmartLockApi", "从设备管理组件中，获取智能锁联网盒子");
        DeviceCategory[] categories = {DeviceCategory.SMART_LOCK, DeviceCategory.VIDEO_INTERCOM};
        TaskHandler.getInstance().executeSync(devicesFromCacheTask, categories, new BaseTask.TaskCallback<List<DeviceModel>, ErrorPair>() {
            @Override
            public void onSuccess(List<DeviceModel> deviceModels) {
                GaiaLog.debug("SmartLockApi", "获取智能锁联网盒子成功");
                NetBoxDeviceStore.getInstance().clearNetBoxDeviceMap();
                NetBoxDeviceStore.getInstance().clearAllSmartLock();
                // Snapshot taken after the two clears. The loop below compares it with the freshly
                // built map to find serials that are no longer reported.
                Map<String, NetBoxDevice> netBoxDevices = NetBoxDeviceStore.getInstance().getAllNetBoxDeviceWithClone();
                Map<String, NetBoxDevice> netBoxDeviceMap = new HashMap<>();
                // Each model becomes a NetBoxDevice keyed by serial number, so a duplicate serial
                // keeps only the last model. Smart-lock boxes also get a version and are flagged
                // for refresh; video intercoms get neither.
                for (DeviceModel ezvizDevice : deviceModels) {
                    NetBoxDevice netBoxDevice = new NetBoxDevice();
                    netBoxDevice.setEzvizDevice(ezvizDevice);
                    netBoxDevice.setRType(EntityDevice.RType.EZVIZ);
                    if (ezvizDevice.getCategory() == DeviceCategory.SMART_LOCK) {
                        netBoxDevice.setDeviceSerial(ezvizDevice.getSerialNo());
                        netBoxDevice.setDeviceName(ezvizDevice.getName());
                        netBoxDevice.setOnline(ezvizDevice.isOnline());
                        netBoxDevice.setVersion(ezvizDevice.getVersion());
                        netBoxDevice.setDeviceType(SMARTLOCK_MODE.SMARTLOCK_TYPE_NETBOX);
                        netBoxDevice.setNeedRefresh(true);
                        GaiaLog.info("SmartLockApi", "set netboxdevie: " + netBoxDevice.getDeviceSerial());
                    } else if (ezvizDevice.getCategory() == DeviceCategory.VIDEO_INTERCOM) {
                        netBoxDevice.setDeviceSerial(ezvizDevice.getSerialNo());
                        netBoxDevice.setDeviceName(ezvizDevice.getName());
                        netBoxDevice.setOnline(ezvizDevice.isOnline());
                        netBoxDevice.setDeviceType(SMARTLOCK_MODE.SMARTLOCK_TYPE_VISUALINTERCOM);
                        GaiaLog.info("SmartLockApi", "set video_intercom: " + netBoxDevice.getDeviceSerial());
                    }
                    netBoxDeviceMap.put(ezvizDevice.getSerialNo(), netBoxDevice);
                }
                // An empty result only logs. The removal loop below still runs, so every box in
                // the snapshot is dropped along with its locks.
                if (netBoxDeviceMap.isEmpty()) {
                    GaiaLog.info("SmartLockApi", "no netboxdevice");
                }

                //剔除之前有添加，现在已经被删除的联网盒子
                for (Map.Entry<String, NetBoxDevice> entry : netBoxDevices.entrySet()) {
                    // The locks' user info is removed one lock at a time first, then the box's
                    // lock list, then the box itself, so no lock entry is left pointing at a
                    // removed box.
                    if (netBoxDeviceMap.get(entry.getKey()) == null) {
                        List<SmartLockDevice> smartLockDevices =  NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(entry.getKey());
                        if (smartLockDevices != null) {
                            for(SmartLockDevice smartLockDevice : smartLockDevices) {
                                NetBoxDeviceStore.getInstance().removeSmartLockWithUserInfo(smartLockDevice.getLockSerialNo());
                            }
                        }
                        NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(entry.getKey());
                        NetBoxDeviceStore.getInstance().removeNetBoxDeviceWithDeviceSerial(entry.getKey());
                    }
                }

                // Cameras are refreshed only after the new boxes are stored, and parseAlarm
                // matches alarm camera links against the camera list.
                NetBoxDeviceStore.getInstance().addNetBoxDeviceList(netBoxDeviceMap);
                refreshCameraList();
                GaiaLog.info("测试", "SetList");
            }

            @Override
            public void onError(ErrorPair errorPair) {

            }
        });
    }

    @Override
    public String parseAlarm(Context context, String msg) {
        GaiaLog.info("SmartLockApi", msg);
        ObjectMapper mapper = new ObjectMapper();
        try {
            AlarmJson alarmJson = mapper.readValue(msg, AlarmJson.class);
            if (alarmJson == null) {
                return null;
            }
            String deviceSerial = alarmJson.deviceSerial;
            NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
            if (netBoxDevice == null) {
                GaiaLog.error("SmartLockApi", "deviceserial is error: "+deviceSerial);
                return null;
            }
            // Default description by alarm type. The customInfo branch below may replace it or add
            // prefixes to it.
            alarmJson.alarmDescription = AlarmStore.getInstance().getAlarmDescriptionWithAlarmType(context, alarmJson.alarmType);
            // a station's entry has no encode type until its lock page logs in: GB2312 then
            String encodeType = TextUtils.isEmpty(netBoxDevice.getEncodeType()) ? "GB2312" : netBoxDevice.getEncodeType();
            String customInfo = alarmJson.customInfo;
            String customType;

            if (customInfo != null) {
                // customInfo is Base64, decoded to text with the box's charset and then parsed as
                // XML into CustomerInfo. The parse may yield null, and every use below checks for
                // that.
                CustomerInfo customerInfo = CustomInfoXmlParseByPull.parseCustomerInfo(ByteUtil.bytesToStringWithCharset(Base64.decode(customInfo, Base64.DEFAULT), encodeType));
                // Only alarm types 10064 and 10065 take their description from the parsed info,
                // from the open type and the change type respectively. Any other type keeps the
                // default description.
                if (alarmJson.alarmType == 10064) {
                    if (customerInfo != null && customerInfo.getOpenType() != null) {
                        alarmJson.alarmDescription = AlarmStore.getInstance().getOpenDoorAlarmType(context, customerInfo.getOpenType());
                    }
                } else if (alarmJson.alarmType == 10065) {
                    if (customerInfo != null && customerInfo.getChangeType() != null) {
                        alarmJson.alarmDescription = AlarmStore.getInstance().getConfigChangedAlarmType(context, customerInfo.getChangeType());
                    }
                }
                // The user name is prefixed first and the detector name second, so with both
                // present the detector comes first. Example: description "D", user "A", detector
                // "B" gives "A:D" and then "B:A:D".
                if (customerInfo != null) {
                    if (!TextUtils.isEmpty(customerInfo.getUserName())) {
                        alarmJson.alarmDescription = customerInfo.getUserName() + ":" + alarmJson.alarmDescription;
                    }
                    if (!TextUtils.isEmpty(customerInfo.getDetectorName())) {
                        alarmJson.alarmDescription = customerInfo.getDetectorName() + ":" + alarmJson.alarmDescription;
                    }
                }
                if (customerInfo != null) {
                    // When the linked IPC serial is a known camera, the alarm is redirected to
                    // that camera: its serial replaces the box serial, real play is enabled and
                    // channel 1 is used.
                    String cameraSerial = customerInfo.getIpcLink();
                    Camera camera = CameraStore.getInstance().getCameraBySerial(cameraSerial);
                    if (camera != null) {
                        alarmJson.deviceSerial = cameraSerial;
                        alarmJson.isSupportRealPlay = true;
                        alarmJson.cameraNo = 1;
                    }
                }
            }
            customType = alarmJson.customType;
            // Without customType the alarm belongs to the box itself, so the box name is used.
            if (customType == null) {
                alarmJson.deviceName = netBoxDevice.getDeviceName();
                return mapper.writeValueAsString(alarmJson);
            }

            // customType is decoded the same way as customInfo, with Base64 and the box's charset,
            // and is read only for the lock serial.
            String smartLockSerial = CustomTypeXmlParseByPull.parseSmartLockSn(ByteUtil.bytesToStringWithCharset(Base64.decode(customType, Base64.DEFAULT), encodeType));
            if (smartLockSerial == null) {
                alarmJson.deviceName = netBoxDevice.getDeviceName();
                return mapper.writeValueAsString(alarmJson);
            }

            SmartLockDevice smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(deviceSerial, smartLockSerial);
            // An unknown lock blanks both description and name but still returns JSON rather than
            // null.
            if (smartLockDevice == null) {
                alarmJson.alarmDescription = "";
                alarmJson.deviceName = "";
            }  else {
                alarmJson.deviceName = smartLockDevice.getLockName();
            }
            return mapper.writeValueAsString(alarmJson);
        } catch (IOException e) {
            // Reading or writing the JSON failed. The trace is printed and the method falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isSmartLockAlarm(String data) {
        if (!TextUtils.isEmpty(data)) {
            byte[] decodeData = Base64.decode(data, 0);
            String decodedStr = ByteUtil.bytesToStringWithCharset(decodeData, "GB2312");
            if (!TextUtils.isEmpty(decodedStr)) {
                if (decodedStr.contains("SmartlockSN")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ArrayList<String> initSmartLockList(Context context) {
        ArrayList<String> deviceSerials = new ArrayList<>();
        Map<String, NetBoxDevice> allNetBoxDevices = NetBoxDeviceStore.getInstance().getAllNetBoxDeviceWithClone();
        if (allNetBoxDevices.isEmpty()) {
            return deviceSerials;
        }

        List<String> netBoxDeviceSerials = new ArrayList<>();
        for (Map.Entry<String, NetBoxDevice> entry : allNetBoxDevices.entrySet()) {
            NetBoxDevice device = entry.getValue();
            // Video intercom entries are left out, so only net-box serials are passed to the lock
            // query.
            if (device.getDeviceType().equals(SMARTLOCK_MODE.SMARTLOCK_TYPE_NETBOX)) {
                netBoxDeviceSerials.add(entry.getKey());
            }
        }
        GaiaLog.debug("获取", "开始获取网关智能锁列表");
        GetSmartLockResult getSmartLockResult = SmartLockControlBusiness.getInstance().getSmartLockResult(context, netBoxDeviceSerials);
        GaiaLog.debug("获取", "结束获取网关智能锁列表");

        //剔除列表为空的联网盒子
        for (String deviceSerial : netBoxDeviceSerials) {
            // The box is looked up again after the fetch. A box that is offline, missing, or has a
            // null lock list is kept; only an online box with an existing but empty list is
            // removed.
            NetBoxDevice device = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
            if (device != null && device.isOnline()) {
                List<SmartLockDevice> smartLockDevices = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(deviceSerial);
                if (smartLockDevices != null && smartLockDevices.isEmpty()) {
                    SmartLockApiBusiness.INSTANCE.removeNetBoxDevice(deviceSerial);
                }
            }
        }
        deviceSerials.addAll(getSmartLockResult.getSmartLockIds());
        // The device serial is appended after the ids, so it is always the last element. Example:
        // ids [L1, L2] and serial S give [L1, L2, S].
        deviceSerials.add(getSmartLockResult.getDeviceSerial());
        return deviceSerials;
    }

    @Override
    public List<SmartLockEntity> getSmartLockList(String deviceSerial) {
        List<SmartLockDevice> netBoxDeviceLists = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(deviceSerial);
        List<SmartLockEntity> smartLockEntities = new ArrayList<>();
        if (netBoxDeviceLists == null || netBoxDeviceLists.isEmpty()) {
            return smartLockEntities;
        }
        for (SmartLockDevice smartLockDevice : netBoxDeviceLists) {
            SmartLockEntity entity = new SmartLockEntity();
            entity.setName(smartLockDevice.getLockName());
            entity.setSerialNo(smartLockDevice.getLockSerialNo());
            entity.setAddress(deviceSerial);
            entity.setStatus(smartLockDevice.getLockType());
            entity.setAlarm(smartLockDevice.isOnline());
            smartLockEntities.add(entity);
        }
        return smartLockEntities;
    }

    @Override
    public void setOnBleOpenListener(final OnBleOpenListener listener) {
        // Duplicate registrations are ignored. Removing a listener that was never added is a no-op
        // on the ArrayList.
        if (!bleOpenListeners.contains(listener)) {
            bleOpenListeners.add(listener);
        }

    }

    @Override
    public void removeBleOpenListener(final OnBleOpenListener listener) {
        bleOpenListeners.remove(listener);
    }

    @Override
    public void setOnBleDeviceChangeListener(OnBleDeviceChangeListener listener) {
        if (!bleDeviceChangeListeners.contains(listener)) {
            bleDeviceChangeListeners.add(listener);
        }
    }

    @Override
    public void removeBleDeviceChangeListener(OnBleDeviceChangeListener listener) {
        bleDeviceChangeListeners.remove(listener);
    }

    @Override
    public void setOnActionListener(OnActionListener listener) {
        if (!actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    @Override
    public void removeActionListener(OnActionListener listener) {
        if (actionListeners.contains(listener))
            actionListeners.remove(listener);
    }

    @Override
    public void getVisualIntercomLockList(String deviceSerial) {
        GetSmartLockListTask task = new GetSmartLockListTask();
        TaskHandler.getInstance().executeSync(task, deviceSerial, new BaseTask.TaskCallback<List<SmartLockEntity>, ErrorPair>(){

            @Override
            public void onSuccess(List<SmartLockEntity> smartLockEntities) {
                for (OnActionListener actionListener : actionListeners) {
                    actionListener.onSmartLockListChanged(smartLockEntities);
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                for (OnActionListener actionListener : actionListeners) {
                    actionListener.onSmartLockListChanged(null);
                }
            }
        });
    }

    @Override
    public void setOnUpdateVisualIntercomListener(OnUpdateSmartLockListener listener) {
        if (!updateSmartLockListeners.contains(listener)) {
            updateSmartLockListeners.add(listener);
        }
    }

    @Override
    public void removeOnUpdateVisualIntercomListener(OnUpdateSmartLockListener listener) {
        if (updateSmartLockListeners.contains(listener)) {
            updateSmartLockListeners.remove(listener);
        }
    }

    @Override
    public void onUpdateVisualIntercomSmartLock(SmartLockEntity smartLockEntity) {
        for (OnUpdateSmartLockListener listener : updateSmartLockListeners) {
            listener.onSmartLockUpdated(smartLockEntity);
        }
    }

    @Override
    public void onDeleteVisualIntercomSmartLock(SmartLockEntity smartLockEntity) {
        for (OnUpdateSmartLockListener listener : updateSmartLockListeners) {
            listener.onSmartLockDeleted(smartLockEntity);
        }
    }

    @Override
    public void getVisualIntercomAllLockList(List<String> deviceSerials) {
        GaiaLog.debug("获取", "开始获取室内机智能锁列表");
        SmartLockControlBusiness.getInstance().getSmartLockLists(deviceSerials);
        GaiaLog.debug("获取", "开始获取室内机智能锁列表");
    }

    @Override
    public boolean isDoorbellLinkedBySmartLock(String deviceSerial) {
        Map<String, NetBoxDevice> boxDevices = NetBoxDeviceStore.getInstance().getAllNetBoxDeviceWithClone();
        for (Map.Entry<String, NetBoxDevice> entry : boxDevices.entrySet()) {
            List<SmartLockDevice> smartLockDevices = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(entry.getKey());
            if (smartLockDevices != null) {
                for (SmartLockDevice smartLockDevice : smartLockDevices) {
                    MonitorDeviceInfo monitorDeviceInfo = smartLockDevice.getMonitorDeviceInfo();
                    if (monitorDeviceInfo != null) {
                        if (monitorDeviceInfo.getDeviceSerial().equals(deviceSerial)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean unlock(String deviceSerial, String channelNo) {
        boolean isFound = false;
        NetBoxDevice netBoxDevice = null;
        SmartLockDevice sm = null;
        Map<String, NetBoxDevice> boxDevices = NetBoxDeviceStore.getInstance().getAllNetBoxDeviceWithClone();
        for (Map.Entry<String, NetBoxDevice> entry : boxDevices.entrySet()) {
            List<SmartLockDevice> smartLockDevices = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(entry.getKey());
            if (smartLockDevices != null) {
                for (SmartLockDevice smartLockDevice : smartLockDevices) {
                    MonitorDeviceInfo monitorDeviceInfo = smartLockDevice.getMonitorDeviceInfo();
                    if (monitorDeviceInfo != null) {
                        if (monitorDeviceInfo.getDeviceSerial().equals(deviceSerial)) {
                            isFound = true;
                            netBoxDevice = entry.getValue();
                            sm = smartLockDevice;
                        }
                    }
                }
            }
        }
        return isFound;
    }

    @Override
    public void bluetoothLockOpenDoor(Context context, String lockMac, String password) {
        final ConnectAuthParam param = new ConnectAuthParam();
        param.setMacAddress(lockMac);
        param.setPassword(password);
        param.setTimeout(15);
        final BleLockManager bleLockManager = new BleLockManager(context);
        // Either outcome goes on to connect: the controller keeps the bound service before it
        // reports.
        bleLockManager.setOnInitializeListener(new BleManager.OnInitializeListener() {
            @Override
            public void onInitialized() {
                bleLockManager.connectOpen(param, connectOpenListener);
            }

            @Override
            public void onInitializeFailed() {
                bleLockManager.connectOpen(param, connectOpenListener);
            }
        });
    }

    @Override
    public String deleteNetBox(ArrayList<String> deviceSerials) {
        // Delegates deletion of the given boxes and returns whatever string the net-box business
        // produces.
        return NetBoxControlBusiness.getInstance().deleteNetBoxes(deviceSerials);
    }

    @Override
    public void startSmartLockDetailPage(Context context, SmartLockEntity smartLockEntity) {
        // address carries the box serial, as getSmartLockList fills it, so it becomes BOX_SERIAL.
        // The lock type is always the net-box kind.
        Intent intent = new Intent(context, SmartLockDetailActivity.class);
        intent.putExtra("BOX_SERIAL", smartLockEntity.getAddress());
        intent.putExtra("SMARTLOCK_SERIAL", smartLockEntity.getSerialNo());
        intent.putExtra("SMART_LOCK_TYPE", SmartLockType.NETBOX_SMART_LOCK);
        context.startActivity(intent);
    }

    @Override
    public void startAddBluetoothLockActivity(Context context) {
        Intent intent = new Intent(context, BluetoothLockAddStepOpenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setBluetoothConfigSuccessListener(OnBleConfigNetBoxListener listener) {
        // Hands the listener to the singleton config manager that the Bluetooth add flow uses.
        BleLockConfigNetBoxManager.getInstance().setConfigListener(listener);
    }

    @Override
    public void bluetoothConfigNetBox(Context context, String deviceSerial) {
        // The box serial is stored on the shared manager before the add screen starts.
        BleLockConfigNetBoxManager.getInstance().setBoxSerial(deviceSerial);
        BluetoothLockAddStepOpenActivity.start(context);
    }

    @Override
    public void startSmartLockDetailPage(Context context, String boxSerial, String smartLockSerial) {
        // A null or empty lock serial opens the box's belong-box screen instead of a lock detail
        // page. Otherwise the detail page opens with SMARTLOCK_ID 0.
        if (smartLockSerial == null || smartLockSerial.isEmpty()) {
            Intent intent = new Intent(context, BelongBoxActivity.class);
            intent.putExtra("BOX_SERIAL", boxSerial);
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, SmartLockDetailActivity.class);
        intent.putExtra("BOX_SERIAL", boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtra("SMART_LOCK_TYPE", SmartLockType.NETBOX_SMART_LOCK);
        intent.putExtra("SMARTLOCK_ID", 0);
        context.startActivity(intent);
    }

    @Override
    public void startSmartLockDetailPage(Context context, String boxSerial) {
        // Picks the box's first stored lock. A box with no locks, or one unknown to the store,
        // passes "", which routes to the belong-box screen.
        List<SmartLockDevice> smartLockDevices = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(boxSerial);
        String smartLockSerial;
        if (smartLockDevices != null && !smartLockDevices.isEmpty()) {
            smartLockSerial = smartLockDevices.get(0).getLockSerialNo();
        } else {
            smartLockSerial = "";
        }
        startSmartLockDetailPage(context, boxSerial, smartLockSerial);
    }

    @Override
    public Observable<SmartLockStatus> getSmartLockStatus(String deviceSerial, String smartLockSerial) {
        // A new detail business is created per call, and its status Observable is returned as-is.
        SmartLockDetailBusiness business = new SmartLockDetailBusiness();
        return business.getSmartLockStatus(deviceSerial, smartLockSerial);
    }

    @Override
    public void destroy() {
        // Clears the box map and the Ezviz transfer parameters. Camera store contents and all
        // listener lists are left as they are.
        GaiaLog.info("SmartLockApi", "destroy smartlock business");
        NetBoxDeviceStore.getInstance().clearNetBoxDeviceMap();
        EzvizTransferParamBusiness.getInstance().clear();
    }

    private void refreshCameraList() {
        // Loads cameras from the Ezviz, access-control, alarm-host and front-back categories into
        // CameraStore. On success the list is reset and each model's name becomes the camera's
        // device serial and its type the channel number. On error the previous list stays.
        DeviceCategory[] categories = {DeviceCategory.EZVIZ, DeviceCategory.ACCESS_CONTROL, DeviceCategory.ALARM_HOST, DeviceCategory.FRONT_BACK};
        TaskHandler.getInstance().executeSync(camerasTask, categories, new BaseTask.TaskCallback<List<CameraModel>, ErrorPair>() {
            @Override
            public void onSuccess(List<CameraModel> cameraModels) {
                CameraStore.getInstance().resetCameraList();
                for (CameraModel cameraModel : cameraModels) {
                    Camera camera = new Camera();
                    camera.setDeviceSerial(cameraModel.getName());
                    camera.setChannelNo(cameraModel.getType());
                    CameraStore.getInstance().addCamera(camera);
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {

            }
        });
    }

    @Override
    public boolean hasLocalBleLock() {
        return false;
    }

    @Override
    public List<String> getBluetoothLockList() {
        return null;
    }
}
