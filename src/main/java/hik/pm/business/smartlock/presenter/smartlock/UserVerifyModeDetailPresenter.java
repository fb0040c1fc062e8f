/*
 * Runs a detail screen for one lock user's credentials of a single verification type, changing
 * them on the lock over Bluetooth or, for deletion, through a remote business call. execute stores
 * the ids, loads the cached UserInfo and creates the BLE manager, which every later action needs.
 * Each action shows a loading state, calls the lock, and answers through view callbacks. Most
 * callbacks update the shared UserInfo first and only then return early if the view is inactive or
 * the cancelled flag is set. bleBusy covers the scan-and-connect sequence so that a disconnect
 * event during it is ignored, and bleConnected decides whether deletion goes over BLE or to the
 * remote service.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.blelock.entity.BluetoothLockUserInfo;
import hik.pm.business.smartlock.ble.callback.AddUserInfoCallback;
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
import hik.pm.business.smartlock.ble.error.BleError;
import hik.pm.business.smartlock.model.entity.smartlock.BluetoothSmartLock;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.user.UserInfoDetialBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;
import hik.pm.service.coredata.smartlock.entity.FingerprintInfo;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from the BLE manager and the Rx chain read and write these fields directly, without
 * locking.
 */
public class UserVerifyModeDetailPresenter implements IUserVerifyModeDetailContract.IUserVerifyModeDetailPresenter {

    /**
     * Results can arrive after the screen is gone, so almost every callback checks isActive before
     * touching the UI.
     */
    private IUserVerifyModeDetailContract.IUserVerifyModeDetailView view;

    /**
     * connectBle replaces this with a fresh instance, so every later BLE operation goes to the
     * instance created there.
     */
    private BleLockManager bleLockManager;

    /**
     * Collects the remote delete subscription so that start can dispose it along with anything
     * else added.
     */
    private CompositeDisposable disposables;
    private UserInfoDetialBusiness userInfoBusiness;

    /**
     * Set from the manager in initBleManager, and by a successful connect-auth or
     * onConnectFinished(true). Cleared only by a disconnect that arrives while bleBusy is false.
     * deleteUserByMode reads it to choose between BLE and remote deletion.
     */
    private boolean bleConnected;
    /**
     * When true, a successful add records the new credential in userInfo and reports onAddSucceed.
     * When false, the cache is left alone and onModifySucceed is reported. Its negation is passed
     * to operateUserKey.
     */
    private boolean addMode;
    /**
     * Set only by startAddFingerprint. Read when a fingerprint add succeeds, to build the
     * FingerprintInfo that is added to the cache.
     */
    private int pendingFingerprintNo;
    /**
     * Set when the new manager finishes initializing. Cleared by connect success, showError, the
     * inactive-view exits and onConnectFinished. While it is true, onDisconnected ignores link
     * loss.
     */
    private boolean bleBusy;

    /**
     * ownerDeviceId is used only by the remote delete. smartLockSerial both matches the scanned
     * device and keys the store lookups.
     */
    private String ownerDeviceId;
    private String smartLockSerial;
    private int userId;
    /**
     * Selects the credential kind: callbacks treat 2 as fingerprints, 1 as card and any other
     * value as password when updating UserInfo counts.
     */
    private int verifyType;

    /**
     * 是否已取消操作
     */
    private boolean cancelled;

    /**
     * Whether the fingerprint detail has been loaded and shown.
     */
    private boolean fingerprintShown;

    /**
     * Cached record from NetBoxDeviceStore, and it may be null. Callbacks change this object
     * directly, so getUserInfo returns the updated counts and fingerprint list.
     */
    private UserInfo userInfo;

    public UserVerifyModeDetailPresenter(IUserVerifyModeDetailContract.IUserVerifyModeDetailView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.userInfoBusiness = new UserInfoDetialBusiness();
    }

