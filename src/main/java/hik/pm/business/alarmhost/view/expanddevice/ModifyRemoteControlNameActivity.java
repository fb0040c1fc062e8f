/*
 * Edits a remote control's name and submits it through ModifyRemoteControlNamePresenter. onCreate
 * takes the device from AlarmHostModelStore, then reads the "name" and "remoteControlId" extras to
 * resolve the RemoteControl. InputTextWatcher reverts any edit that adds characters outside
 * GB2312. It keeps confirm disabled while the text is blank, unchanged, or longer than 32 GB2312
 * bytes, and a 32-limit MaxByteLengthFilter shows a too-long toast. A confirm click sends the
 * trimmed text, and when the presenter calls showMessage, dismissing the success toast stores the
 * new name as the result and finishes.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import hik.pm.business.alarmhost.presenter.expanddevice.IModifyRemoteControlNameContract;
import hik.pm.business.alarmhost.presenter.expanddevice.ModifyRemoteControlNamePresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

/**
 * @Description: 修改遥控器名称界面
 */
public class ModifyRemoteControlNameActivity extends BaseActivity implements View.OnClickListener,
        IModifyRemoteControlNameContract.IModifyRemoteControlNameView {
    private AlarmHostDevice device;
    private RemoteControl remoteControl;
    private String name;
    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button confirmButton;
    private boolean resumed;
    /**
     * The name passed in. Text equal to it keeps confirm disabled.
     */
    private String originalName;
    private String charsetName = "UTF-8";
    private IModifyRemoteControlNameContract.IModifyRemoteControlNamePresenter presenter;

    public void setPresenterImpl(IModifyRemoteControlNameContract.IModifyRemoteControlNamePresenter presenter) {
    }

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IModifyRemoteControlNameContract.IModifyRemoteControlNamePresenter presenter) {
        setPresenterImpl(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_modifytriggername);
        StatusBarUtil.setupStatusBar(this);

        AlarmHostModelStore temp = AlarmHostModelStore.getInstance();
        // Fetched before the extras are read because getRemoteControl and the later serial lookup
        // both need it.
        device = temp.getAlarmHostDevice();
        Bundle bundle;
        if ((bundle = getIntent().getExtras()) != null) {
            name = bundle.getString("name");
            // getInt yields 0 when the extra is absent.
            int remoteControlId = bundle.getInt("remoteControlId");
            remoteControl = device.getRemoteControl(remoteControlId);
        }
        presenter = new ModifyRemoteControlNamePresenter(this);
        initView();
        // Set here so isActive already reports true before the first onResume.
        resumed = true;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String text = nameEditText.getText().toString().trim();
            // The text sent is trimmed. The watcher only enabled the button for non-blank text
            // that differs from originalName and fits in 32 GB2312 bytes.
            presenter.modifyRemoteControlName(device.getDeviceSerial(), remoteControl, text);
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
    public void showProgress(int loadingMessageResId) {
        super.showLoading3(getString(loadingMessageResId));
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    /**
     * The result is set and the screen closed inside the dismiss listener, so both happen only
     * once the success toast goes away.
     */
    @Override
    public void showMessage(int messageResId) {
        SweetToast successToast = new SuccessSweetToast(this).setTitleRes(messageResId);
        successToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                saveName();
                ModifyRemoteControlNameActivity.this.finish();
            }
        });
        successToast.show();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kRemoteControlNameSetting);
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

        nameEditText = (ResetEditText) findViewById(R.id.trigger_name_text);
        // The watcher is added after this setText, so the initial text does not run it, and
        // confirm stays disabled from the line below.
        originalName = name;
        nameEditText.setText(originalName);
        Editable etext = nameEditText.getText();
        // Puts the cursor at the end of the prefilled name.
        nameEditText.setSelection(etext.length());
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));

        // Limit of 32. When input is cut to fit, the listener shows the too-long error.
        MaxByteLengthFilter filter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
            @Override
            public void onTextFiltered(CharSequence originalText, CharSequence truncatedText) {
                showErrorToast(getString(R.string.business_ah_kErrorTextTooLong));
            }
        });
        // setFilters replaces the whole filter array, so this filter is the only one on the field.
        nameEditText.setFilters(new InputFilter[]{filter});
        nameEditText.requestFocus();
        confirmButton = (Button) findViewById(R.id.set_trigger_name_btn);
        // Stays disabled until the watcher sees a valid change.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the base teardown runs.
        if (presenter != null) {
            presenter.dispose();
        }
        super.onDestroy();
        resumed = false;
    }

    /**
     * An empty trimmed name sets no result, so the caller keeps the activity's default
     * RESULT_CANCELED.
     */
    private void saveName() {
        String newName = nameEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(newName)) {
            Intent data = new Intent();
            data.putExtra("name", newName);
            setResult(RESULT_OK, data);
        }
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
            // Text counts as legal only when both GB2312 checks pass.
            boolean legal = GB2312.isAllGb2312(str) && GB2312.isEncodableInGb2312(str);
            // Each GB2312 Chinese character is 2 bytes and ASCII is 1. So 16 Chinese characters
            // make 32 bytes and are allowed, while 17 make 34 and are too long.
            int length = ByteUtil.stringToBytesWithCharset(text.toString().trim(), "GB2312").length;
            if (!legal) {
                // 含非法字符时恢复为修改前的文本
                editText.removeTextChangedListener(this);
                editText.setText(previousText);
                editText.setSelection(editText.length());
                editText.addTextChangedListener(this);
                ToastUtil.show(ModifyRemoteControlNameActivity.this, R.string.business_ah_kErrorIllegalCharacter);
            }else if(length > 32){
                confirmButton.setEnabled(false);
            }
            // This final check decides the button after any rollback. For example, unchanged
            // "Remote 1" stays disabled, while "Remote 2" within 32 bytes enables it.
            if(editText.getText().toString().trim().length() == 0 || editText.getText().toString().equals(originalName)
                    || ByteUtil.stringToBytesWithCharset(editText.getText().toString().trim(), "GB2312").length > 32){
                confirmButton.setEnabled(false);
            }else{
                confirmButton.setEnabled(true);
            }
        }
    }

}
