package hik.pm.business.entrancecard.support;

import android.util.SparseArray;

import androidx.annotation.Nullable;

/**
 * The advertising record of a scan result, read from the raw bytes that
 * BluetoothAdapter.LeScanCallback hands over: a run of (length, type, data) structures.
 */
public class ScanRecordCompat {

    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    @Nullable
    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecordCompat(@Nullable SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    /**
     * Manufacturer data keyed by the company id (the first two bytes, little endian).
     */
    @Nullable
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public static ScanRecordCompat parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return new ScanRecordCompat(null);
        }
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        int currentPos = 0;
        while (currentPos < scanRecord.length) {
            int length = scanRecord[currentPos++] & 0xFF;
            if (length == 0 || currentPos + length > scanRecord.length) {
                break;
            }
            int fieldType = scanRecord[currentPos] & 0xFF;
            if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && length >= 3) {
                int manufacturerId = ((scanRecord[currentPos + 2] & 0xFF) << 8) + (scanRecord[currentPos + 1] & 0xFF);
                byte[] data = new byte[length - 3];
                System.arraycopy(scanRecord, currentPos + 3, data, 0, data.length);
                manufacturerData.put(manufacturerId, data);
            }
            currentPos += length;
        }
        return new ScanRecordCompat(manufacturerData);
    }
}