    @Override
    public void execute(Object... argv) {
        // Arguments are positional: owner device id, lock serial, user id, verify type. A shorter
        // array, or a non-Integer in the last two slots, throws at these casts.
        ownerDeviceId = (String) argv[0];
        smartLockSerial = (String) argv[1];
        userId = (int) argv[2];
        verifyType = (int) argv[3];

        // Must run before any action, because every callback reads userInfo and every BLE call
        // needs the manager created next.
        userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(smartLockSerial, userId);
        initBleManager();
    }

    @Override
    public void start() {
        // The isDisposed check makes a repeated start call harmless.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void initBleManager() {
        // Only takes a snapshot of the current connection state and listens for disconnects.
        // Unlike connectBle, it sets no initialize listener and starts no scan.
        this.bleLockManager = new BleLockManager(view.getViewContext());
        bleConnected = bleLockManager.isConnected();
        bleLockManager.addConnectListener(connectListener);
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean isBleConnected() {
        return bleConnected;
    }

    @Override
    public void connectBle() {
        // Replaces the manager built in initBleManager. Scanning starts only after the new manager
        // reports that it has initialized.
        this.bleLockManager = new BleLockManager(view.getViewContext());
        bleLockManager.setOnInitializeListener(new BleManager.OnInitializeListener() {
            @Override
            public void onInitialized() {
                // Marks the sequence busy before scanning, so onDisconnected ignores link events
                // until connect finishes or fails.
                UserVerifyModeDetailPresenter.this.bleBusy = true;
                scanBleDevice();
            }

            @Override
            public void onInitializeFailed() {

            }
        });
        bleLockManager.addConnectListener(connectListener);
    }

    private void scanBleDevice() {
        view.showLoading4(view.getViewContext().getString(R.string.business_sl_kScanningSmartLockBle));
        // The first device whose serial equals smartLockSerial stops the scan and stores its MAC
        // address as the cached lock's device id. It then connects, unless the view has gone
        // inactive, in which case bleBusy is released and no connection is tried.
        bleLockManager.scanBleLock(new ScanCallback() {
            @Override
            public void onDeviceFound(BleDevice bleDevice) {
                if (bleDevice.getSerialNo().equals(smartLockSerial)) {
                    bleLockManager.stopScan();
                    String deviceName = bleDevice.getMacAddress();
                    BluetoothSmartLock smartLock = BluetoothSmartLockManager.getInstance()
                            .getSmartLock(smartLockSerial);
                    if (smartLock != null) {
                        smartLock.setDeviceId(deviceName);
                    }

                    if (!view.isActive()) {
                        bleBusy = false;
                        return;
                    }
                    connectBleLock(bleDevice);
                }
            }

            // Reaching onSuccess is treated as the scan ending without a matching lock, so it is
            // reported as a scan failure.
            @Override
            public void onSuccess(Object ret) {
                showError(view.getViewContext().getString(R.string.business_sl_kScanSmartLockBleFailed));
            }

            @Override
            public void onError(ErrorPair errorPair) {
                showError(errorPair.getDescription());
            }
        }, 10);
    }

    private void connectBleLock(BleDevice bleDevice) {
        view.dismissLoading();
        view.showLoading4(view.getViewContext().getString(R.string.business_sl_kConnectingSmartLockBle));

        // The serial for authentication is looked up by the found device's serial in
        // BluetoothSmartLockManager, falling back to an empty string when no lock is cached.
        String deviceId = bleDevice.getSerialNo();
        LogUtil.info("UserVerifyModeDetailPresenter", "startConnectBleLock:" + deviceId);
        ConnectAuthParam param = new ConnectAuthParam();
        param.setMacAddress(bleDevice.getMacAddress());
        param.setConnectMode(1);
        param.setLockSerialNo((BluetoothSmartLockManager.getInstance().getSmartLock(deviceId) != null) ?
                BluetoothSmartLockManager.getInstance().getSmartLock(deviceId).getLockSerialNo() : "");
        param.setTimeout(15);
        // Link-level errors from this callback go through showError, which also clears bleBusy.
        param.setConnectCallback(connectCallback);

        bleLockManager.connectAuth(param, new IConnectAuthListener() {
            @Override
            public void onConnectAuthResult(ConnectAuthResult result) {
                // On success the link is marked connected even if the view is gone, so a later
                // delete still takes the BLE path.
                if (result.isSuccess()) {
                    bleConnected = true;
                    if (view.isActive()) {
                        view.dismissLoading();
                        view.onBleConnected();
                    }
                    bleBusy = false;
                    return;
                }

                int errorCode = result.getErrorCode();
                // Error code 11 opens the no-permission dialog instead of cancelling. bleBusy
                // stays set while the dialog is shown and is cleared here only when the view is
                // inactive; onConnectFinished also clears it.
                if (errorCode == 11) {
                    if (view.isActive()) {
                        view.dismissLoading();
                        view.showBleNoPermissionDialog(bleDevice);
                    } else {
                        bleBusy = false;
                    }
                } else {
                    // Any other code cancels the pending authentication, then reports the message
                    // mapped from that code; showError clears bleBusy.
                    bleLockManager.cancelAuthentication();
                    showError(BleError.getInstance().getMessage(errorCode));
                }
            }
        });
    }

    /**
     * 连接结果回调
     */
    @Override
    public void onConnectFinished(boolean result) {
        // Ends the busy period whatever the outcome. A failed connection cancels authentication,
        // and the null check guards the case where no manager has been created yet.
        bleBusy = false;
        if (result) {
            bleConnected = true;
        } else {
            if (bleLockManager != null) {
                bleLockManager.cancelAuthentication();
            }
        }
    }

    /**
     * bleBusy is cleared even when the view is gone, so a later disconnect is still processed.
     */
    private void showError(String msg) {
        if (view.isActive()) {
            view.dismissLoading();
            view.showErrorToast(msg);
        }
        bleBusy = false;
    }

    @Override
    public void loadFingerprintDetail() {
        cancelled = false;
        view.showLoading4(view.getViewContext().getString(R.string.business_sl_kGettingFingerprintDetail));
        // Reads this user's record from the lock. Its credential bytes hold the fingerprint
        // entries parsed below.
        bleLockManager.getSingleUserInfo((short) userId, new BleCallback() {
            @Override
            public void onSuccess(Object obj) {
                List<FingerprintInfo> fingerprints = new ArrayList<FingerprintInfo>();

                BluetoothLockUserInfo info = (BluetoothLockUserInfo) obj;
                byte[] fpList = info.getCredential();
                // Each byte packs one fingerprint: the low seven bits are its number, the high bit
                // is the anti-hijacking flag, and a zero byte ends the list. For example, 0x83
                // gives fingerprint 3 with anti-hijacking, 0x05 gives fingerprint 5 without it,
                // and bytes after the first 0x00 are ignored.
                for (int i = 0, len = fpList.length; i < len; i++) {
                    if (fpList[i] == 0) {
                        break;
                    }
                    int fpNumber = fpList[i] & 0x7F;
                    boolean antiHijacking = (fpList[i] & 0x80) == 0x80;
                    FingerprintInfo fingerprint = new FingerprintInfo();
                    fingerprint.setFingerprintNo(fpNumber);
                    fingerprint.setAntiHijacking(antiHijacking);
                    fingerprints.add(fingerprint);
                }
                // The cache is replaced even when the view is gone or the operation was cancelled,
                // so the count always equals the parsed list size.
                if (userInfo != null) {
                    userInfo.setFingerprintNum(fingerprints.size());
                    userInfo.setFingerprints(fingerprints);
                }

                if (!view.isActive() || cancelled) {
                    return;
                }
                view.dismissLoading();
                // Set only when a load has actually been shown; isFingerprintShown stays true
                // afterwards, since nothing here resets it.
                fingerprintShown = true;
                view.refreshFingerprintList();
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (!view.isActive() || cancelled) {
                    return;
                }
                view.dismissLoading();
                view.showErrorToast(errorPair.getDescription());
            }
        });
    }

    public boolean isFingerprintShown() {
        return fingerprintShown;
    }

    @Override
    public void startAddFingerprint(int fingerprintNo) {
        addMode = true;
        // Remembered so that registerAddUserCallback can add a matching FingerprintInfo once the
        // lock reports success.
        pendingFingerprintNo = fingerprintNo;
        addUserBle(fingerprintNo, "");
    }

    @Override
    public void configAntiHijacking(final int fingerprintNo) {
        cancelled = false;
        view.showLoading4(view.getViewContext().getString(R.string.business_sl_kConfigingAntiHijackingFingerprint));
        // On success, a fingerprintNo of 0 clears the anti-hijacking marking on the cached user.
        // Any other value marks only that fingerprint and leaves the others as they are.
        bleLockManager.setUserStatus((short) userId, fingerprintNo, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse response) {
                if (userInfo != null) {
                    if (fingerprintNo != 0) {
                        FingerprintInfo fingerprint = userInfo.getFingerprintByFingerprintNo(fingerprintNo);
                        if (fingerprint != null) {
                            fingerprint.setAntiHijacking(true);
                        }
                    } else {
                        userInfo.clearAntiHijackingFingerprint();
                    }
                }
                // Success is shown whenever the view is active.
                if (view.isActive()) {
                    view.dismissLoading();
                    view.onConfigSucceed();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (!view.isActive() || cancelled) {
                    return;
                }
                view.dismissLoading();
                view.showErrorToast(errorPair.getDescription());
            }
        });
    }

