/*
 * Deletes one verification mode of a smart lock user through UserInfoDetialBusiness and closes the
 * page on success. The constructor builds the business object and a BleLockManager registered with
 * an empty connect listener. execute records the device serial, user name, user number and user
 * ID, and looks up the matching UserInfo in NetBoxDeviceStore. deleteUser reads those fields, so
 * execute must run first. start detaches the listener, starts the manager and disposes any pending
 * delete chain.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.service.corebusiness.smartlock.business.user.UserInfoDetialBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UserInfoDetailPresenter implements IUserInfoDetailContract.IUserInfoDetailPresenter {

    private IUserInfoDetailContract.IUserInfoDetailView view;
    private CompositeDisposable disposables;
    private String deviceSerial;
    private String userName;
    private int userNo;
    private int userId;
    private BleLockManager bleLockManager;
    private UserInfoDetialBusiness business;
    private UserInfo userInfo;

    /**
     * view is assigned before initBleLock because the manager needs the view's context.
     * connectListener is already set at this point, since field initializers run before the
     * constructor body.
     */
    public UserInfoDetailPresenter(IUserInfoDetailContract.IUserInfoDetailView myView) {
        view = myView;
        disposables = new CompositeDisposable();
        business = new UserInfoDetialBusiness();
        initBleLock();
    }

    /**
     * The arguments come in the order device serial, user name, user number, user ID. The two ints
     * must arrive boxed as Integer or the casts throw.
     */
    @Override
    public void execute(Object... myValues) {
        deviceSerial = (String) myValues[0];
        userName = (String) myValues[1];
        userNo = (int) myValues[2];
        userId = (int) myValues[3];
        // Null when the store has no user matching this name and ID.
        userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(userName, userId);
    }

    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }
    };

    public void initBleLock() {
        bleLockManager = new BleLockManager(view.getContext());
        bleLockManager.addConnectListener(connectListener);
    }

    @Override
    public void deleteUser(int userType) {
        // io runs the delete request. The second subscribeOn keeps doOnSubscribe, and so the
        // deleting dialog, on the main thread.
        disposables.add(business.deleteUserVerifyMode(deviceSerial, userName, userId, userType)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    view.showLoading(view.getString(R.string.business_sl_kDeleting));
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.finish();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (view.isActive()) {
                        view.hideLoading();
                        // A SmartLockException shows its own description; any other failure shows
                        // the generic delete-failed text.
                        if (throwable instanceof SmartLockException) {
                            SmartLockException exception = (SmartLockException) throwable;
                            view.showMessage(exception.getError().getDescription());
                        } else {
                            view.showMessage(view.getString(R.string.business_sl_kDelFailed));
                        }
                    }
                }
            }));
    }

    @Override
    public void start() {
        // Removes this presenter's listener before starting the manager, then cancels every delete
        // chain added so far.
        if (bleLockManager != null) {
            bleLockManager.removeConnectListener(connectListener);
            bleLockManager.onStart();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
