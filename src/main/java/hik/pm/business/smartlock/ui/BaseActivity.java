/*
 * Base activity that holds a reference to one loading toast and offers Bluetooth LE support and
 * on-state checks. When Bluetooth is off, it can show a dialog asking the user to switch it on.
 */
package hik.pm.business.smartlock.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import hik.pm.business.smartlock.R;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

/**
 * 基界面，提供加载提示与蓝牙检查。
 */
public class BaseActivity extends AppCompatActivity {
    private MaterialLoadingSweetToast loadingToast;

    /**
     * Clears the reference after dismissing, so a repeated call, or a call with nothing showing,
     * does nothing.
     */
    public void dismissLoading() {
        if (loadingToast != null) {
            if (loadingToast.isShowing()) {
                loadingToast.dismiss();
            }
            loadingToast = null;
        }
    }

    public void showLoading4(String description) {
        loadingToast = new MaterialLoadingSweetToast(this);
        // Not cancelable, so the user cannot dismiss the toast; it stays until dismissLoading
        // runs.
        loadingToast.setCancelable(false);
        // An empty or null description passes null, giving a toast without a title.
        loadingToast.setTitle(TextUtils.isEmpty(description) ? null : description);
        loadingToast.show();
    }

    /**
     * Returns true only when the device declares the BLE feature and a BluetoothManager with a
     * non-null adapter is available.
     */
    public boolean isBluetoothLeSupported() {
        final PackageManager pm = getPackageManager();
        if (pm == null) { return false; }
        if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) { return false; }
        if (bluetoothManager.getAdapter() == null) {
            return false;
        }
        return true;
    }

    /**
     * 检查蓝牙是否开启
     */
    protected boolean isBluetoothEnabled() {
        // Assumes the Bluetooth service and its adapter exist, so call it only after
        // isBluetoothLeSupported returns true.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    protected boolean checkBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter.isEnabled()) {
            return true;
        }
        // When Bluetooth is off, returns false right away and leaves turning it on to the dialog.
        showOpenBluetoothDialog();
        return false;
    }

    private void showOpenBluetoothDialog() {
        new WarningSweetDialog(this)
                .setDetailsTextRes(R.string.business_sl_kOpen_bluetooth_content)
                .setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_sl_kOpen_bluetooth_now, true,  new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The system's enable prompt reports back through onActivityResult with
                        // request code 10.
                        startActivityForResult(intent, 10);
                    }
                })
                .show();
    }
}