    @Override
    public void deleteFingerprint(final int fingerprintNo) {
        cancelled = false;
        view.showLoading4(view.getViewContext().getString(R.string.business_sl_kDeleting));
        bleLockManager.configUserTime((short) userId, 2, fingerprintNo, new BleCallback<DeviceResponse>() {

            @Override
            public void onSuccess(DeviceResponse response) {
                if (userInfo != null) {
                    // The count is lowered and the entry removed before the view checks, so the
                    // cache matches the lock even when the result is not shown.
                    int fingerprintNum = userInfo.getFingerprintNum();
                    userInfo.setFingerprintNum(fingerprintNum - 1);
                    userInfo.deleteFingerprint(fingerprintNo);
                }

                if (!view.isActive() || cancelled) {
                    return;
                }
                view.dismissLoading();
                if (userInfo != null) {
                    int fingerprintNum = userInfo.getFingerprintNum();
                    int cardNum = userInfo.getCardNum();
                    int passwordNum = userInfo.getPasswordNum();
                    // When no fingerprint, card or password is left, the whole user record is
                    // removed from the store. For example, deleting the only fingerprint of a user
                    // with no card or password leaves 0, 0 and 0, which reports
                    // onDeleteUserSucceed.
                    if (fingerprintNum == 0 && cardNum == 0 && passwordNum == 0) {
                        NetBoxDeviceStore.getInstance().deleteSmartLockUserInfo(smartLockSerial, userId);
                        view.onDeleteUserSucceed();
                    } else {
                        view.onDeleteSucceed();
                    }
                } else {
                    view.onDeleteSucceed();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (!view.isActive() || cancelled) {
                    return;
                }
                view.dismissLoading();
                view.showErrorToast(errorPair.getDescription());
            }
        });
    }

    @Override
    public void deleteUser() {
        // deleteUser, retryDeleteUser and retryDeleteUserBle all go through deleteUserByMode, so
        // even the BLE retry picks its path from the current bleConnected.
        deleteUserByMode();
    }

    @Override
    public void addUser() {
        // Add mode: success records the new credential in the cache and reports onAddSucceed.
        cancelled = false;
        addMode = true;
        addUserBle(0, "");
    }

    @Override
    public void addUserWithPrompt() {
        cancelled = false;
        // Modify mode with the progress UI: success reports onModifySucceed and leaves the cache
        // counts unchanged. addPasswordUser does the same but sends a code.
        addMode = false;
        view.showAddProgress();
        addUserBle(0, "");
    }

    @Override
    public void retryDeleteUser() {
        deleteUserByMode();
    }

    @Override
    public void addUserWithCode(String code) {
        addMode = true;
        addUserBle(0, code);
    }

    @Override
    public void addPasswordUser(String code) {
        cancelled = false;
        addMode = false;
        view.showAddProgress();

        addUserBle(0, code);
    }

    @Override
    public void retryDeleteUserBle() {
        deleteUserByMode();
    }

    private void addUserBle(int fingerprintNo, String code) {
        int type;
        // verifyType is translated to the lock's key type: 2 becomes 4, 1 becomes 2 and anything
        // else becomes 1. A fingerprint number of 0 is sent for every flow except
        // startAddFingerprint.
        if (verifyType == 2) {
            type = 4;
        } else if (verifyType == 1) {
            type = 2;
        } else {
            type = 1;
        }
        bleLockManager.operateUserKey(userId, type, fingerprintNo, 1, code, !addMode, new BleCallback() {

            @Override
            public void onSuccess(Object obj) {
                if (!view.isActive() || cancelled) {
                    return;
                }
                // Polling of the add steps starts only after the lock accepts the request.
                registerAddUserCallback();
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (!view.isActive() || cancelled) {
                    return;
                }
                view.onAddFailed(errorPair.getDescription());
            }
        });
    }

    private void registerAddUserCallback() {
        // Polls the lock's add-user progress. onAddUserFailed passes the remaining attempts to the
        // view, and some errors restart the polling.
        bleLockManager.pollAddUserStep(new AddUserInfoCallback() {
            @Override
            public void onAddUserFailed(int promptRegisterRemaining) {
                if (!view.isActive() || cancelled) {
                    return;
                }
                view.updateAddState(promptRegisterRemaining);
            }

            @Override
            public void onSuccess(Boolean hasExtraPrivilege) {
                // Only add mode changes the cache. A fingerprint add appends pendingFingerprintNo
                // and raises the count by one, while a card or password add sets its count to 1.
                if (addMode && userInfo != null) {
                    if (verifyType == 2) {
                        FingerprintInfo fingerprint = new FingerprintInfo();
                        fingerprint.setFingerprintNo(pendingFingerprintNo);
                        userInfo.addFingerprint(fingerprint);
                        int fingerprintNum = userInfo.getFingerprintNum();
                        userInfo.setFingerprintNum(fingerprintNum + 1);
                    } else if (verifyType == 1) {
                        userInfo.setCardNum(1);
                    } else {
                        userInfo.setPasswordNum(1);
                    }
                }
                if (!view.isActive() || cancelled) {
                    return;
                }
                if (addMode) {
                    view.onAddSucceed();
                } else {
                    view.onModifySucceed();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (!view.isActive() || cancelled) {
                    return;
                }
                // Polling restarts only when the view's add state is from 1 to 4 and the error
                // code is 9 or 3. For example, state 2 with code 3 registers again, while state 0,
                // or any other code, ends in onAddFailed. Each retry issues a fresh poll with a
                // new callback.
                boolean currentHasRetry = (view.getAddState() >= 1 && view.getAddState() <= 4);
                boolean errorEnabledRetry = (errorPair.getErrorCode() == 9)
                        || (errorPair.getErrorCode() == 3);
                boolean retry = currentHasRetry && errorEnabledRetry;
                if (retry) {
                    registerAddUserCallback();
                } else {
                    view.onAddFailed(errorPair.getDescription());
                }
            }
        });
    }

    private void deleteUserByMode() {
        // Without a BLE link, deletion goes to the remote business call keyed by the owner device
        // id.
        if (!isBleConnected()) {
            deleteUserRemote();
        } else {
            deleteUserBle();
        }
    }

    private void deleteUserRemote() {
        // The outer subscribeOn(mainThread) makes doOnSubscribe show the loading state on the main
        // thread. The inner subscribeOn(io) runs the delete request off it, and observeOn delivers
        // the result back on the main thread.
        disposables.add(userInfoBusiness.deleteUserVerifyMode(ownerDeviceId, smartLockSerial, userId, verifyType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showLoading4(view.getViewContext().getString(R.string.business_sl_kDeleting));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Clears the selected type the same way deleteUserBle does, so both paths
                        // leave the same cache state.
                        if (userInfo != null) {
                            if (verifyType == 2) {
                                userInfo.clearFingerprints();
                                userInfo.setFingerprintNum(0);
                            } else if (verifyType == 1) {
                                userInfo.setCardNum(0);
                            } else {
                                userInfo.setPasswordNum(0);
                            }
                        }
                        if (view.isActive()) {
                            view.dismissLoading();
                            if (userInfo != null) {
                                int fingerprintNum = userInfo.getFingerprintNum();
                                int cardNum = userInfo.getCardNum();
                                int passwordNum = userInfo.getPasswordNum();
                                if (fingerprintNum == 0 && cardNum == 0 && passwordNum == 0) {
                                    NetBoxDeviceStore.getInstance().deleteSmartLockUserInfo(smartLockSerial, userId);
                                    view.onDeleteUserSucceed();
                                } else {
                                    view.onDeleteSucceed();
                                }
                            } else {
                                view.onDeleteSucceed();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.dismissLoading();
                            // A SmartLockException supplies its own description, and any other
                            // throwable falls back to the generic delete-failed string.
                            String errorDesc = view.getViewContext().getString(R.string.business_sl_kDelFailed);
                            errorDesc = (throwable instanceof SmartLockException) ?
                                    ((SmartLockException) throwable).getError().getDescription() : errorDesc;
                            view.showErrorToast(errorDesc);
                        }
                    }
                }));
    }

    private void deleteUserBle() {
        cancelled = false;
        view.showLoading4(view.getViewContext().getString(R.string.business_sl_kDeleting));
        // Sends verifyType with 255 for the whole selected type. On success the cache drops every
        // credential of that type, then applies the same empty-user check as deleteFingerprint.
        bleLockManager.configUserTime((short) userId, verifyType,
                255, new BleCallback<DeviceResponse>() {
                    @Override
                    public void onSuccess(DeviceResponse response) {
                        if (userInfo != null) {
                            if (verifyType == 2) {
                                userInfo.clearFingerprints();
                                userInfo.setFingerprintNum(0);
                            } else if (verifyType == 1) {
                                userInfo.setCardNum(0);
                            } else {
                                userInfo.setPasswordNum(0);
                            }
                        }
                        if (!view.isActive() || cancelled) {
                            return;
                        }
                        view.dismissLoading();
                        if (userInfo != null) {
                            int fingerprintNum = userInfo.getFingerprintNum();
                            int cardNum = userInfo.getCardNum();
                            int passwordNum = userInfo.getPasswordNum();
                            if (fingerprintNum == 0 && cardNum == 0 && passwordNum == 0) {
                                NetBoxDeviceStore.getInstance().deleteSmartLockUserInfo(smartLockSerial, userId);
                                view.onDeleteUserSucceed();
                            } else {
                                view.onDeleteSucceed();
                            }
                        } else {
                            view.onDeleteSucceed();
                        }
                    }

                    @Override
                    public void onError(ErrorPair errorPair) {
                        if (!view.isActive() || cancelled) {
                            return;
                        }
                        view.dismissLoading();
                        view.showErrorToast(errorPair.getDescription());
                    }
                });
    }

    /**
     * Registered on every manager this class creates. onConnected does nothing; link state is
     * taken from the connect-auth result instead.
     */
    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
            // A disconnect outside the busy period marks the link down. If the view is active it
            // also sets cancelled, so callbacks that check the flag stop updating the UI, and then
            // tells the view.
            if (!bleBusy) {
                bleConnected = false;
                if (view.isActive()) {
                    cancelled = true;
                    view.onBleDisconnected();
                }
            }
        }
    };
    /**
     * Only errors are acted on here; they go through showError, which dismisses loading and clears
     * bleBusy.
     */
    private ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void onStateChanged(int state) {
        }

        @Override
        public void onSuccess(Object o) {
        }

        @Override
        public void onAuthenticateInfoRead(AuthenticateInfo authenticateInfo) {
        }

        @Override
        public void onError(ErrorPair errorPair) {
            showError(errorPair.getDescription());
        }
    };
}
