/*
 * Shows and edits the settings of one alarm zone: its name, detector type, defence status, alarm
 * type and entry and exit delays. onCreate builds a working Zone, either by copying fields from
 * the current indoor device's zone list or by converting the current indoor's detector view model,
 * and then draws the screen. Each editable row opens a sub-screen with a request code from 0 to 5,
 * and onActivityResult writes the returned value into the Zone and redraws. The Zone is sent only
 * when the confirm button calls the presenter, which reports back through onModifyZoneSuccess or
 * onDeleteZoneSuccess. The presenter is created and started inside onCreate, so the Zone must be
 * built before initViews, which reads it for the title bar.
 */
package hik.pm.business.visualintercom.ui.defenceArea;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.MaxByteLengthFilter;
import hik.pm.business.visualintercom.presenter.defenceArea.DetectorInfoPresenter;
import hik.pm.business.visualintercom.presenter.defenceArea.IDetectorInfoContract;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorModelConverter;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.util.StatusBarUtil;
import hik.pm.service.cd.visualintercom.constant.DeployConstant;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.widget.CommonPopupWindow;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

public class DetectorInfoActivity extends Activity implements
        View.OnClickListener, IDetectorInfoContract.IDetectorInfoView {

    /**
     * Extra DEFENCE_AREA_INDEX, defaulting to 0. In the legacy path it indexes the device's zone
     * list; in the other path it is passed to getDetectorById as a detector id. In both paths it
     * is passed on to presenter.modifyZoneName.
     */
    private int defenceAreaIndex;                  //防区index

    private LinearLayout areaNameLayout;                    //防区名整个布局
    private TextView areaNameTextView;                      //防区名

    private View detectorTypeLayout;                  //探测器类型整个布局
    private View defenceStatusLayout;                 //防区状态整个布局
    private View alarmTypeLayout;               //报警类型整个布局
    private View inDelayLayout;                 //进入延时布局
    private View outDelayLayout;                //退出延时布局
    private View inDelayDivider;                //进入延时布局间的分割线
    private View outDelayDivider;               //退出延时布局间的分割线
    private TextView detectorTypeTitle;               //探测器类型
    private TextView detectorNameTextView;            //探测器名
    private TextView defenceStatusTextView;           //防区状态
    private TextView alarmTypeTitle;
    private TextView alarmTypeTextView;         //报警类型
    private TextView inDelayTitle;
    private TextView inDelayTextView;           //进入延时
    private TextView outDelayTitle;
    private TextView outDelayTextView;          //退出延时
    private ImageView detectorTypeArrow;              //探测器类型箭头
    private ImageView alarmTypeArrow;

    private Button confirmButton;                    //确认按钮

    private TitleBar titleBar;

    private ToastUtil toastUtil;
    private SweetToast successToast;

    private SweetToast loadingToast;                 //加载Toast

    /**
     * Working copy that the sub-screens edit. In the legacy path it is a new object filled field
     * by field, so edits change only this copy until the presenter is asked to save it.
     */
    private Zone zone;                               //防区对象

    /**
     * Set in onCreate and cleared in onDestroy; isActive reports it to the presenter.
     */
    private boolean isAlive;                         //Activity是否存活标识

    private IDetectorInfoContract.IDetectorInfoPresenter presenter;

    // 防区名超过20个字节时提示用户
    private MaxByteLengthFilter nameLengthFilter =
            new MaxByteLengthFilter(20, new MaxByteLengthFilter.OnTextFilteredListener() {
                @Override
                public void onTextFiltered(CharSequence currentString, CharSequence filteredString) {
                    showToast(CommonToastType.WARN, getString(R.string.business_visual_intercom_kErrorTextTooLong));
                }
            });

    /**
     * Set from presenter.isSmartProductSupported. It picks the title bar style and the delete
     * icon, and it is forwarded to every sub-screen as EXTRA_DETECTOR_NEW.
     */
    private boolean isNewDetector;
    /**
     * Set when the detector type or the name comes back from a sub-screen.
     */
    private boolean isChanged;
    /**
     * Used only when the smart-product or ISAPI path loads the zone.
     */
    private DetectorViewModel detectorViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = getLayoutInflater().inflate(R.layout.business_visual_intercom_activity_detector_info, null);
        setContentView(contentView);

        // 构造时通过setPresenter回调赋值presenter
        new DetectorInfoPresenter(this);

        isAlive = true;
        // presenter is already assigned here, because the presenter constructor called
        // setPresenter on the line above.
        isNewDetector = presenter.isSmartProductSupported();
        boolean isISAPI = presenter.isIsapiSupported();
        // The legacy path runs only when neither smart products nor ISAPI are supported. If either
        // is supported, the zone comes from the view model.
        if (!isNewDetector && !isISAPI) {
            defenceAreaIndex = getIntent().getIntExtra("DEFENCE_AREA_INDEX", 0);

            // If there is no current device or the index is past the list end, the zone keeps the
            // defaults of a new Zone.
            zone = new Zone();
            IndoorDevice indoorDeviceInfo = IndoorDeviceStore.getInstance().getCurrentDevice();
            if (indoorDeviceInfo != null) {
                List zoneList = indoorDeviceInfo.getAllDefenceAreaWithClone();
                // Example: with 4 zones and index 4, the copy is skipped and the screen shows an
                // empty default zone.
                if (zoneList != null && defenceAreaIndex < zoneList.size()) {
                    Zone tempZone = indoorDeviceInfo.getAllDefenceAreaWithClone().get(defenceAreaIndex);

                    zone.setId(tempZone.getId());
                    zone.setZoneName(tempZone.getZoneName());

                    zone.setSupportCfgDetectorType(tempZone.isSupportCfgDetectorType());
                    zone.setDetectorTypeEnum(tempZone.getDetectorTypeEnum());
                    zone.setDetectorType(tempZone.getDetectorType());
                    zone.setDefenceStatus(tempZone.getDefenceStatus());
                    zone.setAlarmType(tempZone.getAlarmType());
                    zone.setInDelay(tempZone.getInDelay());
                    zone.setOutDelay(tempZone.getOutDelay());
                }
            }

            // Smoke, combustible-gas and doorbell detectors are forced to all-day alarm, matching
            // the rule that onActivityResult applies after a type change.
            DetectorType detectorType = zone.getDetectorTypeEnum();
            if (detectorType == DetectorType.SMOKE || detectorType == DetectorType.COMBUSTIBLE_GAS
                    || detectorType == DetectorType.DOORBELL) {
                zone.setAlarmType(DetectorType.ALARM_TYPE.ALL_DAY_ALARM);
            }
        } else {
            defenceAreaIndex = getIntent().getIntExtra("DEFENCE_AREA_INDEX", 0);
            // Looks up the detector by the same index value, which is used here as an id.
            detectorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor().getDetectorById(defenceAreaIndex);
            zone = new DetectorModelConverter().toZone(detectorViewModel);
        }

        // Views must be found before refreshViews fills them and before setListeners attaches
        // handlers.
        initViews();
        refreshViews();
        setListeners();
    }

    private void initViews() {
        setupTitleBar();

        areaNameLayout = findViewById(R.id.area_name_ll);
        areaNameTextView = findViewById(R.id.area_name_tv);

        detectorTypeLayout = findViewById(R.id.detector_type_config_layout);
        defenceStatusLayout = findViewById(R.id.defence_status_config_layout);
        alarmTypeLayout = findViewById(R.id.defence_area_alarm_type_config_layout);
        inDelayLayout = findViewById(R.id.in_delay_time_config_layout);
        outDelayLayout = findViewById(R.id.out_delay_time_config_layout);
        inDelayDivider = findViewById(R.id.in_delay_time_divider);
        outDelayDivider = findViewById(R.id.out_delay_time_divider);

        detectorTypeTitle = findViewById(R.id.defence_area_detector_type_title);
        detectorNameTextView = findViewById(R.id.detector_name_textview);
        defenceStatusTextView = findViewById(R.id.defence_status_textview);
        alarmTypeTitle = findViewById(R.id.defence_area_alarm_type_title);
        alarmTypeTextView = findViewById(R.id.defence_area_alarm_type_textview);
        inDelayTitle = findViewById(R.id.in_delay_time_title);
        inDelayTextView = findViewById(R.id.in_delay_time_textview);
        outDelayTitle = findViewById(R.id.out_delay_time_title);
        outDelayTextView = findViewById(R.id.out_delay_time_textview);

        detectorTypeArrow = findViewById(R.id.detector_type_arrow_icon);
        alarmTypeArrow = findViewById(R.id.alarm_type_arrow_icon);

        confirmButton = findViewById(R.id.confirm_btn);
    }

    /**
     * The back button always finishes the screen. The new-detector style uses a light status bar;
     * the other style makes the status bar transparent.
     */
    private void setupTitleBar() {
        titleBar = findViewById(R.id.title_bar);

        titleBar.setTitle(getString(R.string.business_visual_intercom_kDefenceAreaSetting));
        titleBar.setLeftIcon(R.drawable.business_visual_intercom_headbar_back_btn_selector);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only this style can show the delete icon, and only for detectors that are not wired.
        if (isNewDetector) {
            titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon);
            titleBar.setTitleTextColor(android.R.color.black);
            titleBar.setTitleBarBackground(android.R.color.white);
            StatusBarUtil.setStatusBarLightMode(this);

            if (!zone.isWired()) { // 无线探测器才允许删除
                titleBar.setRightVisible(true);
                titleBar.setRightIcon(R.mipmap.business_visual_intercom_del);
                titleBar.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteConfirm();
                    }
                });
            } else {
                titleBar.setRightVisible(false);
            }
        } else {
            titleBar.setRightVisible(false);
            titleBar.setLeftIcon(R.mipmap.business_visual_intercom_back_icon_dark);
            titleBar.setTitleTextColor(R.color.text_color_normal);
            titleBar.setTitleBarBackground(android.R.color.white);
            hik.pm.tool.statusbar.StatusBarUtil.setTransparent(this);
        }
    }

    /**
     * After confirmation the popup closes and the presenter deletes the zone; onDeleteZoneSuccess
     * then closes this screen.
     */
    private void showDeleteConfirm() {
        final CommonPopupWindow popup = new CommonPopupWindow(DetectorInfoActivity.this)
                .setDetailText(R.string.business_visual_intercom_kConfirmDelete)
                .setConfirmText(R.string.business_visual_intercom_kDelete);
        popup.setOnConfirmListener(new CommonPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm() {
                popup.dismiss();
                presenter.deleteZone(zone);
            }
        });
        popup.show();
    }

    private void setListeners() {
        areaNameLayout.setOnClickListener(this);

        // If the detector type cannot be configured, the row gets no click handler and the arrow
        // is hidden. refreshViews also disables and greys the row.
        if (zone.isSupportCfgDetectorType()) {
            detectorTypeArrow.setVisibility(View.VISIBLE);
            detectorTypeLayout.setOnClickListener(this);
        } else {
            detectorTypeArrow.setVisibility(View.GONE);
            detectorTypeLayout.setOnClickListener(null);
        }
        defenceStatusLayout.setOnClickListener(this);
        alarmTypeLayout.setOnClickListener(this);
        inDelayLayout.setOnClickListener(this);
        outDelayLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row opens its sub-screen with its own request code (type 0, status 1, alarm type 2,
        // entry delay 3, exit delay 4, name 5), and onActivityResult switches on that code. The
        // alarm type is sent by its ordinal and comes back the same way.
        if (v == detectorTypeLayout) {
            Intent intent = new Intent(this, DetectorTypeActivity.class);
            intent.putExtra("KEY_DETECTOR_TYPE", zone.getDetectorTypeEnum().getTypeInt());
            intent.putExtra("EXTRA_DETECTOR_NEW", isNewDetector);
            startActivityForResult(intent, 0);
        } else if (v == defenceStatusLayout) {
            Intent intent = new Intent(this, DetectorStatusActivity.class);
            intent.putExtra("DEFENCE_STATUS", zone.getDefenceStatus());
            intent.putExtra("EXTRA_DETECTOR_NEW", isNewDetector);
            startActivityForResult(intent, 1);
        } else if (v == alarmTypeLayout) {
            Intent intent = new Intent(this, DetectorAlarmTypeActivity.class);
            intent.putExtra("KEY_ALARM_TIME", zone.getAlarmType().ordinal());
            intent.putExtra("EXTRA_DETECTOR_NEW", isNewDetector);
            startActivityForResult(intent, 2);
        } else if (v == inDelayLayout) {
            Intent intent = new Intent(this, DetectorAlarmDelayTimeActivity.class);
            intent.putExtra("DELAY_TYPE", 0); // 进入延时
            intent.putExtra("DELAY_TIME", zone.getInDelay()); // 默认的进入延时时间
            intent.putExtra("EXTRA_DETECTOR_NEW", isNewDetector);
            startActivityForResult(intent, 3);
        } else if (v == outDelayLayout) {
            Intent intent = new Intent(this, DetectorAlarmDelayTimeActivity.class);
            intent.putExtra("DELAY_TYPE", 1); // 退出延时
            intent.putExtra("DELAY_TIME", zone.getOutDelay()); // 默认的退出时间
            intent.putExtra("EXTRA_DETECTOR_NEW", isNewDetector);
            startActivityForResult(intent, 4);
        } else if (v == confirmButton) { // 点击确认
            presenter.modifyZoneName(defenceAreaIndex, zone);
        } else if (v == areaNameLayout) {
            openAreaNameEditor();
        }
    }

    private void openAreaNameEditor() {
        Intent intent = new Intent(this, SetAreaNameActivity.class);
        intent.putExtra("EXTRA_AREA_NAME", areaNameTextView.getText().toString());
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked. Any returned Intent is applied, and a screen closed
        // without data leaves the zone and the views untouched.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 0: { // DetectorTypeActivity设置探测器类型
                // 0xFFFF is only a fallback. If it or any other value matches no DetectorType, the
                // type stays unchanged, but isChanged is still set when the value differs from the
                // current type.
                int detectorItemTypeInt = data.getIntExtra("KEY_DETECTOR_TYPE", 0xFFFF);
                if (detectorItemTypeInt != zone.getDetectorTypeEnum().getTypeInt()) {
                    isChanged = true;
                }
                DetectorType[] detectorTypeEnums = DetectorType.values();
                for (DetectorType typeEnum : detectorTypeEnums) {
                    if (detectorItemTypeInt == typeEnum.getTypeInt()) {
                        zone.setDetectorTypeEnum(typeEnum);
                        zone.setDetectorType(typeEnum.getTypeString());
                        break;
                    }
                }

                // 如果设置为特殊探测器时自动将报警方式改为24小时报警
                DetectorType detectorType = zone.getDetectorTypeEnum();
                if (detectorType == DetectorType.SMOKE || detectorType == DetectorType.COMBUSTIBLE_GAS
                        || detectorType == DetectorType.DOORBELL) {
                    zone.setAlarmType(DetectorType.ALARM_TYPE.ALL_DAY_ALARM);
                }
            }
            break;
            case 1: { // DetectorStatusActivity设置探测器状态
                int defenceStatusInt = data.getIntExtra("DEFENCE_STATUS", 1);

                // Only 1 and 2 are stored: any value other than 1, including unexpected ones,
                // becomes 2.
                if (defenceStatusInt == 1) {
                    zone.setDefenceStatus(1);
                } else {
                    zone.setDefenceStatus(2);
                }
            }
            break;
            case 2: { // DetectorAlarmTypeActivity设置报警类型
                int alarmTypeInt = data.getIntExtra("KEY_ALARM_TIME", 0);

                // The returned int must be a valid ALARM_TYPE ordinal. A missing extra gives 0,
                // the first constant.
                zone.setAlarmType(DetectorType.ALARM_TYPE.values()[alarmTypeInt]);
            }
            break;
            case 3: { // DetectorAlarmDelayActivity设置进入延时
                // A missing extra falls back to 30 seconds for both the entry delay here and the
                // exit delay below.
                int delaySeconds = data.getIntExtra("DELAY_TIME", 30);

                zone.setInDelay(delaySeconds);
            }
            break;
            case 4: { // DetectorAlarmDelayActivity设置退出延时
                int delaySeconds = data.getIntExtra("DELAY_TIME", 30);

                zone.setOutDelay(delaySeconds);
            }
            break;
            case 5: { // 设置防区名
                String editedName = data.getStringExtra("EXTRA_AREA_NAME");
                // isChanged is set even if the returned name equals the old one.
                zone.setZoneName(editedName);
                isChanged = true;
            }
            break;
        }

        // Runs after every handled request, so a forced all-day alarm from case 0 shows up at
        // once.
        refreshViews();
    }

    private void refreshViews() {
        // The presenter decides whether the name row exists at all; when it is hidden, its text is
        // not refreshed.
        if (presenter.isAreaNameModifiable()) {
            areaNameLayout.setVisibility(View.VISIBLE);
            areaNameTextView.setText(zone.getZoneName());
        } else {
            areaNameLayout.setVisibility(View.GONE);
        }

        DetectorType detectorType = zone.getDetectorTypeEnum();
        boolean isSupportCfgDetectorType = zone.isSupportCfgDetectorType();
        int defenceStatus = zone.getDefenceStatus();
        DetectorType.ALARM_TYPE alarmTime = zone.getAlarmType();
        int inDelaySec = zone.getInDelay();
        int outDelaySec = zone.getOutDelay();

        String defenceArea = getString(R.string.business_visual_intercom_kDefenceArea) + (zone.getId() + 1) + ":";
        // 获取探测器名称
        DeployConstant.DETECTOR_TYPE unknownDetector = DeployConstant.DETECTOR_TYPE.UNKNOWN_DETECTOR;
        // Starts from UNKNOWN_DETECTOR and replaces it with the first DETECTOR_TYPE whose code
        // equals the zone's type int, so an unmatched type shows the unknown-detector name.
        int typeInt = zone.getDetectorTypeEnum().getTypeInt();
        for (DeployConstant.DETECTOR_TYPE detectorsType : DeployConstant.DETECTOR_TYPE.values()) {
            if (typeInt == detectorsType.getCode()) {
                unknownDetector = detectorsType;
                break;
            }
        }

        String type = getString(unknownDetector.getNameResId());
        if (isSupportCfgDetectorType) {
            detectorTypeTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_normal));
            detectorTypeLayout.setEnabled(true);
            detectorTypeArrow.setVisibility(View.VISIBLE);
        } else {
            detectorTypeTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_disable));
            detectorTypeLayout.setEnabled(false);
            detectorTypeArrow.setVisibility(View.INVISIBLE);
        }
        detectorNameTextView.setText(type);

        // Status 1 reads as always-open; any other value reads as always-closed, the same split
        // that onActivityResult and DetectorStatusActivity use.
        defenceStatusTextView.setText(defenceStatus == 1 ? getString(R.string.business_visual_intercom_kDefenceAreaAlwaysOpenStatus) : getString(R.string.business_visual_intercom_kDefenceAreaAlwaysCloseStatus));

        if (alarmTime == DetectorType.ALARM_TYPE.INSTANT_ALARM) {
            alarmTypeTextView.setText(getString(R.string.business_visual_intercom_kInstanceAlarm));
        } else if (alarmTime == DetectorType.ALARM_TYPE.DELAY_ALARM) {
            alarmTypeTextView.setText(getString(R.string.business_visual_intercom_kDelayAlarm));
        } else if (alarmTime == DetectorType.ALARM_TYPE.ALL_DAY_ALARM) {
            alarmTypeTextView.setText(getString(R.string.business_visual_intercom_kAllDayAlarm));
        }
        inDelayTextView.setText(inDelaySec + "s");
        outDelayTextView.setText(outDelaySec + "s");

        // Special detectors lock the alarm type, shown disabled and grey, and always hide both
        // delay rows with their dividers.
        if (detectorType == DetectorType.SMOKE || detectorType == DetectorType.COMBUSTIBLE_GAS
                || detectorType == DetectorType.DOORBELL) {
            alarmTypeLayout.setEnabled(false);
            alarmTypeArrow.setVisibility(View.INVISIBLE);
            inDelayLayout.setVisibility(View.GONE);
            outDelayLayout.setVisibility(View.GONE);
            inDelayDivider.setVisibility(View.GONE);
            outDelayDivider.setVisibility(View.GONE);
            alarmTypeTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_disable));
        } else {
            alarmTypeLayout.setEnabled(true);
            alarmTypeArrow.setVisibility(View.VISIBLE);
            alarmTypeTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_normal));
            // For other detectors the delay rows appear only with delay alarm. Example: switching
            // from delay to instant alarm hides both rows on the next refresh, but the stored
            // delay values are kept.
            if (alarmTime == DetectorType.ALARM_TYPE.DELAY_ALARM) {
                inDelayLayout.setVisibility(View.VISIBLE);
                outDelayLayout.setVisibility(View.VISIBLE);
                inDelayDivider.setVisibility(View.VISIBLE);
                outDelayDivider.setVisibility(View.VISIBLE);
            } else {
                inDelayLayout.setVisibility(View.GONE);
                outDelayLayout.setVisibility(View.GONE);
                inDelayDivider.setVisibility(View.GONE);
                outDelayDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the most recent ToastUtil is kept, so only that toast is cancelled when the screen
        // stops.
        if (toastUtil != null) {
            toastUtil.cancel();
        }

        if (successToast != null) {
            successToast.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared before dispose so that isActive returns false from here on.
        isAlive = false;

        presenter.dispose();
    }

    @Override
    public void showToastById(int toastId) {
        showError(getString(toastId));
    }

    @Override
    public void onModifyZoneSuccess() {
        // The screen closes only when the success toast is dismissed, not when the save finishes.
        // The isFinishing check avoids a second finish.
        successToast = new SuccessSweetToast(this).setTitleRes(R.string.business_visual_intercom_kConfigDefenceAreaSucceed);
        successToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boolean changed = isChanged;
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        successToast.show();
    }

    @Override
    public void onDeleteZoneSuccess() {
        // RESULT_OK tells the caller that the zone was deleted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(String toast) {
        loadingToast = new MaterialLoadingSweetToast(this).setTitle(toast);
        // The loading toast cannot be dismissed by the user. Only hideLoading closes it.
        loadingToast.setCancelable(false);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        if (loadingToast != null) {
            if (loadingToast.isShowing()) {
                loadingToast.dismiss();
            }
            // Cleared so a repeated hideLoading does nothing.
            loadingToast = null;
        }
    }

    @Override
    public void setPresenter(IDetectorInfoContract.IDetectorInfoPresenter presenter) {
        this.presenter = presenter;
        // Called from the presenter constructor during onCreate, so start runs before any view has
        // been looked up.
        this.presenter.start(new Object[0]);
    }

    @Override
    public boolean isActive() {
        return isAlive;
    }

    @Override
    public void showError(String msg) {
        showToast(CommonToastType.ERROR, msg);
    }

    @Override
    public void showToast(String msg) {
        showToast(CommonToastType.SUCCESS, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void showToast(CommonToastType toastType, String msg) {
        // Each call creates a new ToastUtil and replaces the field, so onStop can cancel the
        // latest toast.
        this.toastUtil = new ToastUtil(this, toastType);
        this.toastUtil.show(msg);
    }
}
