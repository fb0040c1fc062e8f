/*
 * Higher-level asynchronous BLE steps, each reporting through Callback: onSuccess with a result,
 * onError with an ErrorPair, and onComplete. Scanning yields SearchResult; connect and sendCommand
 * yield Void.
 */
package hik.pm.business.entrancecard.model;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public interface BleOperator {
    interface Callback<T> {
        void onComplete();

        void onError(ErrorPair errorPair);

        void onSuccess(T result);
    }

    void startScan(Callback<SearchResult> callback);

    void connect(String address, Callback<Void> callback);

    void sendCommand(String ssid, byte[] command, Callback<Void> callback);

    void disconnect();
}
