/*
 * Low-level BLE calls: a filtered scan, connecting by address, enabling notifications and writing
 * characteristics addressed by service and characteristic UUID, then disconnecting and closing.
 */
package hik.pm.business.entrancecard.model;

import java.util.UUID;

public interface BleDeviceInteractor {
    void close();

    void startScan(ScanFilter scanFilter);

    boolean connect(String address);

    boolean enableNotification(UUID serviceUuid, UUID characteristicUuid);

    boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] value);

    void disconnect();
}
