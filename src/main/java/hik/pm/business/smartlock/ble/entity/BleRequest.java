package hik.pm.business.smartlock.ble.entity;

import hik.pm.business.smartlock.ble.callback.BleCallback;

/** A command frame queued for the lock, with the callback its reply goes to. */
public class BleRequest {
    private final byte[] data;
    private final BleCallback<DeviceResponse> callback;

    public BleRequest(byte[] data, BleCallback<DeviceResponse> callback) {
        this.data = data;
        this.callback = callback;
    }

    public byte[] getData() {
        return data;
    }

    public BleCallback<DeviceResponse> getCallback() {
        return callback;
    }
}
