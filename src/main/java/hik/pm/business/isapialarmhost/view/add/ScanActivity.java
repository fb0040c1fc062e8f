/*
 * Runs a QR-code scanner and passes each decoded text to a ScanAddPresenter. DeviceAddActivity is
 * then opened either with the scanned serial, through b, or without one, from the title bar's
 * second button. The device type and RemoteCtrlCap received under "deviec_type" and
 * "remote_control_cap" are passed on unchanged in both launches. The resumed flag is set in
 * onResume, cleared in onPause and reported by a(). Scanner errors and messages sent to a(String)
 * both appear through showErrorToast2.
 */
package hik.pm.business.isapialarmhost.view.add;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.isapialarmhost.presenter.add.IScanAddContract;
import hik.pm.business.isapialarmhost.presenter.add.ScanAddPresenter;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Description:扫码的activity
 */
public class ScanActivity extends AppCompatActivity implements IScanAddContract.IView {
    /**
     * 标题栏
     */
    private TitleBar titleBar;

    /**
     * 扫码控件
     */
    QrCodeScannerView scannerView;
    /**
     * 设备类型
     */
    private int deviceType;
    /**
     * Read from the launching intent; it is null when the extra is absent and is passed on as is.
     */
    private RemoteCtrlCap remoteCtrlCap;

    /**
     * 当前界面是否处于resume状态
     */
    private boolean resumed = false;

    /**
     * Assigned at the end of onCreate, after the scan listener that calls it has already been
     * registered.
     */
    IScanAddContract.IPresenter presenter;

    @Override
    public void setPresenter(IMvpBasePresenter presenter) {
        attachPresenter((IScanAddContract.IPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_device_add_scan_activity);
        // The key is spelled "deviec_type" here and in both launches of DeviceAddActivity, so the
        // spellings must stay in step. A missing extra gives type 0.
        deviceType = getIntent().getIntExtra("deviec_type", 0);
        remoteCtrlCap = getIntent().getParcelableExtra("remote_control_cap");
        initTitleBar();
        initScanner();
        presenter=new ScanAddPresenter(this);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.i(R.string.business_isah_kScan);
        titleBar.j(android.R.color.transparent);
        titleBar.a(R.drawable.business_isah_titlebar_back_selector);
        titleBar.a(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.b(R.drawable.business_isah_titlebar_edit_selector);
        titleBar.b(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToAddDevice();
            }
        });
    }

    /**
     * Description of intent method:初始化扫码的回调
     */
    private void initScanner() {
        scannerView = findViewById(R.id.scanner_view);
        if (scannerView != null) {
            scannerView.setOnScanResultListener(new QrCodeScannerView.QrScannerListener() {
                @Override
                public boolean a(String result) {
                    // The boolean returned by the presenter is handed straight back to the scanner
                    // view as this callback's result.
                    return presenter.a(result);
                }

                @Override
                public void a(Rect rect) {
                }

                @Override
                public void a(QrCodeScannerView.ScanException e) {
                    String errorMsg;
                    // Only START_CAMERA_FAILED gets its own message; every other ScanException
                    // shares one generic message.
                    switch (e) {
                        case START_CAMERA_FAILED:
                            errorMsg = "开启相机失败，请检查是否开启相机权限。";
                            break;
                        default:
                            errorMsg = "扫描失败";
                    }
                    showErrorToast2(errorMsg);
                }
            });
        }
    }

    /**
     * Description of intent method:扫码成功后，携带序列号跳转到添加设备界面
     *
     * @param deviceSerial 设备序列号
     */
    @Override
    public void b(String deviceSerial) {
        Intent intent = new Intent(this, DeviceAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceSerial", deviceSerial);
        intent.putExtra("deviec_type", deviceType);
        intent.putExtra("remote_control_cap", remoteCtrlCap);
        intent.putExtras(bundle);
        // Request code 12 is used for both launches of DeviceAddActivity.
        startActivityForResult(intent,12);
    }

    private void jumpToAddDevice() {
        Intent intent = new Intent(this, DeviceAddActivity.class);
        intent.putExtra("deviec_type", deviceType);
        intent.putExtra("remote_control_cap", remoteCtrlCap);
        startActivityForResult(intent,12);
    }

    @Override
    public boolean a() {
        return resumed;
    }

    @Override
    public void a(String msg) {
        showErrorToast2(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause, so a() already reads false while the pause is
        // in progress.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void attachPresenter(IScanAddContract.IPresenter iPresenter) {
    }

    /**
     * 显示错误显示框
     *
     * @param msg 显示的错误信息
     */
    protected void showErrorToast2(String msg) {
        new ErrorSweetToast(this).b(msg).a().b(true).a(true).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result code, not the request code, is compared with 12. On a match this
        // screen also closes and returns RESULT_OK with no data to its own caller.
        if(resultCode == 12) {
            setResult(RESULT_OK,null);
            finish();
        }
    }
}
