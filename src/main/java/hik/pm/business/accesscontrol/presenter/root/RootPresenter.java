/*
 * Drives the device's main screen: it exposes the device name and feature flags, polls the door
 * state, and sends open, close and lock commands. init must run first, because it resolves the
 * device by serial and builds the DoorBusiness that every door call uses. The door polling keeps
 * its Subscription in a field so that stopDoorStatus and release can cancel it; release also
 * clears the shared daily event record cache. Each door command maps to one Completable with its
 * own progress UI. Results come back on the main thread to success and error handlers that branch
 * on the same command constant.
 */
package hik.pm.business.accesscontrol.presenter.root;

import hik.pm.business.accesscontrol.R;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.business.accesscontrol.door.DoorBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.entity.device.Door;
import hik.pm.service.data.accesscontrol.store.AccessControlDeviceManager;
import hik.pm.service.data.accesscontrol.store.EventRecordManager;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.service.request.accesscontrol.common.error.AccessControlError;
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RootPresenter implements IRootContract.IRootPresenter {
    /**
     * These command codes are passed into executeDoorCommand and back to its result handlers. Lock
     * uses the separate deadlock progress UI instead of the loading dialog.
     */
    private static final int DOOR_CMD_OPEN = 0;
    private static final int DOOR_CMD_CLOSE = 1;
    private static final int DOOR_CMD_LOCK = 2;

    private IRootContract.IRootView view;

    private AccessControlDevice device;

    private DoorBusiness doorBusiness;

    private Subscription subscription;

    /**
     * doorStatusReceived becomes true once any door status arrives; after that, polling errors are
     * no longer shown. errorReported keeps the failure message to at most one per presenter.
     */
    private boolean doorStatusReceived = false;
    private boolean errorReported = false;

    public RootPresenter(IRootContract.IRootView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void init(Object... params) {
        String deviceSerial = (String) params[0];
        device = AccessControlDeviceManager.getInstance().findDeviceBySerialNo(deviceSerial);
        doorBusiness = new DoorBusiness(device);
    }

    @Override
    public void release() {
        if (subscription != null) {
            subscription.cancel();
        }
        EventRecordManager.getInstance().clearDailyRecordCache();
    }

    @Override
    public String getDeviceName() {
        // Returns an empty string when init found no device for the serial.
        return device != null ? device.getEzvizDevice().getName() : "";
    }

    @Override
    public boolean supportsRealPlay() {
        return device != null ? device.isSupportRealPlay() : false;
    }

    @Override
    public boolean isVideoPicAllowed() {
        // Video pictures are allowed when the cloud device is undelivered; otherwise the device's
        // canVideoPic flag decides, and with no device the result is false. An account of the
        // compared account type overrides all of this and always gets true. For example, a
        // delivered device with canVideoPic false gives false for other accounts and true for that
        // type.
        boolean isVideoPicAllowed = false;
        if (device != null) {
            if (device.getCloudDevice().getDeliverStatus() == DeliverStatus.Undelivered) {
                isVideoPicAllowed = true;
            } else {
                isVideoPicAllowed = device.getCloudDevice().getCanVideoPic();
            }
        }
        boolean isEzvizUser = HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE;
        return isEzvizUser ? true : isVideoPicAllowed;
    }

    @Override
    public void loadDoorStatus() {
        // pollDoor emits a stream of Door items, and each one updates the view until the
        // subscription is cancelled.
        doorBusiness.pollDoor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Door>() {
                    @Override
                    public void onSubscribe(Subscription sub) {
                        subscription = sub;
                        // Requesting Long.MAX_VALUE asks for an unbounded number of items, so
                        // every polled Door is delivered as soon as it is emitted.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Door door) {
                        updateDoorStatus(door);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure is shown only when no status has ever been received and none
                        // has been reported yet, so a poll error that follows a good reading stays
                        // silent.
                        if (view.isAlive() && !doorStatusReceived) {
                            if (!errorReported) {
                                errorReported = true;
                                view.showDoorStatusFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    void updateDoorStatus(Door door) {
                        // The flag is set before the liveness check, so a status received while
                        // the view is gone still suppresses later error messages.
                        doorStatusReceived = true;
                        if (view.isAlive()) {
                            // A magnetic status of 1 is passed to the view as closed; any other
                            // value is passed as not closed.
                            boolean isClosed = door.getMagneticStatus() == 1;
                            view.updateDoorStatus(isClosed);
                        }
                    }
                });
    }

    @Override
    public void stopDoorStatus() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public void openDoor(final String validateCode) {
        executeDoorCommand(DOOR_CMD_OPEN, validateCode);
    }

    @Override
    public void closeDoor() {
        executeDoorCommand(DOOR_CMD_CLOSE, null);
    }

    @Override
    public void lockDoor() {
        executeDoorCommand(DOOR_CMD_LOCK, null);
    }

    /**
     * code is used only by the open command; close and lock pass null. Any type other than open or
     * close is handled as lock.
     */
    private void executeDoorCommand(final int type, String code) {
        Completable completable;
        if (type == DOOR_CMD_OPEN) {
            view.showLoading(view.getResString(R.string.business_access_control_kOpeningDoor));
            completable = doorBusiness.enableMagnetic(code);
        } else if (type == DOOR_CMD_CLOSE) {
            view.showLoading(view.getResString(R.string.business_access_control_kClosingDoor));
            completable = doorBusiness.disableMagnetic();
        } else {
            view.showDeadlockProgress();
            completable = doorBusiness.reset();
        }
        // The callbacks are moved to the main thread because they touch the view.
        completable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        onDoorCommandSuccess(type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onDoorCommandError(type, e);
                    }
                });
    }

    /**
     * Open and close set the view's door status directly from the command result instead of
     * waiting for the next poll; lock only hides its progress and shows a toast.
     */
    private void onDoorCommandSuccess(int type) {
        if (view.isAlive()) {
            if (type == DOOR_CMD_OPEN) {
                view.dismissLoading();
                view.updateDoorStatus(true);
                view.showSuccessToast(view.getResString(R.string.business_access_control_kUnlockSuccess));
            } else if (type == DOOR_CMD_CLOSE) {
                view.dismissLoading();
                view.updateDoorStatus(false);
                view.showSuccessToast(view.getResString(R.string.business_access_control_kCloseDoorSucceed));
            } else {
                view.hideDeadlockProgress();
                view.showSuccessToast(view.getResString(R.string.business_access_control_kAlreadyLockedUp));
            }
        }
    }

    /**
     * The progress UI that matches the command is dismissed first. An open command that fails with
     * the access-control error type and error code 5 gets the dedicated password-error prompt;
     * every other failure shows the error's description as a toast.
     */
    private void onDoorCommandError(final int type, Throwable throwable) {
        if (view.isAlive()) {
            if (type != DOOR_CMD_LOCK) {
                view.dismissLoading();
            } else {
                view.hideDeadlockProgress();
            }
            ErrorPair error = ((SentinelsException) throwable).getError();
            if (type == DOOR_CMD_OPEN &&
                    error.getErrorType().equals(AccessControlError.getInstance().getErrorType()) &&
                    error.getErrorCode() == 5) {
                view.showPasswordError();
            } else {
                view.showErrorToast(error.getDescription());
            }
        }
    }
}
