/*
 * Click listener that opens the activation dialog of its dialog for the stored device serial.
 */
package hik.pm.service.network.setting.ui.widget;

class NetworkConnectDialog$20 implements android.view.View.OnClickListener {
    String deviceSerial;
    NetworkConnectDialog dialog;

    @Override
    public void onClick(android.view.View view) {
        dialog.showActiveDeviceDialog(deviceSerial);
    }
}
