/*
 * Adds or edits one administrator phone entry (NumberType 1) or whitelist phone entry (NumberType
 * 2) for the current alarm host. onCreate loads the passed entry or creates a default one, and
 * splits its comma-separated zone and non-zone report strings into id lists. It then fetches the
 * device from AlarmHostModelStore, builds the views and creates PhoneNumAddPresenter. Each row
 * opens a sub-page with its own request code (24 number, 20 interval, 21 zones, 22 non-zones), and
 * onActivityResult writes the returned value into whichever entry object is being edited. The
 * complete button fills in id, number, enable flag and whitelist rights and passes the entry to
 * the presenter. When the success toast is dismissed, returnResult sends the entry back to the
 * caller.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.alarmhost.IPhoneNumAddContract;
import hik.pm.business.alarmhost.presenter.alarmhost.PhoneNumAddPresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手机号设置（添加（管理员手机号，白名单手机号），编辑界面）
 *
 */

public class PhoneNumAddActivity extends BaseActivity implements View.OnClickListener,
        IPhoneNumAddContract.IPhoneNumAddView {
    /**
     * Assigned in initPresenter and used by the complete button to save the entry.
     */
    private IPhoneNumAddContract.IPhoneNumAddPresenter presenter;
    // 判断是管理员手机号(1)还是白名单手机号(2)
    private int numberType;
    // 判断是编辑界面还是添加界面，默认是添加界面
    private boolean isEditPage = false;
    // 手机号
    private LinearLayout phoneNumLayout;
    private TextView phoneNumText;

    // 手机使能
    private IOSSwitch enableSwitch;
    // 相同报警间隔时间
    private LinearLayout intervalLayout;
    private TextView intervalText;
    // 白名单手机权限
    private IOSSwitch armSwitch;
    private IOSSwitch disarmSwitch;
    private IOSSwitch clearAlarmSwitch;
    // 防区报告
    private LinearLayout zoneReportLayout;
    // 非防区报告
    private LinearLayout nonZoneReportLayout;

    // 完成按钮
    private Button completeButton;
    // 临时保存的值
    private String interval;
    private String customInterval;
    // 管理员手机
    private PhoneParam phoneParam = new PhoneParam();
    // 白名单手机
    private WhitePhone whitePhone = new WhitePhone();
    // 选择防区id列表
    private ArrayList<Integer> zoneReportIds = new ArrayList<>();
    // 选中非防区id列表
    private ArrayList<String> nonZoneReportIds  = new ArrayList<>();


    /**
     * Identifies the host in every presenter save call.
     */
    private String deviceSerial ;
    private AlarmHostDevice device;
    /**
     * True from the end of onCreate until onDestroy; isActive reports it to the presenter.
     */
    private boolean alive ;




    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.alarmhost.IPhoneNumAddContract.IPhoneNumAddPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(IPhoneNumAddContract.IPhoneNumAddPresenter presenter) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_phonenum_add_activity);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing NumberType reads as 0, so neither loader runs and both entry objects keep
            // their field-initialised defaults.
            numberType = bundle.getInt("NumberType");
            isEditPage = bundle.getBoolean("isEditPage", false);
            if (numberType == 1) {
                loadPhoneParam(bundle);
            } else if (numberType == 2) {
                loadWhitePhone(bundle);
            }
        }

        device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        deviceSerial = device.getDeviceSerial();

        initView();
        initPresenter();

        // 打开激活标志
        alive = true;
    }

    private void loadPhoneParam(Bundle bundle){
        // The same key carries either entry type, and numberType picks which one to read; null
        // means a new entry is being added.
        phoneParam = bundle.getParcelable("PhoneParamViewModel");
        if (phoneParam != null) {

            String zoneReport = phoneParam.getZoneReport();
            if(!TextUtils.isEmpty(zoneReport)){
                String[] zones = zoneReport.split(",");
                // Example: "1,3,x" yields [1,3]; a token that does not parse is skipped after its
                // stack trace is printed.
                for(String id : zones) {
                    try {
                        int areaNo = Integer.parseInt(id);
                        zoneReportIds.add(areaNo);
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
            interval = phoneParam.getInterval();
            customInterval = phoneParam.getCustomInterval();

            String nonZoneReport = phoneParam.getNonZoneReport();
            if(!TextUtils.isEmpty(nonZoneReport)){
                String[] nonZones = nonZoneReport.split(",");
                // Non-zone ids are kept as strings, exactly as split.
                nonZoneReportIds.addAll(Arrays.asList(nonZones));
            }
        } else {
            // Defaults for a new entry: interval "0" with empty custom and report strings. The
            // interval field stays null here, so initView shows "0s".
            phoneParam = new PhoneParam();
            phoneParam.setInterval("0");
            phoneParam.setCustomInterval("");
            phoneParam.setZoneReport("");
            phoneParam.setNonZoneReport("");
        }
    }

    private void loadWhitePhone(Bundle bundle){
        whitePhone = bundle.getParcelable("PhoneParamViewModel");
        if (whitePhone != null) {

            String zoneReport = whitePhone.getZoneReport();
            if(!TextUtils.isEmpty(zoneReport)){
                String[] zones = zoneReport.split(",");
                for(String id : zones) {
                    try {
                        int areaNo = Integer.parseInt(id);
                        zoneReportIds.add(areaNo);
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
            interval = whitePhone.getInterval();
            customInterval = whitePhone.getCustomInterval();

            String nonZoneReport = whitePhone.getNonZoneReport();
            if(!TextUtils.isEmpty(nonZoneReport)){
                String[] nonZones = nonZoneReport.split(",");
                nonZoneReportIds.addAll(Arrays.asList(nonZones));
            }
        } else {
            whitePhone = new WhitePhone();
            whitePhone.setInterval("0");
            whitePhone.setCustomInterval("");
            whitePhone.setZoneReport("");
            whitePhone.setNonZoneReport("");
        }
    }


    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        LinearLayout wpRightLinearLayout = (LinearLayout) findViewById(R.id.whitephone_ll);
        armSwitch = (IOSSwitch) findViewById(R.id.arm_swither);
        disarmSwitch = (IOSSwitch) findViewById(R.id.disarm_swither);
        clearAlarmSwitch = (IOSSwitch) findViewById(R.id.clearalarm_swither);

        StatusBarUtil.setLightMode(this);

        // Title and the rights row depend on type and mode; the arm/disarm/clear-alarm switches
        // appear only for whitelist numbers.
        if (numberType == 1) {
            titleBar.setTitleRes(isEditPage ? R.string.business_ah_kModifyPhone : R.string.business_ah_kAddPhone);
            wpRightLinearLayout.setVisibility(View.GONE);

        } else if (numberType == 2) {
            titleBar.setTitleRes(isEditPage ? R.string.business_ah_kModifyMessage : R.string.business_ah_kAddMessage);
            wpRightLinearLayout.setVisibility(View.VISIBLE);


            // Rights come from the loaded whitelist entry, or from a fresh WhitePhone when none
            // was passed.
            armSwitch.setOn(whitePhone.isArmRight());
            disarmSwitch.setOn(whitePhone.isDisarmRight());
            clearAlarmSwitch.setOn(whitePhone.isClearAlarmRight());


        }

        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);


        phoneNumLayout = (LinearLayout) findViewById(R.id.phonenum_ll);
        phoneNumText =   (TextView) findViewById(R.id.phonenum_tv);
        phoneNumText.setText( numberType== 1 ? phoneParam.getPhoneNum() : whitePhone.getPhoneNum());
        phoneNumLayout.setOnClickListener(this);


        enableSwitch = (IOSSwitch) findViewById(R.id.enable_switcher);

        // A new entry starts enabled; an edited one shows its stored flag.
        if (isEditPage) {
            enableSwitch.setOn(numberType == 1 ? phoneParam.isEnable() : whitePhone.isEnable());
        } else {
            enableSwitch.setOn(true);
        }

        intervalLayout = (LinearLayout) findViewById(R.id.interval_ll);
        intervalLayout.setOnClickListener(this);
        intervalText = (TextView) findViewById(R.id.interval_tv);
        // Display examples: "30" becomes "30s"; "custom" with customInterval "45" becomes "45s";
        // an empty interval, or "custom" with an empty custom value, shows "0s". This text is what
        // the interval page receives as its current value.
        String intervalStr = "0s";
        if (!TextUtils.isEmpty(interval)) {
            if (interval.equals("custom")) {
                if (!TextUtils.isEmpty(customInterval)) {
                    intervalStr = customInterval + "s";
                }
            } else {
                intervalStr = interval + "s";
            }
        }
        intervalText.setText(intervalStr);

        zoneReportLayout = (LinearLayout) findViewById(R.id.zonereport_ll);
        zoneReportLayout.setOnClickListener(this);
        nonZoneReportLayout = (LinearLayout) findViewById(R.id.nonezonereport_ll);
        nonZoneReportLayout.setOnClickListener(this);

        completeButton = (Button) findViewById(R.id.complete_btn);
        // When editing, the button is enabled here. When adding, it stays in its layout state
        // until a phone number comes back under request code 24.
        if (isEditPage) completeButton.setEnabled(true);
        completeButton.setOnClickListener(this);

    }

    private void initPresenter(){
        presenter = new PhoneNumAddPresenter(this);
    }

    private void returnResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditPage", isEditPage);
        // Uses the same key and type as the input bundle, so the caller reads the result the same
        // way it built the request.
        if (numberType == 1) {
            bundle.putParcelable("PhoneParamViewModel", phoneParam);
        } else {
            bundle.putParcelable("PhoneParamViewModel", whitePhone);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 编辑时返回当前ID，添加时返回第一个未使用的ID
     */
    private int nextId() {
        // Editing keeps the entry's existing id; only adding searches for a free one.
        if (isEditPage) {
            if (numberType == 1) {
                return phoneParam.getId();
            } else if (numberType == 2) {
                return whitePhone.getId();
            }
        }

        if (device != null) {
            if (numberType == 1) {
                //管理员手机号
                List<PhoneParam> phones = device.getPhoneParamArrayList();
                AlarmHostAbility ability = device.getAlarmHostAbility();
                List<Integer> allList = new ArrayList<>();
                // Candidate ids run from 1 to the device's slot count. Example: 4 slots with ids
                // {1,2} in use leaves [3,4], and 3 is returned.
                for (int i = 1; i < ability.getCellPhoneNum() + 1; i++) {
                    allList.add(i);
                }
                List<Integer> phonesId = new ArrayList<>();
                for (PhoneParam phone : phones) {
                    phonesId.add(phone.getId());
                }
                // After the used ids are removed, index 0 is the smallest unused id.
                allList.removeAll(phonesId);
                return allList.get(0);
            } else if (numberType == 2) {
                //白名单手机号
                List<WhitePhone> whitePhones = device.getWhitePhoneArrayListClone();
                AlarmHostAbility ability = device.getAlarmHostAbility();
                List<Integer> allList = new ArrayList<>();
                for (int i = 1; i < ability.getWhiteListNum() + 1; i++) {
                    allList.add(i);
                }
                List<Integer> phonesId = new ArrayList<>();
                for (WhitePhone phone : whitePhones) {
                    phonesId.add(phone.getId());
                }
                allList.removeAll(phonesId);
                return allList.get(0);
            }
        }
        // Reached when the device is null or the type is neither 1 nor 2.
        return -1;
    }

    @Override
    public void showMessage(int resId) {
        String message = getString(resId);
        // Shown through the base class's loading display, which hideLoading later dismisses.
        super.showLoading3(message);

    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void showSuccessToast() {

        SweetToast sweetToast = new SuccessSweetToast(this)
                .setTitleRes(isEditPage ? R.string.business_ah_kModifySucceed : R.string.business_ah_kAddSucceed)
                .enableDefaultTimeout();

        // The entry is returned and the page closed only after the toast times out and is
        // dismissed.
        sweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                returnResult();
            }
        });
        sweetToast.show();
    }

    @Override
    public void showRequestError(String errorMsg) {
        this.showErrorToast(errorMsg);
    }

    @Override
    public void showSuccessDialog() {

        SweetToast sweetToast = new SuccessSweetToast(this)
                    .setTitleRes(isEditPage ? R.string.business_ah_kModifySucceed : R.string.business_ah_kAddSucceed)
                    .enableDefaultTimeout();
        // Same flow as showSuccessToast: the dismiss callback returns the entry and finishes the
        // page.
        sweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                returnResult();
            }
        });
        sweetToast.show();
    }

    @Override
    public void showFailureMessage(String errorMsg) {
        showErrorToast(errorMsg);
    }

    @Override
    public boolean isActive() {
        return alive;
    }

    @Override
    public void showErrorToast(String msg) {
        new ErrorSweetToast(PhoneNumAddActivity.this)
                .enableDefaultTimeout()
                .setTitle(msg)
                .show();
    }

    @Override
    public void onClick(View view) {
        // Rows are told apart by identity against the stored view fields; each launches its
        // sub-page with the request code that onActivityResult switches on.
        if(view == phoneNumLayout){
            // 进入设置界面
            Intent intent = new Intent(this, SetPhoneNumberActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("NumberType", numberType);
            bundle.putString("phoneNum", phoneNumText.getText().toString());
            intent.putExtras(bundle);
            startActivityForResult(intent , 24);
        } else if(view == intervalLayout) {
            Intent intent = new Intent(this, PhoneIntervalTimeSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("NumberType", numberType);
            // Sends the displayed text, e.g. "45s", which the interval page matches against its
            // "<option>s" items.
            bundle.putString("selectTimeInterval", intervalText.getText().toString());
            intent.putExtras(bundle);
            startActivityForResult(intent, 20);
        } else if(view == zoneReportLayout){
            Intent intent = new Intent(this, ZoneReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("AreaNoList", zoneReportIds);
            intent.putExtras(bundle);
            startActivityForResult(intent, 21);
        } else if(view == nonZoneReportLayout) {
            Intent intent = new Intent(this, NonZoneReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("NumberType", numberType);
            bundle.putStringArrayList("nonzoneReport", nonZoneReportIds);
            intent.putExtras(bundle);
            startActivityForResult(intent, 22);
        } else if(view == completeButton){
            if (numberType == 1) {
                // 管理员手机号
                int id = nextId();
                phoneParam.setEnable(enableSwitch.isOn());
                phoneParam.setPhoneNum(phoneNumText.getText().toString());

                phoneParam.setId(id);
                // The last argument is true when adding and false when editing.
                presenter.savePhoneParam(deviceSerial, phoneParam, !isEditPage);
            } else if (numberType == 2) {
                // 白名单手机号
                int id = nextId();
                whitePhone.setEnable(enableSwitch.isOn());
                whitePhone.setPhoneNum(phoneNumText.getText().toString());

                whitePhone.setId(id);
                whitePhone.setArmRight(armSwitch.isOn());
                whitePhone.setDisarmRight(disarmSwitch.isOn());
                whitePhone.setClearAlarmRight(clearAlarmSwitch.isOn());

                // Only the whitelist save passes the device's maximum zone count to the presenter.
                AlarmHostAbility ability = device.getAlarmHostAbility();
                presenter.saveWhitePhone(deviceSerial, whitePhone, ability.getZoneMax(), !isEditPage);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves all state unchanged.
        if(resultCode != RESULT_OK){
            return;
        }
        if(data == null) return;

        switch (requestCode){
            case 24:
                String phoneNum = data.getStringExtra("phoneNum");
                phoneNumText.setText(phoneNum);
                // A returned phone number is what enables saving on the add page.
                completeButton.setEnabled(true);
                break;
            case 20:
                handleIntervalResult(data);
                break;
            case 21:

                handleZoneReportResult(data);
                break ;
            case 22:
                handleNonZoneReportResult(data);
                break ;
        }
    }

    private void handleIntervalResult(Intent data){
        String timeInterval = data.getStringExtra("timeInterval");
        String customTimeInterval = data.getStringExtra("customTimeInterval");
        boolean isCustom = data.getBooleanExtra("isCustom", false);
        // Display keeps the suffix, e.g. "45s" for custom or "30s" for fixed.
        String selectTimeInterval =  isCustom? customTimeInterval : timeInterval;
        intervalText.setText(selectTimeInterval);
        if (numberType == 1) {
            // Stored values drop the "s": fixed "30s" becomes interval "30" with an empty custom
            // value; custom becomes interval "custom" with customInterval "45".
            phoneParam.setInterval(isCustom ? timeInterval : timeInterval.substring(0, timeInterval.indexOf("s")));
            phoneParam.setCustomInterval(isCustom ? customTimeInterval.substring(0, customTimeInterval.indexOf("s")): "" );
        } else {
            whitePhone.setInterval(isCustom ? timeInterval : timeInterval.substring(0, timeInterval.indexOf("s")));
            whitePhone.setCustomInterval(isCustom ? customTimeInterval.substring(0, customTimeInterval.indexOf("s")): "" );
        }
    }

    private void handleZoneReportResult(Intent data){
        // The whole list is replaced. Example: [1,3] is joined to "1,3," and the trailing comma is
        // then cut to give "1,3"; a null or empty list stores "".
        zoneReportIds = data.getIntegerArrayListExtra("AreaNoList");
        StringBuilder showText = new StringBuilder();
        if (zoneReportIds != null) {
            for (int i = 0; i < zoneReportIds.size(); i++) {
                showText.append(zoneReportIds.get(i)).append(",");
            }
        }
        String zoneReport = showText.toString();
        if (numberType == 1) {
            phoneParam.setZoneReport(zoneReport);
            if (!TextUtils.isEmpty(zoneReport)) {
                // 去掉末尾的逗号
                phoneParam.setZoneReport(zoneReport.substring(0, zoneReport.length() - 1));
            }
        } else {
            whitePhone.setZoneReport(zoneReport);
            if (!TextUtils.isEmpty(zoneReport)) {
                whitePhone.setZoneReport(zoneReport.substring(0, zoneReport.length() - 1));
            }
        }
    }

    private void handleNonZoneReportResult(Intent data){
        // Same join as the zone list, e.g. ["a","b"] is stored as "a,b", and a null or empty list
        // stores "".
        nonZoneReportIds = data.getStringArrayListExtra("nonzoneReport");
        StringBuilder showText = new StringBuilder();
        if (nonZoneReportIds != null)
            for (int i = 0; i < nonZoneReportIds.size(); i++) {
                showText.append(nonZoneReportIds.get(i)).append(",");
            }
        String nonZoneReport = showText.toString();
        if (numberType == 1) {
            phoneParam.setNonZoneReport(nonZoneReport);
            if (!TextUtils.isEmpty(nonZoneReport)) {
                // 去掉末尾的逗号
                phoneParam.setNonZoneReport(nonZoneReport.substring(0, nonZoneReport.length() - 1));
            }
        } else {
            whitePhone.setNonZoneReport(nonZoneReport);
            if (!TextUtils.isEmpty(nonZoneReport)) {
                whitePhone.setNonZoneReport(nonZoneReport.substring(0, nonZoneReport.length() - 1));
            }
        }

    }

    @Override
    protected void onDestroy() { // 关闭激活标志
        super.onDestroy();
        // Cleared after the base destroy so that isActive reports false to the presenter from now
        // on.
        alive = false;
    }
}
