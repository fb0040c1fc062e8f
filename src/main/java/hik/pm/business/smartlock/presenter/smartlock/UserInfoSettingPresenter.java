/*
 * Backs a smart lock user's settings page. Deleting the user and setting late warning go through
 * UserInfoSettingBusiness as RxJava chains, while a visitor's valid time segment is read and
 * written directly on the lock over Bluetooth. execute records the user's identity and cached
 * UserInfo, and creates a BleLockManager only for user type 3; the Bluetooth methods assume that
 * path was taken. The connect listener sets bleDisconnected and setTimeSegment clears it, and the
 * flag decides whether Bluetooth errors still reach the view. start starts the manager and
 * disposes pending business chains.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.user.UserInfoSettingBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.TimeSegment;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserInfoSettingPresenter implements IUserInfoSettingContract.IUserInfoSettingPresenter {

    private IUserInfoSettingContract.IUserInfoSettingView view;
    private CompositeDisposable disposables;
    private BleLockManager bleLockManager;
    private UserInfoSettingBusiness business;
    private String deviceSerial;
    private String userName;
    private int userNo;
    private int userId;
    /**
     * Cached store entry for this user. getVisitorTime writes the fetched segment into it, and it
     * may be null.
     */
    private UserInfo userInfo;

    public UserInfoSettingPresenter(IUserInfoSettingContract.IUserInfoSettingView myView) {
        view = myView;
        disposables = new CompositeDisposable();
        business = new UserInfoSettingBusiness();
    }

    /**
     * Arguments come in the order device serial, user name, user number, user ID, and the ints
     * must be boxed Integers.
     */
    @Override
    public void execute(Object... myValues) {
        deviceSerial = (String) myValues[0];
        userName = (String) myValues[1];
        userNo = (int) myValues[2];
        userId = (int) myValues[3];
        userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(userName, userId);
        // Only user type 3 gets a Bluetooth manager. For any other type, or when the store has no
        // entry, bleLockManager stays null.
        if (userInfo != null && userInfo.getUserType() == 3) {
            initBleLock();
        }
    }

    @Override
    public boolean isBleConnected() {
        // Returns false instead of failing when no manager exists, for example for a user who is
        // not type 3.
        if (bleLockManager != null) {
            return bleLockManager.isConnected();
        }
        return false;
    }

    private void initBleLock() {
        bleLockManager = new BleLockManager(view.getActivityContext());
    }

    @Override
    public void getVisitorTime() {
        // Needs the manager created in execute, so it applies only to type-3 users.
        view.showLoading(view.getActivityContext().getString(R.string.business_sl_kGettingVisitorValidTime));
        // The user ID is narrowed to short, so values above 32767 wrap: 40000 becomes -25536.
        bleLockManager.getTimeSegment((short) userId, new BleCallback<TimeSegment>() {
            @Override
            public void onSuccess(TimeSegment timeSegment) {
                // The segment is stored even when the page is no longer active, so the cached
                // UserInfo still gets the value read from the lock.
                if (userInfo != null) {
                    userInfo.setTimeSegment(timeSegment);
                }
                if (view.isActive()) {
                    view.hideLoading();
                    view.refreshTimeSegment();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                // After a disconnect has been reported, later errors stay hidden so the user sees
                // only the disconnect message. This method does not reset the flag.
                if (view.isActive() && !bleDisconnected) {
                    view.hideLoading();
                    view.showMessage(errorPair.getDescription());
                }
            }
        });
    }

    @Override
    public void modifyUser() {
        // Sends the late-warning enable status for this user. Success refreshes the late-warning
        // part of the view, and failures are reported through showDeleteFailed with a description
        // or the modify-failed text.
        disposables.add(business.configLateWarningEnableStatus(deviceSerial, userName, userId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    view.showLoading(view.getActivityContext().getString(R.string.business_sl_kModifying));
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.refreshLateWarning();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (view.isActive()) {
                        view.hideLoading();
                        if (throwable instanceof SmartLockException) {
                            SmartLockException exception = (SmartLockException) throwable;
                            view.showDeleteFailed(exception.getError().getDescription());
                        } else {
                            view.showDeleteFailed(view.getActivityContext().getString(R.string.business_sl_kModify_remark_fail));
                        }
                    }
                }
            }));
    }

    /**
     * Set to true by connectListener on a disconnect while the page is active; cleared only at the
     * start of setTimeSegment.
     */
    private boolean bleDisconnected;

    @Override
    public void setTimeSegment(final TimeSegment timeSegment) {
        // Cleared so that errors from this write are shown, unless a disconnect arrives while it
        // is running.
        bleDisconnected = false;
        view.showLoading(view.getActivityContext().getString(R.string.business_sl_kModifying));
        bleLockManager.setTimeSegment((short) userId, timeSegment, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse deviceResponse) {
                // Looks the user up again in the store instead of using the cached field and
                // stores the new segment there. On success only the loading dialog is hidden.
                UserInfo info = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(userName, userId);
                if (info != null) {
                    info.setTimeSegment(timeSegment);
                }
                if (view.isActive()) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive() && !bleDisconnected) {
                    view.hideLoading();
                    view.showMessage(errorPair.getDescription());
                }
            }
        });
    }

    @Override
    public void deleteUser() {
        // io runs the delete request, while the main-thread subscribeOn keeps the deleting dialog
        // from doOnSubscribe on the UI thread.
        disposables.add(business.deleteUser(deviceSerial, userName, userId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    view.showLoading(view.getActivityContext().getString(R.string.business_sl_kDeleting));
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showDeleteSuccess();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (view.isActive()) {
                        view.hideLoading();
                        if (throwable instanceof SmartLockException) {
                            SmartLockException exception = (SmartLockException) throwable;
                            view.showMessage(exception.getError().getDescription());
                        } else {
                            view.showMessage(view.getActivityContext().getString(R.string.business_sl_kDelFailed));
                        }
                    }
                }
            }));
    }

    @Override
    public void start() {
        // onStart is skipped for users without a manager. The dispose that follows cancels any
        // modify or delete chain still pending.
        if (bleLockManager != null) {
            bleLockManager.onStart();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
            // Marks the disconnect so that pending Bluetooth error callbacks stay silent, and
            // replaces the loading dialog with the disconnect notice.
            if (view.isActive()) {
                bleDisconnected = true;
                view.hideLoading();
                view.showMessage(view.getActivityContext().getString(R.string.business_sl_kBleDisconnectRemind));
            }
        }
    };

}
