/*
 * Runs one BLE lock session: it passes scan, connect and auth requests to an injected interactor,
 * and onReceive reacts to the interactor's broadcast intents. After service discovery, the first
 * notified packet is taken as the device's challenge; it gives the AES IV, and a fresh AES key is
 * generated for the connect callback. The caller then authenticates, and a successful auth
 * response replaces the IV and derives the communication key. Commands are encrypted with that key
 * and IV and held in a FIFO queue where only the head is written. Each response, write failure,
 * write timeout or disconnect completes the head and writes the next.
 */
package hik.pm.business.smartlock.ble.core.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hik.pm.business.smartlock.ble.callback.AuthenticationCallback;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.business.smartlock.ble.callback.ConnectCallback;
import hik.pm.business.smartlock.ble.callback.IConnectListener;
import hik.pm.business.smartlock.ble.callback.ScanCallback;
import hik.pm.business.smartlock.ble.core.IBleDeviceInteractor;
import hik.pm.business.smartlock.ble.core.IBleOperator;
import hik.pm.business.smartlock.ble.core.IScanFilter;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.ble.entity.BleRequest;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;
import hik.pm.business.smartlock.ble.error.BleError;
import hik.pm.business.smartlock.ble.util.ByteUtil;
import hik.pm.business.smartlock.ble.util.DataEncapsulater;
import hik.pm.business.smartlock.ble.util.EncryptUtil;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 与蓝牙设备交互的控制器
 *
 */

public class BleController extends BroadcastReceiver implements IBleOperator {
    /**
     * Created lazily with double-checked locking; volatile lets other threads see the fully built
     * instance.
     */
    private volatile static BleController instance;

    /**
     * Set by initialize and cleared by close; it must be set before scanning, connecting or
     * writing.
     */
    private IBleDeviceInteractor interactor;
    /**
     * Notified in order of registration on each GATT connect and disconnect broadcast; close
     * empties it.
     */
    private List<IConnectListener> connectListeners = new ArrayList<>();
    /**
     * Its done flag marks a connection still waiting for the device's challenge packet: connect
     * sets it and handleRandomChallenge clears it.
     */
    private ConnectCallback connectCallback;
    private ScanCallback scanCallback;
    /**
     * Non-null only while an auth or rematch write waits for its response; dispatchData uses it to
     * send notified data to handleAuthResponse, which clears it.
     */
    private AuthenticationCallback authCallback;
    /**
     * The result of the last failed auth response that could be parsed; rematch resends it.
     */
    private AuthenticateInfo authInfo;

    /**
     * First taken from the challenge, then replaced by the IV in a successful auth response; used
     * to build commands and to parse responses.
     */
    private byte[] aesIv;//AES初始向量
    /**
     * Null until the first successful authentication derives it.
     */
    private byte[] communicationKey;//通信密钥

    /**
     * The head is the command written to the device and awaiting its response; the rest wait until
     * it completes.
     */
    private LinkedList<BleRequest> requestQueue = new LinkedList<>();

    /**
     * Only 0 (disconnected) and 2 (connected) are assigned.
     */
    private int connectState = 0;
    /**
     * While true, notified data broadcasts are dropped; a write-complete broadcast clears it.
     */
    private boolean writePending = false;//判断当前是否有写操作正在执行
    private boolean autoConnect = false;
    /**
     * Updated only by handleAuthResponse: true on success, false on failure.
     */
    private boolean authenticated = false;

    public static BleController getInstance() {
        if (instance == null) {
            synchronized (BleController.class) {
                if (instance == null) {
                    instance = new BleController();
                }
            }
        }
        return instance;
    }

    /**
     * The interactor is stored whatever the outcome. The listener hears success once an
     * interactor is held, whether or not it is scanning.
     */
    public void initialize(IBleDeviceInteractor interactor, OnInitializeListener listener) {
        this.interactor = interactor;
        if (isInitialized()) {
            if (listener != null) listener.onSuccess();
        } else {
            if (listener != null) listener.onFailure();
        }
    }

