/*
 * Second wired-setup preparation screen, which sends the user to Wi-Fi configuration either
 * directly or after finding and activating the device on the local network. The "activated" button
 * goes straight to WifiConnectActivity, and the "not activated" button hands the serial from the
 * shared NetworkConfigApi parameters to an SADPSearchPresenter. The presenter reports back through
 * the IView callbacks: a loading toast while searching, a timeout warning, an already-activated
 * success toast, an error toast, or showDevice, which opens DeviceActivateActivity for a result.
 * The window-attached flag gates the loading toast and is exposed as isActive, and the search is
 * stopped in onDestroy.
 */
package hik.pm.service.network.config.ui.wired;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.external.NetworkConfigApi;
import hik.pm.service.network.config.external.NetworkConfigParam;
import hik.pm.service.network.config.presentation.sadp.search.ISADPSearchContract;
import hik.pm.service.network.config.presentation.sadp.search.SADPSearchPresenter;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.service.network.config.ui.activate.DeviceActivateActivity;
import hik.pm.service.network.config.ui.wifi.WifiConnectActivity;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.sweettoast.preset.WarningSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class WiredPrepareTwoActivity extends BaseActivity implements ISADPSearchContract.IView {
    private SADPSearchPresenter presenter;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow, and read by isActive and
     * setLoading.
     */
    private boolean attached;
    /**
     * Built on first use and reused until loading ends, when it is dismissed and dropped.
     */
    private MaterialLoadingSweetToast loadingToast;

    @Override
    public void setPresenter(ISADPSearchContract.IPresenter presenter) {
        // The working presenter is the one built in onCreate.
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_activate_status_activity);
        // The presenter is given this activity as its view, so the callbacks below drive the UI
        // during a search.
        presenter = new SADPSearchPresenter(this);
        setupButtons();
    }

    private void setupButtons() {
        //已激活设备
        ((Button)findViewById(R.id.have_activate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiConnectActivity.startDefault(WiredPrepareTwoActivity.this);
            }
        });
        //未激活设备
        ((Button)findViewById(R.id.not_activate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkConfigApi networkConfigApi = NetworkConfigApi.getInstance();
                NetworkConfigParam param = networkConfigApi.getParam();
                // With no parameters set, the tap does nothing: no search starts and no message
                // appears.
                if (param != null) {
                    presenter.startSearch(param.getDeviceSerial());
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kPrepare)+"(2/2)");
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public boolean isActive() {
        return attached;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the running SADP search so it does not keep reporting to a screen that is going
        // away.
        presenter.stopSADP();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: request code used when starting DeviceActivateActivity
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // A missing extra yields 2, which is outside the accepted 0 and 1, so nothing
                    // follows. For example, a result of 1 opens WifiConnectActivity, while a
                    // result of 2 leaves the user on this screen.
                    int result = data.getIntExtra("activate_result",
                            2);
                    if (result == 0 || result == 1) {
                        WifiConnectActivity.startDefault(this);
                    }
                }
            }
        }
    }

    @Override
    public void showErrorToast(String errorMsg) {
        new ErrorSweetToast(this)
                .setTitle(errorMsg)
                .setCancelableOnTouchOutside(true)
                .setCancelableByBack(true)
                .enableDefaultTimeout()
                .show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WiredPrepareTwoActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void setLoading(boolean loading) {
        // Calls made while the window is not attached are ignored, both for showing and for
        // hiding.
        if (attached) {
            if (loading) {
                if (loadingToast == null) {
                    loadingToast = (MaterialLoadingSweetToast)new MaterialLoadingSweetToast(this)
                            .setTitle(getString(R.string.service_nc_kQueryingLANDevice))
                            .setDimAmount(0.5f);
                }
                // show runs even when the toast already exists, so repeated loading=true calls
                // reuse one toast instead of stacking new ones.
                loadingToast.show();
            } else {
                if (loadingToast != null) {
                    loadingToast.dismiss();
                    // Dropping the reference makes the next loading call build a new toast.
                    loadingToast = null;
                }
            }
        }
    }

    @Override
    public void showDevice(String sn) {
        LogUtil.debug("有线连接：搜索到设备，设备未激活");
        // 1002 is the request code that onActivityResult checks before continuing to Wi-Fi setup
        // after activation.
        DeviceActivateActivity.start(this, sn, 1002);
    }

    @Override
    public void onSearchTimeout() {
        new WarningSweetToast(this)
                .setTitle(getString(R.string.service_nc_kSearchDeviceNoResult))
                .setCancelableOnTouchOutside(true)
                .setCancelableByBack(true)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public void onDeviceActivated() {
        SweetToast toast = new SuccessSweetToast(this)
                .setTitle(getString(R.string.service_nc_kNetDvrErrorAlreadyActivate))
                .setCancelableOnTouchOutside(true)
                .setCancelableByBack(true)
                .enableDefaultTimeout();
        // Navigation waits until the toast is dismissed, whether by timeout, an outside touch or
        // back, before opening WifiConnectActivity.
        toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WifiConnectActivity.startDefault(WiredPrepareTwoActivity.this);
            }
        });
        toast.show();
    }

    /**
     * Does nothing with its argument, so a presenter passed through setPresenter never replaces
     * the field.
     */
    public void bindPresenter(ISADPSearchContract.IPresenter presenter) {}
}
