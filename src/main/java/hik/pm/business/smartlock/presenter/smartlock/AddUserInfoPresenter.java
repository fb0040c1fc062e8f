/*
 * Adds a user to a Bluetooth lock. The constructor creates a BleLockManager, registers a connect
 * listener on it, and loads the name groups. The fingerprint, password and card methods all call
 * startAddUser, passing credential formats 4, 1 and 2. That method sends the user info and, once
 * the send succeeds, polls the lock's add step until it reports success or failure. A shared
 * disconnected flag is set by the listener and cleared at each new attempt. While it is set, send
 * callbacks and poll errors are dropped. start() detaches the listener, calls onStart on the
 * manager and clears the name selection.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.ble.error.BleError;
import android.text.TextUtils;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.AddUserInfoCallback;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.tool.utils.CheckUtil;

public class AddUserInfoPresenter implements IAddUserInfoContract.IAddUserInfoPresenter {
    /**
     * Checked non-null in the constructor. Every callback still checks isActive before touching
     * it.
     */
    private IAddUserInfoContract.IAddUserInfoView view;
    private BleLockManager bleLockManager;
    /**
     * Set only by the listener while the view is active, and reset by startAddUser. When true, it
     * mutes both setUserInfo callbacks and poll errors, but not poll success or failure.
     */
    private boolean disconnected;

    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onDisconnected() {
            // A disconnect that arrives while the view is inactive leaves the flag and the view
            // untouched.
            if (view.isActive()) {
                disconnected = true;
                view.showBleDisconnected();
            }
        }

        @Override
        public void onConnected() {

        }
    };


    public AddUserInfoPresenter(IAddUserInfoContract.IAddUserInfoView view) {
        // The view must be assigned before initBleLockManager, which needs the view's context to
        // build the manager.
        this.view = CheckUtil.checkNotNull(view);
        initBleLockManager();
        UserNameDataManager.getInstance().loadGroups();
    }

    @Override
    public boolean isBleConnected() {
        if (bleLockManager == null) {
            return false;
        }
        return bleLockManager.isConnected();
    }

    private void initBleLockManager() {
        bleLockManager = new BleLockManager(view.getViewContext());
        bleLockManager.addConnectListener(connectListener);
    }

    @Override
    public String getUserName() {
        return UserNameDataManager.getInstance().findSelectedName();
    }

    @Override
    public String getUserNameOrDefault() {
        // A null or empty selected name falls back to the localized "no setting" string.
        String defultName = getUserName();
        if (!TextUtils.isEmpty(defultName)) {
            return defultName;
        }

        return view.getViewContext().getString(R.string.business_sl_kNoSetting);
    }

    @Override
    public void addFingerprintUser(String userName, int credentialType, int templateIndex, UserValidTime validTime) {
        // Format 4 carries the template index as the credential index and an empty password.
        startAddUser(userName, credentialType, 4, templateIndex, "", validTime);
    }

    @Override
    public void addPasswordUser(String userName, int credentialType, String password, UserValidTime validTime) {
        // Format 1 is the only path that sends a password. Its credential index is fixed at 0.
        startAddUser(userName, credentialType, 1, 0, password, validTime);
    }

    public void disconnectBle() {
        if (bleLockManager != null) {
            // The listener is removed before onStart, so a disconnect reported after this point no
            // longer reaches the view.
            bleLockManager.removeConnectListener(connectListener);
            bleLockManager.onStart();
        }
    }

    @Override
    public void addCardUser(String userName, int credentialType, UserValidTime validTime) {
        // Format 2, with credential index 0 and an empty password.
        startAddUser(userName, credentialType, 2, 0, "", validTime);
    }


    @Override
    public void execute(Object... params) {
    }

    @Override
    public void start() {
        // Despite its name, start() is the teardown step for this screen.
        disconnectBle();
        UserNameDataManager.getInstance().clearSelection();
    }


    private void startAddUser(String userName, int credentialType, final int credentialFormat, int credentialIndex,
                              String password, UserValidTime validTime) {
        // Cleared so that a drop during an earlier attempt does not mute this one.
        disconnected = false;
        bleLockManager.setUserInfo(userName, credentialType, credentialFormat, credentialIndex,
                1, password, validTime, new BleCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (view.isActive() && !disconnected) {
                            // Polling begins only after the lock accepts the user info.
                            waitForAddResult();
                        }
                    }

                    @Override
                    public void onError(ErrorPair error) {
                        if (view.isActive() && !disconnected) {
                            view.showErrorToast(error.getDescription());
                        }
                    }
                });
    }

    /**
     * Polls the add step. Success and failure are shown whenever the view is active, even after a
     * disconnect. Errors are shown only while still connected.
     */
    private void waitForAddResult() {
        bleLockManager.pollAddUserStep(new AddUserInfoCallback() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (view.isActive()) {
                    view.onAddUserSuccess();
                }
            }

            @Override
            public void onAddUserFailed(int errorCode) {
                if (view.isActive()) {
                    view.onAddUserFailed(BleError.getInstance().getMessage(errorCode));
                }
            }

            @Override
            public void onError(ErrorPair error) {
                if (view.isActive() && !disconnected) {
                    // Both bounds are inclusive. For example, a state of 2 with error code 3 polls
                    // again, while a state of 0 with error code 9 shows a toast.
                    boolean isReadOK = view.getAddState() >= 1 && view.getAddState() <= 4;
                    // error codes 9 and 3 are retried while the current step is between 1 and 4
                    boolean isRetry = error.getErrorCode() == 9
                            || error.getErrorCode() == 3;

                    if (isRetry && isReadOK) {
                        // Each retry issues a fresh poll with a new callback. The loop continues
                        // until success, failure, a different error code, or the view's state
                        // leaving the range 1 to 4.
                        waitForAddResult();
                    } else {
                        view.showErrorToast(error.getDescription());
                    }
                }
            }
        });
    }

}
