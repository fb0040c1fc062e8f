/*
 * Lets the user rename the current alarm host and sends the new name through a
 * ModifyNamePresenter. onCreate reads the current name from the view model held by
 * AlarmHostViewModelManager and fills the edit text. It keeps the confirm button disabled until
 * InputTextWatcher sees a non-blank name that differs from it. The confirm click passes the device
 * serial and the trimmed name to the presenter. The presenter answers through the view methods:
 * loading text, an error dialog, or showSuccess, which sets the result from the view model after
 * one second and closes the screen.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.alarmhost.presenter.alarmhost.IModifyNameContract;
import hik.pm.business.alarmhost.presenter.alarmhost.ModifyNamePresenter;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweetdialog.preset.ErrorSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener, IModifyNameContract.IModifyNameView {
    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button confirmButton;
    private AlarmHostViewModel viewModel;
    private IModifyNameContract.IModifyNamePresenter presenter;
    /**
     * Created on the main thread in field init, so the delayed close after success runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Name shown on entry; text equal to it keeps the confirm button disabled.
     */
    private String originalName;
    /**
     * True from onCreate and onResume until onDestroy, and reported to the presenter through
     * isActive.
     */
    private boolean active;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.alarmhost.IModifyNameContract.IModifyNamePresenter presenter) {
        this.attachPresenter(presenter);
    }

    public void attachPresenter(IModifyNameContract.IModifyNamePresenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_modifyname);

        viewModel = AlarmHostViewModelManager.getInstance().getCurrentViewModel();
        // The presenter gets this activity as its view, so its callbacks land on the view methods
        // below.
        presenter = new ModifyNamePresenter(this);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kEditDeviceName);
        titleBar.setRightVisible(false);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameEditText = findViewById(R.id.netbox_name_text);
        originalName = viewModel.getName();
        // Set before the watcher is attached, so the starting name is neither checked nor rolled
        // back.
        nameEditText.setText(originalName);

        Editable etext = nameEditText.getText();
        // Puts the cursor after the last character.
        nameEditText.setSelection(etext.length());
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));

        confirmButton = findViewById(R.id.set_netbox_name_btn);
        // Stays disabled until an edit produces a valid, changed name.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        active = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Surrounding spaces are trimmed before sending; with original "Host", typing "Host2 "
            // sends "Host2".
            String name = nameEditText.getText().toString().trim();
            presenter.modifyName(viewModel.getDeviceSerial(), name);
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showErrorToast(String error) {
        final ErrorSweetDialog errorSweetDialog = new ErrorSweetDialog(this);
        errorSweetDialog.setTitle(error);
        errorSweetDialog.setRightButtonText(getString(R.string.business_ah_kConfirm));
        errorSweetDialog.show();
    }

    @Override
    public void showMessage(String message) {
        showLoadingMessage(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showSuccess(String msg) {
        // After 1000 ms the task below dismisses the toast if it is still showing, then sets the
        // result and finishes.
        final SweetToast successToast = new SuccessSweetToast(this).setTitle(msg).enableDefaultTimeout();
        successToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }

                returnResult();
                finish();
            }
        }, 1000);
    }

    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        /**
         * Text as it stood before the current edit; put back when the edit is rejected.
         */
        private String beforeText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before every change so afterTextChanged has something to roll back to.
            beforeText = s.toString();
            if (beforeText.length() == 0) {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Over 50 characters the whole edit is undone. For example, pasting 60 characters into
            // a 10-character name brings back the 10-character text and shows the too-long toast.
            if (content.length() > 50) {
                // The watcher is detached while the text is replaced, so the restore does not call
                // afterTextChanged again; it is re-added right after.
                editText.removeTextChangedListener(this);
                s.replace(0, content.length(), beforeText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
                ToastUtil.show(ModifyNameActivity.this.getContext(), R.string.business_ah_kErrorTextTooLong);
            } else {
                // Matches text containing any of these: backslash, slash, colon, asterisk,
                // question mark, double quote, angle bracket, pipe, apostrophe, percent sign or
                // ampersand. Such an edit is rolled back the same way as an over-long one.
                String patternStr = "^.*[\\\\/:\\*\\?\"<>\\|'%&]+.*$";
                if (content.matches(patternStr) && content.length() <= 50) {
                    editText.removeTextChangedListener(this);
                    s.replace(0, content.length(), beforeText);
                    editText.setSelection(editText.length());
                    editText.addTextChangedListener(this);
                    ToastUtil.show(ModifyNameActivity.this.getContext(), R.string.business_ah_kErrorIllegalCharacter);
                }
            }

            // Runs after every edit, including a rollback. The button is enabled only for text
            // that is non-blank once trimmed and not identical to the original name; this
            // comparison uses the untrimmed text.
            if (editText.getText().toString().trim().length() == 0 || editText.getText().toString().equals(originalName)) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }

    private void returnResult() {
        // The result comes from the view model, not the edit text. When that name is empty no
        // result is set, and the caller sees the default cancelled result.
        String name = AlarmHostViewModelManager.getInstance().getCurrentViewModel().getName();
        if (!TextUtils.isEmpty(name)) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void showLoadingMessage(String str) {
        super.showLoading3(str);
    }
}
