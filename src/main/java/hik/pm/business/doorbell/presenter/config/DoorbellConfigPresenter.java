/*
 * Drives the doorbell settings screen: execute must run first with a serial number, which looks up
 * the cached Doorbell in DoorbellManager, builds the alarm, TF card and upgrade helpers for it,
 * and pushes the initial arming state, version and name to the view. User actions then go out to
 * those helpers. Rx results are observed on the Android main thread, where callbacks check
 * view.isAlive() before updating the view. Upgrade and rename callbacks write version and name
 * back onto the cached device, which the getters read. TF card formatting runs as a status check,
 * then a format command, then polling, with the polling subscription kept in formatSubscription
 * for cancelling.
 */
package hik.pm.business.doorbell.presenter.config;

import android.content.Intent;

import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.ui.config.DoorbellConfigActivity;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.doorbell.alarm.AlarmControlBusiness;
import hik.pm.service.business.doorbell.tfcard.TFCardBusiness;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.cb.network.business.external.OnNetworkConfigListener;
import hik.pm.service.corerequest.universal.storage.FormatStatus;
import hik.pm.service.data.doorbell.constant.DoorbellConstant;
import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.data.doorbell.store.DoorbellManager;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.ezviz.device.model.DeviceUpgradeModel;
import hik.pm.service.ezviz.device.model.manager.DeviceUpgradeManager;
import hik.pm.service.ezviz.device.presenter.DeviceUpgradePresenter;
import hik.pm.service.ezviz.device.presenter.IDeviceUpgradeCallback;
import hik.pm.service.ezviz.device.task.delete.DeleteDeviceTask;
import hik.pm.service.ezviz.device.task.query.GetDeviceBySerialTask;
import hik.pm.service.ezviz.device.utils.CategoryUtil;
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.isapi.base.BaseXmlObserver;
import hik.pm.service.isapi.entity.XmlResponseStatus;
import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.service.isapi.error.ErrorManager;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class DoorbellConfigPresenter implements IDoorbellConfigContract.IDoorbellConfigPresenter {
    private IDoorbellConfigContract.IDoorbellConfigView view;
    private AlarmControlBusiness alarmControl;
    /**
     * Holds the arming and TF card status requests, added in their onStart; start() clears it,
     * which disposes any still running. The format command and the progress polling are not
     * tracked here.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null when execute finds no doorbell for the serial; refreshDeviceName, getSerialNo2,
     * getDeviceType and hasTfCard guard against that.
     */
    private Doorbell doorbell;
    /**
     * Serial passed to execute; used for the upgrade-state lookup and for reopening this screen
     * after a failed network configuration.
     */
    private String serialNo;
    /**
     * Created once in the constructor and reused by every deleteDevice call.
     */
    private final DeleteDeviceTask deleteTask;
    private DeviceUpgradePresenter upgradePresenter;
    private TFCardBusiness tfCardBusiness;
    /**
     * Handed to the AP network configuration in startNetworkConfig; success needs no action here.
     */
    private OnNetworkConfigListener networkConfigListener = new OnNetworkConfigListener() {
        @Override
        public void onConfigSuccess() {
        }

        @Override
        public void onConfigFailure() {
            if (view.isAlive()) {
                // Reopens the settings screen for the same serial; FLAG_ACTIVITY_CLEAR_TOP closes
                // any activities above an instance already in the task rather than stacking a new
                // one on top.
                Intent intent = new Intent(view.getContext(), DoorbellConfigActivity.class);
                intent.putExtra("DEVICE_SERIAL", serialNo);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                view.getContext().startActivity(intent);
            }
        }
    };

    /**
     * The three version callbacks store the reported version on the cached device before touching
     * the view, so getVersion3 reflects it even when the screen is gone.
     */
    private IDeviceUpgradeCallback upgradeCallback = new IDeviceUpgradeCallback() {
        @Override
        public void onVersionUpdated(String version) {
            doorbell.getEzvizDevice().setVersion(version);
            if (view.isAlive()) {
                view.showUpgradeAvailable();
            }
        }


        // DeviceUpgradePresenter passes (newest, current), so latestVersion holds the installed
        // version, which the cached device keeps reporting.
        @Override
        public void onUpgradeAvailable(String nowVersion, String latestVersion) {
            doorbell.getEzvizDevice().setVersion(latestVersion);
            if (view.isAlive()) {
                // Passes true for isUpgrade; onNoUpgradeNeeded passes false to the same view
                // method.
                view.showVersionWithUpgrade(latestVersion,true);
            }
        }

        @Override
        public void onNoUpgradeNeeded(String version) {
            doorbell.getEzvizDevice().setVersion(version);
            if (view.isAlive()) {
                view.showVersionWithUpgrade(version,false);
            }
        }

        // Cancelling an upgrade changes nothing here.
        @Override
        public void onUpgradeCancelled() {

        }
    };

    /**
     * Only stores the view and the delete task; the device-specific helpers are built in execute,
     * and most other methods depend on fields it sets.
     */
    public DoorbellConfigPresenter(IDoorbellConfigContract.IDoorbellConfigView view) {
        this.view = view;
        this.deleteTask = new DeleteDeviceTask();
    }

    @Override
    public void execute(Object... params) {
        // params[0] must be the serial number as a String; an empty array or another type throws.
        this.serialNo = (String) params[0];
        this.doorbell = DoorbellManager.getInstance().getDoorbellBySerialNo(serialNo);
        // The helpers are built from whatever the lookup returned; upgradePresenter reports
        // through upgradeCallback.
        this.alarmControl = new AlarmControlBusiness(doorbell);
        this.tfCardBusiness = new TFCardBusiness(doorbell);
        this.upgradePresenter = new DeviceUpgradePresenter(view.getContext(), serialNo, upgradeCallback);
        // Initial state is pushed only for a known doorbell; checkUpgradeState may then start a
        // version query.
        if (doorbell != null) {
            view.showArmingState(doorbell.isArming());
            view.showVersion(doorbell.getEzvizDevice().getVersion());
            view.showDeviceName(doorbell.getEzvizDevice().getName());
            checkUpgradeState();
        }
    }

    @Override
    public void start() {
        // clear() disposes the tracked requests but, unlike dispose(), leaves the container usable
        // for later ones.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void modifyDeviceName() {
        String serialNo = doorbell.getEzvizDevice().getSerialNo();
        String deviceName = doorbell.getEzvizDevice().getName();
        ModifyDeviceNameActivity.start(view.getContext(), serialNo, deviceName, new IModifyDeviceNameCallback() {
            @Override
            public void onNameModified(String serialNo, String newName) {
                doorbell.getEzvizDevice().setName(newName);
            }
        });
    }

    @Override
    public void refreshDeviceName() {
        // Rereads the cached name, which the rename callback may have changed.
        if (doorbell != null) {
            view.showDeviceName(doorbell.getEzvizDevice().getName());
        }
    }

    /**
     * Empty string when no doorbell was found.
     */
    @Override
    public String getSerialNo2() {
        if (doorbell==null) {
            return "";
        }
       return doorbell.getEzvizDevice().getSerialNo();
    }

    /**
     * Empty string when no doorbell was found.
     */
    @Override
    public String getDeviceType() {
        if (doorbell==null) {
            return "";
        }
        return doorbell.getEzvizDevice().getType();
    }

    @Override
    public String getVersion3() {
        // Returns the cached version, which execute shows first and upgradeCallback overwrites.
        return doorbell.getEzvizDevice().getVersion();
    }

    @Override
    public boolean hasTfCard() {
        if (doorbell==null) {
           return false;
        }
        // Any status other than NOTEXIST counts as present, so a card that is FORMATTING returns
        // true.
        return doorbell.getTFCardStatus()!= DoorbellConstant.TFCARD_STATUS.NOTEXIST;
    }

    @Override
    public void setArming(boolean isOn) {
        // onStart registers the request so start() can cancel it, and shows a loading indicator.
        // Success asks the view to redisplay device info; failure shows the message from the HTTP
        // error.
        alarmControl.updateArming(isOn).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseXmlObserver<XmlResponseStatus>(null) {

            @Override
            public void onStart(final Disposable d) {
                disposables.add(d);
                if (view.isAlive()) {
                    view.showLoading(R.string.business_doorbell_kLoading);
                }

            }

            @Override
            public void onSuccess(XmlResponseStatus responseStatus) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showDeviceInfo();
                }
            }

            @Override
            public void onFailure(BaseHttpError apiException) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showArmingError(apiException.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sends the format command. Its onStart is empty, so the loading shown by checkTfCardAndFormat
     * stays up until this request's success or failure dismisses it; success then starts progress
     * polling.
     */
    public void formatTfCard() {
        tfCardBusiness.formatTFCard().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseXmlObserver<Boolean>(null) {

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean status) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showFormatSuccess();
                    observeFormatProgress();
                }
            }

            @Override
            public void onFailure(BaseHttpError error) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showError(error.getErrorMessage());
                }
            }
        });
    }

    /**
     * Reads the TF card status on an IO thread first. Example: status FORMATTING means a format is
     * already running, so the loading is dismissed and polling starts without a second format
     * command; any other status leads to formatTfCard.
     */
    @Override
    public void checkTfCardAndFormat() {
        tfCardBusiness.loadTFCardStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseXmlObserver<DoorbellConstant.TFCARD_STATUS>(null) {
                    @Override
                    public void onStart(Disposable d) {
                        // Shown without the isAlive check and with empty text; the callback that
                        // ends the flow dismisses it.
                        view.showLoading("");
                        disposables.add(d);

                    }

                    @Override
                    public void onSuccess(DoorbellConstant.TFCARD_STATUS status) {
                        if (status== DoorbellConstant.TFCARD_STATUS.FORMATTING) {
                            if (view.isAlive()) {
                                view.dismissLoading();
                                view.showFormatSuccess();
                                observeFormatProgress();
                            }
                        }else {
                            // Loading stays on; formatTfCard's callbacks dismiss it.
                            formatTfCard();
                        }
                    }

                    @Override
                    public void onFailure(BaseHttpError error) {
                        if (view.isAlive()) {
                            view.dismissLoading();
                            view.showError(error.getErrorMessage());
                        }
                    }
                });

    }

    /**
     * Set when polling subscribes and overwritten by each new poll; null until the first poll,
     * which is why cancelFormatProgress checks it.
     */
    private Subscription formatSubscription = null;

    private void observeFormatProgress(){
        // Polls format status through a reactive-streams Subscriber and delivers each status on
        // the main thread. This subscription is not in disposables, so start() does not stop it;
        // it ends by cancel below, on error, via cancelFormatProgress, or when the source
        // completes.
        tfCardBusiness.pollFormatStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Raw Subscriber, so each item is cast to FormatStatus.
                        FormatStatus formatStatus = (FormatStatus) o;
                        updateFormatProgress(formatStatus);

                    }
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        formatSubscription = s;
                        // Long.MAX_VALUE is unbounded demand in Reactive Streams, so every polled
                        // status is delivered without further request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    // Example: {formatting, 40} shows 40%; {not formatting, 100} shows 100% and
                    // succeeds; {not formatting, 60} just stops. When the view is no longer alive
                    // neither branch runs, so a finished status does not cancel polling here.
                    public  void updateFormatProgress(FormatStatus formatStatus){
                        boolean isFormating = formatStatus.isFormating();
                        int percent = formatStatus.getPrecent();
                        LogUtil.e("进度", percent + "precent===");
                        if (isFormating && view.isAlive()) {
                            view.showFormatProgress(percent);
                        } else if (!isFormating && view.isAlive()) {
                            // Any finished status cancels polling and hides the progress. Only
                            // exactly 100 shows the success message, after the cancel.
                            if (percent==100) {
                                view.showFormatProgress(percent);
                                formatSubscription.cancel();
                                view.showSuccess(R.string.business_doorbell_kFormatSucceed);
                                view.hideFormatProgress();
                            } else {
                                formatSubscription.cancel();
                                view.hideFormatProgress();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are reported only while the view is alive; ErrorManager turns the
                        // Throwable into a BaseHttpError for its message.
                        if (view.isAlive()) {
                            view.hideFormatProgress();
                            formatSubscription.cancel();
                            BaseHttpError apiException = ErrorManager.getInstance().toBaseHttpError(t);
                            view.showError(apiException.getErrorMessage());
                        }
                    }
                });
    }
    @Override
    public void startNetworkConfig() {
        String serialNo = doorbell.getEzvizDevice().getSerialNo();
        // The subcategory comes from a device lookup by serial and picks the AP mode. Example:
        // serial ABC123 gives SSID HAP_ABC123 in ISAPI mode and ABC123 in HCNET mode.
        DeviceSubCategory category = new GetDeviceBySerialTask().getDeviceBySerial(serialNo).getSubCategory();
        NetworkConfigParam.APMode mode;
        if (CategoryUtil.isSupportISAPIAP(category)) {
            mode = NetworkConfigParam.APMode.AP_MODE_ISAPI;
        } else {
            mode = NetworkConfigParam.APMode.AP_MODE_HCNET;
        }

        String ssid = mode == NetworkConfigParam.APMode.AP_MODE_ISAPI ? "HAP_" + serialNo : serialNo;
        String password = "";
        NetworkConfigParam configParam = new NetworkConfigParam.NetworkConfigParamBuilder(view.getContext(), serialNo)
                .setApMode(mode)
                .setSsid(ssid)
                .setPassword(password)
                .setCategoryMode(NetworkConfigParam.CategoryMode.DOORBELL)
                .setConfigListener(networkConfigListener)
                .build();
        // The route's AP flag is set before the configuration starts; failure comes back through
        // networkConfigListener.
        NetworkConfigRoute.getInstance().setApConfig(true);
        NetworkConfigRoute.getInstance().startApConfig(configParam);
    }


    @Override
    public void deleteDevice() {

        // Deletes by serial through the shared TaskHandler; the result and error arrive as Object
        // and are cast to Void and ErrorPair.
        TaskHandler.getInstance().executeAsync(deleteTask, doorbell.getEzvizDevice().getSerialNo(), new BaseTask.TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                onDeleteSuccess((Void) result);
            }

            @Override
            public void onError(Object error) {
                onDeleteError((ErrorPair) error);
            }

            public void onDeleteSuccess(Void result) {
                // The doorbell leaves DoorbellManager even if the screen has closed; only the view
                // updates depend on isAlive.
                DoorbellManager.getInstance().removeDoorbell(doorbell);
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showDeleteSuccess();
                }
            }

            public void onDeleteError(ErrorPair error) {
                if (view.isAlive()) {
                    view.dismissLoading();
                    view.showError(error.getDescription());
                }
            }
        });
    }

    /**
     * No lifecycle work is done on resume or pause.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Delegates to upgradePresenter, as upgradeDevice does; outcomes arrive through
     * upgradeCallback.
     */
    @Override
    public void checkUpgrade() {
        upgradePresenter.checkLatestVersion();
    }

    @Override
    public void upgradeDevice() {
        upgradePresenter.startUpgrade();
    }

    @Override
    public void cancelFormatProgress() {
        // Null until polling has subscribed once.
        if(formatSubscription!=null){
            formatSubscription.cancel();
        }
    }

    /**
     * Queries the latest version unless an upgrade model exists for this serial and is upgrading
     * or done. Example: no model, or one neither upgrading nor done, triggers checkUpgrade; an
     * upgrade in progress or finished skips it.
     */
    private void checkUpgradeState() {
        DeviceUpgradeModel state = DeviceUpgradeManager.getInstance().getModel(serialNo);
        if (state == null) {
            checkUpgrade();
            return;
        }
        if (!state.isUpgrading() && !state.isUpgradeDone()) {
            checkUpgrade();
        }
    }

}
