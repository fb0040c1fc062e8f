/*
 * Drives the net box firmware upgrade screen: SettingBusiness requests for the version, the
 * upgrade and its status run on the io scheduler, results arrive on the main thread, and they
 * reach the view only while view.isActive() holds. After the upgrade request succeeds, and after
 * each non-final or failed status check, a what=1 message is posted to the supplied Handler with a
 * 5 second delay; final statuses 2 and 3 remove pending what=1 messages instead. The rebootPending
 * and upgrading flags are shared between these callbacks, and the Rx subscriptions go into one
 * CompositeDisposable. Device deletion runs through TaskHandler and clears the store entries for
 * the serial.
 */
package hik.pm.business.smartlock.presenter.netbox;

import android.os.Handler;
import android.os.Message;

import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.pm.business.smartlock.R;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cloud.device.domain.CallbackInteractor;
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogInteractor;
import hik.pm.service.cloud.device.domain.UploadDeviceUpgradeLogParam;
import hik.pm.service.corebusiness.smartlock.business.setting.SettingBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class NetBoxUpdatePresenter implements INetBoxUpdateContract.INetBoxUpdatePresenter {
    private INetBoxUpdateContract.INetBoxUpdateView view;
    private Handler handler;
    /**
     * True when the next status 1 should show the rebooting state; cleared once that is shown and
     * set back to true on status 2 or 3, so each upgrade cycle shows it at most once unless
     * setRebootPending changes it.
     */
    private boolean rebootPending = true;
    /**
     * Set true when startUpgrade runs, and false when that request fails or a status check reports
     * 2 or 3.
     */
    private boolean upgrading = false;
    /**
     * Used only by uploadUpgradeLog; the other methods take their own serial argument.
     */
    private String deviceSerial = "";

    /**
     * Collects the subscriptions made by checkVersion, startUpgrade and checkUpgradeStatus.
     */
    private CompositeDisposable disposables;

    public NetBoxUpdatePresenter(INetBoxUpdateContract.INetBoxUpdateView view, Handler handler, String deviceSerial) {
        this.view = view;
        this.handler = handler;
        this.deviceSerial = deviceSerial;
        disposables = new CompositeDisposable();
    }

    @Override
    public void checkVersion(String deviceSerial) {
        SettingBusiness settingBusiness = new SettingBusiness(deviceSerial, "");
        // The subscribeOn(io) nearest the source runs the request on io. The later
        // subscribeOn(mainThread) makes the doOnSubscribe step, and so showLoading, run on the
        // main thread.
        Disposable disposable = settingBusiness.checkNetBoxVersion(deviceSerial)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showLoading(view.getString11(R.string.business_sl_kLoading));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EZDeviceVersion>() {
                    @Override
                    public void accept(EZDeviceVersion ezDeviceVersion) throws Exception {
                        // The returned EZDeviceVersion is not read; success only hides loading and
                        // calls refreshVersionInfo.
                        if (view.isActive()) {
                            view.hideLoading();
                            view.refreshVersionInfo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (view.isActive()) {
                            view.hideLoading();
                            // Only a SmartLockException has its description shown; any other error
                            // just hides loading after the stack trace is printed.
                            if (throwable instanceof SmartLockException) {
                                view.showMessage(((SmartLockException) throwable).getError().getDescription());
                            }
                        }

                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void uploadUpgradeLog() {
        // Looks up the stored device by the constructor's serial to get the name sent with the
        // log.
        NetBoxDevice device = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
        UploadDeviceUpgradeLogParam params = new UploadDeviceUpgradeLogParam(deviceSerial, device.getDeviceName());
        // The outcome only goes to GaiaLog; the view is not told about success or failure.
        new CallbackInteractor<>(new UploadDeviceUpgradeLogInteractor())
                .request(params, new CallbackInteractor.Callback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                GaiaLog.info("NetBoxUpdatePresenter", "onSuccess");
            }

            @Override
            public void onError(@NotNull ErrorPair error) {
                GaiaLog.info("NetBoxUpdatePresenter", error.getDescription());
            }
        });
    }

    @Override
    public void startUpgrade(String deviceSerial) {
        // Set before the request is sent; the error callback resets it.
        upgrading = true;
        SettingBusiness settingBusiness = new SettingBusiness(deviceSerial, "");
        Disposable disposable = settingBusiness.updateNetBoxDevice(deviceSerial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The Boolean result is not inspected: any success schedules the first
                        // what=1 message 5000 ms later, but only while the view is active.
                        if (view.isActive()) {
                            Message msg = Message.obtain();
                            LogUtil.log("升级状态", "发送升级消息");
                            msg.what = 1;
                            handler.sendMessageDelayed(msg, 5 * 1000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        upgrading = false;
                        if (view.isActive()) {
                            LogUtil.log("升级状态", "获取升级的包失败");
                            // A SmartLockException shows its own description; any other error
                            // falls back to the generic upgrade-failed string.
                            if (throwable instanceof SmartLockException) {
                                view.showError(((SmartLockException) throwable).getError().getDescription());
                            } else {
                                view.showError(view.getString11(R.string.business_sl_kUpgradeFailed));
                            }
                        }
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void checkUpgradeStatus(final String deviceSerial) {
        SettingBusiness settingBusiness = new SettingBusiness(deviceSerial, "");
        Disposable disposable = settingBusiness.getNetBoxDeviceUpdateStatus(deviceSerial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EZDeviceUpgradeStatus>() {
                    @Override
                    public void accept(EZDeviceUpgradeStatus status) throws Exception {
                        if (view.isActive()) {
                            // Status 0 shows the reported progress, then falls through to schedule
                            // the next message.
                            if (status.getUpgradeStatus() == 0) {
                                LogUtil.log("升级状态", "正在升级");
                                view.showProgress(status.getUpgradeProgress());
                            } else if (status.getUpgradeStatus() == 1) {
                                LogUtil.log("升级状态", "设备重启");
                                if (rebootPending) {
                                    view.showRebooting();
                                    rebootPending = false;
                                }
                            } else if (status.getUpgradeStatus() == 2) {
                                LogUtil.log("升级状态", "升级成功");
                                NetBoxDevice device = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(deviceSerial);
                                device.setVersion(device.getLatestVersion());
                                view.showUpgradeSuccess();
                                handler.removeMessages(1);
                                upgrading = false;
                                rebootPending = true;
                                return;
                            } else if (status.getUpgradeStatus() == 3) {
                                LogUtil.log("升级状态", "升级失败");
                                view.showError("设备升级失败");
                                handler.removeMessages(1);
                                upgrading = false;
                                rebootPending = true;
                                return;
                            }
                            // Reached for status 0, status 1 and any value outside 0 to 3: the
                            // next what=1 message is posted 5000 ms later.
                            Message msg = Message.obtain();
                            LogUtil.log("升级状态", "发送升级消息");
                            msg.what = 1;
                            handler.sendMessageDelayed(msg, 5 * 1000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed status request does not end the cycle; it schedules another
                        // what=1 in 5000 ms while the view is active.
                        if (view.isActive()) {
                            Message msg = Message.obtain();
                            LogUtil.log("升级状态", "发送升级消息");
                            msg.what = 1;
                            handler.sendMessageDelayed(msg, 5 * 1000);
                        }
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void deleteDevice(String deviceSerial) {
        // Copied into a final local so the anonymous callback can use it.
        final String serialFinal = deviceSerial;
        view.showLoading(view.getString11(R.string.business_sl_kDeleting));
        DeleteDeviceTask deleteDeviceTask = new DeleteDeviceTask();
        TaskHandler.getInstance().executeAsync(deleteDeviceTask, deviceSerial, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void v) {
                // Runs whether or not the view is still active, so a successful delete always
                // drops the lock list and the net box entry for this serial from the store.
                NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(serialFinal);
                NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(serialFinal);
                NetBoxDeviceStore.getInstance().removeNetBoxDeviceWithDeviceSerial(serialFinal);

                if (view.isActive()) {
                    view.hideLoading();
                    view.onDeleteSuccess();
                }
            }

            @Override
            public void onError(ErrorPair error) {
                // A failure leaves the store untouched and shows the error description.
                if (view.isActive()) {
                    view.hideLoading();
                    view.showMessage(error.getDescription());
                }
            }
        });
    }

    @Override
    public void setRebootPending(boolean isReboot) {
        // Lets the view decide whether the next status 1 shows the rebooting state.
        rebootPending = isReboot;
    }

    @Override
    public void start() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void execute(Object... objects) {

    }
}
