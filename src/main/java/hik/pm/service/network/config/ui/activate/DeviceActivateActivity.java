/*
 * Screen that activates one device, identified by a serial, by setting a new password, and reports
 * the outcome to the activity that started it. Two password fields are checked on every keystroke.
 * The save button stays disabled until both fields match, are 8 to 16 characters long and the
 * presenter rates the password above level 0. Saving hands the password and serial to
 * ActivateDevicePresenter, and the contract's view callbacks (setLoading, showErrorToast,
 * showActivateSuccess, showActivated) give feedback. Either success toast, once dismissed,
 * finishes with RESULT_OK and the extras "activate_result" (0 or 1) and "activate_pwd".
 */
package hik.pm.service.network.config.ui.activate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.service.network.config.R;
import hik.pm.service.network.config.presentation.sadp.activate.ActivateDevicePresenter;
import hik.pm.service.network.config.presentation.sadp.activate.IActivateDeviceContract;
import hik.pm.service.network.config.ui.BaseActivity;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;

public class DeviceActivateActivity extends BaseActivity implements IActivateDeviceContract.IView {

    private Button saveButton;
    private TextView tipsText;
    private ResetEditText newPasswordEdit;
    private ResetEditText confirmPasswordEdit;
    private LinearLayout tipsLayout;
    /**
     * Created in onCreate with this view; onDestroy also uses it to stop the search.
     */
    private ActivateDevicePresenter presenter;
    /**
     * Non-null only while loading is shown. setLoading(false) dismisses it and sets it back to
     * null, so the next load builds a fresh toast.
     */
    private MaterialLoadingSweetToast loadingToast;
    /**
     * These statics are written by start() before launch. The serial is also passed in the Intent
     * and read back in onCreate. Every launch overwrites them for all instances.
     */
    private static int requestCode = -1;
    private static String deviceSerial = "";
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; isActive returns it.
     */
    private boolean isAttached;
    /**
     * Password last submitted with save; finishWithResult returns it as "activate_pwd".
     */
    private static String password = "";

