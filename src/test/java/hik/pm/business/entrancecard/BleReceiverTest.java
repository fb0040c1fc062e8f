/*
 * Drives BleReceiver with a RecordingInteractor in place of the device connection and a Result
 * callback that keeps whatever the receiver reports. The tests play the device's side by hand.
 * acknowledgeWrites feeds write-done broadcasts to onReceive until no new packet is written. reply
 * feeds a data-changed broadcast carrying a checksummed reply frame. setUp gives each test a fresh
 * receiver and interactor, and the timeout test also moves the main looper's clock forward.
 */
package hik.pm.business.entrancecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import hik.pm.business.entrancecard.model.BleDeviceInteractor;
import hik.pm.business.entrancecard.model.BleOperator;
import hik.pm.business.entrancecard.model.ScanFilter;
import hik.pm.business.entrancecard.model.SearchResult;
import hik.pm.business.entrancecard.model.impl.BleReceiver;
import hik.pm.business.entrancecard.support.ScanRecordCompat;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.frame.gaia.extensions.error.ErrorPair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The entrance card's BLE exchange as BluetoothUnlockHandler drives it: scan filter, then the
 * open-door command written in 20-byte packets and the device's reply read back.
 */
@RunWith(RobolectricTestRunner.class)
public class BleReceiverTest {

    /** Records what BleReceiver asks of the GATT side. */
    private static class RecordingInteractor implements BleDeviceInteractor {
        /**
         * Each packet the receiver writes, in order; join concatenates them to rebuild the whole
         * request.
         */
        final List<byte[]> written = new ArrayList<>();
        /**
         * The filter the receiver passed to startScan, kept so the tests can call accept and
         * getResult on it directly.
         */
        ScanFilter filter;

        @Override public void close() { }
        @Override public void startScan(ScanFilter scanFilter) { filter = scanFilter; }
        /**
         * connect and enableNotification always succeed, so no test here reaches the receiver's
         * failure paths for them.
         */
        @Override public boolean connect(String address) { return true; }
        @Override public boolean enableNotification(UUID s, UUID c) { return true; }
        /**
         * Every write is recorded and reported as successful.
         */
        @Override public boolean writeCharacteristic(UUID s, UUID c, byte[] value) { written.add(value); return true; }
        @Override public void disconnect() { }
    }

    /**
     * Keeps the last result or error the receiver reports; success is set only by onSuccess, so a
     * failed command leaves it false.
     */
    private static class Result<T> implements BleOperator.Callback<T> {
        boolean success;
        T value;
        ErrorPair error;

        @Override public void onComplete() { }
        @Override public void onError(ErrorPair errorPair) { error = errorPair; }
        @Override public void onSuccess(T result) { success = true; value = result; }
    }

    private BleReceiver receiver;
    private RecordingInteractor interactor;

    @Before
    public void setUp() {
        // Gaia is initialised on the Robolectric application before the receiver is built.
        Gaia.init(RuntimeEnvironment.getApplication());
        receiver = new BleReceiver();
        interactor = new RecordingInteractor();
        // The interactor is set before any scan or command, so every call the tests cause reaches
        // the recording one.
        receiver.setInteractor(interactor);
    }

    @Test
    public void scanAcceptsASmartLockAdvertisement() {
        Result<SearchResult> scan = new Result<>();
        // The test then plays the advertisement straight into the filter that this call handed to
        // the interactor.
        receiver.startScan(scan);
        // flags, then manufacturer data (company 0x0102) whose last two bytes mark a smart lock
        byte[] record = {2, 0x01, 0x06, 9, (byte) 0xFF, 0x02, 0x01, 1, 2, 3, 4, 0x00, 0x03, 0};
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

        // Parsed the way scan results are before the filter sees them.
        ScanRecordCompat parsed = ScanRecordCompat.parseFromBytes(record);
        assertTrue(interactor.filter.accept(device, parsed));
        assertEquals(Global.BluetoothDeviceType.BLUETOOTH_SMART_LOCK, interactor.filter.getResult(parsed).getDeviceType());
    }