    public boolean isInitialized() {
        return interactor != null;
    }

    /**
     * Only the GATT connected broadcast sets state 2, so this is already true before services are
     * discovered or authentication is done.
     */
    public boolean isConnected() {
        return connectState == 2;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean getAutoConnect() {
        return autoConnect;
    }

    public boolean getAuthenticated() {
        return authenticated;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.dalsabex.cmp.business.ble.ACTION_LE_SCANNING_STOPPED".equals(action)) {
            if (scanCallback != null) {
                // A null device tells the scan callback that scanning has ended.
                scanCallback.onDeviceFound(null);
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_LE_SCANNING_RESULT".equals(action)) {
            BleDevice bleDevice = (BleDevice) intent.getParcelableExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA_DEVICE");
            // Results that arrive after stopScan cleared the callback are dropped.
            if (scanCallback == null) {
                return;
            }
            if (bleDevice != null) {
                scanCallback.onDeviceFound(bleDevice);
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_CONNECTED".equals(action)) {
            connectState = 2;
            for (IConnectListener listener : connectListeners) {
                listener.onConnected();
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_DISCONNECTED".equals(action)) {
            // A disconnect fails a waiting connect with code 2, fails the head command with code 2
            // (which writes the next queued one), then notifies the listeners.
            connectState = 0;
            if (connectCallback != null) {
                ErrorPair errorPair = BleError.getInstance().getErrorPair(2);
                connectCallback.onError(errorPair);
            }
            failCurrentRequest(2);
            for (IConnectListener listener : connectListeners) {
                listener.onDisconnected();
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_CONNECT_FAIL".equals(action)) {
            // A failed connect is reported only to the connect callback; queued commands and
            // listeners are left alone.
            connectState = 0;
            if (connectCallback != null) {
                ErrorPair errorPair = BleError.getInstance().getErrorPair(10);
                connectCallback.onError(errorPair);
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            UUID service = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
            UUID notifyChar = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
            // Turns on notifications so device packets arrive as data-changed broadcasts; the
            // result is only logged, and success is reported to the connect callback regardless.
            boolean writStatus = interactor.enableNotify(service, notifyChar);
            LogUtil.info("BleController", "enableCharacteristicNotification:" + writStatus);
            if (connectCallback != null) {
                // The done flag set in connect is still on, so the next notified packet is handled
                // as the challenge.
                connectCallback.onSuccess(null);
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_RSSI_READ".equals(action)) {
            // Defaults to 0 when the extra is missing.
            int rssi = intent.getIntExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA_RSSI", 0);
            if (connectCallback != null) {
                connectCallback.onStateChanged(rssi);
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE".equals(action)) {
            writePending = false;
        } else if ("com.dalsabex.cmp.business.ble.ACTION_DATA_CHANGED".equals(action)) {
            if (!writePending) {
                LogUtil.info("BleController", "receive broadcast ACTION_DATA_CHANGED");
                byte[] responseBytes = intent.getByteArrayExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA");
                dispatchData(responseBytes);
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE_TIMEOUT".equals(action)) {
            LogUtil.info("BleController", "receive broadcast ACTION_DATA_WRITE_TIMEOUT");
            // A write timeout fails the head command with code 9 and moves on to the next one.
            failCurrentRequest(9);
        }
    }

    /**
     * Results come back through onReceive; stopScan clears the callback so that later results are
     * dropped.
     */
    public void startScan(ScanCallback callback, IScanFilter filter, int timeout) {
        this.scanCallback = callback;
        interactor.startScan(filter, timeout);
    }

    public void stopScan() {
        scanCallback = null;
        interactor.stopScan();
    }

    public void connect(String deviceAddress, int timeout, ConnectCallback callback) {
        this.connectCallback = callback;
        // The flag stays set through the connected and service-discovery broadcasts and is cleared
        // when the first notified packet arrives.
        this.connectCallback.setDone(true);//等待设备下发随机串
        this.interactor.connect(deviceAddress, timeout);
    }

    public void disconnect() {
        if (interactor != null) {
            interactor.disconnect();
        }
    }

    public void rematch(AuthenticationCallback callback) {
        // The stored authInfo is set only by a failed auth response that could be parsed, and is
        // cleared on success. The disconnected error goes to the callback passed in.
        if (connectState == 0) {
            if (callback != null) {
                ErrorPair errorPair = BleError.getInstance().getErrorPair(1);
                callback.onError(errorPair);
            }
            return;
        }

        this.authCallback = callback;
        this.authCallback.setAuthenticateInfo(authInfo);
        LogUtil.debug("BleController", "rematch");
        // Resends the stored info as a plain auth packet. Timeout 0 marks it as an auth write for
        // writeData's failure handling.
        byte[] data = DataEncapsulater.buildAuthPacket(authInfo);
        writeData(data, 0);
    }

    public void authenticate(AuthenticateInfo info, AuthenticationCallback callback) {
        if (connectState == 0) {
            // While disconnected, the error is reported to the passed callback, and also to a
            // connection that is still waiting for its challenge.
            ErrorPair errorPair = BleError.getInstance().getErrorPair(1);
            if (connectCallback != null && connectCallback.isDone()) connectCallback.onError(errorPair);
            if (callback != null) callback.onError(errorPair);
            return;
        }

        callback.setAuthenticateInfo(info);
        this.authCallback = callback;
        byte[] data;
        LogUtil.debug("BleController", "authenticate");
        // Auth type 0 uses the plain packet; any other type uses the encrypted one.
        if (info.getAuthType() == 0) {
            data = DataEncapsulater.buildAuthPacket(info);
        } else {
            data = DataEncapsulater.buildEncryptedAuthPacket(info);
        }
        writeData(data, 0);
    }

    /**
     * Each command is encrypted when it is queued, with the IV and key current at that moment. It
     * is written at once only when the queue was empty (size now 1); otherwise processNextRequest
     * writes it after the earlier ones finish. Example: with two commands queued, a third waits
     * for both responses.
     */
    public void sendCommand(int code, byte[] content, boolean sync, BleCallback<DeviceResponse> callback) {
        LogUtil.info("BleController", "sendCommand");
        if (connectState == 0) {
            if (callback != null) {
                ErrorPair errorPair = BleError.getInstance().getErrorPair(1);
                callback.onError(errorPair);
            }
            return;
        }

        byte[] data = DataEncapsulater.buildRequest(code, content, sync, aesIv, communicationKey);
        BleRequest bleRequest = new BleRequest(data, callback);
        requestQueue.add(bleRequest);
        LogUtil.info("BleController", "bleRequests.size()=" + requestQueue.size());
        if (requestQueue.size() == 1) {
            LogUtil.info("BleController", "doWrite the only one request");
            byte[] byteArray = requestQueue.getFirst().getData();
            // Timeout -1 marks a command write, so a failed write fails the head request rather
            // than the auth callback.
            writeData(byteArray, -1);
        }
    }


    /**
     * Drops queued requests without calling their callbacks; a response still in flight then meets
     * an empty queue, and dispatchData ignores it.
     */
    public void clearRequests() {
        requestQueue.clear();
    }

    public void addConnectListener(IConnectListener listener) {
        connectListeners.add(listener);
    }

    public void removeConnectListener(IConnectListener listener) {
        connectListeners.remove(listener);
    }

    /**
     * Drops the interactor, so isInitialized turns false; listeners and queued requests are
     * discarded without callbacks, while callbacks, IV and key are kept.
     */
    public void close() {
        if (interactor != null) {
            interactor.disconnect();
            interactor = null;
        }
        connectListeners.clear();
        requestQueue.clear();
        connectState = 0;
    }

    /**
     * Does nothing on an empty queue; otherwise it reports the error to the head's callback, then
     * processNextRequest removes the head and writes the next one.
     */
    private void failCurrentRequest(int errorCode) {
        if (!requestQueue.isEmpty()) {
            ErrorPair errorPair = BleError.getInstance().getErrorPair(errorCode);
            BleCallback<DeviceResponse> callback = requestQueue.getFirst().getCallback();
            if (callback != null) {
                callback.onError(errorPair);
            }
            processNextRequest();
        }
    }

    /**
     * Callers pass 0 for auth writes and -1 for command writes; the same value also goes to the
     * interactor.
     */
    private void writeData(byte[] data, int timeout) {
        LogUtil.info("BleController", "write:" + ByteUtil.toHexString(data));
        UUID service = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
        UUID writeChar = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
        // A failed auth write (timeout 0) is reported to the auth callback. A failed command write
        // fails the head request, which writes the next one. So a command write that keeps
        // failing drains the whole queue, one error per request.
        if (!interactor.writeCharacteristic(service, writeChar, data, timeout)) {
            if (timeout == 0 && authCallback != null) {
                ErrorPair errorPair = BleError.getInstance().getErrorPair(16);
                // Cleared before the call, so a later notification is not routed to auth handling
                // and the callback may start a new authentication.
                AuthenticationCallback callback = authCallback;
                authCallback = null;
                callback.onError(errorPair);
            } else {
                failCurrentRequest(16);
            }
        }
    }

    private void dispatchData(byte[] responseBytes) {
        // Order of checks matters: a pending challenge comes before auth, and auth before
        // commands; data matching none of them is dropped.
        if (connectCallback != null && connectCallback.isDone()) {//连接蓝牙第一次系统发送随机串的处理方式
            handleRandomChallenge(responseBytes);
        } else if (authCallback != null) {//认证的响应
            handleAuthResponse(responseBytes);
        } else if (!requestQueue.isEmpty()) {//处理发送命令的响应
            handleCommandResponse(responseBytes);
        }
    }

    private void handleRandomChallenge(byte[] responseBytes) {
        // Cleared first so that only the first packet after connect counts as the challenge, even
        // when parsing fails.
        connectCallback.setDone(false);
        LogUtil.info("BleController", "收到随机串" + ByteUtil.toHexString(responseBytes));
        AuthenticateInfo authenticateInfo = DataEncapsulater.parseAuthenticateInfo(responseBytes);
        if (authenticateInfo != null) {
            aesIv = authenticateInfo.getAesIv();
            LogUtil.info("BleController", "AesIv:" + ByteUtil.toHexString(aesIv));
            LogUtil.info("BleController", "random:" + ByteUtil.toHexString(authenticateInfo.getRandom()));
            LogUtil.info("BleController", "loopCount:" + authenticateInfo.getLoopCount());
            // A fresh random AES key is made for each challenge and handed to the caller along
            // with the parsed info.
            byte[] aesKey = EncryptUtil.generateRandomBytes();
            authenticateInfo.setAesKey(aesKey);
            connectCallback.onAuthenticateInfoRead(authenticateInfo);
        } else {
            connectCallback.onError(BleError.getInstance().getErrorPair(3));
        }
    }


    private void handleAuthResponse(byte[] responseBytes) {
        LogUtil.info("BleController", "收到认证响应" + ByteUtil.toHexString(responseBytes));
        // Decrypts with the info attached to the pending auth callback; result 1 means success,
        // and anything else, including a response that cannot be parsed, fails with code 11.
        AuthenticateInfo retInfo = DataEncapsulater.decryptAuthResponse(authCallback.getAuthenticateInfo(), responseBytes);
        if (retInfo != null && retInfo.getAuthResult() == 1) {//认证通过
            String mac = ByteUtil.toHexString(retInfo.getMac());
            aesIv = retInfo.getAesIv();
            communicationKey = EncryptUtil.deriveKey(retInfo);
            authInfo = null;
            authenticated = true;
            authCallback.onSuccess(mac);
        } else {//认证不通过
            LogUtil.info("BleController", "认证不通过");
            if (retInfo != null) {
                // Only a parsed response is stored, so a response that cannot be parsed leaves the
                // previous authInfo in place for rematch.
                authInfo = retInfo;
            }
            authenticated = false;
            ErrorPair errorPair = BleError.getInstance().getErrorPair(11);
            authCallback.onError(errorPair);
        }
        // Cleared after either outcome, so the next notification goes to the command queue.
        authCallback = null;
    }

    private void handleCommandResponse(byte[] responseBytes) {
        LogUtil.info("BleController", "send command response:" + ByteUtil.toHexString(responseBytes));
        // A null parse gives code 3; status 0 succeeds, statuses 1 to 7 each map to their own
        // error code, and any other status maps to 13.
        DeviceResponse deviceResponse = DataEncapsulater.parseResponse(responseBytes, communicationKey, aesIv);
        ErrorPair errorPair;
        if (deviceResponse == null) {
            LogUtil.e("BleController", "parseResponseData: deviceResponse == null");
            errorPair = BleError.getInstance().getErrorPair(3);
        } else {
            switch (deviceResponse.getStatus()) {
                case 0:
                    LogUtil.info("BleController", "send command response status_ok");
                    errorPair = null;
                    break;
                case 1://验证失败
                    LogUtil.e("BleController", "parseResponseData: STATUS_VERIFY_ERROR");
                    errorPair = BleError.getInstance().getErrorPair(4);
                    break;
                case 2://帧数据格式错误
                    LogUtil.e("BleController", "parseResponseData: STATUS_FRAME_FORMAT_ERROR");
                    errorPair = BleError.getInstance().getErrorPair(5);
                    break;
                case 3://蓝牙模块无响应
                    LogUtil.e("BleController", "parseResponseData: STATUS_NO_RESPONSE");
                    errorPair = BleError.getInstance().getErrorPair(6);
                    break;
                case 4://操作权限不足
                    LogUtil.e("BleController", "parseResponseData: STATUS_NO_PERMISSION");
                    errorPair = BleError.getInstance().getErrorPair(7);
                    break;
                case 5://非法设备
                    LogUtil.e("BleController", "parseResponseData: STATUS_ILLEGAL_DEVICE");
                    errorPair = BleError.getInstance().getErrorPair(8);
                    break;
                case 6://操作失败
                    LogUtil.e("BleController", "parseResponseData: STATUS_OPERATE_FAIL");
                    errorPair = BleError.getInstance().getErrorPair(23);
                    break;
                case 7://不能撤销添加
                    LogUtil.e("BleController", "parseResponseData: STATUS_CANNOT_CANCEL");
                    errorPair = BleError.getInstance().getErrorPair(24);
                    break;
                default:
                    errorPair = BleError.getInstance().getErrorPair(13);
                    break;
            }
        }

        // The response is matched by position only, to the head of the queue.
        BleCallback<DeviceResponse> callback = requestQueue.getFirst().getCallback();
        if (callback != null) {
            if (errorPair == null) {
                callback.onSuccess(deviceResponse);
            } else {
                callback.onError(errorPair);
            }
        }
        // Runs on success and on error, so one bad response does not stall the queue.
        processNextRequest();
    }

    /**
     * Removes the completed head and then writes the new head, if any, so commands go out one at a
     * time.
     */
    private void processNextRequest() {
        if (requestQueue.isEmpty()) {
            return;
        }
        requestQueue.removeFirst();
        if (!requestQueue.isEmpty()) {
            LogUtil.info("BleController", "发送下一条命令，剩余" + requestQueue.size());
            byte[] data = requestQueue.getFirst().getData();
            writeData(data, -1);
        }
    }

    /**
     * Receives the outcome of initialize.
     */
    public interface OnInitializeListener {
        void onSuccess();

        void onFailure();
    }
}
