/*
 * Runs a one-tap Bluetooth door unlock from the UI. A lazily created singleton first checks for a
 * login token, Bluetooth LE support and an enabled adapter, then starts an AsyncTask that binds a
 * BLE service and scans. A smart lock found by the scan is handed to the smart lock API; any other
 * device is connected to directly and sent a credential. Every scan, connect, send and smart lock
 * callback records flags or an error and counts down one latch, which the background thread waits
 * on for up to 15 seconds before tearing down the listener, the receiver and the service binding.
 * The busy flag, which the outer class and the task share, blocks a second flow until a dialog is
 * dismissed or the success toast is reset.
 */
package hik.pm.business.entrancecard;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.business.entrancecard.error.EntranceCardError;
import hik.pm.business.entrancecard.model.BleOperator;
import hik.pm.business.entrancecard.model.SearchResult;
import hik.pm.business.entrancecard.model.impl.BleReceiver;
import hik.pm.business.entrancecard.model.impl.BleService;
import hik.pm.business.entrancecard.utils.AsyncTaskCompat;
import hik.pm.business.smartlock.api.ISmartLockApi;
import hik.pm.business.smartlock.api.OnBleOpenListener;
import hik.pm.business.visualintercom.api.IVisualIntercomApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.account.model.Account;
import hik.pm.service.ezviz.account.task.account.GetAccountTask;
import hik.pm.service.ezviz.account.task.token.GetAccessTokenTask;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BluetoothUnlockHandler {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private volatile static BluetoothUnlockHandler instance = null;

    /**
     * busy is set at the start of unlock and is cleared only by a dialog's dismiss listener or by
     * resetState. retryRequested records whether the retry dialog was closed through its confirm
     * button rather than by some other dismissal.
     */
    private boolean busy, retryRequested;
    /**
     * Bound to the Looper of whichever thread first builds the singleton; it runs the delayed
     * reset and receives the credential results the task posts back from its worker threads.
     */
    private Handler handler = new Handler();
    /**
     * Non-null only from showSuccessToast until resetState, so unlock uses it to tell that a
     * previous flow has just succeeded.
     */
    private ToastUtil successToast;

    public static BluetoothUnlockHandler getInstance() {

        if (instance == null) {
            synchronized (BluetoothUnlockHandler.class) {
                if (instance == null)

                    instance = new BluetoothUnlockHandler();
            }
        }
        return instance;
    }

    private BluetoothUnlockHandler() {
    }

    /**
     * Must run on a thread with a Looper, because the Handler and the dialogs need one. Each early
     * return leaves busy true until the user dismisses the dialog it shows.
     */
    public void unlock(Context context) {

        // A tap while the success toast is still showing cancels it and clears busy at once,
        // instead of waiting out the one-second timer.
        if (successToast != null) {
            resetState();
        }
        if (busy) {
            return;
        }
        // Set before the checks below, so a second tap during any of their dialogs is ignored.
        busy = true;

        String accessToken = new GetAccessTokenTask().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            showMessageDialog(context,context.getString(R.string.business_ec_kPleaseLoginOrAddBleSmartLock));
            return;
        }
        // Unsupported hardware gets a retry dialog; the login and adapter checks only get a plain
        // message.
        if (!Global.isBluetoothLeSupported(context)) {
            showRetryDialog(context, context.getString(R.string.business_ec_kBleUnsupport));
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            showMessageDialog(context, context.getString(R.string.business_ec_kDemandBluetoothOn));
            return;
        }
        // The result comes back through onPostExecute, which opens the dialog or toast that will
        // later clear busy.
        AsyncTaskCompat.executeParallel(new HandleBluetoothUnlockAsyncTask(context), new Void[0]);
    }

    /**
     * Single-button dialog; the dismiss listener fires however the dialog is closed, so busy is
     * always cleared and unlock can run again.
     */
    private void showMessageDialog(Context context, String text) {

        final CommonDialog dialog = new CommonDialog(context).setDetailText(text).hideCancel();
        dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                busy = false;
            }
        });
        dialog.show();
    }

    private void showRetryDialog(final Context context, String text) {

        // Reset first, so that a dismissal without pressing confirm does not trigger another
        // attempt.
        retryRequested = false;
        final CommonDialog dialog = new CommonDialog(context).setDetailText(text)
                        .setConfirmText(R.string.business_ec_kTryAgain);
        dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                retryRequested = true;
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // busy must be false before unlock is called again, or the retry would be rejected
                // by the busy check; pending posts on the shared handler are dropped first.
                handler.removeCallbacksAndMessages(null);
                busy = false;
                if (retryRequested) {
                    unlock(context);
                }
            }
        });
        dialog.show();
    }

    /**
     * The toast stays for 1000 ms before resetState cancels it; a new unlock during that second
     * resets early and starts a fresh flow.
     */
    private void showSuccessToast(Context context, String result) {

        successToast = new ToastUtil(context, CommonToastType.SUCCESS);
        successToast.show(result);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetState();
            }
        }, 1000);
    }

    private void resetState() {
        if (successToast != null) {
            successToast.cancel();
            successToast = null;
        }
        // Removes every pending post on the shared handler, including the delayed reset and any
        // runnables the task has posted.
        handler.removeCallbacksAndMessages(null);
        busy = false;
    }

    /**
     * doInBackground only binds, registers and waits; the real work runs in callbacks on other
     * threads, which talk to the waiting thread through the latch, the error field and the stage
     * flags.
     */
    class HandleBluetoothUnlockAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private Context context;
        private BleService bleService;
        private SweetToast loadingToast;
        /**
         * Starts at 1 and is replaced by the scanned device's status only on the non-smart-lock
         * path; showResult checks it for 1.
         */
        private int resultType;
        /**
         * scanned, connected and serviceFound mark how far the flow got, and showResult reads them
         * to choose a message. cancelled is set on timeout and makes every later callback return
         * at once.
         */
        private boolean scanned, connected, serviceFound, cancelled;
        /**
         * Created in doInBackground and set to null after the wait, so callbacks that arrive late
         * skip countDown.
         */
        private CountDownLatch latch;
        /**
         * Any non-null value makes the task's result false, whatever the latch reports.
         */
        private ErrorPair error;
        private BleReceiver bleReceiver;

        /**
         * Registered with the smart lock API only when the scan finds a smart lock, and removed
         * again after the wait.
         */
        private OnBleOpenListener bleOpenListener = new OnBleOpenListener() {
            @Override
            public void onOpenSuccess() {
                if (cancelled) {
                    return;
                }
                bleReceiver.disconnect();
                error = null;
                if (latch != null) {
                    latch.countDown();
                }
            }

            @Override
            public void onOpenResult(boolean isSuccess) {
                if (cancelled) {
                    return;
                }
                // A true result disconnects and scans again instead of ending the flow; a false
                // result takes the current global error and releases the latch.
                if (isSuccess) {
                    bleReceiver.disconnect();
                    startScan(context);
                } else {
                    error = GaiaError.getCurrentError();
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }
        };

        private final ServiceConnection serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                if (cancelled) {
                    return;
                }
                // Once the service is bound, the receiver is given it as its interactor and
                // scanning starts. A failed initialize is only logged, and the scan still goes
                // ahead.
                bleService = ((BleService.LocalBinder) service).getService();
                bleReceiver.setInteractor(bleService);

                if (!bleService.initialize()) {
                    LogUtil.e("BluetoothUnlockHandler", "Unable to initialize Bluetooth");
                }
                startScan(((BleService.LocalBinder) service).getService().getApplicationContext());
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so it stays on screen until showResult dismisses it.
            loadingToast = new MaterialLoadingSweetToast(context)
                    .setTitle(context.getString(R.string.business_ec_kOpeningDoor));
            loadingToast.setCancelable(false);
            loadingToast.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Created before binding, so countDown calls made once the service connects are not
            // skipped by the null checks.
            latch = new CountDownLatch(1);
            Intent bindIntent = new Intent(context, BleService.class);
            context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_DEVICE_SCANNING_STOPPED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_CONNECTED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_DISCONNECTED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_SERVICES_DISCOVERED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_DATA_READ");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_DATA_CHANGED");
            // The receiver gets the service's broadcasts through LocalBroadcastManager, so only
            // in-process broadcasts with the listed actions arrive.
            LocalBroadcastManager.getInstance(context).registerReceiver(bleReceiver, intentFilter);
            // Wait until one of the callbacks finishes the unlock flow, or give up after the timeout
            boolean acquired;
            try {
                // One 15-second budget covers service binding, scanning, connecting, credential
                // lookup and sending.
                acquired = latch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                acquired = false;
            }

            if (!acquired) {
                // After a timeout or interrupt, callbacks still in flight see cancelled and return
                // before they touch shared state.
                cancelled = true;
            }

            // Removed whether or not the smart lock path was taken.
            ISmartLockApi bleBusiness = Gaia.getInstance().getApi(ISmartLockApi.class);
            if (bleBusiness != null) {
                bleBusiness.removeBleOpenListener(bleOpenListener);
            }
            latch = null;
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bleReceiver);
            // bleService is null if the service never connected. In that case there is nothing to
            // disconnect, but the binding is still released.
            if (bleService != null) {
                bleService.disconnect();
                bleService.close();
            }
            context.unbindService(serviceConnection);
            // An error callback also releases the latch, so the error has to override acquired
            // here.
            if (this.error != null) {
                return false;
            }

            // True only when a success callback released the latch within the timeout.
            return acquired;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        /**
         * Messages are chosen in order: the recorded error's description, then the first stage not
         * reached, then a generic failure. Example: a timeout after a scan hit but before the
         * connect callback's onComplete leaves scanned true and connected false, so the
         * connect-timeout text is shown.
         */
        protected void showResult(Boolean result) {
            loadingToast.dismiss();
            if (!result) {
                if (error != null) {
                    showRetryDialog(context, error.getDescription());
                    return;
                }
                if (!scanned) {
                    showRetryDialog(context, context.getString(R.string.business_ec_kBleScanFail));
                    return;
                }
                if (!connected) {
                    showRetryDialog(context,
                            context.getString(R.string.business_ec_kConnectTimeOut));
                    return;
                }
                if (!serviceFound) {
                    showRetryDialog(context,
                            context.getString(R.string.business_ec_kServiceNotFound));
                    return;
                }
                showRetryDialog(context, context.getString(R.string.business_ec_kBleOpenDoorFail));
                return;
            }
            // Status 1, which is also the default kept on the smart lock path, shows the
            // door-opened text; any other status shows the data-sent text.
            if (resultType == 1) {
                showSuccessToast(context, context.getString(R.string.business_ec_kOpenDoorSucceed));
            } else {
                showSuccessToast(context, context.getString(R.string.business_ec_kDataSent));
            }
        }

        /**
         * Each task gets its own receiver and fresh state, so a retry never sees flags from an
         * earlier attempt.
         */
        HandleBluetoothUnlockAsyncTask(Context context) {

            this.context = context;
            this.bleReceiver = new BleReceiver();
            this.cancelled = false;
            this.error = null;
            this.resultType = 1;
        }

        /**
         * Also called again after a smart lock reports a successful open result and after a
         * credential refresh, so one task may scan more than once.
         */
        private void startScan(final Context context) {

            bleReceiver.startScan(new BleOperator.Callback<SearchResult>() {
                @Override
                public void onSuccess(final SearchResult result) {

                    if (cancelled) {
                        return;
                    }
                    scanned = true;
                    if (result.getDeviceType() == Global.BluetoothDeviceType.BLUETOOTH_SMART_LOCK) {
                        ISmartLockApi smartLockBusiness = Gaia.getInstance().getApi(ISmartLockApi.class);
                        // If the smart lock API is not available, nothing counts the latch down on
                        // this path, and the flow ends only when the timeout expires.
                        if (smartLockBusiness != null) {
                            smartLockBusiness.setOnBleOpenListener(bleOpenListener);
                            smartLockBusiness.bluetoothLockOpenDoor(context, result.getAddress(), result.getName());
                        }
                    } else {
                        // The device's status is saved here for the success message before
                        // connecting.
                        resultType = result.getStatus();
                        connectDevice(result, context);
                    }
                }

                @Override
                public void onError(ErrorPair error) {
                    if (cancelled) {
                        return;
                    }
                    LogUtil.e("BluetoothUnlockHandler", "find error = " + error.getErrorCode() + "  " + error.getDescription());
                    HandleBluetoothUnlockAsyncTask.this.error = error;
                    if (latch != null) {
                        latch.countDown();
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * onSuccess marks serviceFound and moves on to the credential step; onComplete marks
         * connected; onError records the error, disconnects and ends the wait.
         */
        private void connectDevice(final SearchResult result, final Context context) {
            bleReceiver.connect(result.getAddress(), new BleOperator.Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (cancelled) {
                        return;
                    }
                    serviceFound = true;
                    requestCredentialAndOpen(result, context);
                }

                @Override
                public void onError(ErrorPair error) {
                    if (cancelled) {
                        return;
                    }
                    LogUtil.e("BluetoothUnlockHandler", "connect error = " + error.getErrorCode() + "  " + error.getDescription());
                    HandleBluetoothUnlockAsyncTask.this.error = error;
                    bleReceiver.disconnect();
                    if (latch != null) {
                        latch.countDown();
                    }
                }

                @Override
                public void onComplete() {
                    if (cancelled) {
                        return;
                    }
                    connected = true;
                }
            });
        }

        /**
         * The credential is fetched on a new thread, and openDoor is posted to the shared handler,
         * so the BLE command is sent from the handler's thread.
         */
        private void requestCredentialAndOpen(final SearchResult result, final Context context) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    final String credential = fetchCredential(result.getDeviceType(), false);
                    // Checked after the lookup, which may have outlasted the timeout.
                    if (cancelled) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            openDoor(result, context, credential);
                        }
                    });
                }
            }).start();
        }

        private void openDoor(final SearchResult result, final Context context, String credential) {

            // An empty credential ends the flow with error pair 7 from the entrance card errors,
            // unless the task has already been cancelled.
            if (TextUtils.isEmpty(credential)) {
                if (!cancelled) {
                    this.error = EntranceCardError.getInstance().getErrorPair(7);
                    if (latch != null) {
                        latch.countDown();
                    }
                }
                return;
            }
            bleReceiver.sendCommand(credential, result.getData(), new BleOperator.Callback<Void>() {
                @Override
                public void onSuccess(Void v) {
                    if (cancelled) {
                        return;
                    }
                    bleReceiver.disconnect();
                    error = null;
                    if (latch != null) {
                        latch.countDown();
                    }
                }

                @Override
                public void onError(ErrorPair error) {
                    // Outdoor device rejected the card number (code 8): refresh it and scan again
                    if (result.getDeviceType() == Global.BluetoothDeviceType.BLUETOOTH_OUTDOOR_DEVICE
                            && error.getErrorType() == EntranceCardError.getInstance().getErrorType()
                            && error.getErrorCode() == 8) {
                        // Each rejection leads to another refresh and scan, so this loop is
                        // bounded only by the 15-second wait.
                        retryOpenDoor(result, context);
                    } else {
                        // Only this branch checks cancelled before recording the error.
                        if (cancelled) {
                            return;
                        }
                        LogUtil.e("BluetoothUnlockHandler", "openDoor error = " + error.getErrorCode() + "  " + error.getDescription());
                        HandleBluetoothUnlockAsyncTask.this.error = error;
                        bleReceiver.disconnect();
                        if (latch != null) {
                            latch.countDown();
                        }
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * Fetches a forced-refresh credential off the main thread. An empty one ends the flow as
         * in openDoor; otherwise the link is dropped and a new scan goes back through startScan,
         * connectDevice and openDoor, which fetches the credential again without forcing a
         * refresh.
         */
        private void retryOpenDoor(final SearchResult result, final Context context) {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    final String credential = fetchCredential(result.getDeviceType(), true);
                    if (cancelled) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(credential)) {
                                if (!cancelled) {
                                    error = EntranceCardError.getInstance().getErrorPair(7);
                                    if (latch != null) {
                                        latch.countDown();
                                    }
                                }
                                return;
                            }
                            bleReceiver.disconnect();
                            // The 250 ms pause runs on the handler's thread between the disconnect
                            // and the rescan; cancelled is checked again because the timeout may
                            // pass during it.
                            SystemClock.sleep(250L);
                            if (cancelled) {
                                return;
                            }
                            startScan(context);
                        }
                    });
                }
            }).start();
        }

        /**
         * Outdoor devices use a card number from the visual intercom API, and forceRefresh is
         * passed through; every other type uses the account username, taken from the cache first
         * and fetched fresh when it is missing or blank, so forceRefresh is ignored there. A
         * missing API or account yields an empty string, which openDoor and retryOpenDoor treat as
         * error 7.
         */
        private String fetchCredential(Global.BluetoothDeviceType deviceType, boolean forceRefresh) {

            if (deviceType == Global.BluetoothDeviceType.BLUETOOTH_OUTDOOR_DEVICE) {
                IVisualIntercomApi visualIntercomService = Gaia.getInstance().getApi(IVisualIntercomApi.class);
                return visualIntercomService != null ? visualIntercomService.requestCardNo(forceRefresh) : "";
            }

            GetAccountTask accountTask = new GetAccountTask();
            Account cachedAccount = accountTask.getAccount(false);
            if (cachedAccount == null || TextUtils.isEmpty(cachedAccount.getUsername())) {
                cachedAccount = accountTask.getAccount(true);
            }
            return cachedAccount != null ? cachedAccount.getUsername() : "";
        }
    }
}
