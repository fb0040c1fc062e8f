/*
 * Drives the alarm-host settings screen. Each method builds an AlarmHostBusiness or
 * SubSystemBusiness for a serial, runs the request on the io scheduler (a few calls skip
 * subscribeOn), and hands the result or error to the view on the Android main thread. Every Rx
 * callback checks view.isActive() before touching the view, and all Rx subscriptions go into one
 * CompositeDisposable that destroy() clears. saveSettings starts a batch of refresh reads that
 * share pendingCount and errorShown, so the view gets one refreshDeviceDetails when all of them
 * succeed and at most one refresh error per batch. Firmware upgrade state flows through
 * DeviceUpgradePresenter, which reports back through upgradeCallback, while deleteDevice runs a
 * separate task through TaskHandler.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import android.text.TextUtils;

import hik.pm.business.alarmhost.R;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cloud.device.domain.CallbackInteractor;
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogInteractor;
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogParam;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.alarmhost.subsystem.SubSystemBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.ezviz.device.model.DeviceUpgradeModel;
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager;
import hik.pm.service.ezviz.device.presenter.DeviceUpgradePresenter;
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback;
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask;
import hik.pm.service.ezviz.device.view.upgrade.UpgradeDialogUtil;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class SettingPresenter implements ISettingContract.ISettingPresenter {
    /**
     * Log tag used by the debug lines written in uploadUpgradeLog.
     */
    private static final String TAG = "SettingPresenter";
    /**
     * Holds every Rx subscription this presenter starts. destroy() calls clear(), which disposes
     * them so their pending callbacks stop, while the container stays usable for later
     * subscriptions.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built in the constructor with upgradeCallback. checkUpgradeState, refreshUpgradeState and
     * the upgrade callback drive it, and destroy() stops its polling.
     */
    private DeviceUpgradePresenter upgradePresenter;
    private String deviceSerial;
    /**
     * Set by the first failing read of a saveSettings batch, so later failures in the same batch
     * show no second message. It is reset to false at the start of each batch, and volatile makes
     * a write from one thread visible to the others.
     */
    private volatile boolean errorShown;
    /**
     * Counts the reads of the current saveSettings batch that have not yet succeeded. The success
     * callback that takes it to zero calls refreshDeviceDetails. Failures never decrement it, so a
     * batch with any failure ends without that call. It is null until saveSettings first runs.
     */
    private AtomicInteger pendingCount;
    /**
     * One task instance, reused by every deleteDevice call.
     */
    private DeleteDeviceTask deleteTask;
    /**
     * Package-private so the consumers in this package can reach it as presenter.view.
     */
    ISettingContract.ISettingView view;

    public SettingPresenter(final ISettingContract.ISettingView view, String deviceSerial) {
        this.view = view;
        this.deviceSerial = deviceSerial;
        deleteTask = new DeleteDeviceTask();
        // upgradeCallback is a field initializer, and Java runs field initializers before the
        // constructor body, so the callback is already non-null when it is passed here.
        upgradePresenter = new DeviceUpgradePresenter(view.getContext(),
                deviceSerial, upgradeCallback);
    }

    /**
     * Receives the outcomes of DeviceUpgradePresenter's version checks and upgrades and maps them
     * onto the view.
     */
    private IDeviceUpgradeCallback upgradeCallback = new IDeviceUpgradeCallback() {
        @Override
        public void onNoUpgradeNeeded(String version) {
            // Saved before the activity check, so the version is kept even when the view is no
            // longer active. Only the dot and layout changes need an active view.
            view.saveVersion(version);

            if (view.isActive()) {
                view.hideUpgradeDot();
                view.setUpgradeLayoutVisible(false);
            }
        }

        @Override
        public void onUpgradeAvailable(String version, String upgradeDesc) {
            if (view.isActive()) {
                view.saveVersion(upgradeDesc);
                view.showUpgradeDot();
                // Hands this same callback object to the upgrade dialog.
                UpgradeDialogUtil.showUpgradeDialog(view.getContext(), this);
                view.setUpgradeLayoutVisible(true);
            }

        }

        @Override
        public void onVersionUpdated(String version) {
            if (view.isActive()) {
                view.saveVersion(version);
                view.onUpgradeSucceeded();
            }

        }

        @Override
        public void onUpgradeCancelled() {
            if (view.isActive()) {
                UpgradeDialogUtil.showUpgradingToast(view.getContext());
                // The upload is fire-and-forget. Its result is only logged and does not gate
                // startUpgrade on the next line.
                uploadUpgradeLog();
                upgradePresenter.startUpgrade();
            }
        }
    };

    @Override
    public void loadAbility(final String deviceSerial) {
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<AlarmHostAbility> observable = business.getAbility();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<AlarmHostAbility>() {
                            @Override
                            public void accept(AlarmHostAbility ability) throws Exception {
                                if (view.isActive()) {
                                    view.refreshAbilityAndRequest();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        // A SentinelsException's text comes from getMessage()
                                        // here, not from getError() as in the other handlers. Any
                                        // other throwable gets the fixed fallback text instead of
                                        // its own message.
                                        view.showStopRefreshError(exception.getMessage());
                                    } else {
                                        view.showStopRefreshError("获取失败");
                                    }
                                }
                            }
                        }
                )
        );
    }

    /**
     * Runs one refresh batch in two phases. First it decides which reads to run and raises
     * pendingCount once per read, then it starts them. Counting everything before starting
     * anything stops an early success from reaching zero while other reads are still unstarted.
     * Example: isVoiceReport true, isArmOutSiren false, isHasPhone true and every other flag false
     * gives a count of 2. loadSwitchState and loadPhoneParams then run, and whichever success
     * arrives second calls refreshDeviceDetails.
     */
    @Override
    public void saveSettings(String deviceSerial,
                             boolean isArmOutSiren,
                             boolean isVoiceReport,
                             boolean isHasPhone,
                             boolean isHasSwitch,
                             boolean shouldUpdateSubsystem,
                             final boolean shouldUpdateOption,
                             boolean shouldUpdateEnabled,
                             boolean shouldUpdateSingleZone,
                             boolean shouldUpdateDelay,
                             boolean shouldUpdateMotionAlaram,
                             boolean shouldUpdateHideAlaram,
                             boolean shouldUpdateUploadCenter) {
        // Fresh state for each batch. Callbacks look up pendingCount when they run, so they
        // decrement whichever counter is current at that moment.
        errorShown = false;
        pendingCount = new AtomicInteger(0);
        // Also starts the firmware version or upgrade-status check on each batch; this check is
        // not counted in pendingCount.
        checkUpgradeState(deviceSerial);

        boolean shouldLoadSirenVolume = false;
        boolean shouldLoadSwitchState = false;
        boolean shouldLoadPhoneParam = false;
        boolean shouldLoadPhoneSwitch = false;
        boolean shouldSetSubSystemOption = false;
        boolean shouldSetSubSystemEnable = false;
        boolean shouldUpdateOpenBypass = false;
        boolean shouldUpdateUpgrade = false;

        // Shared by both subsystem lookups below; the later lookup overwrites the earlier one.
        SubSystem subsystem = null;

        // With isVoiceReport set, exactly one of the two siren reads runs: the volume read when
        // isArmOutSiren is true, the on/off switch read otherwise. Without isVoiceReport neither
        // runs. The false assignments only restate the initial values.
        if (isVoiceReport && isArmOutSiren) {
            pendingCount.incrementAndGet();
            shouldLoadSirenVolume = true;
            shouldLoadSwitchState = false;
        } else if (isVoiceReport && !isArmOutSiren) {
            pendingCount.incrementAndGet();
            shouldLoadSwitchState = true;
            shouldLoadSirenVolume = false;
        }

        if (isHasPhone) {
            pendingCount.incrementAndGet();
            shouldLoadPhoneParam = true;
        }

        if (isHasSwitch) {
            pendingCount.incrementAndGet();
            shouldLoadPhoneSwitch = true;
        }

        // Either flag adds one read. The lookup takes subsystem 1 if the device has it, otherwise
        // the first enabled subsystem. If the device is not in AlarmHostStore, nothing is counted
        // and the view is left alone. If the device is there but no subsystem is found, the
        // enter/exit option is hidden instead.
        if (shouldUpdateOption
                || shouldUpdateEnabled) {
            AlarmHostDevice alarmHostDevice = AlarmHostStore.getInstance()
                    .getDevice(deviceSerial);
            if (alarmHostDevice != null) {
                subsystem = alarmHostDevice.getSubSystem(1);
                if (subsystem == null) {
                    List<SubSystem> subsystemList = alarmHostDevice.getEnableSubSystemList();
                    if (!subsystemList.isEmpty()) {
                        subsystem = subsystemList.get(0);
                    }
                }
                if (subsystem != null) {
                    pendingCount.incrementAndGet();
                    shouldSetSubSystemOption = true;
                } else if (view.isActive()) {
                    view.setEnterExitVisible(false);
                }
            }
        }

        // Repeats the same lookup for the single-zone read. With the option and single-zone flags
        // both set, the count rises by 2 and both reads use the subsystem found here.
        if (shouldUpdateSingleZone) {
            AlarmHostDevice alarmHostDevice = AlarmHostStore.getInstance()
                    .getDevice(deviceSerial);
            if (alarmHostDevice != null) {
                subsystem = alarmHostDevice.getSubSystem(1);
                if (subsystem == null) {
                    List<SubSystem> subsystemList = alarmHostDevice.getEnableSubSystemList();
                    if (!subsystemList.isEmpty()) {
                        subsystem = subsystemList.get(0);
                    }
                }
                if (subsystem != null) {
                    pendingCount.incrementAndGet();
                    shouldSetSubSystemEnable = true;
                } else if (view.isActive()) {
                    view.setSingleZoneSwitchVisible(false);
                }
            }
        }

        // Counted now; the read itself is started later through loadDelayState.
        if (shouldUpdateDelay) {
            pendingCount.incrementAndGet();
            shouldUpdateOpenBypass = true;
        }

        // Either flag, or both, adds only one read, which is started through loadBypassState.
        if (shouldUpdateMotionAlaram || shouldUpdateHideAlaram) {
            pendingCount.incrementAndGet();
            shouldUpdateUpgrade = true;
        }

        // With nothing counted, no success callback will ever run to end the refresh, so the
        // indicator is hidden here. For example, all flags false gives a count of 0.
        if (pendingCount.get() == 0 && view.isActive()) {
            view.hideRefreshIndicator();
        }
        // Reads start only after the count is final, and each read's success decrements
        // pendingCount.
        if (shouldLoadSirenVolume) {
            loadSirenVolume(deviceSerial);
        }
        if (shouldLoadSwitchState) {
            loadSwitchState(deviceSerial);
        }
        if (shouldLoadPhoneParam) {
            loadPhoneParams(deviceSerial);
        }
        if (shouldLoadPhoneSwitch) {
            loadWhitePhones(deviceSerial);
        }
        if (shouldSetSubSystemOption) {
            // Passes -1 if subsystem is null at this point.
            setSubSystemOption(deviceSerial, subsystem == null ? -1 : subsystem.getSubSystemNo());
        }
        if (shouldSetSubSystemEnable) {
            // shouldSetSubSystemEnable is set only when the later lookup left subsystem non-null,
            // and nothing reassigns subsystem after that, so getSubSystemNo is called on a value.
            setSubSystemEnable(deviceSerial, subsystem.getSubSystemNo());
        }
        if (shouldUpdateOpenBypass) {
            loadDelayState(deviceSerial);
        }
        if (shouldUpdateUpgrade) {
            loadBypassState(deviceSerial);
        }
    }

    /**
     * Batch read of the siren volume, which the view then shows. Success decrements pendingCount;
     * failure sets errorShown.
     */
    public void loadSirenVolume(String deviceSerial) {
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Integer> observable = business.getSirenVolume();
        disposables.add(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (view.isActive()) {
                                    view.setVolumeLevel(integer);
                                    // Only the success that takes the count from 1 to 0 refreshes
                                    // the details. A batch of 3 refreshes once, after its third
                                    // success.
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // The first failure in a batch shows its message and sets the
                                // flag, and later failures in that batch stay silent. pendingCount
                                // is left unchanged on failure.
                                if (view.isActive() && !errorShown) {
                                    errorShown = true;
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showRefreshError(exception.getError().getErrorMessage());
                                    } else {
                                        view.showRefreshError(e.getMessage());
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Batch read of the siren on/off switch. Success feeds setVolumeSwitchOn and decrements
     * pendingCount.
     */
    public void loadSwitchState(String deviceSerial) {
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.getSwitchState();
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean b) throws Exception {
                                if (view.isActive()) {
                                    view.setVolumeSwitchOn(b);
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // This error path reaches the view only while it is active.
                                if (!view.isActive()) {
                                    return;
                                }
                                // Rebinds on every failure while the view is active, even when the
                                // message is suppressed because another read already reported.
                                view.rebindVolumeListener();
                                if (!errorShown) {
                                    errorShown = true;
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showRefreshError(exception.getError().getErrorMessage());
                                    } else {
                                        view.showRefreshError(e.getMessage());
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void armSubSystem(String deviceSerial, int subSystemNo) {
        view.showMessage("");
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setSubSystemArming(subSystemNo);
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.showSettingSuccess();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showFailureMessage(exception.getError().getErrorMessage());
                                    } else {
                                        view.showFailureMessage(e.getMessage());
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void armSubSystemSaving(String deviceSerial, int subSystemNo) {
        view.showMessageById(R.string.business_ah_kSaving);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setSubSystemArming(subSystemNo);
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.showSettingSuccess();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showSaveError(exception.getError().getErrorMessage());
                                    } else {
                                        view.showSaveError(e.getMessage());
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Batch read that syncs the alarm-box configuration. The Boolean result is ignored: success
     * only makes the view redraw the alarm-box state, then decrements pendingCount.
     */
    public void loadBypassState(String deviceSerial) {
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.syncAlarmBoxConfig();
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean b) throws Exception {
                                if (view.isActive()) {
                                    view.refreshAlarmBoxState();
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive() && !errorShown) {
                                    errorShown = true;
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showRefreshError(exception.getError().getErrorMessage());
                                    } else {
                                        view.showRefreshError(e.getMessage());
                                    }
                                }
                            }
                        })
        );
    }

    private void createBusiness(String deviceSerial) {
        new AlarmHostBusiness(deviceSerial);
    }

    /**
     * Batch read of the phone parameter list. The list is not passed to the view here; success
     * only counts toward pendingCount.
     */
    public void loadPhoneParams(String deviceSerial) {
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<List<PhoneParam>> observable = business.getPhoneParamList();
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<PhoneParam>>() {
                            @Override
                            public void accept(List<PhoneParam> phoneParams) throws Exception {
                                if (view.isActive()) {
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    // Hides the refresh indicator on every failure while the view
                                    // is active, even when errorShown suppresses the message.
                                    view.hideRefreshIndicator();
                                    if (!errorShown) {
                                        errorShown = true;
                                        if (e instanceof SentinelsException) {
                                            SentinelsException exception = (SentinelsException) e;
                                            view.showRefreshError(exception.getError().getErrorMessage());
                                        } else {
                                            view.showRefreshError(e.getMessage());
                                        }
                                    }

                                }
                            }
                        })
        );
    }

    /**
     * Batch read of the white phone list, handled like loadPhoneParams. The list is not forwarded,
     * and each failure hides the refresh indicator.
     */
    public void loadWhitePhones(String deviceSerial) {
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<List<WhitePhone>> observable = business.getWhitePhoneList();
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<WhitePhone>>() {
                            @Override
                            public void accept(List<WhitePhone> whitePhones) throws Exception {
                                if (view.isActive()) {
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.hideRefreshIndicator();
                                    if (!errorShown) {
                                        errorShown = true;
                                        if (e instanceof SentinelsException) {
                                            SentinelsException exception = (SentinelsException) e;
                                            view.showRefreshError(exception.getError().getErrorMessage());
                                        } else {
                                            view.showRefreshError(e.getMessage());
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void deletePhoneParam(final String deviceSerial, PhoneParam phoneParam) {
        view.showMessageById(R.string.business_ah_kDeleting);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.deletePhoneParam(phoneParam);
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.removePhoneView();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    // Both error paths dismiss the loading indicator.
                                    view.dismissLoading3();
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showRequestError(exception.getError().getErrorMessage());
                                    } else {
                                        view.showGenericError(e.getMessage());
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void deleteWhitePhone(final String deviceSerial, WhitePhone whitePhone) {
        view.showMessageById(R.string.business_ah_kDeleting);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.deleteWhitePhone(whitePhone);
        disposables.add(
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.removeWhitePhoneView();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    if (e instanceof SentinelsException) {
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showNetworkError(exception.getError().getErrorMessage());
                                    } else {
                                        view.showGenericError(e.getMessage());
                                    }
                                    view.dismissLoading3();
                                }
                            }
                        })
        );
    }

    /**
     * Batch read that fetches the subsystem's delay times, then has the view show them for that
     * subsystem number.
     */
    public void setSubSystemOption(String deviceSerial, int subSystemNo) {
        // Final copy so the anonymous consumer below can capture it.
        final int subSystemNo_ = subSystemNo;
        SubSystemBusiness subSystemBusiness = new SubSystemBusiness(deviceSerial);
        Observable<Boolean> observable = subSystemBusiness.fetchDelays(subSystemNo);
        disposables.add(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.updateSubSystemTimes(subSystemNo_);
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    // On failure, the enter/exit option is marked available again.
                                    view.setEnterExitVisible(true);
                                    if (!errorShown) {
                                        errorShown = true;
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showRefreshError(exception.getError().getErrorMessage());
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Batch read of the single-zone alarm flag for a subsystem. The Boolean it returns decides
     * directly whether the single-zone switch is visible.
     */
    public void setSubSystemEnable(String deviceSerial, int subSystemNo) {
        final int subSystemNo_ = subSystemNo;
        SubSystemBusiness subsystemBusiness = new SubSystemBusiness(deviceSerial);
        Observable<Boolean> observable = subsystemBusiness.getSingleZoneAlarmEnable(subSystemNo);
        disposables.add(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.setSingleZoneSwitchVisible(aBoolean);
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    // On failure the switch is shown rather than hidden.
                                    view.setSingleZoneSwitchVisible(true);
                                    if (!errorShown) {
                                        errorShown = true;
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showRefreshError(exception.getError().getErrorMessage());
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void setSingleZoneAlarmEnable(String deviceSerial, int subSystemNo, boolean enabled) {
        view.showMessageById(R.string.business_ah_kConfiging);
        SubSystemBusiness business = new SubSystemBusiness(deviceSerial);
        Observable<Boolean> observable = business.setSingleZoneAlarmEnable(subSystemNo, enabled);
        disposables.add(
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean b) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.showSettingSuccess();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showSaveError(exception.getError().getErrorMessage());
                                }
                            }
                        })
        );
    }

    /**
     * Batch read whose Boolean sets the function switch. A failure hides that switch instead.
     */
    public void loadDelayState(String deviceSerial) {
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.getDelayState();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean b) throws Exception {
                                if (view.isActive()) {
                                    view.setFunctionSwitch(b);
                                    if (pendingCount.decrementAndGet() == 0) {
                                        view.refreshDeviceDetails();
                                    }
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.hideFunctionSwitch();
                                    if (!errorShown) {
                                        errorShown = true;
                                        SentinelsException exception = (SentinelsException) e;
                                        view.showRefreshError(exception.getError().getErrorMessage());
                                    }
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setAlarmHostEnabled(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setAlarmHostEnabled(enable);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.showSettingSuccess();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showInitError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setMotionAlarmEnable2(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setMotionAlarmEnable2(enable);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.onPresenterReady();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showDelayedMotionError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setHideAlarmEnable2(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setHideAlarmEnable2(enable);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.updateVideoChildSwitches();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showVideoLossError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setMotionUploadCenter(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setMotionUploadCenter(enable);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showUploadCenterMotionError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setMotionAlarmLinkage(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setMotionAlarmLinkage(enable);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showAlarmBellMotionError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setVideoUploadCenter(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setVideoUploadCenter(enable);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showAlarmBellVideoError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setVideoAlarmLinkage(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        Observable<Boolean> observable = business.setVideoAlarmLinkage(enable);
        disposables.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showDeviceError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                )
        );
    }

    @Override
    public void setAlarmLinkageEnable(String deviceSerial, boolean enable) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        // The subscription result is added to disposables here.
        disposables.add(business.setAlarmLinkageEnable(enable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.showSettingSuccess();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showWirelessError(exception.getError().getErrorMessage());
                                }
                            }
                        }
                ));
    }

    @Override
    public void deleteDevice(final String serial) {
        view.showMessageById(R.string.business_ah_kDeleting);
        TaskHandler.getInstance().executeAsync(deleteTask, serial,
                new BaseTask.TaskCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        // The task reports its success result as an Object, which is cast to Void
                        // here; its error result is cast to ErrorPair.
                        onDeleteSuccess((Void) o);
                    }

                    @Override
                    public void onError(Object o) {
                        onDeleteError((ErrorPair) o);

                    }

                    public void onDeleteSuccess(Void aVoid) {
                        // The device leaves AlarmHostStore before the view hears of success, so
                        // the store no longer holds it by the time showDeleteSuccess runs.
                        AlarmHostStore.getInstance().removeDevice(serial);
                        release();
                        view.dismissLoading3();
                        view.showDeleteSuccess();
                    }

                    public void onDeleteError(ErrorPair error) {
                        view.dismissLoading3();
                        view.showDeviceError(error.getErrorMessage());
                    }
                });
    }

    private void release() {
    }

    @Override
    public void checkUpgradeState(String deviceSerial) {
        DeviceUpgradeModel deviceUpgradeModel = DeviceUpgradeManager.getInstance().getModel(deviceSerial);
        if (deviceUpgradeModel == null) {
            upgradePresenter.checkLatestVersion();
        } else {
            if (deviceUpgradeModel.isUpgrading()) {
                UpgradeDialogUtil.showUpgradingToast(view.getContext());
                // Seeds the progress display with the value cached in the model.
                UpgradeDialogUtil.setUpgradeProgress(deviceUpgradeModel.getProgress());
                upgradePresenter.queryUpgradeStatus();
            } else if (deviceUpgradeModel.isUpgradeDone()) {
                UpgradeDialogUtil.showRestartDialog(view.getContext());
                upgradePresenter.queryUpgradeStatus();
            } else {
                upgradePresenter.checkLatestVersion();
            }
        }
    }

    @Override
    public void destroy() {
        disposables.clear();
        if (upgradePresenter != null) {
            upgradePresenter.stopPolling();
        }
    }

    @Override
    public void rebootDevice(String deviceSerial) {
        view.showMessageById(R.string.business_ah_kReboot);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        disposables.add(
                business.reboot()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    SentinelsException exception = (SentinelsException) e;
                                    // Error code 20008 ends the handler with loading dismissed and
                                    // no message shown; any other code is shown.
                                    if (exception.getError().getErrorCode() == 20008) {
                                        return;
                                    }
                                    view.showGenericError(exception.getError().getErrorMessage());
                                }
                            }
                        })
        );
    }

    /**
     * Builds the log parameter from the field serial and the stored device's name, then sends it
     * through CallbackInteractor. Both outcomes are only written to the debug log.
     */
    private void uploadUpgradeLog() {
        AlarmHostDevice device = AlarmHostStore.getInstance().getDevice(deviceSerial);
        UploadDeviceUpgradeLogParam param = new UploadDeviceUpgradeLogParam(deviceSerial, device.getDeviceName());
        new CallbackInteractor<>(new UploadDeviceUpgradeLogInteractor())
                .request(param, new CallbackInteractor.Callback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                GaiaLog.debug(TAG, "onSuccess");
            }

            @Override
            public void onError(@NotNull ErrorPair error) {
                GaiaLog.debug(TAG, error.getErrorMessage());
            }
        });
    }

    @Override
    public void refreshUpgradeState() {
        DeviceUpgradeModel model = DeviceUpgradeManager.getInstance().getModel(deviceSerial);
        if (model == null) {
            return;
        }
        if (model.isUpgrading()) {
            view.showUpgradeDot();
            UpgradeDialogUtil.showUpgradingToast(view.getContext());
            upgradePresenter.queryUpgradeStatus();
        } else if (model.isUpgradeDone()) {
            view.showUpgradeDot();
            UpgradeDialogUtil.showRestartDialog(view.getContext());
            upgradePresenter.queryUpgradeStatus();
        } else {
            String version = view.getVersionText();
            String newVersion = model.getVersion();
            // Example: the view shows V1.0 and the model holds V1.1, so the dot is shown. An empty
            // model version, or one equal to the view's, shows nothing. This method never hides
            // the dot.
            if (!TextUtils.isEmpty(newVersion) && !newVersion.equals(version)) {
                view.showUpgradeDot();
            }
        }
    }

    @Override
    public void setVolumeLevel(String deviceSerial, int level) {
        saveSirenVolume(deviceSerial, level);
    }

    /**
     * The switch is written as a volume: 1 turns the speaker on, 0 turns it off.
     */
    @Override
    public void setVolumeSwitch(String deviceSerial, int isOn) {
        saveSirenVolume(deviceSerial, isOn);
    }

    /**
     * Shared write for both the level and the switch. Like rebootDevice, it has no subscribeOn.
     * Success dismisses loading and reports success; failures go to showDelayedError.
     */
    private void saveSirenVolume(String deviceSerial, int volume) {
        view.showMessageById(R.string.business_ah_kConfiging);
        AlarmHostBusiness business = new AlarmHostBusiness(deviceSerial);
        disposables.add(
                business.setSirenVolume(volume)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (view.isActive()) {
                                    view.dismissLoading3();
                                    view.showSettingSuccess();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                if (view.isActive()) {
                                    SentinelsException exception = (SentinelsException) e;
                                    view.showDelayedError(exception.getError().getErrorMessage());
                                }
                            }
                        })
        );
    }
}
