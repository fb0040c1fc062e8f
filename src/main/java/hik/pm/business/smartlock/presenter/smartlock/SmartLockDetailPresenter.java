/*
 * Drives a smart lock detail screen for two kinds of lock. Locks attached to a NetBoxDevice have
 * their status, abilities, settings and open-door logs fetched with RxJava on io and delivered on
 * the main thread. Bluetooth locks are reached through BleLockManager in a chain of scan,
 * connect-authenticate, ability fetch and time sync, ending in onBleLockReady. execute() creates
 * the BLE manager and the video API that the Bluetooth and video methods rely on. refreshAll
 * starts several requests that share pendingCount, errorMessage and errorShown, so loading ends
 * and a collected error is shown only when all of them have reported.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.os.Handler;
import android.text.TextUtils;

import com.videogo.openapi.bean.EZCameraInfo;

import hik.pm.business.augustus.video.api.AugustusCameraInfo;
import hik.pm.business.augustus.video.api.AugustusInfo;
import hik.pm.business.augustus.video.api.IAugustusVideoApi;
import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockAbility;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.ConnectCallback;
import hik.pm.business.smartlock.ble.callback.IConnectAuthListener;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.business.smartlock.ble.callback.ScanCallback;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.ble.entity.ConnectAuthResult;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.common.widget.FormatUtil;
import hik.pm.business.smartlock.model.entity.smartlock.BluetoothSmartLock;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.business.smartlock.model.task.smartlock.SendPlayCameraListTask;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.camera.LinkedCameraBusiness;
import hik.pm.service.corebusiness.smartlock.business.detail.SmartLockDetailBusiness;
import hik.pm.service.corebusiness.smartlock.business.detector.SmartDetectorBusiness;
import hik.pm.service.corebusiness.smartlock.business.setting.SettingBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;
import hik.pm.service.coredata.smartlock.entity.NetBoxAbility;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockAbility;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockStatus;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.coredata.smartlock.store.OpenDoorLogStore;
import hik.pm.service.ezviz.device.model.CameraModel;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SmartLockDetailPresenter implements ISmartLockDetailContract.ISmartLockDetailPresenter {
    /**
     * Requests counted by refreshAll for a non-intercom device are NetBox ability, lock ability,
     * settings and the open-door log. The status request is not counted.
     */
    private final int defaultPendingCount = 4;
    /**
     * This count is one lower because refreshAll skips loadSettings for a visual intercom device.
     */
    private final int intercomPendingCount = 3;

    /**
     * Holds the RxJava subscriptions so start() can cancel them together. Once it is disposed,
     * anything added later is disposed at once.
     */
    private CompositeDisposable disposables;
    private Handler handler; // 用来倒计时开门（最长7秒）
    /**
     * Stays null until execute() runs. While it is null, openDoor returns early and startBleScan
     * reports the device as not found.
     */
    private BleLockManager bleLockManager;
    /**
     * While this is true, connection errors reaching connectCallback are not reported to the view.
     */
    private boolean connectionPaused;
    /**
     * For Bluetooth locks this starts as the stored lock's device id. It is then replaced by the
     * auth key from the matching scan result and passed to connectAuth.
     */
    private String bleAuthKey;
    /**
     * Either result of the empty command sets this to true, so the 7-second timeout in openDoor
     * knows a reply has arrived.
     */
    private boolean doorOpened = false;
    ISmartLockDetailContract.ISmartLockDetailView view;
    private String deviceSerial;
    String lockSerial;
    private SmartLockType lockType;
    private SmartLockDetailBusiness detailBusiness;
    private SettingBusiness settingBusiness;
    /**
     * Counts the outstanding refreshAll requests. Each refreshAll replaces it with a fresh
     * counter. onRequestFinished decrements it on success and handleError on failure.
     */
    private AtomicInteger pendingCount;
    /**
     * Holds the description of the latest SmartLockException in the current refresh round, shown
     * when the pending count runs out.
     */
    private String errorMessage;
    /**
     * Stops handleError and onRequestFinished from both showing the collected error in one round.
     * refreshAll resets it.
     */
    private volatile boolean errorShown;
    /**
     * Obtained from Gaia in execute(). startLinkedVideo uses it to pass on the camera and open the
     * video page.
     */
    private IAugustusVideoApi augustusVideoApi;

    public SmartLockDetailPresenter(
            ISmartLockDetailContract.ISmartLockDetailView view, String deviceSerial,
            String lockSerial, SmartLockType lockType) {
        this.view = view;
        this.deviceSerial = deviceSerial;
        this.lockSerial = lockSerial;
        this.lockType = lockType;
        // For a Bluetooth lock, the manager is expected to already hold a BluetoothSmartLock for
        // lockSerial. Its device id seeds bleAuthKey until a scan supplies the auth key.
        if (lockType == SmartLockType.BLUETOOTH_SMART_LOCK) {
            BluetoothSmartLock lock = BluetoothSmartLockManager.getInstance().getSmartLock(lockSerial);
            this.bleAuthKey = lock.getDeviceId();
        }
        this.disposables = new CompositeDisposable();
        this.detailBusiness = new SmartLockDetailBusiness();
        this.settingBusiness = new SettingBusiness(this.deviceSerial, this.lockSerial);
        // The no-argument Handler binds to the calling thread's Looper, so the presenter must be
        // built on a thread that has one. The open-door timeout runs on that thread.
        this.handler = new Handler();
    }

    /**
     * Only logs connect and disconnect events. start() removes this instance from the BLE manager.
     */
    private IConnectListener bleConnectListener = new IConnectListener() {
        @Override
        public void onConnected() {
            LogUtil.e(SmartLockDetailPresenter.class.getSimpleName(), "IConnectListener蓝牙连接");
        }

        @Override
        public void onDisconnected() {
            LogUtil.e(SmartLockDetailPresenter.class.getSimpleName(), "IConnectListener蓝牙断开");
        }
    };

    /**
     * Passed into connectAuth. Of its callbacks only onError acts: it reports a connection failure
     * unless the view is gone or connection is paused.
     */
    private ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onError(ErrorPair errorPair) {
            LogUtil.e(SmartLockDetailPresenter.class.getSimpleName(), "connectCallback蓝牙断开");
            if (view.isActive() && !connectionPaused) {
                view.notifyBluetoothConnectFail();
            }
        }

        @Override
        public void onStateChanged(int state) {
        }

        @Override
        public void onAuthenticateInfoRead(AuthenticateInfo info) {

        }
    };

    /**
     * Common end for a failed scan, reached when there is no BLE manager, when the scan's
     * onSuccess fires, or when the scan errors.
     */
    private void onDeviceNotFound() {
        LogUtil.info(SmartLockDetailPresenter.class.getSimpleName(),
                "================没有搜索到设备===============");
        if (view.isActive()) {
            view.notifyBluetoothConnectFail();
        }
    }

    @Override
    public boolean isBleConnected() {
        // Returns false before execute() has created the manager.
        return bleLockManager != null && bleLockManager.isConnected();
    }

    /**
     * Calls scanBleLock with the value 10 and acts only on a result whose device id equals
     * serialNo. Results for other locks return early without stopping the scan.
     */
    @Override
    public void startBleScan(final String serialNo) {
        if (bleLockManager == null) {
            onDeviceNotFound();
            return;
        }

        bleLockManager.scanBleLock(new ScanCallback() {
            @Override
            public void onDeviceFound(final BleDevice bleDevice) {
                if (!bleDevice.getDeviceId().equals(serialNo)) {
                    return;
                }

                // Stops scanning before connecting. The scanned auth key is written back to the
                // stored lock, so a later constructor call reads it as the device id.
                bleLockManager.stopScan();
                bleAuthKey = bleDevice.getAuthKey();
                BluetoothSmartLock smartLock =
                        BluetoothSmartLockManager.getInstance().getSmartLock(serialNo);
                if (smartLock != null) {
                    smartLock.setDeviceId(bleAuthKey);
                }
                connectBleLock(bleDevice);
            }

            @Override
            public void onSuccess(Object data) {
                onDeviceNotFound();
            }

            @Override
            public void onError(ErrorPair errorPair) {
                onDeviceNotFound();
            }
        },10);
    }

    /**
     * Cancels any authentication in progress whichever value is set, not only when pausing.
     */
    @Override
    public void setConnectionPaused(boolean connectionPaused) {
        this.connectionPaused = connectionPaused;
        if (bleLockManager != null) {
            bleLockManager.cancelAuthentication();
        }
    }

    /**
     * Second step of the Bluetooth chain. It authenticates with the scanned MAC address and
     * bleAuthKey, passing timeout 15 and auth type 1. Connection errors go to connectCallback.
     */
    private void connectBleLock(final BleDevice device) {
        final String deviceId = device.getDeviceId();
        LogUtil.info(SmartLockDetailPresenter.class.getSimpleName(), "startConnectBleLock:" + deviceId);

        ConnectAuthParam connectAuthParam = new ConnectAuthParam();
        connectAuthParam.setMacAddress(device.getMacAddress());
        connectAuthParam.setAuthKey(bleAuthKey);
        connectAuthParam.setAuthType(1);
        // Falls back to an empty lock serial when the manager holds no lock for this device id.
        connectAuthParam.setLockSerialNo(
                BluetoothSmartLockManager.getInstance().getSmartLock(deviceId) != null ?
                        BluetoothSmartLockManager.getInstance().getSmartLock(deviceId).getLockSerialNo() : ""
        );
        connectAuthParam.setTimeout(15);
        connectAuthParam.setConnectCallback(connectCallback);
        // 连接蓝牙锁
        bleLockManager.connectAuth(connectAuthParam, new IConnectAuthListener() {
            @Override
            public void onConnectAuthResult(ConnectAuthResult result) {
                // On success the stored lock for deviceId is looked up again and must exist. The
                // chain then continues with loadBleAbility.
                if (result.isSuccess()) {
                    // 获取锁的DeviceId更新蓝牙锁实体
                    BluetoothSmartLockManager.getInstance()
                            .getSmartLock(deviceId)
                            .setDeviceId(result.getDeviceId());
                    loadBleAbility(deviceId);
                } else {
                    // Failures that arrive after the screen has gone are dropped without any view
                    // call.
                    if (!view.isActive()) {
                        return;
                    }

                    // Error code 11 leads to the no-permission prompt for this device. Any other
                    // code cancels authentication and reports a connection failure.
                    if (result.getErrorCode() == 11) {
                        view.notifyBluetoothNoPermission(device);
                    } else {
                        bleLockManager.cancelAuthentication();
                        view.notifyBluetoothConnectFail();
                    }
                }
            }
        });
    }

    /**
     * The ability is stored under deviceId only on success, but both outcomes continue to
     * syncBleLockTime. A failed ability fetch therefore does not stop the connection from
     * completing.
     */
    private void loadBleAbility(final String deviceId) {
        // 获取蓝牙锁能力集
        bleLockManager.getLockAbility(new BleCallback<BluetoothLockAbility>() {
            @Override
            public void onSuccess(BluetoothLockAbility data) {
                BluetoothSmartLockManager.getInstance().putAbility(deviceId, data);
                LogUtil.info(SmartLockDetailPresenter.class.getSimpleName(), "获取蓝牙锁能力集成功");
                syncBleLockTime();
            }

            @Override
            public void onError(ErrorPair errorPair) {
                LogUtil.e(SmartLockDetailPresenter.class.getSimpleName(), "获取蓝牙锁能力集失败");
                syncBleLockTime();
            }
        });
    }

    /**
     * Last step of the Bluetooth chain: it clears loading, finishes the loading state and tells
     * the view the lock is connected.
     */
    private void onBleLockReady() {
        if (view.isActive()) {
            view.hideLoading();
            view.finishLoading();
            view.notifyBluetoothConnected();
        }
    }

    private void syncBleLockTime() {
        // 校时
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        bleLockManager.setLockTime(unixTime, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse data) {
                LogUtil.info(SmartLockDetailPresenter.class.getSimpleName(), "校时成功");
                onBleLockReady();
            }

            @Override
            public void onError(ErrorPair errorPair) {
                LogUtil.e(SmartLockDetailPresenter.class.getSimpleName(), "校时失败");
                onBleLockReady();
            }
        });
    }

    /**
     * Cancels the subscriptions held in disposables, clears the play list and releases the BLE
     * manager. Requests started after this are disposed as soon as they are added.
     */
    @Override
    public void start() {
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
        clearPlayCameraList();
        if (bleLockManager != null) {
            bleLockManager.removeConnectListener(bleConnectListener);
            bleLockManager.release();
        }
    }

    /**
     * Sends a null camera through SendPlayCameraListTask, whereas startLinkedVideo sends the
     * chosen channel camera.
     */
    private void clearPlayCameraList() {
        SendPlayCameraListTask task = new SendPlayCameraListTask();
        task.sendPlayCameras(null);
    }

    /**
     * Sends the BLE manager's empty command and races it against a 7-second timeout. Whichever
     * finishes first cancels the effect of the other.
     */
    @Override
    public void openDoor() {
        if (bleLockManager == null) {
            return;
        }
        view.showMessage2(view.getContext().getString(R.string.business_sl_kOpeningDoor));
        // If no reply came within 7 seconds, the timeout disconnects and shows the open-door
        // failure. If a reply already set doorOpened, nothing is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears every pending message on this handler, including the timeout's own entry.
                handler.removeCallbacksAndMessages(null);
                if (view.isActive()) {
                    if (!doorOpened) {
                        bleLockManager.disconnect();
                        view.hideLoading();
                        view.showErrorMessage(R.string.business_sl_kBle_opendoor_fail);
                    }
                }
            }
        }, 7 * 1000);
        // Reset before sending the command, so a true value left by an earlier call cannot silence
        // this call's timeout.
        doorOpened = false;
        bleLockManager.sendEmptyCommand(new BleCallback() {
            @Override
            public void onSuccess(Object data) {
                // Cancels the timeout first, so it cannot disconnect after a successful open.
                handler.removeCallbacksAndMessages(null);
                doorOpened = true;
                if (view.isActive()) {
                    view.hideLoading();
                    // 开门成功
                    view.notifyOpenDoorSuccess();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                // An error also counts as a reply: the timeout is cancelled and the command's own
                // error description is shown instead of the generic failure.
                handler.removeCallbacksAndMessages(null);
                doorOpened = true;
                if (view.isActive()) {
                    view.hideLoading();
                    view.showMessage(errorPair.getDescription());
                }
            }
        });
    }

    @Override
    public String getDeviceSerial() {
        return this.deviceSerial;
    }

    @Override
    public String getLockSerial() {
        return this.lockSerial;
    }

    /**
     * Expects the NetBox store to hold a device for deviceSerial. A visual intercom shows the
     * intercom page, and any other type shows the no-detector page.
     */
    @Override
    public void checkDeviceCapability() {
        NetBoxDevice device = getNetBoxDevice();
        switch (device.getDeviceType()) {
            case SMARTLOCK_TYPE_VISUALINTERCOM:
                view.showVisualIntercomPage();
                break;
            default:
                NetBoxAbility ability = device.getNetBoxAbility();
                // Relation counts as supported only when the ability exists and its flag equals 1.
                // A missing ability therefore calls showNoDetectorPage(true).
                boolean isSupportRelation = ability != null &&
                        ability.getIsSupportRelateDetectorCfg() == 1;
                view.showNoDetectorPage(!isSupportRelation);
                break;
        }
    }

    /**
     * Not counted in pendingCount. Success only asks the view to redraw the status, and failure
     * shows the status error.
     */
    private void loadSmartLockStatus(String deviceSerial, String lockSerial) {
        Disposable disposable = detailBusiness.getSmartLockStatus(deviceSerial, lockSerial)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SmartLockStatus>() {
                    @Override
                    public void accept(SmartLockStatus status) throws Exception {
                        if (view.isActive()) {
                            view.updateLockStatus();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            // 获取设备状态失败
                            view.showLockStatusFailed();
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 只更新设备状态
     */
    public void refreshSmartLockStatus(String deviceSerial, String lockSerial) {
        loadSmartLockStatus(deviceSerial, lockSerial);
    }

    /**
     * When the request emits, the displayed list is read from OpenDoorLogStore under the date's
     * formatted key, not taken from the emitted record.
     */
    @Override
    public void loadOpenDoorLog(final Date date, boolean refresh, final boolean showLoading) {
        // The first subscribeOn puts the request on io. The later subscribeOn(mainThread) decides
        // where doOnSubscribe runs, so the loading message appears on the main thread.
        disposables.add(detailBusiness
                .getCurrentOpenLog(deviceSerial, lockSerial, date, refresh, showLoading)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (showLoading) {
                            // 显示loading
                            view.showMessage2(view.getContext()
                                    .getString(R.string.business_sl_kLoading));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OpenDoorLogStore.OpenDoorLogRecord>() {
                    @Override
                    public void accept(OpenDoorLogStore.OpenDoorLogRecord record) throws Exception {
                        if (view.isActive()) {
                            String key = FormatUtil.formatDate(date);
                            OpenDoorLogStore.OpenDoorLogRecord logRecord =
                                    OpenDoorLogStore.getInstance().getOpenDoorLogRecord(key);
                            if (logRecord != null) {
                                // The second argument says whether more logs can be loaded, which
                                // is the inverse of isNoMore.
                                view.showOpenDoorLogs(logRecord.getRecordList(), !logRecord.isNoMore());
                            }
                            // Counts as one of refreshAll's pending requests, so the count drops
                            // even when no record is found in the store.
                            onRequestFinished();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            handleError(throwable);
                        }
                    }
                }));
    }

    /**
     * Starts one refresh round. For a non-intercom device, pendingCount starts at 4 and the NetBox
     * ability, lock ability, settings and log requests each decrement it once. The fourth report
     * hides loading and shows any collected error. An intercom device starts at 3 and skips
     * settings.
     */
    @Override
    public void refreshAll(String deviceSerial, String lockSerial, Date date) {
        // Clearing the previous round's error state lets a new error be shown in this round.
        errorShown = false;
        errorMessage = null;

        refreshSmartLockStatus(deviceSerial, lockSerial);
        // 联动设备类型
        boolean isVisualIntercomDevice = false;
        NetBoxDevice device = getNetBoxDevice();
        // The counter is replaced before any counted request starts, so this round's callbacks
        // decrement the new counter.
        switch (device.getDeviceType()) {
            case SMARTLOCK_TYPE_VISUALINTERCOM:
                pendingCount = new AtomicInteger(intercomPendingCount);
                isVisualIntercomDevice = true;
                break;
            default:
                pendingCount = new AtomicInteger(defaultPendingCount);
                break;
        }
        loadNetBoxAbility(deviceSerial, lockSerial);
        loadSmartLockAbility(deviceSerial, lockSerial);
        if (!isVisualIntercomDevice) {
            loadSettings(deviceSerial, lockSerial);
        }
        // Forces a refresh without the separate loading message, since the round handles loading
        // through pendingCount.
        loadOpenDoorLog(date, true, false);
    }

    /**
     * Counted in pendingCount. Both outcomes hide loading; success decrements through
     * onRequestFinished and failure through handleError.
     */
    public void loadSettings(String deviceSerial, String lockSerial) {
        disposables.add(settingBusiness.getMonitorDeviceInfo(deviceSerial, lockSerial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            onRequestFinished();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            handleError(throwable);
                        }
                    }
                }));
    }

    /**
     * Keeps the description only for a SmartLockException; other errors leave the earlier message
     * in place. For example, with 2 pending, a failure drops the count to 1 and shows nothing. A
     * second failure drops it to 0, finishes loading and shows the message once.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof SmartLockException) {
            ErrorPair errorPair = ((SmartLockException) throwable).getError();
            errorMessage = errorPair.getDescription();
        }
        // Uses <= 0, so the round finishes on any decrement that leaves the count at zero or
        // below.
        if (pendingCount.decrementAndGet() <= 0) {
            view.hideLoading();
            view.finishLoading();
            if (!errorShown && !TextUtils.isEmpty(errorMessage)) {
                errorShown = true;
                view.showMessage(errorMessage);
            }
        }
    }

    /**
     * Finishes the round only when the count reaches exactly 0. A stored error is shown and
     * cleared here. If errorShown is already true, the second check still shows any remaining
     * message and clears it.
     */
    private void onRequestFinished() {
        if (pendingCount.decrementAndGet() == 0) {
            view.hideLoading();
            view.finishLoading();
            if (!errorShown && !TextUtils.isEmpty(errorMessage)) {
                errorShown = true;
                view.showMessage(errorMessage);
                errorMessage = null;
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                view.showMessage(errorMessage);
                errorMessage = null;
            }
        }
    }

    /**
     * On success the count is decremented before the view is asked to refresh its Bluetooth
     * switch.
     */
    private void loadSmartLockAbility(String deviceSerial, String lockSerial) {
        disposables.add(detailBusiness.getSmartLockAbility(deviceSerial, lockSerial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SmartLockAbility>() {
                    @Override
                    public void accept(SmartLockAbility smartLockAbility) throws Exception {
                        if (view.isActive()) {
                            onRequestFinished();
                            view.refreshBluetoothSwitch();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (view.isActive()) {
                            handleError(throwable);
                        }
                    }
                }));
    }

    /**
     * Sends only deviceSerial. On failure, checkDeviceCapability picks the page from the stored
     * device while the view is active. handleError then decrements the count even when the view is
     * gone.
     */
    private void loadNetBoxAbility(String deviceSerial, String lockSerial) {
        disposables.add(detailBusiness.getNetBoxAbility(deviceSerial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetBoxAbility>() {
                    @Override
                    public void accept(NetBoxAbility netBoxAbility) throws Exception {
                        if (view.isActive()) {
                            onRequestFinished();
                            view.refreshDevice();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (view.isActive()) {
                            // 获取NetBox能力失败
                            checkDeviceCapability();
                        }
                        handleError(throwable);
                    }
                }));
    }

    /**
     * Shows the disassociating message on the main thread when subscribed. Success only clears
     * loading; failure also shows the description of a SmartLockException.
     */
    @Override
    public void unlinkCamera(String deviceSerial, String lockSerial) {
        LinkedCameraBusiness business = new LinkedCameraBusiness();
        disposables.add(
                business.cancelLink(deviceSerial, lockSerial)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showMessage2(view.getContext().getString(R.string.business_sl_kDisassociating));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.finishLoading();
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.finishLoading();

                            if (throwable instanceof SmartLockException) {
                                ErrorPair errorPair = ((SmartLockException) throwable).getError();
                                view.showMessage(errorPair.getDescription());
                            }
                            view.hideLoading();
                        }
                    }
                }));
    }

    /**
     * Drops the cached log record for that day, using the same date key as loadOpenDoorLog.
     */
    @Override
    public void removeOpenDoorLog(Date date) {
        String key = FormatUtil.formatDate(date);
        OpenDoorLogStore.getInstance().removeOpenDoorLogRecordByDate(key);
    }

    /**
     * refreshAll and checkDeviceCapability expect the store to hold a device for this serial.
     */
    public NetBoxDevice getNetBoxDevice() {
        return NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
    }

    /**
     * For a Bluetooth lock, each call builds a new SmartLockDevice from the stored lock, or
     * returns null when none is held. Other lock types are read from the NetBox store.
     */
    @Override
    public SmartLockDevice getSmartLockDevice() {
        if (lockType == SmartLockType.BLUETOOTH_SMART_LOCK) {
            SmartLockDevice device = new SmartLockDevice();
            BluetoothSmartLock lock = BluetoothSmartLockManager.getInstance().getSmartLock(lockSerial);
            if (lock == null) return null;
            device.setLockName(lock.getLockName());
            device.setElectric(lock.getBatteryLevel());
            // Stored as a positive value, so for example -62 becomes 62.
            device.setStrength(Math.abs(lock.getSignalStrength()));
            String status;
            // A missing door status maps to UnSupported, and so does any enum value not listed in
            // the switch.
            if (lock.getDoorStatus() != null) {
                switch (lock.getDoorStatus()) {
                    case OPEN:
                        status = "Open";
                        break;
                    case CLOSED:
                        status = "Close";
                        break;
                    case CLOSEDBUTUNLOCKED:
                        status = "ClosedButUnlocked";
                        break;
                    case DOUBLELOCK:
                        status = "DoubleLock";
                        break;
                    case ALWAYSOPEN:
                        status = "AlwaysOpen";
                        break;
                    default:
                        status = "UnSupported";
                        break;
                }
            } else {
                status = "UnSupported";
            }
            device.setDoorStatus(status);
            return device;
        }
        return NetBoxDeviceStore.getInstance().getSmartLockBySerial(deviceSerial, lockSerial);
    }

    /**
     * Sends the defence control for this lock and the given detector. On success the view updates
     * that detector's arm state; on failure it shows a generic operation error.
     */
    @Override
    public void updateDetectorStatus(final String detectorSerial) {
        SmartDetectorBusiness business = new SmartDetectorBusiness();
        disposables.add(
                business.setSmartLockDefenceCtrl(deviceSerial, lockSerial, detectorSerial)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // 显示Loading
                        view.showMessage2("");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.updateArmState(detectorSerial);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showErrorMessage(R.string.business_sl_kErrorLockOperationFailed);
                        }
                    }
                }));
    }

    /**
     * Returns an empty string when no device is found, so callers get a non-null name whenever the
     * device is present.
     */
    @Override
    public String getLockName() {
        SmartLockDevice device = getSmartLockDevice();
        String lockName = "";
        if (device != null) {
            lockName = device.getLockName();
        }
        return lockName;
    }

    /**
     * 打开关联摄像机的视频
     */
    @Override
    public void startLinkedVideo() {
        // Expects getSmartLockDevice() to return a device and execute() to have set
        // augustusVideoApi. With no monitor info, the user is sent to configure a linked device.
        MonitorDeviceInfo monitorDeviceInfo = getSmartLockDevice().getMonitorDeviceInfo();
        if (monitorDeviceInfo != null) {
            CameraModel obtainedCamera = null;
            boolean isSelfCamera = false;
            String monitorDeviceSerial = monitorDeviceInfo.getDeviceSerial();
            GetDeviceBySerialTask task = new GetDeviceBySerialTask();
            // First treats the monitor serial as a device of its own. If found, its first camera
            // is used and the camera is marked as the device's own.
            DeviceModel deviceModel = task.getDeviceBySerial(monitorDeviceSerial);
            if (deviceModel != null) {
                isSelfCamera = true;
                List<EZCameraInfo> cameraInfoList = deviceModel.getCameraList();
                if (cameraInfoList != null && !cameraInfoList.isEmpty()) {
                    obtainedCamera = new CameraModel();
                    obtainedCamera.setName(monitorDeviceSerial);
                    obtainedCamera.setDescription(deviceModel.getName());
                    obtainedCamera.setAddress(cameraInfoList.get(0).getCameraName());
                    obtainedCamera.setType(cameraInfoList.get(0).getCameraNo());
                }
            } else {
                // Otherwise the camera comes from a channel of the device that holds this lock,
                // looked up by the presenter's deviceSerial.
                DeviceModel visualIntercom = task.getDeviceBySerial(deviceSerial);
                if (visualIntercom != null) {
                    int channelPort = -1;
                    // The channel is this lock's position in the lock list stored under the
                    // monitor serial. For locks [A, B, C] and lockSerial B, channelPort is 1, so
                    // the intercom's second camera is used.
                    List<SmartLockDevice> smartLocks = NetBoxDeviceStore.getInstance()
                            .getSmartLockListByDeviceSerial(monitorDeviceSerial);
                    if (smartLocks != null) {
                        for (int i = 0; i < smartLocks.size(); i++) {
                            SmartLockDevice smartLockDevice = smartLocks.get(i);
                            if (lockSerial.equals(smartLockDevice.getLockSerialNo())) {
                                channelPort = i;
                                break;
                            }
                        }
                    }

                    if (channelPort != -1) {
                        List<EZCameraInfo> intercomCameraList = visualIntercom.getCameraList();
                        // The camera list must have an entry at that index; otherwise no camera is
                        // found.
                        if (intercomCameraList != null && intercomCameraList.size() > channelPort) {
                            obtainedCamera = new CameraModel();
                            obtainedCamera.setName(monitorDeviceSerial);
                            obtainedCamera.setDescription(visualIntercom.getName());
                            obtainedCamera.setAddress(intercomCameraList.get(channelPort).getCameraName());
                            obtainedCamera.setType(intercomCameraList.get(channelPort).getCameraNo());
                        }
                    }
                }
            }

            // Linked status 1 plays the camera, or reports the linked device as deleted when none
            // was found. Any other status shows the invalid-association dialog.
            if (monitorDeviceInfo.getLinkedStatus() == 1) {
                if (obtainedCamera == null) {
                    view.showAssociatedDeviceDeletedDialog();
                } else {
                    if (!isSelfCamera) {
                        // 摄像机取自门锁所在设备的通道时，发送播放列表
                        SendPlayCameraListTask task1 = new SendPlayCameraListTask();
                        task1.sendPlayCameras(obtainedCamera);
                    }

                    // Hands the camera to the video API before telling the view it is waiting and
                    // opening the video page.
                    AugustusInfo augustusInfo = buildAugustusInfo(obtainedCamera);
                    augustusVideoApi.setPlayCameras(augustusInfo);
                    view.onBluetoothWaiting();
                    augustusVideoApi.startVideoPage(view.getContext());
                }
            } else {
                view.showAssociationInvalidDialog();
            }
        } else {
            // 未关联
            view.startConfigLinkedDeviceActivity();
        }
    }

    /**
     * This method and the two after it only forward to the matching view call.
     */
    @Override
    public void showEmptyStatus() {
        view.updateLockStatus();
    }

    @Override
    public void showLoadingStatus() {
        view.showLoadingStatus();
    }

    @Override
    public void showErrorStatus() {
        view.showLockStatusFailed();
    }

    private AugustusInfo buildAugustusInfo(CameraModel camera) {
        // Maps CameraModel fields onto the video API: name becomes the device serial, description
        // the device name, type the camera number and address the camera name. The list holds one
        // camera, with video level 0.
        ArrayList<AugustusCameraInfo> list = new ArrayList<>();
        AugustusCameraInfo cameraInfo = new AugustusCameraInfo();
        cameraInfo.deviceSerial = camera.getName();
        cameraInfo.deviceName = camera.getDescription();
        cameraInfo.cameraNo = camera.getType();
        cameraInfo.cameraName = camera.getAddress();
        cameraInfo.videoLevel = 0;

        list.add(cameraInfo);

        AugustusInfo augustusInfo = new AugustusInfo();
        augustusInfo.cameras = list;

        return augustusInfo;
    }

    /**
     * Must run before any Bluetooth or video method. It creates the video API and a BleLockManager
     * bound to the view's context, and registers a listener that only logs connection changes.
     */
    @Override
    public void execute(Object... objects) {
        augustusVideoApi = Gaia.getApi(IAugustusVideoApi.class);

        bleLockManager = new BleLockManager(view.getContext());
        bleLockManager.addConnectListener(new IConnectListener() {
            @Override
            public void onConnected() {
                LogUtil.e(SmartLockDetailPresenter.class.getSimpleName(), "IConnectListener蓝牙连接");
            }

            @Override
            public void onDisconnected() {
                LogUtil.e(SmartLockDetailPresenter.class.getSimpleName(), "IConnectListener蓝牙断开");
            }
        });
    }
}
