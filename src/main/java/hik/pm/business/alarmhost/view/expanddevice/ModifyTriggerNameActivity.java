/*
 * Edits a trigger (output) name and submits it through ModifyTriggerNamePresenter. onCreate reads
 * the "TriggerName", "TriggerID" and "JointOutputModuleSerial" extras, takes the device from
 * AlarmHostModelStore, and sets up the title bar, the edit box and the confirm button.
 * InputTextWatcher reverts edits that add characters outside GB2312 and enables confirm only for
 * non-blank text that differs from the original, while nameFilter caps input at 32. On confirm, an
 * Output carrying the trimmed name, id and module serial is sent. After showMessage, a Handler
 * waits 1000 ms, closes the toast, stores "TriggerName" as the result and finishes.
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
import hik.pm.business.alarmhost.presenter.expanddevice.IModifyTriggerNameContract;
import hik.pm.business.alarmhost.presenter.expanddevice.ModifyTriggerNamePresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

/**
 * @Description: 修改触发器名称界面
 */
public class ModifyTriggerNameActivity extends BaseActivity implements View.OnClickListener,
                                                                       IModifyTriggerNameContract.IModifyTriggerNameView {
    private AlarmHostDevice device;
    /**
     * getInt yields 0 when the extra is absent.
     */
    private int triggerId;
    /**
     * Null when the extra is absent. It is copied into the Output that is sent.
     */
    private String jointOutputModuleSerial;
    private String name;
    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button confirmButton;
    private boolean resumed;
    private String originalName;
    private IModifyTriggerNameContract.IModifyTriggerNamePresenter presenter;
    /**
     * Runs the delayed close after success. Its pending work is cleared in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Limit of 32. The listener only runs when input is cut to fit, and then shows the too-long
     * error.
     */
    private MaxByteLengthFilter nameFilter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence originalText, CharSequence truncatedText) {
            showErrorToast(getString(R.string.business_ah_kErrorTextTooLong));
        }
    });

    public void setPresenterImpl(IModifyTriggerNameContract.IModifyTriggerNamePresenter presenter) {
    }

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IModifyTriggerNameContract.IModifyTriggerNamePresenter presenter) {
        setPresenterImpl(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_modifytriggername);
        StatusBarUtil.setupStatusBar(this);
        Bundle bundle;
        if ((bundle = getIntent().getExtras()) != null) {
            name = bundle.getString("TriggerName");
            triggerId = bundle.getInt("TriggerID");
            jointOutputModuleSerial = bundle.getString("JointOutputModuleSerial");
        }
        // Read after the extras, because onClick needs the device serial.
        AlarmHostModelStore temp = AlarmHostModelStore.getInstance();
        device = temp.getAlarmHostDevice();
        presenter = new ModifyTriggerNamePresenter(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kTriggerNameSetting);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setRightVisible(false);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEditText = (ResetEditText) findViewById(R.id.trigger_name_text);
        // The watcher is attached after this setText, so the prefilled name does not run it.
        originalName = name;
        nameEditText.setText(originalName);
        Editable etext = nameEditText.getText();
        nameEditText.setSelection(etext.length());
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));
        // setFilters replaces the whole array, leaving nameFilter as the only filter.
        nameEditText.setFilters(new InputFilter[]{nameFilter});
        nameEditText.requestFocus();
        confirmButton = (Button) findViewById(R.id.set_trigger_name_btn);
        // Stays disabled until the watcher sees a valid change.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        // Set here so isActive already reports true before the first onResume.
        resumed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending close task, so saveName and finish do not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // This local variable shadows the field; it holds the trimmed text from the box.
            String name = nameEditText.getText().toString().trim();
            // The Output carries only the name, id and module serial read from the intent.
            Output output = new Output();
            output.setName(name);
            output.setId(triggerId);
            output.setOutputModuleSerial(jointOutputModuleSerial);
            presenter.modifyTriggerName(device.getDeviceSerial(), output, name);
        }
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void showErrorToast(String kErrorMessage) {
        super.showErrorToast(kErrorMessage);
    }

    @Override
    public void showProgress(String message) {
        showLoading3(message);
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showMessage(String message) {
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitle(message)
                ;
        successToast.show();
        // After 1000 ms, the toast is closed if it is still showing, then the result is saved and
        // the screen finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }
                // The result is set before finish so that the caller receives it.
                saveName();
                ModifyTriggerNameActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * An empty trimmed name sets no result, so the caller keeps the default RESULT_CANCELED.
     */
    private void saveName() {
        String newName = nameEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(newName)) {
            Intent data = new Intent();
            data.putExtra("TriggerName", newName);
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void showLoading3(String kWaitMessage) {
        super.showLoading3(kWaitMessage);
    }

    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        private String previousText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot used to roll back an edit that adds illegal characters.
            previousText = s.toString();
            if (previousText.length() == 0) {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            String str = text.toString();
            // Only the character set is checked here. Length is left to nameFilter.
            boolean legal = GB2312.isAllGb2312(str) && GB2312.isEncodableInGb2312(str);
            if (!legal) {
                // 含非法字符时恢复为修改前的文本
                editText.removeTextChangedListener(this);
                editText.setText(previousText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
                showErrorToast(getString(R.string.business_ah_kErrorIllegalCharacter));
            }
            // Decides the button after any rollback. For example, unchanged "Output 1" stays
            // disabled and "Output 2" enables it, while whitespace-only text disables it.
            if (editText.getText().toString().trim().length() == 0 || editText.getText().toString().equals(originalName)) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    }
}
