/*
 * Base class for code that talks to a BLE lock. It wraps the process-wide BleController singleton
 * and the bound BleService. Construction binds the service when the controller is not yet
 * initialized, then registers the controller for the service's local broadcasts. Once the service
 * connects, the controller is initialized, and the OnInitializeListener hears of success or
 * failure. Scanning, authentication, command writes and connect listeners are handed to the
 * controller, connectAuth runs a task in the background, and release undoes the registration,
 * closes the controller and unbinds the service.
 */
package hik.pm.business.smartlock.ble;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import hik.pm.business.smartlock.ble.callback.AuthenticationCallback;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.IConnectAuthListener;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.business.smartlock.ble.callback.ScanCallback;
import hik.pm.business.smartlock.ble.core.IScanFilter;
import hik.pm.business.smartlock.ble.core.impl.BleController;
import hik.pm.business.smartlock.ble.core.impl.BleService;
import hik.pm.business.smartlock.ble.core.task.ConnectAuthenticateTask;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.ble.entity.ConnectAuthResult;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;

public abstract class BleManager {
    /**
     * Shared singleton, so every BleManager instance drives the same controller and connection
     * state.
     */
    private BleController bleController;
    public Context context;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected or release; release uses
     * it to decide whether to unbind.
     */
    private BleService bleService;
    /**
     * Holds the in-flight connect-and-authenticate task so cancelAuthentication can stop it; it is
     * cleared once the task reports success or error.
     */
    private ConnectAuthenticateTask authenticateTask;

    private OnInitializeListener initializeListener;

    /**
     * Connection callback for binding BleService: a successful bind initializes the controller,
     * and a lost service drops the local reference.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to LocalBinder works only for a service running in the same process, which
            // returns that binder type.
            BleService connectedService = ((BleService.LocalBinder) service).getService();
            bleService = connectedService;
            // Initialization runs asynchronously, so its outcome reaches the listener only if one
            // is set by the time the controller calls back.
            bleController.initialize(connectedService, new BleController.OnInitializeListener() {
                @Override
                public void onSuccess() {
                    if (null != initializeListener) {
                        initializeListener.onInitialized();
                    }
                }

                @Override
                public void onFailure() {
                    if (null != initializeListener) {
                        initializeListener.onInitializeFailed();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    /**
     * The subclass constructor body runs after initialize(), so any listener set there must go
     * through setOnInitializeListener to learn of an already initialized controller.
     */
    public BleManager(Context context) {
        this.context = context;

        this.bleController = BleController.getInstance();

        initialize();
    }

    public void onStart() {
    }

    public void onStop() {

    }

    private void initialize() {
        // Only the first manager created while the controller is uninitialized binds the service;
        // later ones reuse the initialized singleton.
        if (!bleController.isInitialized()) {
            // The application context is used so the binding is not tied to the lifetime of an
            // activity context; BIND_AUTO_CREATE starts the service if needed.
            Intent gattServiceIntent = new Intent(context.getApplicationContext(), BleService.class);
            context.getApplicationContext().bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            if (null != initializeListener) {
                initializeListener.onInitialized();
            }
        }

        // The controller's auto-connect flag doubles as a marker that its receiver is registered,
        // which stops a second registration of the shared controller.
        if (!bleController.getAutoConnect()) {
            //register broadcast receiver for BLE connect
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_LE_SCANNING_STOPPED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_LE_SCANNING_RESULT");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_CONNECTED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_DISCONNECTED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_SERVICES_DISCOVERED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_RSSI_READ");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_DATA_CHANGED");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE_TIMEOUT");
            intentFilter.addAction("com.dalsabex.cmp.business.ble.ACTION_GATT_CONNECT_FAIL");

            // LocalBroadcastManager delivers these actions only within this app's process, to the
            // controller acting as a BroadcastReceiver.
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(bleController, intentFilter);
            bleController.setAutoConnect(true);
        }
    }

    public boolean isConnected() {
        return bleController.isConnected();
    }

    public boolean isScanning() {
        return bleController.getAuthenticated();
    }

    /**
     * Teardown reverses initialize: unregister the receiver and reset the flag, close the
     * controller, unbind if still bound, then drop the listener.
     */
    public void release() {
        if (null != bleController) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(bleController);
            // Resetting the flag lets the next manager's initialize register the receiver again.
            bleController.setAutoConnect(false);
            bleController.close();
        }

        // Unbinding happens only while a service reference is held, that is after a successful
        // connection that has not been lost.
        if (null != bleService) {
            context.getApplicationContext().unbindService(serviceConnection);
            bleService = null;
        }

        if (null != initializeListener) {
            initializeListener = null;
        }
    }

    public void startScan(ScanCallback scanCallback, IScanFilter filter, int timeout) {
        bleController.startScan(scanCallback, filter, timeout);
    }

    public void stopScan() {
        bleController.stopScan();
    }

    /**
     * Cancels any running connect-auth task first, then disconnects the controller, so no later
     * step of the task runs against a dropped link.
     */
    public void cancelAuthentication() {
        if (null != authenticateTask) {
            authenticateTask.cancel();
        }
        bleController.disconnect();
    }

    public void authenticate(AuthenticateInfo authInfo, AuthenticationCallback callback) {
        bleController.authenticate(authInfo, callback);
    }

    public void setAuthenticationCallback(AuthenticationCallback callback) {
        bleController.rematch(callback);
    }

    /**
     * Each call replaces the stored task. The listener hears only a successful result, cast to
     * ConnectAuthResult from the task's output.
     */
    public void connectAuth(ConnectAuthParam param, final IConnectAuthListener listener) {
        authenticateTask = new ConnectAuthenticateTask();
        TaskHandler.getInstance().executeAsync(authenticateTask, param, new BaseTask.TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                // Clearing the field first means a later cancelAuthentication does not cancel a
                // task that has already finished.
                authenticateTask = null;
                listener.onConnectAuthResult((ConnectAuthResult) data);
            }

            @Override
            public void onError(Object errorPair) {
                authenticateTask = null;
            }
        });
    }

    public void writeData(int command, byte[] data, boolean encryption, BleCallback<DeviceResponse> bleCallback) {
        bleController.sendCommand(command, data, encryption, bleCallback);
    }

    public void disconnect() {
        bleController.clearRequests();
    }

    public void addConnectListener(IConnectListener listener) {
        bleController.addConnectListener(listener);
    }

    public void removeConnectListener(IConnectListener listener) {
        bleController.removeConnectListener(listener);
    }

    /**
     * Reports the outcome of controller initialization after the service binds.
     */
    public interface OnInitializeListener {
        void onInitialized();

        void onInitializeFailed();
    }

    /**
     * Calls back at once if the controller is already initialized, so a listener added after that
     * event still hears it.
     */
    public void setOnInitializeListener(OnInitializeListener listener) {
        this.initializeListener = listener;
        if (bleController.isInitialized() && null != initializeListener) {
            initializeListener.onInitialized();
        }
    }
}
