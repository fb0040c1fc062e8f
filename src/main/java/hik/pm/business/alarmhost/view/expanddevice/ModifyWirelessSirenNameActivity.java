/*
 * Lets the user rename one wireless siren. onDataReset reads the siren serial and its current name
 * from the launching intent, creates a ModifyWirelessSirenNamePresenter and takes the host device
 * from it. The name field is limited by a 32-byte MaxByteLengthFilter and by a watcher that
 * accepts only GB2312 text. Save stays disabled until the trimmed text is non-empty and differs
 * from the original name. When showMessage is called, it shows a success toast and one second
 * later returns the new name as the RESULT_OK extra "name" and closes the page.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.GB2312;
import hik.pm.business.alarmhost.common.MaxByteLengthFilter;
import hik.pm.business.alarmhost.presenter.expanddevice.IWirelessSirenModifyNameContract;
import hik.pm.business.alarmhost.presenter.expanddevice.ModifyWirelessSirenNamePresenter;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class ModifyWirelessSirenNameActivity extends BaseActivity implements View.OnClickListener,
        IWirelessSirenModifyNameContract.IWirelessSirenModifyNameView {

    /**
     * Built on the thread that creates the activity, the main thread, so the delayed close in
     * showMessage runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by initViews and onResume and cleared only in onDestroy, so isActive means "not yet
     * destroyed" rather than "in the foreground".
     */
    private boolean resumed;
    private String deviceSerial;
    private String originalName;
    private TitleBar titleBar;
    private Button saveButton;
    private AlarmHostDevice device;
    private IWirelessSirenModifyNameContract.IWirelessSirenModifyNamePresenter presenter;
    private ResetEditText nameEditText;
    /**
     * When the filter cuts input that would pass the 32-byte limit, the callback tells the user
     * with a "too long" error toast.
     */
    private MaxByteLengthFilter nameFilter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence source, CharSequence result) {
            showErrorToast(getString(R.string.business_ah_kErrorTextTooLong));
        }
    });

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IWirelessSirenModifyNameContract.IWirelessSirenModifyNamePresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_modifysiren_name);
        StatusBarUtil.setLightStatusBar(this);
        initViewsAndData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    private void initViewsAndData() {
        // Must run before initViews, because initViews puts originalName into the field and the
        // watcher compares edits against it.
        onDataReset();
        initViews();
    }

    private void initViews() {
        titleBar = findViewById(R.id.siren_title_bar);
        titleBar.setTitleRes(R.string.business_ah_kEditDeviceName);
        titleBar.setLeftVisible(true);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameEditText = findViewById(R.id.siren_name_text);
        // The text is set before the watcher and the filter are attached, so the stored name is
        // neither checked nor trimmed, and the cursor goes to its end.
        nameEditText.setText(originalName);
        Editable text = nameEditText.getText();
        nameEditText.setSelection(text.length());
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));
        nameEditText.setFilters(new InputFilter[]{nameFilter});
        nameEditText.requestFocus();
        saveButton = findViewById(R.id.set_siren_name_btn);
        // Disabled until an edit produces a different, non-blank name; the watcher switches it on
        // and off from then on.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this);
        resumed = true;
    }

    public void bindPresenter(IWirelessSirenModifyNameContract.IWirelessSirenModifyNamePresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress(String message) {
        super.showLoading3(message);
    }

    @Override
    public void hideProgress() {
        super.dismissLoading();
    }

    @Override
    public void showMessage(String message) {
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitle(message)
                ;
        successToast.show();
        // Close the page once the success toast has been shown for a second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }
                // The result is set before finish() so the calling activity receives it.
                returnNameResult();
                finish();
            }
        }, 1000);
    }

    /**
     * Sets RESULT_OK only for a non-blank trimmed name, so "  Hall  " comes back as "Hall"; a
     * blank field leaves the result unset.
     */
    private void returnNameResult() {
        String name = nameEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void showErrorToast(String errorToast) {
        new ErrorSweetToast(this)
                .setTitle(errorToast)
                .show();
    }

    @Override
    public void onDataReset() {
        Intent intent = getIntent();
        // The extra keys must match the ones the launching screen writes; if an extra is missing
        // its field stays null.
        if (intent != null) {
            deviceSerial = intent.getStringExtra("sirendeviceSerial");
            originalName = intent.getStringExtra("sirenddevicename");
        }
        presenter = new ModifyWirelessSirenNamePresenter(this);
        device = presenter.getDevice();
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            String newName = nameEditText.getText().toString().trim();
            // The first argument is the host device serial from the presenter, the second the
            // siren serial from the intent.
            presenter.modifyWirelessSirenName(presenter.getDevice().getDeviceSerial(), deviceSerial, newName);
        }
    }


    /**
     * Keeps a copy of the text from before each edit so that a rejected edit can be undone as a
     * whole.
     */
    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        private String previousText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
            // Disables save at once when the field was empty before the change; afterTextChanged
            // then decides again.
            if (previousText.length() == 0) {
                saveButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String stringText = s.toString();
            // The text must pass both GB2312 checks; failing either one rolls the edit back.
            boolean isAllGB2312 = GB2312.isAllGb2312(stringText) && GB2312.isEncodableInGb2312(stringText);
            // Reject characters that cannot be stored and restore the previous text
            if (!isAllGB2312) {
                // The watcher is detached while restoring, so the setText below does not re-enter
                // afterTextChanged and overwrite previousText.
                editText.removeTextChangedListener(this);
                editText.setText(previousText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
                showErrorToast(getString(R.string.business_ah_kErrorIllegalCharacter));
            }
            // Reads the field again rather than s, because after a rollback it holds previousText.
            String trim = editText.getText().toString().trim();
            // With original "Siren1": "Siren1" or "   " disables save and "Siren2" enables it; the
            // comparison uses untrimmed text, so "Siren1 " also enables it.
            if (trim.length() == 0 || editText.getText().toString().equals(originalName)) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        }
    }
}
