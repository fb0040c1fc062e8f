/*
 * Turns the local broadcasts from a BLE service into callback results for scanning, connecting and
 * sending commands. Each operation stores its callback in a field. onReceive resolves or fails
 * that callback for the matching action and then clears it, so each callback fires once. A command
 * is scrambled and framed by DataParser, then split into 20-byte packets that are written one at a
 * time, with each write confirmation triggering the next write. Once the queue is empty,
 * notifications are collected until the packet count read from the first reply packet is reached.
 * A shared Handler runs a timeout that fails whichever connect or send is still pending, and a
 * one-shot resend of the first packet.
 */
package hik.pm.business.entrancecard.model.impl;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.entrancecard.Global;
import hik.pm.business.entrancecard.error.EntranceCardError;
import hik.pm.business.entrancecard.model.BleDeviceInteractor;
import hik.pm.business.entrancecard.model.BleOperator;
import hik.pm.business.entrancecard.model.ByteUtil;
import hik.pm.business.entrancecard.model.DataParser;
import hik.pm.business.entrancecard.model.ScanFilter;
import hik.pm.business.entrancecard.model.SearchResult;
import hik.pm.business.entrancecard.support.ScanRecordCompat;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.account.task.token.GetAccessTokenTask;
import hik.pm.tool.utils.LogUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class BleReceiver extends BroadcastReceiver implements BleOperator {

    private static final String TAG = "BleReceiver";
    /**
     * BLE transport for all scans, connections and writes; several paths dereference it without a
     * null check, so setInteractor must run before scans or broadcasts arrive.
     */
    private BleDeviceInteractor interactor;

    /**
     * Packets of the current command not yet written; sendCommand fills it and each write
     * confirmation polls one.
     */
    private Queue<byte[]> pendingPackets;


    public void setInteractor(BleDeviceInteractor interactor) {
        this.interactor = interactor;
    }

    //蓝牙步骤
    private enum Step {
        CONNECTED, //连接成功
        SERVICE_DISCOVERED, //服务发现
        WRITE_COMMAND, //发送命令
        READ_COMMAND, //得到返回值
        DISCONNECTED //取消连接
    }

    //当前蓝牙步骤
    private Step step = Step.DISCONNECTED;

    /**
     * Dispatches on the action string; step gates the write and notification branches, and
     * ACTION_DATA_READ or unknown actions do nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null address is reported as error code 3. The callback is cleared after either
        // outcome, so a further scan broadcast without a new startScan is ignored.
        if ("com.dalsabex.cmp.business.ble.ACTION_DEVICE_SCANNING_STOPPED".equals(action)) {//扫描结束
            String address = intent.getStringExtra("com.dalsabex.cmp.business.ble.EXTRA_ADDRESS");
            String deviceName = intent.getStringExtra("com.dalsabex.cmp.business.ble.EXTRA_NAME");
            int deviceType = intent.getIntExtra("com.dalsabex.cmp.business.ble.EXTRA_DEVICE_TYPE", 0);
            byte[] data = intent.getByteArrayExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA_RANDOM");
            int returnType = intent.getIntExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA_RETURN_TYPE", 0);
            SearchResult result;
            LogUtil.debug(TAG, "搜索结束 address = " + address + " random  =" + ByteUtil.toHexList(data));
            if (scanCallback != null) {
                if (address == null) {
                    ErrorPair error = EntranceCardError.getInstance().getErrorPair(3);
                    scanCallback.onError(error);
                } else {
                    result = new SearchResult();
                    result.setAddress(address);
                    result.setName(deviceName);
                    // Maps the ordinal sent by the service back to the enum; any value matching
                    // neither the outdoor device nor the card reader falls back to
                    // BLUETOOTH_SMART_LOCK.
                    if (deviceType == Global.BluetoothDeviceType.BLUETOOTH_OUTDOOR_DEVICE.ordinal()) {
                        result.setDeviceType(Global.BluetoothDeviceType.BLUETOOTH_OUTDOOR_DEVICE);
                    } else if (deviceType == Global.BluetoothDeviceType.BLUETOOTH_CARD_READER.ordinal()) {
                        result.setDeviceType(Global.BluetoothDeviceType.BLUETOOTH_CARD_READER);
                    } else {
                        result.setDeviceType(Global.BluetoothDeviceType.BLUETOOTH_SMART_LOCK);
                    }
                    result.setData(data);
                    result.setStatus(returnType);
                    scanCallback.onSuccess(result);
                }
                scanCallback = null;
            }

        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_CONNECTED".equals(action)) {
            LogUtil.debug(TAG, "connected success");
            // Only onComplete is called here and the callback is kept, because connect succeeds
            // later, when services are discovered.
            step = Step.CONNECTED;
            if (connectCallback != null) {
                connectCallback.onComplete();
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_DISCONNECTED".equals(action)) {
            LogUtil.debug(TAG, "disconnected");
            // A pending connect fails with code 1 and takes priority over a pending send, which
            // fails with code 11. The GATT is closed only when neither is pending.
            handler.removeCallbacks(timeoutRunnable);
            if (connectCallback != null) {
                ErrorPair error = EntranceCardError.getInstance().getErrorPair(1);
                connectCallback.onError(error);
                connectCallback = null;
            } else if (sendCallback != null) {
                ErrorPair error = EntranceCardError.getInstance().getErrorPair(11);
                sendCallback.onError(error);
                sendCallback = null;
            } else {
                LogUtil.debug(TAG, "disconnect close");
                interactor.close();
            }
            step = Step.DISCONNECTED;
        } else if ("com.dalsabex.cmp.business.ble.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            LogUtil.debug(TAG, "discover_service");
            step = Step.SERVICE_DISCOVERED;
            // Notifications must be on before a command is sent, because replies arrive as
            // ACTION_DATA_CHANGED on this characteristic.
            interactor.enableNotification(UUID.fromString("f6ec37db-bda1-46ec-a43a-6d86de88561d"),
                    UUID.fromString("af20fbac-2518-4998-9af7-af42540731b4"));
            // Cancels the 3000 ms timeout from connect, which makes service discovery, not the
            // link itself, the point where connect succeeds.
            handler.removeCallbacks(timeoutRunnable);
            if (connectCallback != null) {
                connectCallback.onSuccess(null);
                connectCallback = null;
            }
        } else if ("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE".equals(action)) {
            if (step == Step.WRITE_COMMAND) {
                // Any write confirmation marks the resend as done, so the 200 ms resend from
                // sendCommand never runs after the first packet is acknowledged.
                if (!resendRunnable.isResent()) {
                    resendRunnable.setResent(true);
                    handler.removeCallbacks(resendRunnable);
                }
                // step becomes READ_COMMAND before the last packet is written, so its confirmation
                // is ignored and the reply notifications are collected. Example: 45 bytes give 3
                // packets; sendCommand writes #1, confirmation 1 writes #2, confirmation 2 polls
                // #3, finds the queue empty, switches step, then writes #3.
                byte[] tmp = pendingPackets.poll();
                if (tmp == null) {
                    step = Step.READ_COMMAND;
                    return;
                }
                Log.d(TAG, System.currentTimeMillis() + " write :" + ByteUtil.toHexList(tmp));
                if (pendingPackets.isEmpty()) {
                    step = Step.READ_COMMAND;
                }
                writePacket(tmp);
            }

        } else if ("com.dalsabex.cmp.business.ble.ACTION_DATA_READ".equals(action)) {

        } else if ("com.dalsabex.cmp.business.ble.ACTION_DATA_CHANGED".equals(action)) {
            // Notifications that arrive while packets are still being written are dropped.
            if (step == Step.READ_COMMAND) {
                byte[] returnData = intent.getByteArrayExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA");
                receivePacket(returnData);
            }
        }
    }


    /**
     * An empty receivedPackets means this is the first packet of a reply, and
     * DataParser.getPackageCount(packet, 20) gives the expected total. If it returns -1, the send
     * fails and nothing is stored, so the next notification is treated as a first packet again.
     * Each stored packet decrements the count. Example: count 2 → first packet stored, 1 left →
     * second stored, 0 → onPacketsComplete.
     */
    protected void receivePacket(byte[] packet) {
        if (receivedPackets.isEmpty()) {//第一个包
            LogUtil.debug(TAG, "start receive ,return value = " + ByteUtil.toHexList(packet));
            expectedPacketCount = DataParser.getPackageCount(packet, 20);
            if (expectedPacketCount == -1) {
                handler.removeCallbacks(timeoutRunnable);
                if (sendCallback != null) {
                    sendCallback.onError(GaiaError.getCurrentError());
                }
                sendCallback = null;
                return;
            }
        }
        receivedPackets.add(packet);
        --expectedPacketCount;
        if (expectedPacketCount == 0) {
            onPacketsComplete();
        }
    }

    /**
     * The filter tries each manufacturer-specific data entry in order, and the first one
     * DataParser parses to a non-null result decides. A smart lock is always accepted; other types
     * only when GetAccessTokenTask returns a non-empty token.
     */
    @Override
    public void startScan(Callback<SearchResult> callback) {
        this.scanCallback = callback;
        interactor.startScan(new ScanFilter() {
            private SearchResult searchResult;

            @Override
            public boolean accept(@NonNull BluetoothDevice device, @NonNull ScanRecordCompat scanRecord) {
                SparseArray<byte[]> manufacturerDataArray = scanRecord.getManufacturerSpecificData();
                if (manufacturerDataArray == null) {
                    return false;
                }
                for (int i = 0; i < manufacturerDataArray.size(); i++) {
                    SearchResult searchResponse = DataParser.parseSearchResult(manufacturerDataArray.valueAt(i));
                    // Overwritten on every attempt, including null results; getResult returns
                    // whatever the last accept call left, so it is only meaningful right after an
                    // accepted record.
                    this.searchResult = searchResponse;
                    if (searchResponse != null) {
                        return searchResponse.getDeviceType() == Global.BluetoothDeviceType.BLUETOOTH_SMART_LOCK
                                || !TextUtils.isEmpty(new GetAccessTokenTask().getAccessToken());
                    }
                }
                return false;
            }

            @Override
            public SearchResult getResult(@NonNull ScanRecordCompat scanRecord) {
                return this.searchResult;
            }
        });
    }

    private Callback<Void> connectCallback;

    /**
     * If neither services-discovered nor disconnected arrives within 3000 ms, timeoutRunnable
     * fails the callback.
     */
    @Override
    public void connect(String address, Callback<Void> callback) {
        this.connectCallback = callback;
        interactor.connect(address);
        handler.postDelayed(timeoutRunnable, 3000);
    }

    @Override
    public void sendCommand(String ssid, byte[] command, Callback<Void> callback) {
        // Blocks the calling thread for Global.retryDelayMs before every command.
        SystemClock.sleep(Global.retryDelayMs);

        // The command is scrambled with DataParser.key and wrapped with the ssid. If building or
        // splitting fails, the current GaiaError is reported and no receiver state changes.
        byte[] sendData = DataParser.createCommandRequest(DataParser.scramble(DataParser.key, command), ssid);
        LogUtil.info(TAG, "commandRequest = " + ByteUtil.toHexList(sendData));
        if (sendData == null) {
            if (callback != null) {
                callback.onError(GaiaError.getCurrentError());
            }
            return;
        }
        if ((pendingPackets = splitPackets(sendData)) == null) {
            if (callback != null) {
                callback.onError(GaiaError.getCurrentError());
            }
            return;
        }
        // Callback, 2000 ms timeout and WRITE_COMMAND are all set before the first write, so that
        // write's confirmation broadcast finds the right step.
        sendCallback = callback;
        handler.postDelayed(timeoutRunnable, 2000);
        step = Step.WRITE_COMMAND;
        Log.d(TAG, "write start" + System.currentTimeMillis());
        byte[] tmp = pendingPackets.poll();
        // The first packet is written again once if no confirmation arrives within 200 ms.
        resendRunnable.setPacket(tmp);
        resendRunnable.setResent(false);
        handler.postDelayed(resendRunnable, 200);
        writePacket(tmp);
    }

    @Override
    public void disconnect() {
        interactor.disconnect();
    }

    /*
     * Private data
     */
    private Callback<SearchResult> scanCallback;

    /**
     * Callback of the command awaiting its reply; cleared on every success, error, timeout and
     * disconnect path, so null means no command is outstanding.
     */
    private Callback<Void> sendCallback;

    /**
     * Reply packets gathered so far, in arrival order; emptiness marks the next notification as
     * the start of a reply.
     */
    private List<byte[]> receivedPackets = new ArrayList<>();

    //从第一个包得到的预期长度
    private int expectedPacketCount = 0;

    /**
     * Created without a Looper, so it binds to the looper of the thread that constructs this
     * receiver; the timeout and resend run there.
     */
    private Handler handler = new Handler();

    //连接和查询帧之间的延迟
    private int commandDelay = Global.retryDelayMs;

    /**
     * A pending connect fails with code 1 if the link came up but services were not discovered,
     * otherwise with code 2. A pending send fails with code 2.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.error(TAG, "manual disconnect");
            if (connectCallback != null) {
                int errorCode = step == Step.CONNECTED ? 1 : 2;
                ErrorPair timeoutError = EntranceCardError.getInstance().getErrorPair(errorCode);
                connectCallback.onError(timeoutError);
                connectCallback = null;
            } else if (sendCallback != null) {
                sendCallback.onError(EntranceCardError.getInstance().getErrorPair(2));
                sendCallback = null;
            }
        }
    };

    /**
     * One-shot resend guard. The resent flag is shared with the write-confirmation branch, so the
     * packet is written at most one extra time.
     */
    private class ResendRunnable implements Runnable {

        private byte[] packet;
        private boolean resent;

        void setPacket(byte[] packet) {
            this.packet = packet;
        }

        @Override
        public void run() {
            if (!resent) {
                setResent(true);
                LogUtil.debug(TAG, "wtf , resent packet");
                writePacket(packet);
            }
        }

        boolean isResent() {
            return resent;
        }

        void setResent(boolean resent) {
            this.resent = resent;
        }
    }

    private ResendRunnable resendRunnable = new ResendRunnable();

    /*
     * Private method
     */
    private void onPacketsComplete() {

        // The whole reply has arrived, so the timeout is cancelled. The list is cleared even when
        // no callback is waiting, so the next reply starts fresh.
        handler.removeCallbacks(timeoutRunnable);

        byte[] data = joinPackets(receivedPackets);
        receivedPackets.clear();
        if (sendCallback != null) {

            // A false result from parseCommandResponse is turned into an error taken from
            // GaiaError.getCurrentError().
            if (DataParser.parseCommandResponse(data)) {
                sendCallback.onSuccess(null);
            } else {
                ErrorPair error = GaiaError.getCurrentError();
                sendCallback.onError(error);
            }
            sendCallback = null;
        }
    }

    /**
     * Writes to a characteristic of the same service that carries the notifications; callers
     * ignore the boolean result.
     */
    private boolean writePacket(byte[] packet) {
        return interactor.writeCharacteristic(UUID.fromString("f6ec37db-bda1-46ec-a43a-6d86de88561d"),
                UUID.fromString("af20fbac-2518-4998-9af7-af42540731b3"), packet);
    }

    /**
     * Concatenates in list order, reallocating once per packet; for example 20+20+5 bytes give 45.
     * An empty list gives an empty array.
     */
    private byte[] joinPackets(List<byte[]> packets) {
        byte[] data = new byte[0];
        for (byte[] packet : packets) {
            byte[] tempData = new byte[data.length + packet.length];
            System.arraycopy(data, 0, tempData, 0, data.length);
            System.arraycopy(packet, 0, tempData, data.length, packet.length);
            data = tempData;
        }
        return data;
    }


    /**
     * Cuts the data into 20-byte chunks, with the remainder in the last one; (length−1)/20+1 is
     * the ceiling of length/20. Example: 45 bytes → 44/20+1 = 3 packets [0,20), [20,40), [40,45);
     * exactly 40 bytes → 2. Empty input returns null, which sendCommand reports as an error.
     */
    @Nullable
    private Queue<byte[]> splitPackets(@NonNull byte[] data) {
        if (data.length == 0)
            return null;
        int packetSize = 20;
        int packetCount = (data.length - 1) / (packetSize) + 1;

        Queue<byte[]> packets = new ArrayDeque<>(8);
        for (int i = 0; i < packetCount; ++i) {
            byte[] packet;
            if (i != packetCount - 1)
                packet = Arrays.copyOfRange(data, i * packetSize, (i + 1) * packetSize);
            else
                packet = Arrays.copyOfRange(data, i * packetSize, data.length);
            packets.add(packet);
        }
        return packets;
    }
}
