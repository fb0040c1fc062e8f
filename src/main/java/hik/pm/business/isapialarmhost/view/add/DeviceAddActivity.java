/*
 * Lets the user add a peripheral to the current alarm host. The user enters a 9-character serial
 * and, for a remote control (type 5), a name whose length is checked against the remote control
 * capability. onCreate reads the serial, type and capability from the intent and the host from
 * AlarmHostViewModelManager, then binds views, creates the presenter and wires listeners. Text
 * watchers validate each edit and recompute whether the complete button is enabled. A click sends
 * the input to the presenter method that matches selectedDeviceType. The presenter answers through
 * the view callbacks, which load zones or expansion devices and finally show a success toast that
 * closes the screen with result 12.
 */
package hik.pm.business.isapialarmhost.view.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.common.GB2312;
import hik.pm.business.isapialarmhost.common.NoDoubleClickListener;
import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.isapialarmhost.presenter.add.DeviceAddPresenter;
import hik.pm.business.isapialarmhost.presenter.add.IDeviceAddContract;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class DeviceAddActivity extends BaseActivity implements IDeviceAddContract.IDeviceAddView {

    private IDeviceAddContract.IDeviceAddPresenter presenter;
    /**
     * Set true only after onCreate finishes and false as soon as onDestroy begins; isActive
     * reports it.
     */
    private boolean active;
    /**
     * Stays empty unless the launch extras carry deviceSerial; it pre-fills the serial field.
     */
    private String deviceSerial = "";
    private String hostSerial;
    private ResetEditText deviceNoEdit;
    private ResetEditText nameEdit;
    private LinearLayout nameLayout;
    private LinearLayout typeLayout;
    private LinearLayout deviceTypeLayout;
    private TextView deviceTypeText;
    private TitleBar titleBar;
    private Button completeButton;
    private LinearLayout typeContainer;
    private AlarmHostViewModel alarmHostViewModel;
    private SubSystemViewModel subSystemViewModel;
    /**
     * Decides which presenter call the complete button makes. It starts at 4, is set to 5 when the
     * screen is launched for a remote control, and otherwise takes the value returned by the type
     * picker.
     */
    private int selectedDeviceType = 4;
    private SweetDialog loadingDialog;
    private Handler handler = new Handler();
    private RemoteCtrlCap remoteCtrlCap;
    /**
     * Drives the enable rule and the field layout. It is read from the "deviec_type" extra with a
     * default of 0, which keeps the complete button disabled, and updateDeviceType overwrites it
     * for types 4 to 8.
     */
    private int deviceType = 4;
    /**
     * Name lengths are measured in bytes of this charset, not in characters.
     */
    private String charset = "GB2312";

    @Override
    public void setPresenter(IMvpBasePresenter presenter) {
        attachPresenter((IDeviceAddContract.IDeviceAddPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_add_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceSerial = bundle.getString("deviceSerial");
        }
        // A host view model must already be in the manager before this screen opens, because the
        // next line uses it without a null check.
        alarmHostViewModel = AlarmHostViewModelManager.getInstance().getCurrentViewModel();
        subSystemViewModel = alarmHostViewModel.getSubSystem();
        hostSerial = alarmHostViewModel.getSerial();
        deviceType = (int) getIntent().getIntExtra("deviec_type", 0);
        remoteCtrlCap = getIntent().getParcelableExtra("remote_control_cap");
        // initView runs before active becomes true, so isActive is still false while views and the
        // presenter are being set up.
        initView();
        active = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Marked inactive before teardown, and any loading dialog still showing is dismissed
        // before the activity is destroyed.
        active = false;
        if (presenter != null) {
            presenter.clearDisposables();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    private void initView() {
        // bindViews must run before setListeners, because the listeners attach to the views it
        // finds.
        bindViews();
        initPresenter();
        setListeners();
    }

    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kAdd);
        titleBar.setLeftIcon(R.drawable.business_isah_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceAddActivity.this.finish();
            }
        });
        deviceNoEdit = (ResetEditText) findViewById(R.id.alarmhost_devicetype_no);
        deviceNoEdit.setText(deviceSerial);
        typeLayout = (LinearLayout) findViewById(R.id.typell);
        nameLayout = (LinearLayout) findViewById(R.id.name_layout);
        nameEdit = (ResetEditText) findViewById(R.id.name_et);
        deviceTypeLayout = (LinearLayout) findViewById(R.id.device_type_ll);
        deviceTypeText = (TextView) findViewById(R.id.device_type_tv);
        // Looks up the same id as typeLayout, so both fields refer to one view.
        typeContainer = (LinearLayout) findViewById(R.id.typell);
        typeContainer.setVisibility(View.VISIBLE);
        completeButton = (Button) findViewById(R.id.complete_btn);
        // When the screen is launched for a remote control, that type is preselected and its label
        // shown before the first enable check.
        if (deviceType == 5) {
            selectedDeviceType = 5;
            updateDeviceType(selectedDeviceType);
        }
        // Sets the initial button state. For example, an empty serial gives length 0, not 9, so
        // the button starts disabled.
        updateCompleteState(deviceNoEdit.getText().toString(), deviceType);
    }

    private void setListeners() {
        deviceNoEdit.addTextChangedListener(new InputTextWatcher(deviceNoEdit));
        deviceNoEdit.requestFocus();
        // A remote control has a fixed type, so the picker row is hidden and made unclickable and
        // the name field is shown. Other types hide the name field and open the type picker with
        // request code 6, which onActivityResult matches.
        if (deviceType == 5) {
            typeLayout.setVisibility(View.GONE);
            deviceTypeLayout.setOnClickListener(null);
            nameLayout.setVisibility(View.VISIBLE);
            nameEdit.addTextChangedListener(new InputTextWatcher(nameEdit));
        } else {
            nameLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.VISIBLE);
            deviceTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeviceAddActivity.this, DeviceTypeSelectActivity.class);
                    startActivityForResult(intent, 6);
                }
            });
        }

        completeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick(View view) {
                // The keyboard is hidden first. Types 4 to 8 each map to one presenter call; any
                // other value, such as 0 from an empty picker result, does nothing.
                KeyboardUtil.hideKeyboard(deviceNoEdit);
                switch ((int) (selectedDeviceType)) {
                    case 4:
                        presenter.addAreaParameters(hostSerial, deviceNoEdit.getText().toString());
                        break;
                    case 5:
                        // Only the remote control path sends the name and capability along with
                        // the serial.
                        presenter.checkRemoteControlAndAdd(hostSerial, remoteCtrlCap, deviceNoEdit.getText().toString(), nameEdit.getText().toString());
                        break;
                    case 6:
                        presenter.addOutputDevice(hostSerial, deviceNoEdit.getText().toString());
                        break;
                    case 7:
                        presenter.addRepeaterDevice(hostSerial, deviceNoEdit.getText().toString());
                        break;
                    case 8:
                        presenter.addWirelessDevice(hostSerial, deviceNoEdit.getText().toString());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new DeviceAddPresenter(this);
    }

    @Override
    public String getStringById(int resid) {
        return getString(resid);
    }

    @Override
    public void showProgress(String message) {
        super.showLoading(message);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoadingDialog();
    }

    @Override
    public void onSuccess() {
        // After onSuccess the presenter reloads the host's zones. After onAddSuccess it reloads
        // the host's expansion devices.
        presenter.loadZones(hostSerial);
    }

    @Override
    public void showError(String message) {
        showErrorToast(message);
    }

    @Override
    public void onAddSuccess() {
        presenter.loadExpandDevice(hostSerial);
    }

    @Override
    public void showAddError(String message) {
        showErrorToast(message);
    }

    @Override
    public void refreshView() {
        // Closing the screen is deferred until the toast dismisses itself. The caller then
        // receives result code 12 with an empty intent.
        SweetToast toast = new SuccessSweetToast(this).setTitleRes(R.string.business_isah_kAddSucceed).enableDefaultTimeout();   //在此处显示添加成功的提示
        toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {           //在此处跳转页面
                Intent intent = new Intent();
                setResult(12, intent);
                finish();
            }
        });
        toast.show();
    }

    @Override
    public void showLoading() {
        // A new non-cancelable dialog is built on every call, so the user cannot dismiss it by
        // tapping outside or pressing back while it shows.
        loadingDialog = new SweetDialog(this);
        loadingDialog.setTitleTextRes(R.string.business_isah_kObtainRemoteCtrl);
        loadingDialog.setCustomImageRes(R.mipmap.business_isah_add_card_notice_icon);
        loadingDialog.setDetailsTextRes(R.string.business_isah_kObtainRemoteCtrlTip);
        loadingDialog.withCanceledOnTouchOutside(false);
        loadingDialog.withCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The null check covers a hideLoading call when showLoading was never called.
        if(loadingDialog != null){
            loadingDialog.dismissWithAnimation();
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showErrorToast(String msg) {
        super.showErrorToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 6 that carries data is handled. A missing "deviceType"
        // extra gives 0: updateDeviceType ignores it, so the label and deviceType stay as they
        // were, while the complete click then matches no case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    if (data != null) {
                        selectedDeviceType = data.getIntExtra("deviceType", 0);
                        updateDeviceType(selectedDeviceType);
                        updateCompleteState(deviceNoEdit.getText().toString(), deviceType);
                    }
                    break;
            }
        }
    }

    /**
     * Maps types 4 to 8 to their labels and copies the type into deviceType. Any other value
     * leaves both untouched.
     */
    private void updateDeviceType(int selectedType) {
        switch ((int) (selectedType)) {
            case 4:
                deviceTypeText.setText(R.string.business_isah_kSmartSensor);
                deviceType = 4;
                break;
            case 5:
                deviceTypeText.setText(R.string.business_isah_kRemoteControl);
                deviceType = 5;
                break;
            case 6:
                deviceTypeText.setText(R.string.business_isah_kOutputModule);
                deviceType = 6;
                break;
            case 7:
                deviceTypeText.setText(R.string.business_isah_kRepeater);
                deviceType = 7;
                break;
            case 8:
                deviceTypeText.setText(R.string.business_isah_kSiren);
                deviceType = 8;
                break;
            default:
                break;
        }
    }

    public void attachPresenter(IDeviceAddContract.IDeviceAddPresenter presenter) {

    }

    /**
     * One instance is attached to each input field. lastText is a snapshot taken before every edit
     * so the edit can be rolled back. ignoreChange is true in the normal state: restoreText sets
     * it to false so that the callback caused by its own setText skips validation once and flips
     * it back to true.
     */
    private class InputTextWatcher implements TextWatcher {

        private final EditText editText;
        private boolean ignoreChange = true;
        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
            // Clearing starts from an empty field, so the button is disabled at once.
            // afterTextChanged then recomputes the real state.
            if (lastText.length() == 0) {
                completeButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!ignoreChange) {
                ignoreChange = true;
                return;
            }
            if (editText == deviceNoEdit) {
                // A tenth character is rejected: the field goes back to its previous text and the
                // cursor moves to the end.
                if (s.toString().length() > 9) {
                    ToastUtil.show(DeviceAddActivity.this, R.string.business_isah_kErrorTextTooLong);
                    restoreText();
                }
            } else if (editText == nameEdit) {
                boolean charLegal = GB2312.isGb2312(s.toString()) && GB2312.isGb2312Encodable(s.toString());
                if (!charLegal) {
                    // The listener is removed around setText so the rollback does not fire this
                    // watcher again. It is added back afterwards.
                    nameEdit.removeTextChangedListener(this);
                    nameEdit.setText(lastText);
                    nameEdit.setSelection(nameEdit.length());
                    nameEdit.addTextChangedListener(this);
                    ToastUtil.show(DeviceAddActivity.this, R.string.business_isah_kErrorIllegalCharacter);
                }
                // Counts GB2312 bytes, so a Chinese character counts as 2 and an ASCII letter as
                // 1. No upper limit is checked when the capability is missing.
                int length = ByteUtil.stringToBytesWithCharset(s.toString(), charset).length;
                if (remoteCtrlCap != null && length > remoteCtrlCap.getNameMaxLen()) {
                    ToastUtil.show(DeviceAddActivity.this, R.string.business_isah_kErrorTextTooLong);
                    restoreText();
                }
            }
            // The button state is recomputed after every handled edit to either field.
            updateCompleteState(deviceNoEdit.getText().toString(), deviceType);
        }

        private void restoreText() {
            ignoreChange = false;
            editText.setText(lastText);
            editText.setSelection(editText.length());
        }
    }

    /**
     * For any type except 5, the serial must be exactly 9 characters and the type must not be 0.
     * For type 5, the trimmed name's byte length must also lie between the capability's minimum
     * and maximum. For example, with a range of 1 to 32, the name "ab" gives 2 and passes. Without
     * a capability both limits are 0, so only an empty name passes.
     */
    private void updateCompleteState(String devNo, int deviceType) {
        boolean activeNoChange = devNo.length() == 9 && deviceType != 0;
        if (deviceType == 5) {
            int length = ByteUtil.stringToBytesWithCharset(nameEdit.getText().toString().trim(), charset).length;
            int nameMinLen = 0;
            int nameMaxLen = 0;
            if (remoteCtrlCap != null) {
                nameMinLen = remoteCtrlCap.getNameMinLen();
                nameMaxLen = remoteCtrlCap.getNameMaxLen();
            }
            activeNoChange = devNo.length() == 9 && length >= nameMinLen && length <= nameMaxLen;
        }
        completeButton.setEnabled(activeNoChange);
    }
}
