/*
 * Lets the user register one expansion device on the current alarm host: a 9-character serial,
 * which may be prefilled from the "deviceSerial" extra, plus a type picked in
 * DeviceTypeSelectActivity. onCreate reads the host view model, its subsystem, its remote-control
 * capability and its serial before initViews runs. initViews runs findViews, createPresenter and
 * bindListeners in that order, because the listeners use both the views and the presenter. The
 * complete button sends exactly one presenter add request, chosen by type. Presenter callbacks
 * then trigger reloads, and onAreasLoaded shows success and finishes with result code 12.
 * Per-field text watchers limit length and charset and keep the button enabled only for a full
 * serial and a chosen type.
 */
package hik.pm.business.alarmhost.view.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.GB2312;
import hik.pm.business.alarmhost.common.NoDoubleClickListener;
import hik.pm.business.alarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;
import hik.pm.business.alarmhost.presenter.add.DeviceAddPresenter;
import hik.pm.business.alarmhost.presenter.add.IDeviceAddContract;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.alarmhost.presenter.area.AlarmAreaViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessOutputModuleViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessRepeaterViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessSirenViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.alarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceAddActivity extends BaseActivity implements IDeviceAddContract.IDeviceAddView {
    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.add.IDeviceAddContract.IDeviceAddPresenter presenter) {
        // Hands the presenter to bindPresenter, which has an empty body here; the presenter
        // actually used is the one built in createPresenter.
        bindPresenter(presenter);
    }

    /**
     * Type shown in the UI and used to decide whether the button is enabled; 0 means nothing is
     * chosen yet. findViews resets it to 0, and updateDeviceType sets it to 4 through 8.
     */
    private int currentType = 4;
    private LinearLayout deviceTypeLayout;
    private TitleBar titleBar;
    private ResetEditText deviceTypeEditText;
    private TextView deviceTypeText;
    /**
     * Serial taken from the launching intent; it stays "" when there are no extras, so the field
     * starts empty.
     */
    private String deviceSerial = "";
    private IDeviceAddContract.IDeviceAddPresenter presenter;
    /**
     * Type code returned by the selector, which the complete button switches on: 4 zone sensor, 5
     * remote control, 6 output module, 7 repeater, 8 siren, the same codes
     * DeviceTypeSelectActivity returns.
     */
    private int deviceType = 4;
    /**
     * Used only to delay closing the screen after the success toast.
     */
    private Handler handler = new Handler();
    /**
     * Holds the latest dialog from showLoading so that hideLoading can dismiss it.
     */
    private SweetDialog dialog;

    /**
     * Serial of the alarm host itself, passed to every presenter call; it is separate from the
     * serial the user enters for the new device.
     */
    private String deviceId;
    private LinearLayout typeLayout;

    private RemoteCtrlCap remoteCtrlCap;
    private Button completeButton;
    private AlarmHostViewModel alarmHostViewModel;
    private SubSystemViewModel subSystemViewModel;
    /**
     * Charset used to measure the name's byte length against the 32-byte limit.
     */
    private String charsetName = "UTF-8";
    private ResetEditText nameEditText;
    private LinearLayout nameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_add_activity);
        // Extras are optional; with none, deviceSerial keeps its empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceSerial = bundle.getString("deviceSerial");
        }
        // A current host view model must already be set in the manager, because its methods are
        // called straight away without a null check.
        alarmHostViewModel = AlarmHostViewModelManager.getInstance().getCurrentViewModel();
        subSystemViewModel = alarmHostViewModel.getSubSystem();
        remoteCtrlCap = alarmHostViewModel.getRemoteCtrlCap();
        deviceId = alarmHostViewModel.getDeviceSerial();
        // Runs last because findViews reads deviceSerial and deviceId, and createPresenter reads
        // deviceId.
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        findViews();
        // The presenter has to exist before bindListeners attaches the click handler that calls
        // it.
        createPresenter();
        bindListeners();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kAdd);
        titleBar.setLeftIcon(R.drawable.business_ah_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceTypeEditText = findViewById(R.id.alarmhost_devicetype_no);
        // The field is filled before bindListeners attaches the watcher, so this prefill does not
        // trigger a length check or a toast.
        deviceTypeEditText.setText(deviceSerial);
        deviceTypeLayout = findViewById(R.id.device_type_ll);
        deviceTypeText = findViewById(R.id.device_type_tv);
        typeLayout = (LinearLayout) findViewById(R.id.typell);
        nameLayout = (LinearLayout) findViewById(R.id.name_layout);
        nameEditText = findViewById(R.id.name_et);
        typeLayout.setVisibility(View.VISIBLE);
        // Starts with no type chosen, so the button is disabled until the selector returns a type.
        currentType = 0;
        completeButton = findViewById(R.id.complete_btn);
        // With currentType 0 the button comes out disabled whatever the length of the first
        // argument.
        updateCompleteButton(deviceId, currentType);
    }

    private void bindListeners() {
        // Each field gets its own watcher, so each keeps its own previous text for rollback.
        deviceTypeEditText.addTextChangedListener(new InputTextWatcher(deviceTypeEditText));
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));
        deviceTypeEditText.requestFocus();
        deviceTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceAddActivity.this,
                        DeviceTypeSelectActivity.class);
                // Request code 6 is the one onActivityResult matches to read the chosen type.
                startActivityForResult(intent, 6);
            }
        });
        // The click is handled through NoDoubleClickListener's onSingleClick rather than onClick.
        completeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                KeyboardUtil.hideSoftKeyboard(deviceTypeEditText);
                int availableAreaNo;
                List<WirelessOutputModuleViewModel> outputs;
                List<WirelessSirenViewModel> sirens;
                int availableRemoteCtrl;
                List<RemoteControlViewModel> remoteControls;
                RemoteControlViewModel controlViewModel;
                List<WirelessRepeaterViewModel> repeaters;
                // Branches on the type returned by the selector; 0 or any unknown code sends
                // nothing.
                switch (deviceType) {
                    case 4:
                        availableAreaNo = getAvailableAreaId();
                        // -1 means no free zone is left, so an error is shown and no request is
                        // sent.
                        if (availableAreaNo == -1) {
                            showErrorToast(getString2(R.string.business_ah_kDetectorCountMaxError));
                            return;
                        }
                        presenter.addZone(deviceId, availableAreaNo,
                                deviceTypeEditText.getText().toString());
                        break;
                    case 5:
                        // Smallest remote-control number not already in use in the subsystem; see
                        // getAvailableRemoteCtrlNo.
                        availableRemoteCtrl = getAvailableRemoteCtrlNo();
                        remoteControls = new ArrayList<>();
                        controlViewModel = new RemoteControlViewModel();
                        // Only remote controls carry a name, a subsystem id and a number; the
                        // other device kinds below send only the serial.
                        controlViewModel.setName(nameEditText.getText().toString());
                        controlViewModel.setSerial(deviceTypeEditText.getText().toString());
                        controlViewModel.setSubSystemId(subSystemViewModel.getSubSystemId());
                        controlViewModel.setRemoteCtrlNo(availableRemoteCtrl);
                        remoteControls.add(controlViewModel);
                        presenter.addRemoteControls(deviceId, remoteControls);
                        break;
                    case 6:
                        // Each add call takes a list, but this screen always sends a
                        // single-element list.
                        outputs = new ArrayList<>();
                        WirelessOutputModuleViewModel outputViewModel =
                                new WirelessOutputModuleViewModel();
                        outputViewModel.setSerial(deviceTypeEditText.getText().toString());
                        outputs.add(outputViewModel);
                        presenter.addWirelessOutputModules(deviceId, outputs);
                        break;
                    case 7:
                        repeaters = new ArrayList<>();
                        WirelessRepeaterViewModel repeaterViewModel =
                                new WirelessRepeaterViewModel();
                        repeaterViewModel.setSerial(deviceTypeEditText.getText().toString());
                        repeaters.add(repeaterViewModel);
                        presenter.addWirelessRepeaters(deviceId, repeaters);
                        break;
                    case 8:
                        sirens = new ArrayList<>();
                        WirelessSirenViewModel sirenViewModel =
                                new WirelessSirenViewModel();
                        sirenViewModel.setSerial(deviceTypeEditText.getText().toString());
                        sirens.add(sirenViewModel);
                        presenter.addWirelessSirens(deviceId, sirens);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Finds a free zone, which is an area with linkage type 1 whose remark is empty or parses to
     * 0. It returns the sortIndex of the lowest such area, or -1 when there is no subsystem, no
     * area list or no match. Example: A(linkage 1, remark "", sortIndex 3), B(linkage 1, remark
     * "2", sortIndex 1) and C(linkage 0, remark "", sortIndex 0) give 3, because only A qualifies.
     */
    private int getAvailableAreaId() {
        if (subSystemViewModel != null) {
            ArrayList<AlarmAreaViewModel> ameAreaViewModels =
                    subSystemViewModel.getAlarmAreas();
            if (ameAreaViewModels != null) {
                ArrayList<AlarmAreaViewModel> deviceAreas = new ArrayList<>();
                for (AlarmAreaViewModel areaViewModel : ameAreaViewModels) {
                    String remark = areaViewModel.getRemark();
                    // floor stays -1 when the remark is null or not numeric, because
                    // Integer.parseInt throws NumberFormatException for both.
                    int floor = -1;
                    try {
                        floor = Integer.parseInt(remark);
                    } catch (NumberFormatException e) {
                        // remark is not a number
                    }
                    if (areaViewModel.getLinkageType() == 1) {
                        // A non-numeric, non-empty remark is excluded; "0", "00" and "-0" all
                        // count as free because each parses to 0.
                        if (TextUtils.isEmpty(remark) || floor == 0) {
                            deviceAreas.add(areaViewModel);
                        }
                    }
                }
                // Raw Comparator with casts; the order comes entirely from compareBySortIndex.
                Collections.sort(deviceAreas, new Comparator() {

                    @Override
                    public int compare(Object o1, Object o2) {
                        AlarmAreaViewModel areaViewModel1 = (AlarmAreaViewModel) o1;
                        AlarmAreaViewModel areaViewModel2 = (AlarmAreaViewModel) o2;
                        return areaViewModel1.compareBySortIndex(areaViewModel2);
                    }
                });

                if (deviceAreas.size() > 0) {
                    // Returns the area's sortIndex, not its position in the list.
                    return deviceAreas.get(0).getSortIndex();
                } else {

                    return -1;
                }

            }
        }
        return -1;
    }

    /**
     * Builds the numbers 1 to getRelayNum(), removes those already used by the subsystem's remote
     * controls, and returns the smallest one left, or -1 if none is left. Example: relayNum 4 with
     * used {1, 3} leaves [2, 4] and returns 2; relayNum 0 returns -1.
     */
    private int getAvailableRemoteCtrlNo() {
        List<RemoteControlViewModel> remoteControlViewModels = subSystemViewModel.getRemoteControls();
        AlarmHostAbility ability =
                alarmHostViewModel.getAbility();
        List<Integer> allRemoteCtrlNums = new ArrayList<>();
        for (int i = 1; i < ability.getRelayNum() + 1; i++) {
            allRemoteCtrlNums.add(i);
        }
        List<Integer> existRemoteCtrlNos = new ArrayList<>();
        if (remoteControlViewModels != null) {

            for (RemoteControlViewModel wirelessRepeaterViewModel :
                    remoteControlViewModels) {
                existRemoteCtrlNos.add(wirelessRepeaterViewModel.getRemoteCtrlNo());
            }
            // removeAll compares Integers by equals, so a number used more than once is removed
            // just once, and used numbers outside the range are ignored.
            allRemoteCtrlNums.removeAll(existRemoteCtrlNos);
        }

        if (allRemoteCtrlNums.size() > 0) {
            return allRemoteCtrlNums.get(0);
        }
        return -1;

    }

    @Override
    public String getString2(int id) {
        return getString(id);
    }


    private void createPresenter() {
        presenter = new DeviceAddPresenter(this, deviceId);
    }

    /**
     * Enabled only when the serial has exactly 9 characters and a type is chosen. Example:
     * "ABC123456" with type 5 is enabled, while 8 characters, or type 0, is disabled.
     */
    private void updateCompleteButton(String deviceSerial, int deviceType) {
        boolean enabled = deviceSerial.length() == 9 && deviceType != 0;
        completeButton.setEnabled(enabled);
    }

    @Override
    public void showLoadingDialog(String content) {
        super.showLoading3(content);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void hideLoading() {
        // Closes both the BaseActivity loading view and the SweetDialog from showLoading; the null
        // check covers the case where showLoading never ran.
        super.dismissLoading();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onZoneAdded() {
        // After a zone is added, the host's areas are requested again for deviceId.
        presenter.loadAreas(deviceId);
    }

    @Override
    public void showError(String string) {
        showErrorToast(string);
    }

    @Override
    public void onDeviceAdded() {
        // After an expansion device is added, the host's expansion devices are requested again.
        presenter.loadExpandDevice(deviceId);
    }

    @Override
    public void showAddError(String msg) {
        showErrorToast(msg);
    }

    @Override
    public void onAreasLoaded() {
        // Shows the success toast, then after 1000 ms dismisses it if it is still showing and
        // finishes the screen.
        final SweetToast successToast = new SuccessSweetToast(DeviceAddActivity.this)
                .setTitleRes(R.string.business_ah_kAddSucceed);

        successToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }
                Intent intent = new Intent();
                // Result code 12 rather than RESULT_OK is what ScanActivity.onActivityResult
                // checks to close itself as well.
                setResult(12, intent);
                finish();
            }
        }, 1000);

    }

    public void bindPresenter(IDeviceAddContract.IDeviceAddPresenter presenter) {

    }


    @Override
    public void showLoading() {
        // A new dialog is made on each call, and the field keeps only the latest one for
        // hideLoading.
        dialog = new SweetDialog(this);
        // The dialog cannot be cancelled by touching outside it or pressing back, so only
        // hideLoading closes it.
        dialog.setTitleTextRes(R.string.business_ah_kObtainRemoteCtrl)
                .setCustomImageRes(R.mipmap.business_ah_add_card_notice_icon)
                .setDetailsTextRes(R.string.business_ah_kObtainRemoteCtrlTip).withCanceledOnTouchOutside(false)
                .withCancelable(false);
        dialog.show();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showErrorToast(String string) {
        // Unlike ScanActivity's error toast, this one closes itself after the default timeout.
        new ErrorSweetToast(this)
                .enableDefaultTimeout().setTitle(string).show();
    }

    /**
     * Checks each edit after it happens and rolls the field back to its text from before the edit
     * when the edit is invalid. It then recomputes the complete button's state.
     */
    private class InputTextWatcher implements TextWatcher {
        /**
         * Text before the current edit, captured in beforeTextChanged and used for rollback.
         */
        private String lastText;
        /**
         * Set to false by restoreText so that the afterTextChanged fired by the rollback's own
         * setText is skipped exactly once.
         */
        private boolean enabled = true;
        private final EditText editText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
            // Disables the button as soon as an edit starts from an empty field; afterTextChanged
            // then recomputes the state.
            if (lastText.length() == 0) {
                completeButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips checking the rollback text and re-arms the flag so the next real edit is
            // checked.
            if (!enabled) {
                enabled = true;
                return;
            }
            boolean enable = true;
            if (editText == deviceTypeEditText) {
                // A 10th character brings a toast and a revert to the previous text, so the serial
                // never stays longer than 9 characters.
                if (s.toString().length() > 9) {
                    ToastUtil.show(DeviceAddActivity.this,
                            R.string.business_ah_kErrorTextTooLong);
                    restoreText();
                }
            } else if (editText == nameEditText) {
                String str = s.toString();
                // Both GB2312 checks must pass for the name to be kept.
                if (!GB2312.isAllGb2312(str) || !GB2312.isEncodableInGb2312(str)) {
                    enable = false;
                }

                if (!enable) {
                    // The listener is removed around setText so the rollback does not call back
                    // into this watcher; the enabled flag is not used here.
                    nameEditText.removeTextChangedListener(this);
                    nameEditText.setText(lastText);
                    nameEditText.setSelection(nameEditText.length());
                    nameEditText.addTextChangedListener(this);
                    ToastUtil.show(DeviceAddActivity.this,
                            R.string.business_ah_kErrorIllegalCharacter);
                }
                // Names over 32 bytes in UTF-8 are rolled back. For example, 11 CJK characters at
                // 3 bytes each make 33 bytes and are rejected, while 32 ASCII letters pass.
                if (ByteUtil.stringToBytesWithCharset(s.toString(), charsetName).length > 32) {
                    ToastUtil.show(DeviceAddActivity.this,
                            R.string.business_ah_kErrorTextTooLong);
                    restoreText();
                }
            }
            // Runs after edits to either field, so editing the name also refreshes the button from
            // the serial field and currentType.
            updateCompleteButton(deviceTypeEditText.getText().toString(),
                    currentType);
        }

        private void restoreText() {
            // The flag has to be set before setText, because setText calls this watcher again
            // before it returns.
            enabled = false;
            editText.setText(lastText);
            // Puts the cursor at the end of the restored text.
            editText.setSelection(editText.length());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 6 is used; leaving the selector by back or its title
        // bar returns the activity's default RESULT_CANCELED, so the type stays as it was.
        if (resultCode == RESULT_OK && requestCode == 6) {
            if (data != null) {
                // A missing extra reads as 0.
                deviceType = data.getIntExtra("deviceType", 0);
                updateDeviceType(deviceType);
                updateCompleteButton(deviceTypeEditText.getText().toString(),
                        currentType);
            }
        }
    }

    /**
     * Sets the type label and currentType. The name field is shown only for a remote control on a
     * host whose getHostType() is 0. Unknown codes change nothing.
     */
    private void updateDeviceType(int deviceType) {
        switch (deviceType) {
            case 4:
                deviceTypeText.setText(R.string.business_ah_kSmartSensor);
                currentType = 4;
                nameLayout.setVisibility(View.GONE);
                break;
            case 5:
                deviceTypeText.setText(R.string.business_ah_kRemoteControl);
                currentType = 5;
                if (alarmHostViewModel.getHostType() == 0) {
                    nameLayout.setVisibility(View.VISIBLE);
                } else {
                    nameLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                deviceTypeText.setText(R.string.business_ah_kOutputModule);
                currentType = 6;
                nameLayout.setVisibility(View.GONE);
                break;
            case 7:
                deviceTypeText.setText(R.string.business_ah_kRepeater);
                currentType = 7;
                nameLayout.setVisibility(View.GONE);
                break;
            case 8:
                deviceTypeText.setText(R.string.business_ah_kSiren);
                currentType = 8;
                nameLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
