/*
 * Lets the user rename an indoor device. The screen builds its presenter, pre-fills the name field
 * from it, checks every edit through InputTextWatcher, and sends the trimmed text to
 * presenter.setDeviceName when confirm is pressed. The presenter drives the screen back through
 * showLoading, hideLoading, showError and showToast, and can call isActive to see whether the
 * screen is still alive. The no-argument showLoading shows a success message and closes the screen
 * when that message is dismissed.
 */
package hik.pm.business.visualintercom.ui.setting.smarthomesetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.setting.ISetIndoorDeviceNameContract;
import hik.pm.business.visualintercom.presenter.setting.SetIndoorDeviceNamePresenter;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweetdialog.preset.ErrorSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

/**
 * 重命名智能家居设备名称界面
 */

public class SetIndoorDeviceNameActivity extends Activity implements View.OnClickListener,
        ISetIndoorDeviceNameContract.ISetIndoorDeviceNameView {
    private TitleBar titleBar;
    private ResetEditText deviceNameEdit;
    private Button confirmButton;
    private ISetIndoorDeviceNameContract.ISetIndoorDeviceNamePresenter presenter;
    private ToastUtil warnToast;
    /**
     * Stays true from onCreate until onDestroy, and isActive returns it.
     */
    private boolean active;
    private SweetToast loadingToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_smarthome_set_name);
        // The presenter field is only assigned in setPresenter, so the getDeviceName call below
        // depends on this constructor having called setPresenter already.
        new SetIndoorDeviceNamePresenter(this);
        active = true;

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kEditDeviceName);
        titleBar.setLeftIcon(R.drawable.business_visual_intercom_headbar_back_btn_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        deviceNameEdit = findViewById(R.id.indoor_device_name_text);
        // A null or empty name leaves the field with whatever text the layout gives it.
        String deviceName = presenter.getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            deviceNameEdit.setText(deviceName);
        }
        Editable etext = deviceNameEdit.getText();
        // Puts the cursor after the last character so the user can keep typing at the end.
        deviceNameEdit.setSelection(etext.length());
        // The watcher is added after the pre-fill, so setting the stored name does not run
        // validation or enable the confirm button.
        deviceNameEdit.addTextChangedListener(new InputTextWatcher(deviceNameEdit));
        confirmButton = (Button) findViewById(R.id.set_indoor_device_name_btn);
        // Confirm stays disabled until an edit leaves non-blank, valid text, so the unchanged name
        // cannot be submitted straight away.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // Trimmed here, which matches the watcher's check that only enables confirm when the
            // trimmed text is non-empty.
            String setDeviceName = deviceNameEdit.getText().toString().trim();
            presenter.setDeviceName(setDeviceName);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides a warning toast that is still showing so it does not stay on screen after this
        // screen stops.
        if (warnToast != null) {
            warnToast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    public void showLoading() {
        // Shows a success message rather than a spinner, and the dismiss listener closes the
        // screen.
        SweetToast toast = new SuccessSweetToast(this).setMessageRes(R.string.business_visual_intercom_kModifySucceed).build();
        toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        toast.show();
    }

    @Override
    public void setPresenter(ISetIndoorDeviceNameContract.ISetIndoorDeviceNamePresenter setIndoorDeviceNamePresenter) {
        presenter = setIndoorDeviceNamePresenter;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showLoading(String msg) {
        // Cannot be cancelled by the user, and is kept in a field so hideLoading can dismiss it
        // later.
        loadingToast = new MaterialLoadingSweetToast(this).build(msg);
        loadingToast.setCancelable(false);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        // The null check lets hideLoading run even when nothing is showing; clearing the field
        // stops a second call from dismissing it again.
        if (loadingToast != null) {
            if (loadingToast.isShowing()) loadingToast.dismiss();
            loadingToast = null;
        }
    }

    @Override
    public void showError(String msg) {
        new ErrorSweetDialog(this)
                .setMessage(msg)
                .setConfirmText(this.getString(R.string.business_visual_intercom_kConfirm))
                .show();
    }

    @Override
    public void showToast(String msg) {
        new SuccessSweetToast(this).setMessage(msg).build().show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reverts any edit that makes the text 50 characters or longer or adds a forbidden character,
     * and keeps the confirm button in step with the text.
     */
    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot taken before each change; afterTextChanged restores it if the new text is
            // rejected.
            lastText = s.toString();
            if (lastText.length() == 0) confirmButton.setEnabled(false);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String currentText = s.toString();
            // Any length of 50 or more is rejected, so 49 characters is the longest name that can
            // be typed or pasted.
            boolean errorInApiLevel17 = currentText.length() >= 50;
            // 名称中不允许出现的特殊字符
            boolean regexMatch = currentText.matches("^.*[\\\\/:\\*\\?\"<>\\|'%&]+.*$");
            if (errorInApiLevel17 || regexMatch) {
                // 恢复为修改前的文本
                editText.removeTextChangedListener(this);
                s.replace(0, currentText.length(), lastText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
            } else {
                // Whitespace-only text such as "   " keeps confirm disabled.
                if (editText.getText().toString().trim().length() == 0)
                    confirmButton.setEnabled(false);
                else confirmButton.setEnabled(true);
            }
            // Runs after the revert; when both checks fail, only the too-long warning is shown.
            if (errorInApiLevel17) {
                // Kept in warnToast so onStop can cancel it.
                warnToast = new ToastUtil(SetIndoorDeviceNameActivity.this, CommonToastType.WARN);
                warnToast.show(getString(R.string.business_visual_intercom_kErrorTextTooLong));
            } else if (regexMatch) {
                warnToast = new ToastUtil(SetIndoorDeviceNameActivity.this, CommonToastType.WARN);
                warnToast.show(getString(R.string.business_visual_intercom_kErrorIllegalCharacter));
            }
        }
    }
}
