/*
 * Scans QR codes to get a device serial. Each scan result goes to presenter.checkScanResult, and
 * its boolean is returned to the scanner view. When the presenter calls onSerialParsed, the serial
 * is passed to DeviceAddActivity and the scanner closes. The title bar's edit icon opens
 * DeviceAddActivity empty, for a result; result code 12 from it closes the scanner as well. The
 * resumed flag follows onResume and onPause so that isActive reports whether the screen is in the
 * foreground.
 */
package hik.pm.business.alarmhost.view.add;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.presenter.add.IScanAddContract;
import hik.pm.business.alarmhost.presenter.add.ScanAddPresenter;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

/**
 * 扫描二维码添加设备
 */
public class ScanActivity extends AppCompatActivity
        implements IScanAddContract.IView {
    private TitleBar titleBar;
    QrCodeScannerView scannerView;
    IScanAddContract.IPresenter presenter;
    /**
     * True only between onResume and onPause; returned by isActive.
     */
    private boolean resumed = false;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.add.IScanAddContract.IPresenter presenter) {
        // bindPresenter has an empty body; the presenter used is the one assigned in onCreate.
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_device_add_scan_activity);
        initTitleBar();
        initScanner();
        // The listener set in initScanner reads this field only when a result is delivered, not
        // when it is registered.
        presenter = new ScanAddPresenter(this);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kScan);
        titleBar.setTitleBarBackground(android.R.color.transparent);
        titleBar.setLeftIcon(R.drawable.business_ah_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanActivity.this.finish();
            }
        });
        titleBar.setRightIcon(R.drawable.business_ah_titlebar_edit_selector);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openManualAdd();
            }
        });
    }

    private void initScanner() {
        scannerView = (QrCodeScannerView) findViewById(R.id.scanner_view);
        // Scanning is set up only if the layout contains the scanner view.
        if (scannerView != null) {
            scannerView.setOnScanResultListener(new QrCodeScannerView.QrScannerListener() {
                @Override
                public boolean onScanResult(String s) {
                    // The presenter's boolean is passed straight back to the scanner view as its
                    // answer.
                    return presenter.checkScanResult(s);
                }

                @Override
                public void calculateScanFrame(Rect rect) {
                }

                @Override
                public void onScanError(QrCodeScannerView.ScanException exception) {

                    String msg;
                    // A camera-start failure gets a message about camera permission; every other
                    // error gets a generic scan-failed message.
                    switch (exception) {
                        case START_CAMERA_FAILED:
                            msg = "开启相机失败，请检查是否开启相机权限。";
                            break;
                        default:
                            msg = "扫描失败";
                    }
                    showError(msg);
                }
            });
        }
    }

    @Override
    public void onSerialParsed(String serial) {
        Intent intent = new Intent(this, DeviceAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceSerial", serial);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    private void openManualAdd() {
        Intent intent = new Intent(this, DeviceAddActivity.class);
        // Request code 12; onActivityResult checks only the result code, not this request code.
        startActivityForResult(intent, 12);
    }


    @Override
    public boolean isActive() {
        return resumed;
    }


    @Override
    public void showErrorToast(String string) {
        showError(string);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, so isActive is already false by the time the
        // pause completes.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showError(String msg) {
        // This toast can be dismissed by a touch outside or by back; no default timeout is set on
        // it here.
        new ErrorSweetToast(this).setTitle(msg).setCancelableOnTouchOutside(true).setCancelableByBack(true).show();
    }

    public void bindPresenter(IScanAddContract.IPresenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12 is the result code DeviceAddActivity sets after a successful add, so the scanner
        // closes along with it.
        if (resultCode == 12) {
            finish();
        }
    }
}
