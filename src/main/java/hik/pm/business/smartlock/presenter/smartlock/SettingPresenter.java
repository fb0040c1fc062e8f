/*
 * Drives a smart lock settings screen, reaching the cloud through SettingBusiness and
 * SilentSetBusiness and the lock over BLE through BleLockManager. execute stores the net box and
 * lock serials, builds the business objects and reads both devices from NetBoxDeviceStore, so it
 * must run before loadSettings or any action, and initBleLock must run before BLE work.
 * loadSettings starts several async loads counted in one AtomicInteger, so refreshing stops and at
 * most one error shows when the last load ends. BLE-only features need a live link plus a
 * base-class ability flag.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.text.TextUtils;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.SmartLockEntity;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.AuthenticationCallback;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.setting.SettingBusiness;
import hik.pm.service.corebusiness.smartlock.business.setting.SilentSetBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SilentInfo;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.model.DeviceModel;
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SettingPresenter extends BaseSettingPresenter implements ISettingContract.ISettingPresenter {

    /**
     * Package-private so AuthenticateConnectCallback can reach the view; async results check
     * isActive() before updating it.
     */
    ISettingContract.ISettingView view;
    /**
     * Created in execute for the current serials; every cloud load, delete and time sync goes
     * through it, so execute must run first.
     */
    private SettingBusiness settingBusiness;
    private SilentSetBusiness silentSetBusiness;

    /**
     * Null until initBleLock runs.
     */
    private BleLockManager bleLockManager;
    /**
     * Set true on the first successful volume sync and never reset, so a later failed sync still
     * shows the stored volume instead of disabling the control.
     */
    private boolean volumeInfoLoaded;
    /**
     * Same rule as volumeInfoLoaded, for fingerprint sensitivity.
     */
    private boolean sensitivityInfoLoaded;
    /**
     * Same rule as volumeInfoLoaded, for the voice prompt.
     */
    private boolean remindInfoLoaded;
    /**
     * Reset by loadSettings; lets onTaskFinished and onTaskError show at most one error per round
     * of loads.
     */
    private volatile boolean errorShown;
    /**
     * Holds only the latest load error; each onTaskError overwrites it, and it is cleared once
     * shown.
     */
    private String pendingErrorMessage;

    /**
     * Collects the Rx subscriptions so start can cancel them together.
     */
    private CompositeDisposable disposables;

    public SettingPresenter(ISettingContract.ISettingView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void initBleLock(BleManager.OnInitializeListener onInitializeListener) {
        // Needs the view's context; connectListener comes from the base presenter and is removed
        // again in releaseBleLock.
        bleLockManager = new BleLockManager(this.view.getContext());
        bleLockManager.setOnInitializeListener(onInitializeListener);
        bleLockManager.addConnectListener(connectListener);
    }

    /**
     * Loads still outstanding in the current loadSettings round; each call replaces it with a new
     * counter.
     */
    private AtomicInteger pendingTaskCount;
    private NetBoxDevice netBoxDevice;
    /**
     * Taken from NetBoxDeviceStore in execute; the volume and sensitivity handlers read their
     * synced values back from this object.
     */
    private SmartLockDevice smartLockDevice;

    /**
     * 将任务数，置为2，表明异步任务出现2次
     */
    private int netBoxTaskCount = 2;
    /**
     * Visual intercom locks skip loadNetBoxInfo, so only loadLockStatus is counted for them.
     */
    private int visualIntercomTaskCount = 1;

    /**
     * Reads only the local store; either device may be null, and then showDeviceVersion does
     * nothing.
     */
    private void loadDeviceInfo() {
        loadCapabilities();
        netBoxDevice = NetBoxDeviceStore.getInstance()
                .getNetBoxDeviceWithDeviceSerial(netBoxSerialNo);
        smartLockDevice = NetBoxDeviceStore.getInstance()
                .getSmartLockBySerial(netBoxSerialNo, lockSerialNo);
    }

    @Override
    public void releaseBleLock() {
        // Null when initBleLock was never called.
        if (bleLockManager != null) {
            bleLockManager.onStop();
            bleLockManager.removeConnectListener(connectListener);
        }
    }

    public boolean isBleLockConnected() {
        // Every feature check goes through here, so with no BLE manager all BLE-gated features
        // read as off.
        return bleLockManager != null && bleLockManager.isConnected();
    }

    @Override
    public void deleteSmartLock(SmartLockType smartLockType, String netBoxSerialNo,
                                String lockSerialNo) {
        // The lock type is not used; every type takes the same cloud delete.
        deleteSmartLockRequest(netBoxSerialNo, lockSerialNo);
    }

    private void deleteSmartLockRequest(final String netBoxSerialNo,
                                        final String lockSerialNo) {
        // The later subscribeOn(mainThread) makes the doOnSubscribe progress message run on the
        // main thread, while the delete request itself subscribes on io.
        disposables.add(settingBusiness.deleteSmartLock(netBoxSerialNo, lockSerialNo)
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showMessage3(view.getString(R.string.business_sl_kDeleting));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs even when the view is gone, so the visual intercom module hears of
                        // the removal regardless of screen state.
                        deleteVisualIntercomLock(lockSerialNo, netBoxSerialNo);
                        if (view.isActive()) {
                            view.hideProgress();
                            view.showMessage(view.getString(R.string.business_sl_kDeleteSucceed));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (view.isActive()) {
                            view.hideProgress();
                            // Any other error only hides the progress, with no message.
                            if (!(throwable instanceof SmartLockException)) {
                                return;
                            }
                            ErrorPair errorPair = ((SmartLockException) throwable).getError();
                            // Codes 21 and 22 both remove the whole net box locally through
                            // deleteDeviceBySerial; 21 then shows a plain success message, 22
                            // shows success and closes the screen. Code 11 closes the screen with
                            // success without touching the store.
                            if (errorPair.getErrorCode() == 21) {
                                deleteDeviceBySerial(netBoxSerialNo, false);

                            } else if (errorPair.getErrorCode() == 22) {
                                deleteDeviceBySerial(netBoxSerialNo, true);

                            } else if (errorPair.getErrorCode() == 11) {
                                view.showSuccessAndFinish(
                                        view.getString(R.string.business_sl_kDeleteLockSuccessWithFormat));
                            } else {
                                view.showMessage(errorPair.getDescription());
                            }
                        }
                    }
                }));
    }

    @Override
    public void showDeviceVersion(String netBoxSerialNo, String lockSerialNo) {

        // Both come from loadDeviceInfo; without them there is no version to show.
        if (smartLockDevice == null || netBoxDevice == null) {
            return;
        }

        SMARTLOCK_MODE smartlockMode = netBoxDevice.getDeviceType();
        // Example: major 1, minor 2, revise 3 and a build date of the form yyyy-MM-ddThh:mm:ss
        // give "V1.2.3 build yyyyMMdd", since every hyphen is removed and only the text before the
        // first T is kept.
        StringBuffer version = new StringBuffer("V");
        version.append(smartLockDevice.getMajorVersion());
        version.append(".");
        version.append(smartLockDevice.getMinorVersion());
        version.append(".");
        version.append(smartLockDevice.getReviseVersion());
        version.append(" ");
        version.append("build");
        version.append(" ");
        String date = smartLockDevice.getBuildDate().replaceAll("-", "").split("T")[0];
        version.append(date);
        // Any other mode, or none, shows nothing.
        if (smartlockMode == null) {
            return;
        }
        switch (smartlockMode) {
            case SMARTLOCK_TYPE_NETBOX:
                if (view.isActive()) {
                    // This is whether the phone holds a BLE link to the lock, not the net box's
                    // own online state.
                    boolean connected = isConnected();
                    view.showOnlineLockInfo(connected,
                            netBoxDevice.getDeviceName(), smartLockDevice.getLockName(),
                            version.toString(), netBoxDevice.getVersion(),
                            smartLockDevice.getLockSerialNo(), smartLockDevice.getLockType() + "");
                }
                break;
            case SMARTLOCK_TYPE_VISUALINTERCOM:
                if (view.isActive()) {
                    view.showOfflineLockInfo(smartLockDevice.getLockName(),
                            smartLockDevice.getLockSerialNo(), smartLockDevice.getLockType() + "",
                    version.toString(), isConnected());
                }
                break;
            default:
                break;
        }
    }

    /**
     * serialNo is the lock serial and address the net box serial, matching the call from the
     * delete success path. Only locks behind a visual intercom device are reported, and only if
     * ISmartLockApi is registered with Gaia.
     */
    private void deleteVisualIntercomLock(String serialNo, String address) {
        NetBoxDevice netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(address);
        if (netBoxDevice != null && netBoxDevice.getDeviceType() == SMARTLOCK_MODE.SMARTLOCK_TYPE_VISUALINTERCOM) {
            // Checks the presenter's field, not the device looked up above.
            if (smartLockDevice == null) {
                return;
            }
            SmartLockEntity entity = new SmartLockEntity();
            entity.setSerialNo(serialNo);
            entity.setAddress(address);
            ISmartLockApi smartLockApi = Gaia.getInstance().getApi(ISmartLockApi.class);
            if (smartLockApi != null) {
                smartLockApi.onDeleteVisualIntercomSmartLock(entity);
            }
        }
    }

    /**
     * Deletes the whole device from the account, then drops its locks, detectors and the device
     * itself from NetBoxDeviceStore. showToast false ends with a plain success message; true shows
     * success and closes the screen.
     */
    public void deleteDeviceBySerial(final String serialNo, final boolean showToast) {
        DeleteDeviceTask deleteDeviceTask = new DeleteDeviceTask();
        TaskHandler.getInstance().executeAsync(deleteDeviceTask, serialNo, new BaseTask.TaskCallback<Void, ErrorPair>() {

            @Override
            public void onSuccess(Void result) {
                NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(serialNo);
                NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(serialNo);
                NetBoxDeviceStore.getInstance().removeSmartDetectorListByDeviceSerial(serialNo);
                NetBoxDeviceStore.getInstance().removeNetBoxDeviceWithDeviceSerial(serialNo);
                if (view.isActive()) {
                    view.hideProgress();
                    if (!showToast)
                        view.showMessage(view.getString(R.string.business_sl_kDeleteSucceed));
                    else
                        view.showSuccessAndFinish(view.getString(R.string.business_sl_kDeleteLockSuccessWithFormat));
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                // The failure path runs the same store removals and messages, but only while the
                // view is active, and leaves the detector list in place.
                if (view.isActive()) {
                    NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(serialNo);
                    NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(serialNo);
                    NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(serialNo);
                    NetBoxDeviceStore.getInstance().removeNetBoxDeviceWithDeviceSerial(serialNo);
                    if (view.isActive()) {
                        view.hideProgress();
                        if (!showToast)
                            view.showMessage(view.getString(R.string.business_sl_kDeleteSucceed));
                        else
                            view.showSuccessAndFinish(view.getString(R.string.business_sl_kDeleteLockSuccessWithFormat));
                    }
                }
            }
        });
    }


    @Override
    public void setSilentEnabled(SmartLockType smartLockType, String netBoxSerialNo, String lockSerialNo,
            final boolean enabled) {
        // Starts from an all-day, every-day window (days 1 to 7, 00:00 to 23:59), so enabling
        // silence without a saved schedule covers the whole week.
        final SilentInfo silentInfo = new SilentInfo();
        silentInfo.setEnable(enabled);
        silentInfo.setStartTime("00:00");
        silentInfo.setEndTime("23:59");
        List<Integer> weeks = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            weeks.add(i);
        }
        silentInfo.setWeekList(weeks);
        // A stored schedule replaces these defaults only when its start time is non-empty; the
        // enable flag always comes from the argument.
        if (this.smartLockDevice.getSilentInfo() != null) {
            SilentInfo info = this.smartLockDevice.getSilentInfo();
            if (!TextUtils.isEmpty(info.getStartTime())) {
                silentInfo.setStartTime(info.getStartTime());
                silentInfo.setEndTime(info.getEndTime());
                silentInfo.setWeekList(info.getWeekListWithClone());
            }
        }

        // Same threading as the delete request: the progress text appears on the main thread, the
        // request subscribes on io.
        disposables.add(silentSetBusiness.setSilentModeInfo(netBoxSerialNo, lockSerialNo, silentInfo)
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showMessage3(view.getString(R.string.business_sl_kSettingSilent));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.onSilentInfoUpdated();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                            String error = view.getString(R.string.service_ed_kErrorOperationFail);
                            if (throwable instanceof SmartLockException) {
                                error = ((SmartLockException) throwable).getError().getDescription();
                            }
                            // Failures go through showDelayedError rather than showMessage; a
                            // SmartLockException supplies its own description, anything else gets
                            // the generic operation-failed text.
                            view.showDelayedError(error);
                        }
                    }
                }));
    }

    @Override
    public void setSchoolTime(String netBoxSerialNo, String lockSerialNo) {
        // A live BLE link sets the time directly on the lock; otherwise the cloud request is used.
        if (isBleLockConnected()) {
            syncSchoolTimeViaBle();
        } else {
            syncSchoolTimeViaCloud();
        }
    }

    private void syncSchoolTimeViaCloud() {
        // The cloud path is settingBusiness.resetSmartLock; success and failure reach the view the
        // same way as on the BLE path.
        disposables.add(settingBusiness.resetSmartLock()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showMessage3(view.getString(R.string.business_sl_kSchoolTime));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                            view.showSchoolSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                            String error = view.getString(R.string.service_ed_kErrorOperationFail);
                            if (throwable instanceof SmartLockException) {
                                error = ((SmartLockException) throwable).getError().getDescription();
                            }
                            view.showMessage(error);
                        }
                    }
                }));
    }

    private void syncSchoolTimeViaBle() {
        view.showMessage3(view.getString(R.string.business_sl_kSchoolTime));
        // Current time in whole seconds since the epoch, narrowed to int for setLockTime.
        int timeStamp = (int) (System.currentTimeMillis() / 1000);
        // bleLockManager is non-null here because setSchoolTime only takes this path when
        // isBleLockConnected is true.
        bleLockManager.setLockTime(timeStamp, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse response) {
                if (view.isActive()) {
                    view.hideProgress();
                    view.showSchoolSuccess();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.hideProgress();
                    view.showMessage(errorPair.getDescription());
                }
            }
        });
    }

    @Override
    public void loadDeviceModel(String netBoxSerialNo) {
        GetDeviceBySerialTask deviceBySerialTask = new GetDeviceBySerialTask();
        // Called directly, so the lookup runs on the caller's thread and its result goes straight
        // to the view.
        DeviceModel deviceModel = deviceBySerialTask.getDeviceBySerial(netBoxSerialNo);
        view.showLinkedDevice(deviceModel);
    }

    @Override
    public void handleLockStatus(String netBoxSerialNo, String lockSerialNo, boolean isLockExists) {
        // Shows the progress indicator with empty text; this method hides it only in the
        // missing-lock case.
        view.showMessage3("");
        // A warning appears only when the lock is reported to exist but no lock serial was given.
        if (isLockExists && lockSerialNo == null) {
            view.hideProgress();
            view.showWarningDialog(view.getString(R.string.business_sl_kErrorLockNotExist));
        }
    }

    @Override
    public void unlock() {
        // Nothing happens until initBleLock has created the manager.
        if (bleLockManager == null) return;
        view.showMessage3("正在开门");
        // An empty command over the BLE link is what opens the door; success and failure each get
        // their own view message.
        bleLockManager.sendEmptyCommand(new BleCallback<Object>() {
            @Override
            public void onSuccess(Object aVoid) {
                if (view.isActive()) {
                    view.hideProgress();
                    view.showOpenDoorSuccess();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.hideProgress();
                    view.showOpenDoorFailed();
                }
            }
        });
    }

    @Override
    public void loadSettings(String netBoxSerialNo, String lockSerialNo) {
        // Feature rows are shown from the current BLE state and ability flags before any load
        // starts.
        view.setFeatureVisibility(isConnected(), isRemindEnabled(), isSensitivityOn(), isVolumeOn());

        // Cleared so this round may show one error again.
        errorShown = false;
        // Worked count: a net box lock with a BLE link and all three abilities starts at 2 (net
        // box info and lock status) and rises to 5; a visual intercom lock with none of them
        // starts and stays at 1.
        if (netBoxDevice != null && netBoxDevice.getDeviceType() == SMARTLOCK_MODE.SMARTLOCK_TYPE_VISUALINTERCOM) {
            pendingTaskCount = new AtomicInteger(visualIntercomTaskCount);
        } else {
            pendingTaskCount = new AtomicInteger(netBoxTaskCount);
            loadNetBoxInfo(netBoxSerialNo, lockSerialNo);
        }
        LogUtil.log("TEST getSmartLockSetInformation", "mAtomicInteger=" + pendingTaskCount.get());
        // Every device type loads the silent-mode info, which is why both starting counts include
        // one task for it.
        loadLockStatus(netBoxSerialNo, lockSerialNo);
        if (isBleLockConnected()) {
            view.showBleConnected();
        } else {
            view.showBleConnectFailed();
        }
        // 语音提示功能开了才调用这个方法
        if (hasRemindFeature()) {
            // The counter is raised before the extra load starts, so that load's own decrement is
            // already accounted for.
            pendingTaskCount.incrementAndGet();
            LogUtil.log("TEST getRemindInfo", "mAtomicInteger=" + pendingTaskCount.get());
            loadRemindInfo();
        }
        if (hasSensitivityFeature()) {
            pendingTaskCount.incrementAndGet();
            LogUtil.log("TEST getSensitivityInfo", "mAtomicInteger=" + pendingTaskCount.get());
            this.loadSensitivity();
        }
        if (hasVolumeFeature()) {
            pendingTaskCount.incrementAndGet();
            LogUtil.log("TEST getVolumeInfo", "mAtomicInteger=" + pendingTaskCount.get());
            this.loadVolume();
        }
    }

    /**
     * Syncs the volume into smartLockDevice, then shows it as a level through volumeToLevel; on
     * failure the control is disabled unless an earlier sync succeeded.
     */
    private void loadVolume() {
        disposables.add(settingBusiness.syncVolume()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        volumeInfoLoaded = true;
                        if (view.isActive()) {
                            // The result is counted only while the view is active; otherwise it is
                            // ignored.
                            onTaskFinished();
                            int volumeLevel = volumeToLevel(smartLockDevice.getVolume());
                            view.setVolumeLevel(volumeLevel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!view.isActive()) return;
                        onTaskError(throwable);

                        if (volumeInfoLoaded) {
                            int volumeLevel = volumeToLevel(smartLockDevice.getVolume());
                            view.setVolumeLevel(volumeLevel);
                        } else {
                            view.disableVolume();
                        }
                    }
                }));
    }

    /**
     * Same pattern as loadVolume, for fingerprint sensitivity converted with
     * convertToSettingValue.
     */
    private void loadSensitivity() {
        disposables.add(settingBusiness.syncFingerprintSensitivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        sensitivityInfoLoaded = true;
                        if (view.isActive()) {
                            onTaskFinished();
                            int sensitivity = convertToSettingValue(
                                    smartLockDevice.getSensitivity());
                            view.setSensitivityLevel(sensitivity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!view.isActive()) return;
                        onTaskError(throwable);

                        if (sensitivityInfoLoaded) {
                            int sensitivity = convertToSettingValue(
                                    smartLockDevice.getSensitivity());
                            view.setSensitivityLevel(sensitivity);
                        } else {
                            view.disableSensitivity();
                        }
                    }
                }));
    }

    /**
     * Same pattern for the voice prompt, except that only enable or disable is shown, with no
     * level.
     */
    private void loadRemindInfo() {
        disposables.add(settingBusiness.syncVoicePrompt()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        remindInfoLoaded = true;
                        if (view.isActive()) {
                            onTaskFinished();
                            view.enableRemind();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            onTaskError(throwable);
                            if (remindInfoLoaded) {
                                view.enableRemind();
                            } else {
                                view.disableRemind();
                            }
                        }
                    }
                }));
    }

    /**
     * Public, yet its result is counted in pendingTaskCount; the view refreshes device info before
     * the count drops.
     */
    public void loadNetBoxInfo(String netBoxSerialNo, String lockSerialNo) {
        disposables.add(settingBusiness.getMonitorDeviceInfo(netBoxSerialNo, lockSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.refreshDeviceInfo();
                            onTaskFinished();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            onTaskError(throwable);
                        }
                    }
                }));
    }

    /**
     * Called once per successful counted load. When the count reaches zero, refreshing stops and
     * the latest stored error, if any, is shown once. Example: five loads where only the volume
     * sync fails; whichever call brings the count to zero shows that failure's text and clears it.
     */
    private void onTaskFinished() {
        pendingTaskCount.decrementAndGet();
        LogUtil.log("TEST judgeThreadOver", "mAtomicInteger=" + pendingTaskCount.get());
        if (pendingTaskCount.get() == 0) {
            this.view.stopRefreshing();
            // 所有任务结束后只提示一次错误
            if (errorShown || TextUtils.isEmpty(pendingErrorMessage)) return;
            errorShown = true;
            if (view.isActive()) {
                view.showMessage(pendingErrorMessage);
            }
            pendingErrorMessage = null;
        }
    }

    /**
     * Records the failure text, then counts the load as done exactly as onTaskFinished does; with
     * several failures only the last text survives to be shown.
     */
    private void onTaskError(Throwable e) {
        if (e instanceof SmartLockException) {
            // A SmartLockException carries its own description; anything else gets the generic
            // load-failed text.
            pendingErrorMessage = ((SmartLockException) e).getError().getDescription();
        } else {
            pendingErrorMessage = this.view.getString(R.string.business_sl_kGetFailed);
        }

        pendingTaskCount.decrementAndGet();
        LogUtil.log("TEST judgeAndDisplayError", "mAtomicInteger=" + pendingTaskCount.get());
        if (pendingTaskCount.get() == 0) {
            this.view.stopRefreshing();
            // 所有任务结束后只提示一次错误
            if (errorShown || TextUtils.isEmpty(pendingErrorMessage)) return;
            errorShown = true;
            if (view.isActive()) {
                view.showMessage(pendingErrorMessage);
            }
            pendingErrorMessage = null;
        }

    }

    /**
     * Loads silent-mode info; the view refreshes its silent row whether or not the request
     * succeeds, so the stored data is still shown after an error.
     */
    private void loadLockStatus(String netBoxSerialNo, String lockSerialNo) {
        disposables.add(settingBusiness.getSilentModeInfo(netBoxSerialNo, lockSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.refreshSilentInfo();
                            onTaskFinished();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            onTaskError(throwable);
                            view.refreshSilentInfo();
                        }
                    }
                }));
    }

    /**
     * Called by AuthenticateConnectCallback once the lock's auth key is set on authenticateInfo;
     * the result only switches the BLE status shown.
     */
    void authenticate(AuthenticateInfo authenticateInfo) {
        authenticateInfo.setAuthType(1);
        bleLockManager.authenticate(authenticateInfo, new AuthenticationCallback() {
            @Override
            public void onSuccess(String lockSerialNo) {
                if (view.isActive()) {
                    view.showBleConnected();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.showBleConnectFailed();
                }
            }
        });
    }

    @Override
    public void execute(Object... args) {
        // args[0] must be the net box serial and args[1] the lock serial, both Strings; they fill
        // the base-class fields used by every later request.
        this.netBoxSerialNo = (String) args[0];
        this.lockSerialNo = (String) args[1];
        // Business objects are rebuilt for these serials, so execute must run before any load or
        // action.
        settingBusiness = new SettingBusiness(netBoxSerialNo, lockSerialNo);
        silentSetBusiness = new SilentSetBusiness();
        loadDeviceInfo();
    }

    @Override
    public boolean isNetBoxEnabled() {
        // Related detectors count as supported only when the base-class flag is exactly 1.
        return netBoxSupportRelateDetector == 1;
    }

    public boolean isRemindEnabled() {
        // Remind, volume and sensitivity each need a live BLE link plus their ability flag: first
        // for remind, second for volume, third for sensitivity.
        return isBleLockConnected() && bleAbilityFirst == 1;
    }

    @Override
    public void start() {
        // Cancels every subscription collected so far.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private boolean isSensitivityOn() {
        return isBleLockConnected() && bleAbilityThird == 1;
    }

    private boolean isVolumeOn() {
        return isBleLockConnected() && bleAbilitySecond == 1;
    }

    /**
     * 是否已连接蓝牙智能锁
     */
    private boolean isConnected() {
        return isBleLockConnected();
    }

    private boolean hasRemindFeature() {
        return isBleLockConnected() && bleAbilityFirst == 1;
    }

    private boolean hasSensitivityFeature() {
        return isBleLockConnected() && bleAbilityThird == 1;
    }

    public boolean hasVolumeFeature() {
        return isBleLockConnected() && bleAbilitySecond == 1;
    }

    @Override
    protected void onBleDisconnected() {
        // Base-class hook for a lost BLE link; the view is updated without an isActive check.
        view.showBleConnectFailed();
    }
}
