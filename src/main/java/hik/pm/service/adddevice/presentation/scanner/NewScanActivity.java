/*
 * Camera and gallery QR scanning screen whose behaviour depends on the scan_into_sign extra read
 * in initViews. That value picks the title bar style. It also decides, in handleScanText, whether
 * decoded text is sent as a local device-add broadcast (modes 1 and 4) or returned to the caller
 * as the activity result (mode 3). Camera results reach handleScanText straight from the scanner
 * listener. Picked images go through onActivityResult, a background decode task and
 * handleScanResult. The activity pushes itself onto AddStackManager on every resume and removes
 * itself on destroy.
 */
package hik.pm.service.adddevice.presentation.scanner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.Result;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdScanActivityNewBinding;
import hik.pm.service.adddevice.presentation.BaseActivity;
import hik.pm.service.scanner.device.util.QRCodeUtils;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.titlebar.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class NewScanActivity extends BaseActivity {

    private ServiceAdScanActivityNewBinding binding;
    /**
     * Entry mode taken from the scan_into_sign extra. Modes 2 and 3 share a title style, but only
     * mode 3 acts on scanned text.
     */
    private int scanIntoSign;

    private NewScanViewModel viewModel;
    /**
     * Tracks whether the flashlight is lit. It is cleared in onPause because the light is switched
     * off there.
     */
    private boolean torchOn = false;
    /**
     * Most recent gallery decode task; handleScanResult ignores results while this task exists and
     * is not cancelled.
     */
    private AsyncTask scanTask;

    private final Map<Integer, Integer> colorMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListeners dereferences binding, so the binding must already exist by the time
        // super.onCreate returns.
        initListeners();
    }

    @Override
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.service_ad_scan_activity_new);
        viewModel = ViewModelProviders.of(this).get(NewScanViewModel.class);
        binding.setViewModel(viewModel);

        // An intent without this extra behaves as mode 1, the add device flow.
        scanIntoSign = getIntent().getIntExtra("scan_into_sign", 1);

        setTitleBarStyle();
    }

    private void setTitleBarStyle() {
        // Modes 1 and 4 set up a right-hand text button for manual adding, and its click
        // broadcasts flutterHandAdd. Modes 2 and 3 get another title without that button setup.
        // Any other value leaves the title bar as the layout defines it.
        switch (scanIntoSign) {
            case 1:
                binding.titleBar.setTitleBarBackground(R.color.service_ad_transparent);
                binding.titleBar.setTitleTextColor(R.color.service_ad_white);
                binding.titleBar.setTitleRes(R.string.service_ad_kAddDevice);
                binding.titleBar.setRightTextColor(R.color.service_ad_white);
                binding.titleBar.setRightState(1);
                binding.titleBar.setRightTextRes(R.string.service_ad_add_hand);
                binding.titleBar.setLeftIcon(R.mipmap.service_ad_back_icon_light);
                break;
            case 2:
            case 3:
                binding.titleBar.setTitleBarBackground(R.color.service_ad_transparent);
                binding.titleBar.setTitleTextColor(R.color.service_ad_white);
                binding.titleBar.setTitleRes(R.string.service_ad_kScanWeb);
                binding.titleBar.setRightIconTinted(false);
                break;
            case 4:
                binding.titleBar.setTitleBarBackground(R.color.service_ad_transparent);
                binding.titleBar.setTitleTextColor(R.color.service_ad_white);
                binding.titleBar.setTitleRes(R.string.service_ad_kNetwork);
                binding.titleBar.setRightTextColor(R.color.service_ad_white);
                binding.titleBar.setRightState(1);
                binding.titleBar.setRightTextRes(R.string.service_ad_add_hand);
                binding.titleBar.setLeftIcon(R.mipmap.service_ad_back_icon_light);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is pushed on every resume rather than once at creation, and onDestroy
        // removes it again.
        AddStackManager.Companion.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The light is switched off whenever the screen leaves the foreground. Clearing the flag
        // keeps the next button tap turning it on instead of off.
        torchOn = false;
        binding.scannerView.closeFlashlight();
    }

    @Override
    protected TitleBar getTitleBar() {
        return binding.titleBar;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the request code the gallery picker in initListeners starts with.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            String[] projection = { MediaStore.Images.Media.DATA };
            // Without a Uri there is no image to decode, so the loading state is never entered.
            if (data == null || data.getData() == null) {
                return;
            }
            // Decoding runs on the thread pool executor instead of the serial default. setLoading
            // brackets the work: it is set true before the decode and false once the result
            // arrives.
            scanTask = new AsyncTask() {

                Dialog dialog = null;

                @Override
                protected Object doInBackground(Object[] objects) {
                    return queryScanResult(objects);
                }

                @Override
                protected void onPostExecute(Object o) {
                    handleResult((Result) o);
                }

                @Override
                protected void onPreExecute() {
                    viewModel.setLoading(true);
                }

                protected Result queryScanResult(Object... params) {
                    // The Uri is resolved to a file path through the MediaStore DATA column. When
                    // that column is null, QRCodeUtils derives the path from the Uri instead. If
                    // the cursor is null or has no rows, the path stays null and is still passed
                    // to decodeQrImage.
                    Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
                    String filePath = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        filePath = cursor.getString(columnIndex);

                        if (filePath == null) {
                            filePath = QRCodeUtils.getImagePathFromUri(getApplicationContext(), data.getData());
                        }
                    }
                    // The cursor is closed whether or not a row was read.
                    if (cursor != null) {
                        cursor.close();
                    }

                    return viewModel.decodeQrImage(filePath);
                }

                protected void handleResult(Result scanResult) {
                    viewModel.setLoading(false);
                    // Marking the task cancelled here is what lets handleScanResult get past its
                    // scanTask check. While the task is not cancelled, its result is ignored.
                    cancel(true);

                    if (scanResult != null) {
                        handleScanResult(scanResult);
                    } else {
                        // A null result means no QR code was decoded from the picked image.
                        showErrorToastWithView(binding.getRoot(), R.mipmap.service_ad_abnormal_bg,"解析二维码失败");
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (requestCode == 2) {
            // Result code 10005 from that screen is passed on to this activity's caller before
            // closing; 10004 and 100 just close this screen.
            if (resultCode == 10005) {
                setResult(10005);
                finish();
            } else if (resultCode == 10004 || resultCode == 100) {
                finish();
            }
        } else if (requestCode == 1000) {
            // For request 1000, only result code 100 closes the screen; other results leave
            // scanning active.
            if (resultCode == 100) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleScanResult(Result rawResult) {

        // This check applies only to gallery results; camera results call handleScanText directly
        // and skip it.
        if (scanTask != null && !scanTask.isCancelled()) {
            return;
        }

        final String scanText = rawResult.getText();

        handleScanText(scanText);
    }

    /**
     * 处理不同扫码入口模块
     * @param scanText 二维码信息
     * @return 始终为 false
     */
    private boolean handleScanText(String scanText) {
        // Returns false in every branch, and onScanResult hands that value back to the scanner
        // view.
        switch (scanIntoSign) {
            case 1: //添加设备
            case 4:
                // Only text the view model accepts as a device code is forwarded. The broadcast
                // carries the raw text and the projectId extra, which is null when the intent
                // lacks it.
                boolean isAddDevice = viewModel.isDeviceQrCode(scanText);

                if (isAddDevice) { //设备码
                    final String projectId = getIntent().getStringExtra("projectId");
                    Intent msgIntent = new Intent("app.cloudLink.local.broadcast");
                    msgIntent.putExtra("operateAction", "flutterAdd");
                    msgIntent.putExtra("qrCode", scanText);
                    msgIntent.putExtra("projectId", projectId);
                    LocalBroadcastManager.getInstance(NewScanActivity.this).sendBroadcast(msgIntent);
                } else {
                    showErrorToastWithView(binding.getRoot(), R.mipmap.service_ad_abnormal_bg, "解析二维码失败");
                }

                break;
            case 3:
                // Mode 3 hands the scanned text back to the caller under the result key and
                // closes.
                Intent intent = new Intent();
                intent.putExtra("result", scanText);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Mode 2 and unknown modes ignore the scan.
            default:
                break;
        }

        return false;
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // The manual-add button sends a broadcast carrying only the project id, with no QR text.
        binding.titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String projectId = getIntent().getStringExtra("projectId");
                Intent msgIntent = new Intent("app.cloudLink.local.broadcast");
                msgIntent.putExtra("operateAction", "flutterHandAdd");
                msgIntent.putExtra("projectId", projectId);
                LocalBroadcastManager.getInstance(NewScanActivity.this).sendBroadcast(msgIntent);
            }
        });

        binding.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent innerIntent = new Intent();
                innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                innerIntent.setType("image/*");
                // The chooser's result comes back to onActivityResult under request code 1002.
                Intent wrapperIntent = Intent.createChooser(innerIntent, NewScanActivity.this.getString(R.string.service_ad_kSelectQRCodePic));
                NewScanActivity.this.startActivityForResult(wrapperIntent, 1002);
            }
        });

        binding.scannerView.setOnScanResultListener(new QrCodeScannerView.QrScannerListener() {
            @Override
            public boolean onScanResult(String data) {
                return handleScanText(data);
            }

            @Override
            public void calculateScanFrame(Rect rect) {
                // The vertical offset adds the parent's top to the window's top within that
                // parent, while the left edge uses only the window's own left. For example, a
                // parent top of 200, a window top of 40, a left of 60 and a 300 by 300 window give
                // the rectangle 60, 240, 360, 540.
                int marginTop = ((View) binding.scanWindow.getParent()).getTop() + binding.scanWindow.getTop();
                int marginLeft = binding.scanWindow.getLeft();
                rect.set(marginLeft, marginTop,
                        marginLeft + binding.scanWindow.getWidth(),
                        marginTop + binding.scanWindow.getHeight());
            }

            @Override
            public void onScanError(QrCodeScannerView.ScanException exception) {
                switch (exception) {
                    case START_CAMERA_FAILED:
                        break;
                    case SURFACE_INVALID:
                        break;
                    default:
                        break;
                }
            }
        });

        binding.flashlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state follows the torch. When the button is hidden, a
                // click only makes sure the light is off.
                switch (binding.flashlightButton.getVisibility()) {
                    case View.VISIBLE:
                        if (torchOn) {
                            v.setSelected(false);
                            binding.scannerView.closeFlashlight();
                        } else {
                            v.setSelected(true);
                            binding.scannerView.openFlashlight();
                        }
                        // The flag is flipped after the call, so it matches the state just
                        // requested.
                        torchOn = !torchOn;
                        break;
                    case View.GONE:
                        binding.scannerView.closeFlashlight();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the network configuration listener so that route keeps no listener once this
        // screen is gone.
        NetworkConfigRoute.getInstance().setAddDeviceListener(null);
        AddStackManager.Companion.getInstance().removeActivity(this);
    }
}
