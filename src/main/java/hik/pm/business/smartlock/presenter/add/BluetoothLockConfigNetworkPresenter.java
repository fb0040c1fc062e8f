/*
 * Sends Wi-Fi credentials to a net box over the lock's Bluetooth link, then hands over to
 * NetworkConfigApi's Wi-Fi connect flow. configMode decides what happens when that flow reports
 * back: "CONFIG_NETWORK" forwards to the net box config listener, and any other mode ends in
 * view.onConfigSuccess. The disconnected flag is shared between the connection listener and
 * configNetwork. After a disconnect it hides the failure message, because the disconnect already
 * showed its own. Call initialize before configNetwork.
 */
package hik.pm.business.smartlock.presenter.add;

import android.content.Context;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.api.OnBleConfigNetBoxListener;
import hik.pm.business.smartlock.ble.BleManager;
import hik.pm.business.smartlock.ble.blelock.BleLockConfigNetBoxManager;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockConfigNetworkContract.IBluetoothLockConfigNetworkPresenter;
import hik.pm.business.smartlock.presenter.add.IBluetoothLockConfigNetworkContract.IBluetoothLockConfigNetworkView;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.OnCheckNetworkListener;

public class BluetoothLockConfigNetworkPresenter implements IBluetoothLockConfigNetworkPresenter {
    private IBluetoothLockConfigNetworkView view;
    private BleLockManager bleLockManager;
    private String configMode;
    /**
     * Set true by onDisconnected while the view is active, and reset at the start of each
     * configNetwork.
     */
    private boolean disconnected;

    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {
            if (view.isActive()) {
                // The flag is set before the view is updated, so a configuration error that
                // follows is silenced.
                disconnected = true;
                view.dismissLoading();
                view.showMessage(view.getContext().getString(R.string.business_sl_kBleDisconnectRemind));
            }
        }
    };

    /**
     * Registered with NetworkConfigApi just before the Wi-Fi connect starts, and cleared again in
     * start.
     */
    private OnCheckNetworkListener networkListener = new OnCheckNetworkListener() {
        @Override
        public void onCheckNetwork(Context context) {
            if (view.isActive()) {
                if ("CONFIG_NETWORK".equals(configMode)) {
                    OnBleConfigNetBoxListener onBleConfigNetBoxListener = BleLockConfigNetBoxManager.getInstance().getConfigListener();
                    // If no config listener is registered, the callback does nothing and the view
                    // hears nothing either.
                    if (onBleConfigNetBoxListener == null) {
                        return;
                    }
                    onBleConfigNetBoxListener.onConfigNetBox(context);
                } else {
                    view.onConfigSuccess();
                }
            }
        }
    };

    public BluetoothLockConfigNetworkPresenter(IBluetoothLockConfigNetworkView view, String configMode) {
        this.view = view;
        this.configMode = configMode;
    }

    @Override
    public void start() {
        // The pending authentication is cancelled only in "CONFIG_NETWORK" mode and only once
        // initialize has created the manager.
        if (bleLockManager != null && "CONFIG_NETWORK".equals(configMode)) {
            bleLockManager.cancelAuthentication();
            bleLockManager.onStart();
        }
        // Clearing the listener here stops a registration left by an earlier configNetwork from
        // firing after the screen restarts.
        NetworkConfigApi.getInstance().setCheckNetworkListener(null);
    }

    @Override
    public void execute(Object... objects) {

    }


    @Override
    public void initialize(BleManager.OnInitializeListener initializeListener) {
        bleLockManager = new BleLockManager(view.getContext());
        bleLockManager.setOnInitializeListener(initializeListener);
    }

    /** Lets the lock's connection go when the screen closes. */
    @Override
    public void release() {
        if (bleLockManager != null) {
            bleLockManager.release();
        }
    }

    /**
     * Reports false until initialize has created the manager.
     */
    @Override
    public boolean isConnected() {
        if (bleLockManager != null) {
            return bleLockManager.isConnected();
        }
        return false;
    }

    @Override
    public void configNetwork(String ssid, String pwd) {
        // Reset before each attempt, so an earlier disconnect does not hide this attempt's errors.
        disconnected = false;
        bleLockManager.configNetBoxWifi(ssid, pwd, new BleCallback<DeviceResponse>() {
            @Override
            public void onSuccess(DeviceResponse entity) {
                if (view.isActive()) {
                    view.dismissLoading();
                    // The listener is registered before startWifiConnect, so it is already in
                    // place when the network check calls back.
                    NetworkConfigApi.getInstance().setCheckNetworkListener(networkListener);
                    String serialNo = BleLockConfigNetBoxManager.getInstance().getBoxSerial();
                    // The boolean passed to startWifiConnect follows the mode. With any other mode
                    // string, no connect starts, although loading is dismissed and the listener is
                    // registered.
                    if ("CONFIG_NETWORK".equals(configMode)) {
                        NetworkConfigApi.getInstance().startWifiConnect(view.getContext(), serialNo, true);
                    } else if ("NOT_CONFIG_NETWORK".equals(configMode)) {
                        NetworkConfigApi.getInstance().startWifiConnect(view.getContext(), serialNo, false);
                    }
                }
            }

            @Override
            public void onError(ErrorPair pair) {
                // Stays quiet after a disconnect, since onDisconnected already dismissed loading
                // and showed its own reminder.
                if (view.isActive() && !disconnected) {
                    view.dismissLoading();
                    view.showMessage(pair.getDescription());
                }
            }
        });
    }
}