    @Test
    public void openDoorCommandIsWrittenInPacketsAndSucceedsOnAnOkReply() {
        Result<Void> send = new Result<>();
        receiver.sendCommand("10001", new byte[]{1, 2, 3, 4}, send);
        // Acknowledges packet after packet until the whole request has been written.
        acknowledgeWrites();

        byte[] request = join(interactor.written);
        // 0x24 is the first byte of the request and also of the reply frames built below.
        assertEquals(0x24, request[0]);
        // More than one packet, with the first exactly 20 bytes long, shows the command is split
        // at 20 bytes.
        assertTrue(interactor.written.size() > 1);
        assertEquals(20, interactor.written.get(0).length);

        // Status 0x00 is the OK reply that must complete the command.
        reply(0x00);
        assertTrue(send.success);
        assertNull(send.error);
    }

    @Test
    public void aNoPermissionReplyFailsTheCommand() {
        Result<Void> send = new Result<>();
        receiver.sendCommand("10001", new byte[]{1, 2, 3, 4}, send);
        acknowledgeWrites();

        reply(0x03);
        assertNotNull(send.error);
        // The receiver reports status 0x03 as error code 6.
        assertEquals(6, send.error.getErrorCode());
    }

    /** A reply that comes after its command timed out does not spoil the next command's reply. */
    @Test
    public void aLateReplyLeavesTheNextCommandWorking() {
        Result<Void> first = new Result<>();
        receiver.sendCommand("10001", new byte[]{1, 2, 3, 4}, first);
        acknowledgeWrites();
        // Two seconds of main-looper time pass with no reply, enough for the first command to time
        // out and report an error.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(first.error);
        // This reply belongs to the timed-out command and arrives before the second command is
        // sent.
        reply(0x00);

        Result<Void> second = new Result<>();
        receiver.sendCommand("10001", new byte[]{1, 2, 3, 4}, second);
        acknowledgeWrites();
        reply(0x00);
        // Only the second command's own reply may complete it.
        assertTrue(second.success);
    }

    @Test
    public void anEmptyCardNumberIsRefusedBeforeAnythingIsWritten() {
        Result<Void> send = new Result<>();
        // The empty card number is rejected at once, without any acknowledgement being sent.
        receiver.sendCommand("", new byte[]{1, 2, 3, 4}, send);
        assertNotNull(send.error);
        assertTrue(interactor.written.isEmpty());
    }

    private void acknowledgeWrites() {
        int before;
        // Keeps acknowledging while the last write-done broadcast led to another packet, and stops
        // at the first broadcast after which the count did not grow.
        do {
            before = interactor.written.size();
            receiver.onReceive(RuntimeEnvironment.getApplication(),
                    new Intent("com.dalsabex.cmp.business.ble.ACTION_DATA_WRITE"));
        } while (interactor.written.size() > before);
    }

    /** A one-packet reply frame with the given status and a valid checksum. */
    private void reply(int status) {
        // The status goes in byte 6, and the second-to-last byte is the checksum filled in below.
        byte[] frame = {0x24, 0, 0, 0, 0, 0, (byte) status, 0, 0, 0, 0, 0};
        int sum = 0;
        // Sums bytes 0 to 9, all but the last two; for status 0x00 that is 0x24 = 36, and for 0x03
        // it is 39.
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i];
        }
        // (byte)(sum % 256) keeps only the low byte of the sum.
        frame[frame.length - 2] = (byte) (sum % 256);
        // The frame reaches the receiver as the extra of a data-changed broadcast, the same way a
        // notification from the device would.
        Intent changed = new Intent("com.dalsabex.cmp.business.ble.ACTION_DATA_CHANGED");
        changed.putExtra("com.dalsabex.cmp.business.ble.EXTRA_DATA", frame);
        receiver.onReceive(RuntimeEnvironment.getApplication(), changed);
    }

    private static byte[] join(List<byte[]> packets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : packets) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
