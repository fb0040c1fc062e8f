/*
 * Lets a scan decide from a device and its scan record whether it qualifies, and build a
 * SearchResult from that record.
 */
package hik.pm.business.entrancecard.model;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import hik.pm.business.entrancecard.support.ScanRecordCompat;

public interface ScanFilter{
    boolean accept(@NonNull BluetoothDevice device, @NonNull ScanRecordCompat scanRecord);

    SearchResult getResult(@NonNull ScanRecordCompat scanRecord);
}