    @Override
    public void setPresenter(IActivateDeviceContract.IPresenter presenter) {
        // bindPresenter keeps nothing here; the presenter field is assigned directly in onCreate.
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_nc_activate_device_activity);
        // A null extra leaves the serial that start() already stored in the static field.
        String serial = getIntent().getStringExtra("device_serial");
        if (serial != null) {
            deviceSerial = serial;
        }
        // Must exist before initViews adds the watchers, because every keystroke calls
        // presenter.checkPasswordLevel.
        presenter = new ActivateDevicePresenter(this);
        initViews();
    }

    @Override
    protected void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftVisible(true);
        titleBar.setRightVisible(false);
        titleBar.setTitle(getString(R.string.service_nc_kActivateDevice));
        titleBar.setLeftIcon(R.drawable.service_nc_titlebar_back_selector);
        // The back arrow cancels without any result data.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    private void initViews() {
        tipsLayout = findViewById(R.id.tips_layout);
        saveButton = findViewById(R.id.save_btn);
        // Starts disabled; only InputTextWatcher turns it on.
        saveButton.setEnabled(false);
        tipsText = findViewById(R.id.tips_text);
        newPasswordEdit = findViewById(R.id.new_password);
        // Both fields use the same watcher class, so editing either one re-runs the whole check.
        newPasswordEdit.addTextChangedListener(new InputTextWatcher());
        confirmPasswordEdit = findViewById(R.id.confirm_password);
        confirmPasswordEdit.addTextChangedListener(new InputTextWatcher());
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is only enabled when both fields are equal, so the confirm field holds the
                // chosen password.
                password = confirmPasswordEdit.getText().toString();
                // deviceSerial is taken from this screen's Intent in onCreate.
                presenter.startActivate(password, deviceSerial);
            }
        });
    }

    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Only the length of the field being edited is checked against 8..16; the equality and
         * strength checks then read both fields. Example: new "abcd1234" and confirm "abcd123" (7
         * characters) shows the limitation tip. Typing a final "4" makes 8 characters, the texts
         * match, and save is enabled if checkPasswordLevel returns more than 0.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String password = s.toString();

            int passwordLength = password.length();

            // Disable first, so each branch below only has to enable on full success.
            saveButton.setEnabled(false);
            if (passwordLength < 8 || passwordLength > 16) {
                tipsLayout.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.service_nc_kInputLimitationTips));
            } else {
                if (newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {  //新密码输入正确
                    String text = confirmPasswordEdit.getText().toString();
                    // Rated against the user name "admin". A level of 0 or less shows the same
                    // limitation tip as a bad length.
                    int level = presenter.checkPasswordLevel(text, "admin");
                    if (level > 0) {
                        tipsLayout.setVisibility(View.INVISIBLE);
                        saveButton.setEnabled(true);
                    } else {
                        tipsLayout.setVisibility(View.VISIBLE);
                        tipsText.setText(getString(R.string.service_nc_kInputLimitationTips));
                    }
                } else {  //两次新密码输入不一致
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsText.setText(getString(R.string.service_nc_kPasswordNotSame));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public boolean isActive() {
        return isAttached;
    }

    @Override
    public void showErrorToast(String errorMessage) {
        new ErrorSweetToast(this).enableDefaultTimeout()
                .setCancelableByBack(true)
                .setCancelableOnTouchOutside(true)
                .setTitle(errorMessage)
                .show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /**
     * Stops the presenter's search before teardown, however the screen was closed.
     */
    @Override
    protected void onDestroy() {
        LogUtil.debug("设备激活界面销毁，停止SADP");
        presenter.stopSearch();
        super.onDestroy();
    }

    @Override
    public void setLoading(boolean isShow) {
        // Repeated show calls reuse the same toast while the reference is non-null.
        if (isShow) {
            if (loadingToast == null) {
                loadingToast = (MaterialLoadingSweetToast) new MaterialLoadingSweetToast(this)
                        .setTitle(getString(R.string.service_nc_kActivating))
                        .setDimAmount(0.5f);
            }
            loadingToast.show();
        } else if (loadingToast != null) {
            loadingToast.dismiss();
            loadingToast = null;
        }
    }

    @Override
    public void showActivateSuccess() {
        SuccessSweetToast successSweetToast = new SuccessSweetToast(this);
        successSweetToast.enableDefaultTimeout()
                .setCancelableByBack(true)
                .setCancelableOnTouchOutside(true)
                .setTitle(getString(R.string.service_nc_kActivate) + getString(R.string.service_nc_kSucceed));
        // The result is delivered only when the toast closes, by timeout, by back or by a touch
        // outside.
        successSweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishWithResult(0);
            }
        });
        successSweetToast.show();
    }

    @Override
    public void showActivated() {
        SuccessSweetToast successSweetToast = new SuccessSweetToast(this);
        successSweetToast.enableDefaultTimeout()
                .setCancelableByBack(true)
                .setCancelableOnTouchOutside(true)
                .setTitle(getString(R.string.service_nc_kDeviceAlreadyActivated));
        // Same flow as showActivateSuccess, but reports 1 for a device that was already activated.
        successSweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finishWithResult(1);
            }
        });
        successSweetToast.show();
    }

    /**
     * Returns RESULT_OK with the outcome code and the static password; APNetworkConnectActivity
     * reads both back for request code 1003.
     */
    private void finishWithResult(int activateResult) {
        Intent result = new Intent();
        result.putExtra("activate_result", activateResult);
        result.putExtra("activate_pwd", password);
        setResult(Activity.RESULT_OK,result);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Launches only from an Activity context, because it needs startActivityForResult; any other
     * context returns without starting anything. The serial goes into both the static field and
     * the Intent extra.
     */
    public static void start(Context context,String deviceSerial,int requestCode){
        if (!(context instanceof Activity)){
            return;
        }
        DeviceActivateActivity.requestCode = requestCode;
        DeviceActivateActivity.deviceSerial = deviceSerial;
        Intent intent = new Intent(context,DeviceActivateActivity.class);
        intent.putExtra("device_serial", deviceSerial);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    public void bindPresenter(IActivateDeviceContract.IPresenter presenter) {
    }
}
