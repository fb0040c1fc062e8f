/*
 * Shows and edits the settings of one alarm host, taken from AlarmHostModelStore, and sends every
 * change to a SettingPresenter keyed by the device serial. The ability set and the device type
 * decide which rows are shown. onCreate binds the views and applies the ability held at that
 * moment, then onDataReset posts the first load. The presenter answers through the ISettingView
 * callbacks, such as refreshAbilityAndRequest, refreshDeviceDetails and the switch setters. Switch
 * listeners are detached while values from the device are written, so those writes are not sent
 * back as commands; after a failed command most error callbacks flip the affected switch back
 * after one second. Phone rows are added, edited and deleted through PhoneNumAddActivity and a
 * context menu, and results 25 and 14 tell the caller that settings changed or that the device was
 * deleted.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.widget.CellPhoneView;
import hik.pm.business.alarmhost.common.widget.TextPhoneView;
import hik.pm.business.alarmhost.presenter.alarmhost.ISettingContract;
import hik.pm.business.alarmhost.presenter.alarmhost.SettingPresenter;
import hik.pm.business.alarmhost.view.area.TimeSelectListActivity;
import hik.pm.business.alarmhost.view.manager.NonZoneReportManager;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.cloud.device.HikCloudDeviceRepository;
import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.cloud.device.model.CloudDeviceUtil;
import hik.pm.service.coredata.alarmhost.entity.AlarmBoxMotionHide;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.PhoneParam;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.WhitePhone;
import hik.pm.service.coredata.alarmhost.store.AlarmHostStore;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback;
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity;
import hik.pm.service.hikcloud.account.AccountType;
import hik.pm.service.hikcloud.account.HikCloudAccount;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;

/**
 * Acts both as the click dispatcher for the plain rows (through onClick) and as the view half of
 * the settings contract that the presenter calls back.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ISettingContract.ISettingView {
    /**
     * Set by createPresenter during onCreate, before any listener can fire, and released in
     * onDestroy; setPresenter does not replace it.
     */
    private ISettingContract.ISettingPresenter presenter;

    private TitleBar titleBar;
    private LinearLayout deviceNameLayout;
    private TextView deviceNameText;
    private LinearLayout volumeSizeLayout;
    private TextView volumeText;
    private SeekBar volumeSeekBar;
    private ImageView voiceImage;
    private LinearLayout volumeEnableLayout;
    private IOSSwitch volumeSwitch;
    private LinearLayout eventNotifyLayout;//事件通知
    private TextView eventText;
    private LinearLayout phoneCallLayout;
    private LinearLayout phoneCallNumLayout;
    private LinearLayout addPhoneCallLayout;
    private View separatorLine;
    private LinearLayout textPhoneCallLayout;
    private LinearLayout textPhoneNumLayout;
    private LinearLayout addTextPhoneLayout;

    private LinearLayout timeRemindContainer;
    private LinearLayout timeRemindItem;//时间提醒
    private ImageView enterArrow;
    private LinearLayout enterTimeLayout;
    private TextView enterTimeText;
    private ImageView exitArrow;
    private LinearLayout exitTimeLayout;
    private TextView exitTimeText;
    private View exitTimeDivider;
    private LinearLayout singleZoneEnableLayout;//防区单独布撤防
    private IOSSwitch singleZoneSwitch;
    private View singleZoneDivider;
    private LinearLayout sirenDelayLayout;
    private TextView sirenDelayText;
    private LinearLayout functionEnableLayout;
    private IOSSwitch functionEnableSwitch;
    private View functionDivider;
    private LinearLayout autoRegisterLayout; //自动注册
    private Button deleteButton;
    private TextView ezvizDeleteMessageText;

    /**
     * The row last long-pressed, recorded by onCreateContextMenu. onContextItemSelected reads it
     * to pick the entry to delete, and removePhoneView or removeWhitePhoneView later remove this
     * same view, so it must still hold that row when the presenter confirms the delete.
     */
    private View contextView;

    /**
     * Read from AlarmHostModelStore at the start of onCreate and dereferenced right away, so the
     * store must already hold a device when this activity starts; every presenter call uses its
     * serial.
     */
    private AlarmHostDevice alarmHostDevice;
    /**
     * May be null. When present it turns on enter/exit delay before the device-type checks in
     * onCreate; singleZoneSwitchListener may later fill it with the first enabled subsystem.
     */
    private SubSystem subSystem;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Mirrors the cell-phone rows in phoneCallNumLayout index for index. It is replaced from the
     * device on refresh, edit and delete, and appended to when onActivityResult receives a new
     * entry. Its size, compared with getCellPhoneNum, decides whether the add row shows.
     */
    private ArrayList<PhoneParam> phoneParams = new ArrayList<PhoneParam>();
    /**
     * Same role for the text-phone rows in textPhoneNumLayout; it is refilled from
     * getWhitePhoneArrayListClone and compared with getWhiteListNum.
     */
    private ArrayList<WhitePhone> whitePhones = new ArrayList<WhitePhone>();
    private AlarmHostAbility alarmHostAbility;

    /**
     * applyAbility sets most of these flags from the ability. supportAlarmVoice comes from the
     * cloud device, supportEnterExitDelay from the subsystem and device type, and the reboot and
     * upgrade flags from the device type. requestSettingsData passes the whole set to the
     * presenter in one call.
     */
    private boolean supportVolumeCfg;//是否支持配置音量
    private boolean supportAlarmVoice;//主机是否支持报警语音
    private boolean supportPhoneParam;// 是否支持设置电话短信
    private boolean supportWhiteList;//是否支持设置短信接收电话
    private boolean supportTimeRemind;//是否支持时间提醒
    private boolean supportEnterExitDelay;//是否支持进入延时/退出延时
    /**
     * Becomes true only for deviceType 3 in onCreate, and controls whether the reboot item is
     * visible.
     */
    private boolean supportReboot = false;//是否支持重启
    private boolean supportSirenDelay;//是否展示警铃时长
    private boolean supportCustomArm;//是否支持自定义布撤防
    /**
     * Set by markDataChanged; exitPage returns result 25 only when it is true.
     */
    private boolean dataChanged;//数据是否被更改
    private boolean supportFunctionKey;//是否支持功能按键配置
    private boolean supportAutoRegister;//是否支持自动注册
    private boolean supportFirmwareUpgrade = false;//是否支持固件升级
    private boolean supportSoftwareUpgrade = false;
    /**
     * True from the end of onCreate until onDestroy, and returned by isActive.
     */
    private boolean active = false;//Activity是否活跃
    private int deviceType;//设备类型

    /**
     * Created with the activity on the main thread. showSettingSuccess and showDeleteSuccess use
     * it for their one-second follow-ups; the other delayed actions create their own Handler.
     */
    private Handler handler = new Handler();

    private IOSSwitch videoAlarmBellSwitch;//视频丢失：警铃开关
    private IOSSwitch motionDetectSwitch;//移动侦测开关
    private IOSSwitch videoLossSwitch;//视频丢失：开关
    private boolean supportMotionDetection;//是否支持移动侦测配置
    private boolean supportHideDetection;//是否支持视频丢失/遮挡配置
    private LinearLayout motionLayout;
    private LinearLayout videoLayout;
    private View enterTimeDivider;
    private IOSSwitch motionUploadCenterSwitch;//移动侦测：上传中心开关
    private IOSSwitch motionAlarmBellSwitch;//移动侦测：警铃开关
    private IOSSwitch videoUploadCenterSwitch;//视频丢失：上传中心开关


    private TextView upgradeText;//检查升级
    private LinearLayout upgradeLayout;
    private ImageView upgradeDot;//升级小红点
    private TextView versionInfoText;//当前版本
    private LinearLayout wirelessSignalLayout;
    IOSSwitch wirelessSignalSwitch;

    private boolean supportWirelessSignalMode;//是否支持无线信号模式配置

    private LinearLayout deviceInfoLayout;//设备信息
    private TextView deviceModelText;//设备型号
    private TextView deviceSerialText;//设备序列号
    private TextView deviceVersionText;//当前版本

    private LSettingItem rebootItem;//重启


    /**
     * Hands the activity itself to the presenter as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Has an empty body, so the presenter passed through setPresenter is not stored; the field set
     * in createPresenter stays in use.
     */
    public void bindPresenter(ISettingContract.ISettingPresenter settingPresenter) {

    }

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.alarmhost.ISettingContract.ISettingPresenter iMvpBasePresenter) {
        bindPresenter(iMvpBasePresenter);
    }


    /**
     * Shared by most error callbacks. The toast closes on an outside touch or after its default
     * timeout.
     */
    @Override
    public void showErrorToast(String errorMessage) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitle(errorMessage)
                .enableDefaultTimeout()
                .show();
    }

    /**
     * The generic loading and data-state callbacks do nothing here. Progress shows through
     * showMessage/showMessageById and the refresh spinner instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void onDataRefreshing() {

    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    /**
     * The order of steps matters. The device and its type are read first, the capability flags are
     * derived next, and the presenter is created before onDataRefresh installs listeners that call
     * it. Views are bound before updateEzvizDeleteView touches deleteButton, and onDataReset then
     * posts the first load.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_alarmhostsetting);
        StatusBarUtil.setStatusBarStyle(this);
        alarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        // deviceType values 0 to 3 pick branches below; any other value keeps the result based on
        // the subsystem.
        deviceType = alarmHostDevice.getDeviceType();

        subSystem = AlarmHostModelStore.getInstance().getSubSystem();
        // With a current subsystem, enter/exit delay starts as supported; without one it starts as
        // unsupported.
        if (subSystem != null) {
            supportEnterExitDelay = true;
        } else {
            supportEnterExitDelay = false;
        }

        // Types 0, 1 and 2 turn off enter/exit delay even when a subsystem exists. For example,
        // type 3 with a subsystem keeps delay on and shows reboot, while type 0 with a subsystem
        // ends with delay off and supportSoftwareUpgrade true.
        if (deviceType == 0) {
            supportEnterExitDelay = false;
            supportFirmwareUpgrade = false;
            supportSoftwareUpgrade = true;
        } else if (deviceType == 1) {
            supportEnterExitDelay = false;
        } else if (deviceType == 2) {
            supportEnterExitDelay = false;
        } else if (deviceType == 3) {
            supportReboot = true;
        }

        // Must run before onDataRefresh, because the listeners and applyAbility installed there
        // call methods on presenter.
        createPresenter();
        onDataRefresh();

        // Runs after onDataRefresh because it needs deleteButton and ezvizDeleteMessageText, which
        // onDataRefresh finds.
        updateEzvizDeleteView();
        onDataReset();
        active = true;

    }

    /**
     * Acts only for the EZVIZ_ACCOUNT_TYPE account type; for other types both views keep their
     * layout visibility. A device that is neither flagged isEzvizDevice == 1 nor shared gets the
     * delete button; otherwise the button is hidden and a fixed message shows instead. The
     * shared-device text takes priority when both flags hold. A serial missing from the cloud
     * repository also gets the delete button.
     */
    private void updateEzvizDeleteView() {
        if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(alarmHostDevice.getDeviceSerial());
            if (cloudDevice != null) {
                boolean isEZVIZDevice = (cloudDevice.isEzvizDevice() == 1);
                boolean isShare = (cloudDevice.getShareStatus() == 1);

                if (!isEZVIZDevice && !isShare) {
                    deleteButton.setVisibility(View.VISIBLE);
                    ezvizDeleteMessageText.setVisibility(View.GONE);
                } else {
                    ezvizDeleteMessageText.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    if (isShare) {
                        ezvizDeleteMessageText.setText("分享设备请前往\n\"我的\"->\"设备分享\"进行删除");
                    } else {
                        ezvizDeleteMessageText.setText("萤石账号同步设备请前往\n\"我的\"->\"萤石账号同步\"进行删除");
                    }
                }
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                ezvizDeleteMessageText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the presenter before the framework teardown, and clears active so isActive reports
     * false from then on.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
        active = false;
    }


    @Override
    public boolean isActive() {
        return active;
    }

    private void createPresenter() {
        presenter = new SettingPresenter(this, alarmHostDevice.getDeviceSerial());
    }

    /**
     * Finds every view, installs the click and switch listeners, sets up the title bar and applies
     * the ability held now. Switch listeners that depend on loaded data are attached later.
     */
    @Override
    public void onDataRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshview);
        // Pull-to-refresh makes the same choice as onDataReset. Without an ability the presenter
        // is asked to load it; otherwise the settings are requested at once.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (alarmHostDevice.getAlarmHostAbility() == null) {
                    presenter.loadAbility(alarmHostDevice.getDeviceSerial());
                } else {
                    requestSettingsData();
                }
            }
        });

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kSetting);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setRightVisible(false);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        volumeSizeLayout = (LinearLayout) findViewById(R.id.volume_size_ll);
        volumeText = (TextView) findViewById(R.id.volume_tv);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
        // The label follows the thumb during a drag, but only the value at release goes to the
        // presenter, so one drag sends one command.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setVolumeLevel(alarmHostDevice.getDeviceSerial(), seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeText.setText(String.valueOf(seekBar.getProgress()));
            }
        });
        voiceImage = (ImageView) findViewById(R.id.voice_iv);
        volumeEnableLayout = (LinearLayout) findViewById(R.id.volume_enable_ll);
        // No listener is attached here. setVolumeSwitchOn or rebindVolumeListener attach it after
        // the device value is written, so the first value shown is not sent back.
        volumeSwitch = (IOSSwitch) findViewById(R.id.swither_volume);

        deviceNameLayout = (LinearLayout) findViewById(R.id.alarmhostname_ll);
        deviceNameLayout.setOnClickListener(this);
        deviceNameText = (TextView) findViewById(R.id.name_tv);
        deviceNameText.setText(alarmHostDevice.getDeviceName());

        eventText = (TextView) findViewById(R.id.envent_tv);
        eventNotifyLayout = (LinearLayout) findViewById(R.id.enventnofiy_ll);
        phoneCallLayout = (LinearLayout) findViewById(R.id.phonecall_ll);
        phoneCallNumLayout = (LinearLayout) findViewById(R.id.phonecallnum_ll);
        addPhoneCallLayout = (LinearLayout) findViewById(R.id.addphonecall_ll);
        // The add rows start hidden; refreshDeviceViews and the update*AddButton methods decide
        // when they appear.
        addPhoneCallLayout.setVisibility(View.GONE);
        addPhoneCallLayout.setOnClickListener(this);
        separatorLine = findViewById(R.id.seperator_line);
        textPhoneCallLayout = (LinearLayout) findViewById(R.id.textphonecall_ll);
        textPhoneNumLayout = (LinearLayout) findViewById(R.id.textphonelnum_ll);
        addTextPhoneLayout = (LinearLayout) findViewById(R.id.addtextphone_ll);
        addTextPhoneLayout.setVisibility(View.GONE);
        addTextPhoneLayout.setOnClickListener(this);

        timeRemindContainer = (LinearLayout) findViewById(R.id.timeremind);
        timeRemindItem = (LinearLayout) findViewById(R.id.timeremind_ll);
        timeRemindItem.setOnClickListener(this);
        enterArrow = (ImageView) findViewById(R.id.enter_arrow);
        enterTimeLayout = (LinearLayout) findViewById(R.id.entertime_ll);
        enterTimeLayout.setOnClickListener(this);
        // Enter/exit rows start disabled; applyAbility or updateSubSystemTimes enable them when
        // delays are supported.
        enterTimeLayout.setEnabled(false);
        enterTimeText = (TextView) findViewById(R.id.entertime_tv);
        exitArrow = (ImageView) findViewById(R.id.exit_arrow);
        exitTimeLayout = (LinearLayout) findViewById(R.id.exittime_ll);
        exitTimeLayout.setOnClickListener(this);
        exitTimeLayout.setEnabled(false);
        exitTimeText = (TextView) findViewById(R.id.exittime_tv);
        exitTimeDivider = findViewById(R.id.view2);

        singleZoneEnableLayout = (LinearLayout) findViewById(R.id.singlezone_enable_ll);
        singleZoneSwitch = (IOSSwitch) findViewById(R.id.singlezone_switcher);
        // Hidden until applyAbility finds custom arm/disarm supported, or setSirenDelayVisible
        // shows it.
        singleZoneEnableLayout.setVisibility(View.GONE);

        singleZoneDivider = findViewById(R.id.view6);
        sirenDelayLayout = (LinearLayout) findViewById(R.id.siren_delay_ll);
        sirenDelayText = (TextView) findViewById(R.id.sirendelay_tv);
        sirenDelayLayout.setOnClickListener(this);
        // Disabled until applyAbility finds siren delay supported, so taps before the ability is
        // known do nothing.
        sirenDelayLayout.setEnabled(false);

        functionEnableLayout = (LinearLayout) findViewById(R.id.function_enable_ll);
        functionEnableSwitch = (IOSSwitch) findViewById(R.id.function_enable_switcher);
        // Hidden until the ability reports function-key support.
        functionEnableLayout.setVisibility(View.GONE);

        functionDivider = findViewById(R.id.view5);
        autoRegisterLayout = (LinearLayout) findViewById(R.id.auto_register_ll);
        autoRegisterLayout.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.delete_btn);
        ezvizDeleteMessageText = (TextView) findViewById(R.id.tvEzvizDeleteMessage);
        deleteButton.setOnClickListener(this);

        motionDetectSwitch = (IOSSwitch) findViewById(R.id.motion_detect_switch);
        motionUploadCenterSwitch = (IOSSwitch) findViewById(R.id.motion_uploadcenter_switch);
        motionAlarmBellSwitch = (IOSSwitch) findViewById(R.id.motion_alarmbell_switch);
        videoLossSwitch = (IOSSwitch) findViewById(R.id.video_loss_switch);
        videoUploadCenterSwitch = (IOSSwitch) findViewById(R.id.video_uploadcenter_switch);
        videoAlarmBellSwitch = (IOSSwitch) findViewById(R.id.video_alarmbell_switch);
        enterTimeDivider = findViewById(R.id.view1);
        motionLayout = (LinearLayout) findViewById(R.id.motion_ll);
        videoLayout = (LinearLayout) findViewById(R.id.video_ll);

        upgradeText = (TextView) findViewById(R.id.upgrade_tv);
        upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_ll);
        upgradeDot = (ImageView) findViewById(R.id.oval_iv);
        versionInfoText = (TextView) findViewById(R.id.version_information_tv);
        upgradeText.setOnClickListener(this);

        // The six motion/video listeners are attached from the start. refreshAlarmBoxState
        // detaches them while it copies the device state into the switches.
        motionDetectSwitch.setOnSwitchStateChangeListener(motionDetectListener);
        motionUploadCenterSwitch.setOnSwitchStateChangeListener(motionUploadCenterListener);
        motionAlarmBellSwitch.setOnSwitchStateChangeListener(motionAlarmBellListener);
        videoLossSwitch.setOnSwitchStateChangeListener(videoLossListener);
        videoUploadCenterSwitch.setOnSwitchStateChangeListener(videoUploadCenterListener);
        videoAlarmBellSwitch.setOnSwitchStateChangeListener(videoAlarmBellListener);

        wirelessSignalLayout = (LinearLayout) findViewById(R.id.wirelessSignal_ll);
        wirelessSignalLayout.setOnClickListener(this);
        wirelessSignalSwitch = (IOSSwitch) findViewById(R.id.wirelessSignal_switch);
        wirelessSignalSwitch.setOnSwitchStateChangeListener(wirelessSignalListener);

        // For deviceType 0 supportAlarmVoice is not assigned and stays false, which narrows the
        // volume branches in applyAbility.
        CloudDevice cloudDevice = HikCloudDeviceRepository.INSTANCE.getDevice(alarmHostDevice.getDeviceSerial());
        if (deviceType != 0) {
            supportAlarmVoice = CloudDeviceUtil.isSupportAlarmVoice(cloudDevice);
        }

        // Read here and again in refreshAbilityAndRequest. updatePhoneAddButton and
        // updateWhitePhoneAddButton use this field, not a
        // fresh getAlarmHostAbility() call, so it must be non-null before any phone row is added
        // or removed.
        alarmHostAbility = alarmHostDevice.getAlarmHostAbility();//获取能力集
        deviceInfoLayout = (LinearLayout) findViewById(R.id.deviceInfo_ll);
        deviceModelText = (TextView) findViewById(R.id.device_model_tv);
        deviceSerialText = (TextView) findViewById(R.id.device_serial_tv);
        deviceVersionText = (TextView) findViewById(R.id.device_version_tv);

        // Shown only when onCreate set supportReboot (deviceType 3). A tap sends the reboot
        // request directly, with no confirmation dialog.
        rebootItem = (LSettingItem) findViewById(R.id.rebootDevice);
        rebootItem.setVisibility(supportReboot ? View.VISIBLE : View.GONE);//重启功能
        rebootItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isChecked) {
                presenter.rebootDevice(alarmHostDevice.getDeviceSerial());
            }
        });
        // A null ability here hides only the motion, video, upgrade and wireless rows; the ability
        // is applied again in refreshAbilityAndRequest.
        applyAbility(alarmHostAbility);
    }


    /**
     * Rebuilds both phone lists from the device. removeAllViews runs first, so repeated refreshes
     * do not duplicate rows. Rows are added in list order, which updatePhoneView and
     * updateWhitePhoneView rely on when they look up a child by index. Each row opens its editor
     * on tap and is registered for the delete context menu.
     */
    private void refreshDeviceViews() {
        deviceNameText.setText(alarmHostDevice.getDeviceName());
        volumeSwitch.setVisibility(View.VISIBLE);

        phoneParams = alarmHostDevice.getPhoneParamArrayList();
        phoneCallNumLayout.removeAllViews();
        for (int i = 0; i < phoneParams.size(); i++) {
            final PhoneParam phoneParam = phoneParams.get(i);
            // Each row keeps its PhoneParam, which is handed back through getPhoneParamViewModel
            // when the row is tapped or long-pressed.
            final CellPhoneView phoneView = new CellPhoneView(getApplicationContext(), phoneParam);
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model from the view at tap time, so a row updated by
                    // updatePhoneView opens with its current values.
                    PhoneParam param = phoneView.getPhoneParamViewModel();
                    openPhoneParamEdit(param);
                }
            });
            phoneCallNumLayout.addView(phoneView);
            registerForContextMenu(phoneView);
        }
        // An empty list always shows the add row. A non-empty list compares its size with the
        // ability limit; for example, a limit of 3 with 3 entries hides the add row and 2 entries
        // show it.
        if (phoneParams.size() > 0) {
            phoneCallNumLayout.setVisibility(View.VISIBLE);
            updatePhoneAddButton();
        } else {
            addPhoneCallLayout.setVisibility(View.VISIBLE);
        }

        textPhoneNumLayout.removeAllViews();
        whitePhones = alarmHostDevice.getWhitePhoneArrayListClone();
        for (int i = 0; i < whitePhones.size(); i++) {
            final WhitePhone phone = whitePhones.get(i);
            final TextPhoneView textPhoneView = new TextPhoneView(getApplicationContext(), phone);
            textPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WhitePhone param = textPhoneView.getWhitePhoneViewModel();
                    openWhitePhoneEdit(param);
                }
            });
            textPhoneNumLayout.addView(textPhoneView);
            registerForContextMenu(textPhoneView);
        }
        // Same rule for text phones, using the whitelist limit from the ability.
        if (whitePhones.size() > 0) {
            textPhoneNumLayout.setVisibility(View.VISIBLE);
            updateWhitePhoneAddButton();
        } else {
            addTextPhoneLayout.setVisibility(View.VISIBLE);
        }

        // A siren delay of 0 shows the kNull text, and any other value shows seconds, such as 30
        // giving "30s". With no subsystem, both the text and the switch keep their old values.
        if (subSystem != null) {
            if (subSystem.getSirenDelay() == 0) {
                sirenDelayText.setText(R.string.business_ah_kNull);
            } else {
                sirenDelayText.setText(subSystem.getSirenDelay() + "s");
            }
            if (subSystem.isSingleZoneSetupAlarmEnable()) {
                singleZoneSwitch.setOn(true);
            } else {
                singleZoneSwitch.setOn(false);
            }
        }
        // The listener is attached after setOn, so the value copied from the device is not sent
        // back to it.
        singleZoneSwitch.setOnSwitchStateChangeListener(singleZoneSwitchListener);
    }

    /**
     * Each switch listener forwards the new state with the device serial. Programmatic updates
     * detach these listeners first, so they fire only on user toggles.
     */
    private IOSSwitch.OnSwitchStateChangeListener motionDetectListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean mIsOn) {
            presenter.setMotionAlarmEnable2(alarmHostDevice.getDeviceSerial(), mIsOn);
        }
    };

    IOSSwitch.OnSwitchStateChangeListener wirelessSignalListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean mIsOn) {
            presenter.setAlarmLinkageEnable(alarmHostDevice.getDeviceSerial(), mIsOn);
        }
    };


    private IOSSwitch.OnSwitchStateChangeListener motionUploadCenterListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean mIsOn) {
            presenter.setMotionUploadCenter(alarmHostDevice.getDeviceSerial(), mIsOn);
        }
    };

    private IOSSwitch.OnSwitchStateChangeListener motionAlarmBellListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean mIsOn) {
            presenter.setMotionAlarmLinkage(alarmHostDevice.getDeviceSerial(), mIsOn);
        }
    };

    private IOSSwitch.OnSwitchStateChangeListener videoLossListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setHideAlarmEnable2(alarmHostDevice.getDeviceSerial(), isOn);
        }
    };

    private IOSSwitch.OnSwitchStateChangeListener videoUploadCenterListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setVideoUploadCenter(alarmHostDevice.getDeviceSerial(), isOn);
        }
    };

    private IOSSwitch.OnSwitchStateChangeListener videoAlarmBellListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setVideoAlarmLinkage(alarmHostDevice.getDeviceSerial(), isOn);
        }
    };

    /**
     * Maps the switch to 1 (on) or 0 (off) for the presenter.
     */
    private IOSSwitch.OnSwitchStateChangeListener volumeSwitchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            if (isOn) {
                presenter.setVolumeSwitch(alarmHostDevice.getDeviceSerial(), 1);
            } else {
                presenter.setVolumeSwitch(alarmHostDevice.getDeviceSerial(), 0);
            }
        }
    };

    /**
     * Falls back to the first enabled subsystem and stores it in the field, so openZoneSchedule
     * can use it later too. With no enabled subsystem, nothing is sent.
     */
    private IOSSwitch.OnSwitchStateChangeListener singleZoneSwitchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            if (subSystem == null) {
                ArrayList<SubSystem> subSystems = alarmHostDevice.getEnableSubSystemList();
                if (!subSystems.isEmpty()) {
                    subSystem = subSystems.get(0);
                }
            }
            if (subSystem == null) {
                return;
            }
            presenter.setSingleZoneAlarmEnable(alarmHostDevice.getDeviceSerial(), subSystem.getSubSystemNo(), isOn);

        }
    };

    private IOSSwitch.OnSwitchStateChangeListener functionEnableListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setAlarmHostEnabled(alarmHostDevice.getDeviceSerial(), isOn);

        }
    };

    /**
     * The icon shows open for any volume above 0 and closed for exactly 0; a negative value leaves
     * the icon unchanged.
     */
    private void updateVolumeView(int volume) {
        volumeText.setText(String.valueOf(volume));
        volumeSeekBar.setProgress(volume);
        if (volume > 0) {
            voiceImage.setImageResource(R.mipmap.business_ah_list_voice_open_bg);
        } else if (volume == 0) {
            voiceImage.setImageResource(R.mipmap.business_ah_list_voice_close_bg);
        }
    }

    @Override
    public void onDataReset() {
        // Posting to refreshLayout defers the work until the view can show the spinner. The
        // spinner is switched on before the request, and stopRefreshing, refreshDeviceDetails or
        // one of the error callbacks switch it off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                if (alarmHostDevice.getAlarmHostAbility() == null) {
                    presenter.loadAbility(alarmHostDevice.getDeviceSerial());
                } else {
                    requestSettingsData();
                }
            }
        });


        // Runs on every reset, independent of the posted load.
        NonZoneReportManager.getInstance().init(getApplication());
    }

    /**
     * The three listeners are detached first, so values the presenter writes into these switches
     * are not sent back. setVolumeSwitchOn/rebindVolumeListener, refreshDeviceViews and
     * setFunctionSwitch reattach them. The flags are read at call time, so applyAbility must run
     * first whenever the ability changes.
     */
    private void requestSettingsData() {
        volumeSwitch.setOnSwitchStateChangeListener(null);
        singleZoneSwitch.setOnSwitchStateChangeListener(null);
        functionEnableSwitch.setOnSwitchStateChangeListener(null);
        // The flags are positional and must keep the order of the presenter's saveSettings
        // parameters.
        presenter.saveSettings(alarmHostDevice.getDeviceSerial(), supportVolumeCfg, supportAlarmVoice, supportPhoneParam,
                supportWhiteList, supportTimeRemind, supportEnterExitDelay, supportSirenDelay, supportCustomArm,
                supportFunctionKey, supportMotionDetection, supportHideDetection, supportWirelessSignalMode);
    }


    /**
     * Each flag is true only when its ability field equals 1, so 0 or any other value counts as
     * unsupported. The section visibility follows from these flags and from the ones set in
     * onCreate.
     */
    private void applyAbility(AlarmHostAbility ability) {
        if (ability != null) {
            supportVolumeCfg = ability.getIsSupportSoundVolumeCfg() == 1 ? true : false;
            supportPhoneParam = ability.getIsSupportPhoneParamCfg() == 1 ? true : false;
            supportWhiteList = ability.getIsSupportWhiteListCfg() == 1 ? true : false;
            supportTimeRemind = ability.getIsSupportTimeRemindCfg() == 1 ? true : false;
            supportSirenDelay = ability.getIsSupportSirenDelayTime() == 1 ? true : false;
            supportCustomArm = ability.getIsSupportCustomArmDisarm() == 1 ? true : false;
            supportFunctionKey = ability.getIsSupportFunctionKeyCfg() == 1 ? true : false;

            // If alarm voice is unsupported but volume config is supported, none of the three
            // branches matches, and both volume rows keep their current visibility.
            if (supportAlarmVoice && supportVolumeCfg) {
                volumeSizeLayout.setVisibility(View.VISIBLE);
                volumeEnableLayout.setVisibility(View.GONE);
            } else if (supportAlarmVoice && (!supportVolumeCfg)) {
                volumeSizeLayout.setVisibility(View.GONE);
                volumeEnableLayout.setVisibility(View.VISIBLE);
            } else if (!supportAlarmVoice && !supportVolumeCfg) {
                volumeSizeLayout.setVisibility(View.GONE);
                volumeEnableLayout.setVisibility(View.GONE);
            }

            // The four combinations of phone-param and whitelist support pick which sub-sections
            // show. The separator is set only in the branch where both are supported; the other
            // branches leave it as it was.
            if (!supportWhiteList && !supportPhoneParam) {
                eventNotifyLayout.setVisibility(View.GONE);
            } else if (supportPhoneParam && !supportWhiteList) {
                eventNotifyLayout.setVisibility(View.VISIBLE);
                eventText.setVisibility(View.VISIBLE);
                phoneCallLayout.setVisibility(View.VISIBLE);
                textPhoneCallLayout.setVisibility(View.GONE);
            } else if (supportWhiteList && !supportPhoneParam) {
                eventNotifyLayout.setVisibility(View.VISIBLE);
                eventText.setVisibility(View.VISIBLE);
                phoneCallLayout.setVisibility(View.GONE);
                textPhoneCallLayout.setVisibility(View.VISIBLE);
            } else if (supportWhiteList && supportPhoneParam) {
                eventNotifyLayout.setVisibility(View.VISIBLE);
                eventText.setVisibility(View.VISIBLE);
                separatorLine.setVisibility(View.VISIBLE);
                phoneCallLayout.setVisibility(View.VISIBLE);
                textPhoneCallLayout.setVisibility(View.VISIBLE);
            }

            supportAutoRegister = ability.getIsSupportAutoDetectorRegister() == 1 ? true : false;

            if (supportTimeRemind) {
                timeRemindContainer.setVisibility(View.VISIBLE);
            } else {
                timeRemindContainer.setVisibility(View.GONE);
            }

            // This flag comes from onCreate (subsystem and device type), not from the ability.
            if (supportEnterExitDelay) {
                enterTimeLayout.setEnabled(true);
                exitTimeLayout.setEnabled(true);
                enterTimeLayout.setVisibility(View.VISIBLE);
                exitTimeLayout.setVisibility(View.VISIBLE);
                enterTimeDivider.setVisibility(View.VISIBLE);
                exitTimeDivider.setVisibility(View.VISIBLE);
            } else {
                enterTimeLayout.setEnabled(false);
                exitTimeLayout.setEnabled(false);
                enterTimeLayout.setVisibility(View.GONE);
                exitTimeLayout.setVisibility(View.GONE);
                enterTimeDivider.setVisibility(View.GONE);
                exitTimeDivider.setVisibility(View.GONE);
            }

            if (supportSirenDelay) {

                sirenDelayLayout.setVisibility(View.VISIBLE);
                sirenDelayLayout.setEnabled(true);
            } else {
                sirenDelayLayout.setVisibility(View.GONE);
                sirenDelayLayout.setEnabled(false);
            }

            // The single-zone divider is toggled only for deviceType 0; other types keep its
            // layout visibility.
            if (supportCustomArm) {
                singleZoneEnableLayout.setVisibility(View.VISIBLE);
                if (deviceType == 0) {
                    singleZoneDivider.setVisibility(View.VISIBLE);
                }
            } else {
                singleZoneEnableLayout.setVisibility(View.GONE);
                if (deviceType == 0) {
                    singleZoneDivider.setVisibility(View.GONE);
                }
            }

            if (supportFunctionKey) {
                functionEnableLayout.setVisibility(View.VISIBLE);
                functionDivider.setVisibility(View.VISIBLE);
            } else {
                functionDivider.setVisibility(View.GONE);
                functionEnableLayout.setVisibility(View.GONE);
            }

            supportMotionDetection = ability.getIsSupportMotionDetection() == 1 ? true : false;
            motionLayout.setVisibility(supportMotionDetection ? View.VISIBLE : View.GONE);
            supportHideDetection = ability.getISupportHideDetection() == 1 ? true : false;
            videoLayout.setVisibility(supportHideDetection ? View.VISIBLE : View.GONE);
            autoRegisterLayout.setVisibility(supportAutoRegister ? View.VISIBLE : View.GONE);

            // When shown, the upgrade row displays the stored version and asks the presenter to
            // refresh the upgrade state.
            if (supportFirmwareUpgrade) {
                upgradeLayout.setVisibility(View.VISIBLE);
                versionInfoText.setText(alarmHostDevice.getVersion());
                this.presenter.refreshUpgradeState();
            } else {
                upgradeLayout.setVisibility(View.GONE);
            }

            supportWirelessSignalMode = (ability.getIsSupportWirelessSignalModeCfg() == 1 ? true : false);
            wirelessSignalLayout.setVisibility(supportWirelessSignalMode ? View.VISIBLE : View.GONE);

            //设备信息
            deviceModelText.setText(alarmHostDevice.getDeviceModel());
            deviceSerialText.setText(alarmHostDevice.getDeviceSerial());
            deviceVersionText.setText(alarmHostDevice.getVersion());
        } else {

            motionLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.GONE);
            wirelessSignalLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Compares the clicked view by identity with the stored row fields, so each row must be a view
     * bound in onDataRefresh.
     */
    @Override
    public void onClick(View v) {
        if (v == deviceNameLayout) {//机身名称
            modifyDeviceName();
        } else if (v == addPhoneCallLayout) { // 配置短信接收电话
            openPhoneParamEdit(null);
        } else if (v == addTextPhoneLayout) { //配置电话短信
            openWhitePhoneEdit(null);
        } else if (v == timeRemindItem) {
            openZoneSchedule();
        } else if (v == enterTimeLayout) {
            openEnterTimeSelect();
        } else if (v == exitTimeLayout) {
            openExitTimeSelect();
        } else if (v == sirenDelayLayout) {
            openSirenDelaySelect();
        } else if (v == autoRegisterLayout) {
            openAutoRegister();
        } else if (v == deleteButton) {
            showDeleteDialog();
        } else if (v == upgradeText) { //检查升级
            presenter.checkUpgradeState(alarmHostDevice.getDeviceSerial());
        } else if (v == wirelessSignalLayout) {
            // The wireless-signal choice opens a dialog instead of flipping the switch. Its two
            // options send setAlarmLinkageEnable true or false and then close the dialog, and the
            // right button serves as cancel.
            final SweetDialog dialog = new SweetDialog(this);
            View contentView = View.inflate(this, R.layout.business_ah_signal_dialog, null);
            dialog.setCustomView(contentView);
            dialog.setTitleTextRes(R.string.business_ah_kWirelessSignal);
            dialog.setDetailsTextRes(R.string.business_ah_kChoiceModel);
            dialog.setRightButtonTextRes(R.string.business_ah_kCancel);
            dialog.show();
            TextView btnSearch = (TextView) contentView.findViewById(R.id.search_tv);
            TextView btnCommon = (TextView) contentView.findViewById(R.id.common_tv);
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setAlarmLinkageEnable(alarmHostDevice.getDeviceSerial(), true);
                    dialog.dismiss();
                }
            });
            btnCommon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setAlarmLinkageEnable(alarmHostDevice.getDeviceSerial(), false);
                    dialog.dismiss();
                }
            });

        }

    }

    /**
     * The callback updates the device held by AlarmHostStore for that serial, along with its
     * channel data, and then the label. An empty new name leaves the label as it was.
     */
    private void modifyDeviceName() {
        ModifyDeviceNameActivity.start(SettingActivity.this, alarmHostDevice.getDeviceSerial(), alarmHostDevice.getDeviceName(), new IModifyDeviceNameCallback() {
            @Override
            public void onNameModified(String devSerial, String newName) {
                AlarmHostDevice alarmHostDevice = AlarmHostStore.getInstance().getDevice(devSerial);
                if (alarmHostDevice != null) {
                    alarmHostDevice.setDeviceName(newName);
                    alarmHostDevice.updateChannelData();
                    ChannelStore.getInstance().updateChannelData(alarmHostDevice.getDeviceSerial(), alarmHostDevice.getDeviceName());
                }
                if (!TextUtils.isEmpty(newName)) deviceNameText.setText(newName);
            }
        });
    }


    /**
     * A null param opens the editor in add mode (isEditPage false); a non-null one opens it in
     * edit mode. NumberType 1 and request code 7 send the reply to the cell-phone branch of
     * onActivityResult.
     */
    private void openPhoneParamEdit(PhoneParam param) {
        Intent intent = new Intent(SettingActivity.this, PhoneNumAddActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("NumberType", 1);
        mBundle.putBoolean("isEditPage", param != null);
        mBundle.putParcelable("PhoneParamViewModel", param);
        intent.putExtras(mBundle);
        startActivityForResult(intent, 7);
    }

    /**
     * Uses the same extra keys as openPhoneParamEdit, but NumberType 2 and request code 8 route
     * the reply to the text-phone branch.
     */
    private void openWhitePhoneEdit(WhitePhone phone) {
        Intent intent = new Intent(SettingActivity.this, PhoneNumAddActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("NumberType", 2);
        mBundle.putBoolean("isEditPage", phone != null);
        mBundle.putParcelable("PhoneParamViewModel", phone);
        intent.putExtras(mBundle);
        startActivityForResult(intent, 8);
    }

    /**
     * Does nothing without a current subsystem, since the schedule page needs its number.
     */
    private void openZoneSchedule() {
        if (subSystem != null) {
            Intent intent = new Intent(SettingActivity.this, ZoneScheduleActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("deviceSerial", alarmHostDevice.getDeviceSerial());
            mBundle.putInt("subSystemNo", subSystem.getSubSystemNo());
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    /**
     * Passes the current label, such as "30s" or the kNull text, as the preselected value. Request
     * code 2 routes the reply to the enter-time branch.
     */
    private void openEnterTimeSelect() {
        Intent intent2 = new Intent(SettingActivity.this, TimeSelectListActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("timeType", 1);
        bundle2.putString("Select_Time", enterTimeText.getText().toString());
        intent2.putExtras(bundle2);
        startActivityForResult(intent2, 2);
    }

    /**
     * timeType 2 with request code 3 for the exit delay.
     */
    private void openExitTimeSelect() {
        Intent intent2 = new Intent(SettingActivity.this, TimeSelectListActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("timeType", 2);
        bundle2.putString("Select_Time", exitTimeText.getText().toString());
        intent2.putExtras(bundle2);
        startActivityForResult(intent2, 3);
    }

    /**
     * timeType 4 with request code 23 for the siren delay.
     */
    private void openSirenDelaySelect() {
        Intent intent = new Intent(SettingActivity.this, TimeSelectListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("timeType", 4);
        bundle.putString("Select_Time", sirenDelayText.getText().toString());
        intent.putExtras(bundle);
        startActivityForResult(intent, 23);
    }

    private void openAutoRegister() {
        Intent intent = new Intent(SettingActivity.this, AutoRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * The caller must add the entry to phoneParams first, as onActivityResult does, so the limit
     * check counts the new row. For example, with a limit of 2 and one existing entry, adding one
     * makes the size 2 and hides the add row.
     */
    private void addPhoneView(PhoneParam phoneParam) {
        final CellPhoneView phoneView = new CellPhoneView(getApplicationContext(), phoneParam);
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneParam param = phoneView.getPhoneParamViewModel();
                openPhoneParamEdit(param);
            }
        });
        phoneCallNumLayout.addView(phoneView);
        registerForContextMenu(phoneView);
        if (phoneParams.size() > 0) {
            phoneCallNumLayout.setVisibility(View.VISIBLE);
        }
        updatePhoneAddButton();

    }

    /**
     * Same contract as addPhoneView: the entry must already be in whitePhones.
     */
    private void addWhitePhoneView(WhitePhone whitePhone) {
        final TextPhoneView textPhoneView = new TextPhoneView(getApplicationContext(), whitePhone);
        textPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhitePhone param = textPhoneView.getWhitePhoneViewModel();
                openWhitePhoneEdit(param);
            }
        });
        textPhoneNumLayout.addView(textPhoneView);
        registerForContextMenu(textPhoneView);
        if (whitePhones.size() > 0) {
            textPhoneNumLayout.setVisibility(View.VISIBLE);
        }
        updateWhitePhoneAddButton();

    }

    /**
     * Relies on alarmHostAbility being loaded. A limit of 0 hides the add row for any list size.
     */
    private void updatePhoneAddButton() {
        int maxPhoneParam = 0;
        maxPhoneParam = alarmHostAbility.getCellPhoneNum();

        if (phoneParams.size() < maxPhoneParam) {
            addPhoneCallLayout.setVisibility(View.VISIBLE);
        } else {
            addPhoneCallLayout.setVisibility(View.GONE);
        }
    }

    private void updateWhitePhoneAddButton() {
        int maxWhitePhone = 0;
        maxWhitePhone = alarmHostAbility.getWhiteListNum();

        if (whitePhones.size() < maxWhitePhone) {
            addTextPhoneLayout.setVisibility(View.VISIBLE);
        } else {
            addTextPhoneLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The device is deleted only after the right button is confirmed; the presenter then reports
     * through showDeleteSuccess.
     */
    private void showDeleteDialog() {
        new WarningSweetDialog(this)
                .setTitleTextRes(R.string.business_ah_kConfirmDelete)
                .setLeftButtonRes(R.string.business_ah_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_ah_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        dialog.dismiss();
                        presenter.deleteDevice(alarmHostDevice.getDeviceSerial());
                    }
                })
                .show();
    }

    /**
     * Both phone row types share one menu, so the pressed view is recorded to tell them apart
     * later.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        contextView = v;
        MenuInflater mi = new MenuInflater(this);
        mi.inflate(R.menu.menu_context, menu);
        super.onCreateContextMenu(menu, v, menuInfo);

    }

    /**
     * Only the delete item acts. The row is removed only later, when the presenter calls
     * removePhoneView or removeWhitePhoneView, and the selection is always reported as consumed.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            if (contextView instanceof CellPhoneView) {
                CellPhoneView cellPhoneView = (CellPhoneView) contextView;
                PhoneParam param = cellPhoneView.getPhoneParamViewModel();
                presenter.deletePhoneParam(alarmHostDevice.getDeviceSerial(), param);
            } else if (contextView instanceof TextPhoneView) {
                TextPhoneView textPhoneView = (TextPhoneView) contextView;
                WhitePhone whitePhone = textPhoneView.getWhitePhoneViewModel();
                presenter.deleteWhitePhone(alarmHostDevice.getDeviceSerial(), whitePhone);
            }
        }

        return true;
    }

    /**
     * Reloads the list from the device and replaces the model on the child at the same index as
     * the matching id. For example, an edited entry with the id found at index 2 updates child 2.
     * When no id matches, nothing changes.
     */
    private void updatePhoneView(PhoneParam param) {
        phoneParams = alarmHostDevice.getPhoneParamArrayList();
        for (int i = 0; i < phoneParams.size(); i++) {
            PhoneParam phoneParam = phoneParams.get(i);
            if (param.getId() == phoneParam.getId()) {
                CellPhoneView phoneView = (CellPhoneView) phoneCallNumLayout.getChildAt(i);
                phoneView.setPhoneParamViewModel(param);
            }
        }
    }

    /**
     * Same lookup for text phones, matching by id against the cloned whitelist.
     */
    private void updateWhitePhoneView(WhitePhone whitePhone) {
        whitePhones = alarmHostDevice.getWhitePhoneArrayListClone();
        for (int i = 0; i < whitePhones.size(); i++) {
            WhitePhone phone = whitePhones.get(i);
            if (whitePhone.getId() == phone.getId()) {
                TextPhoneView textPhoneView = (TextPhoneView) textPhoneNumLayout.getChildAt(i);
                textPhoneView.setWhitePhoneViewModel(whitePhone);
            }
        }
    }

    /**
     * Only OK results with data are handled. Request codes match the open* methods: 2 enter, 3
     * exit, 7 cell phone, 8 text phone, 23 siren. A missing time extra displays "0s".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        int time;
        if (data == null) {
            return;
        } else {
            switch (requestCode) {
                case 2: //进入时间
                    time = data.getIntExtra("Select_Time", 0);
                    enterTimeText.setText(time + "s");
                    break;
                case 3://退出时间
                    time = data.getIntExtra("Select_Time", 0);
                    exitTimeText.setText(time + "s");
                    break;
                case 7://短信接收电话
                    boolean isEditPage = data.getBooleanExtra("isEditPage", false);
                    PhoneParam param = data.getParcelableExtra("PhoneParamViewModel");
                    if (isEditPage) {
                        updatePhoneView(param);
                    } else {
                        // The entry is added before addPhoneView so that the add-row limit sees
                        // the new count.
                        phoneParams.add(param);
                        addPhoneView(param);
                    }
                    break;
                case 8://文本电话
                    isEditPage = data.getBooleanExtra("isEditPage", false);
                    WhitePhone whitePhone = data.getParcelableExtra("PhoneParamViewModel");
                    // A reply without a WhitePhone is ignored before anything is added.
                    if (whitePhone == null) return;
                    if (isEditPage) {
                        updateWhitePhoneView(whitePhone);
                    } else {
                        whitePhones.add(whitePhone);
                        addWhitePhoneView(whitePhone);
                    }
                    break;
                case 9://机身名称
                    String name = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(name)) deviceNameText.setText(name);
                    time = data.getIntExtra("Select_Time", 0);
                    enterTimeText.setText(time + "s");
                    break;
                case 23://警铃时长
                    time = data.getIntExtra("Select_Time", 0);
                    sirenDelayText.setText(time + "s");
                    break;
            }
        }
    }


    /**
     * Both message callbacks use the base activity's loading display; dismissLoading3 closes it.
     */
    @Override
    public void showMessageById(int msgId) {
        super.showLoading3(getString(msgId));
    }

    @Override
    public void showMessage(String message) {
        super.showLoading3(message);
    }

    @Override
    public void dismissLoading3() {
        dismissLoading();
    }

    /**
     * The toast has its own default timeout, and the shared handler also closes it after 1000 ms
     * if it is still showing.
     */
    @Override
    public void showSettingSuccess() {
        final SweetToast toast = new SuccessSweetToast(SettingActivity.this)
                .setTitleRes(R.string.business_ah_kSettingSuccess)
                .enableDefaultTimeout();
        toast.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast.isShowing()) {
                    toast.dismiss();
                }
            }
        }, 1000);
    }

    @Override
    public void setUpgradeLayoutVisible(boolean visible) {
        upgradeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVolumeLevel(int level) {
        updateVolumeView(level);
    }

    /**
     * The value is set before the listener is attached, so showing the device value does not send
     * a command.
     */
    @Override
    public void setVolumeSwitchOn(boolean isOn) {
        volumeSwitch.setOn(isOn);
        volumeSwitch.setOnSwitchStateChangeListener(volumeSwitchListener);
    }

    @Override
    public void rebindVolumeListener() {
        volumeSwitch.setOnSwitchStateChangeListener(volumeSwitchListener);
    }

    @Override
    public void showFailureMessage(String message) {
        showErrorToast(message);
    }

    /**
     * One second later, hides the loading display, shows the error and flips the volume switch
     * back to its state before the failed toggle.
     */
    @Override
    public void showDelayedError(final String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading3();
                showErrorToast(message);
                resetVolumeSwitch();
            }
        }, 1000);
    }

    /**
     * The listener is detached during the flip, so the undo does not send another command.
     */
    private void resetVolumeSwitch() {
        volumeSwitch.setOnSwitchStateChangeListener(null);
        if (volumeSwitch.isOn()) {
            volumeSwitch.setOn(false);
        } else {
            volumeSwitch.setOn(true);
        }
        volumeSwitch.setOnSwitchStateChangeListener(volumeSwitchListener);
    }

    /**
     * The message is ignored; only the spinner stops.
     */
    @Override
    public void stopRefreshing(String message) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Removes the row recorded by the context menu, reloads the list from the device and rechecks
     * the add-row limit.
     */
    @Override
    public void removePhoneView() {
        phoneCallNumLayout.removeView(contextView);
        phoneParams = alarmHostDevice.getPhoneParamArrayList();
        updatePhoneAddButton();
    }

    @Override
    public void showRequestError(String message) {
        showErrorToast(message);
    }

    @Override
    public void removeWhitePhoneView() {
        textPhoneNumLayout.removeView(contextView);
        whitePhones = alarmHostDevice.getWhitePhoneArrayListClone();
        updateWhitePhoneAddButton();
    }

    @Override
    public void showNetworkError(String message) {
        showErrorToast(message);
    }

    /**
     * After one second, closes the toast if it is still showing and finishes with result 14.
     */
    @Override
    public void showDeleteSuccess() {
        final SweetToast toast = new SuccessSweetToast(SettingActivity.this)
                .setTitleRes(R.string.business_ah_kDeleteSucceed)
                .enableDefaultTimeout();
        toast.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast != null && toast.isShowing()) {
                    toast.dismiss();
                }
                finishWithResult();
            }
        }, 1000);
    }

    @Override
    public void showDeviceError(final String errorMessage) {
        showErrorToast(errorMessage);
    }


    /**
     * Reloads the ability, re-derives the flags and visibility, then requests settings with the
     * updated flags; the order matters because requestSettingsData reads the flags.
     */
    @Override
    public void refreshAbilityAndRequest() {
        alarmHostAbility = alarmHostDevice.getAlarmHostAbility();
        applyAbility(alarmHostAbility);
        requestSettingsData();
    }

    @Override
    public void showStopRefreshError(String message) {
        refreshLayout.setRefreshing(false);
        showErrorToast(message);
    }

    /**
     * Stops the spinner before rebuilding the rows from the loaded device data.
     */
    @Override
    public void refreshDeviceDetails() {
        refreshLayout.setRefreshing(false);
        refreshDeviceViews();
    }

    @Override
    public void showRefreshError(String message) {
        refreshLayout.setRefreshing(false);
        showErrorToast(message);
    }

    @Override
    public void hideRefreshIndicator() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Reads the subsystem from the store's device for this serial. A delay of 0 shows the kNull
     * text and others show seconds, such as 15 giving "15s". The rows are also enabled so they can
     * be tapped.
     */
    @Override
    public void updateSubSystemTimes(int getSubSystemNum) {
        enterTimeLayout.setVisibility(View.VISIBLE);
        exitTimeLayout.setVisibility(View.VISIBLE);
        enterTimeLayout.setEnabled(true);
        exitTimeLayout.setEnabled(true);
        enterArrow.setVisibility(View.VISIBLE);
        exitArrow.setVisibility(View.VISIBLE);
        enterTimeDivider.setVisibility(View.VISIBLE);
        exitTimeDivider.setVisibility(View.VISIBLE);
        AlarmHostDevice device = AlarmHostStore.getInstance().getDevice(alarmHostDevice.getDeviceSerial());
        SubSystem subSystem = device.getSubSystem(getSubSystemNum);

        if (subSystem.getEnterDelay() == 0) {
            enterTimeText.setText(R.string.business_ah_kNull);
        } else {
            enterTimeText.setText(subSystem.getEnterDelay() + "s");
        }
        if (subSystem.getExitDelay() == 0) {
            exitTimeText.setText(R.string.business_ah_kNull);
        } else {
            exitTimeText.setText(subSystem.getExitDelay() + "s");
        }
    }

    /**
     * Ends with both rows disabled in either case, so the times show but cannot be tapped. The
     * arrows are shown for true and left as they are for false.
     */
    @Override
    public void setEnterExitVisible(boolean visible) {
        if (visible) {
            enterTimeLayout.setVisibility(View.VISIBLE);
            exitTimeLayout.setVisibility(View.VISIBLE);
            enterArrow.setVisibility(View.VISIBLE);
            exitArrow.setVisibility(View.VISIBLE);
            enterTimeDivider.setVisibility(View.VISIBLE);
            exitTimeDivider.setVisibility(View.VISIBLE);
        } else {
            enterTimeLayout.setVisibility(View.GONE);
            exitTimeLayout.setVisibility(View.GONE);
            enterTimeDivider.setVisibility(View.GONE);
            exitTimeDivider.setVisibility(View.GONE);
        }
        enterTimeLayout.setEnabled(false);
        exitTimeLayout.setEnabled(false);
    }

    /**
     * Changes only the switch, not its row.
     */
    @Override
    public void setSingleZoneSwitchVisible(boolean visible) {
        singleZoneSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles the single-zone row and its switch in opposite directions: true shows the row
     * without the switch, and false hides the row and shows the switch. The divider changes only
     * for deviceType 0.
     */
    @Override
    public void setSirenDelayVisible(boolean visible) {
        if (visible) {
            singleZoneEnableLayout.setVisibility(View.VISIBLE);
            singleZoneSwitch.setVisibility(View.GONE);
            if (deviceType == 0) {
                singleZoneDivider.setVisibility(View.VISIBLE);
            }
        } else {
            singleZoneEnableLayout.setVisibility(View.GONE);
            singleZoneSwitch.setVisibility(View.VISIBLE);
            if (deviceType == 0) {
                singleZoneDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void markDataChanged() {
        dataChanged = true;
    }

    /**
     * Shows the error and then reverts the single-zone switch after one second.
     */
    @Override
    public void showSaveError(String message) {
        showErrorToast(message);
        resetSingleZoneSwitch();
    }

    /**
     * Detaches the listener, sets the value and reattaches it, so the device value is not sent
     * back.
     */
    @Override
    public void setFunctionSwitch(boolean isChecked) {
        functionEnableSwitch.setVisibility(View.VISIBLE);
        functionEnableSwitch.setOnSwitchStateChangeListener(null);
        functionEnableSwitch.setOn(isChecked);
        functionEnableSwitch.setOnSwitchStateChangeListener(functionEnableListener);
    }

    @Override
    public void hideFunctionSwitch() {
        functionEnableSwitch.setVisibility(View.GONE);
    }

    /**
     * Shows the error and then reverts the function switch after one second.
     */
    @Override
    public void showInitError(String message) {
        showErrorToast(message);
        resetFunctionEnableSwitch();
    }

    /**
     * The upload-center and alarm-bell motion switches are usable only while motion detection is
     * on.
     */
    @Override
    public void onPresenterReady() {
        if (motionDetectSwitch.isOn()) {
            motionUploadCenterSwitch.setEnabled(true);
            motionAlarmBellSwitch.setEnabled(true);
        } else {
            motionUploadCenterSwitch.setEnabled(false);
            motionAlarmBellSwitch.setEnabled(false);
        }
    }

    /**
     * After one second, shows the error and flips the motion switch back.
     */
    @Override
    public void showDelayedMotionError(final String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorToast(message);

                resetMotionDetectSwitch();
            }
        }, 1000);
    }

    /**
     * Inverts the switch with its listener detached, undoing the failed toggle without sending it
     * again.
     */
    private void resetMotionDetectSwitch() {
        motionDetectSwitch.setOnSwitchStateChangeListener(null);
        if (motionDetectSwitch.isOn()) {
            motionDetectSwitch.setOn(false);
        } else {
            motionDetectSwitch.setOn(true);
        }
        motionDetectSwitch.setOnSwitchStateChangeListener(motionDetectListener);
    }

    /**
     * Enables the two video child switches exactly when the video-loss switch is on.
     */
    @Override
    public void updateVideoChildSwitches() {
        if (videoLossSwitch.isOn()) {
            videoUploadCenterSwitch.setEnabled(true);
            videoAlarmBellSwitch.setEnabled(true);
        } else {
            videoUploadCenterSwitch.setEnabled(false);
            videoAlarmBellSwitch.setEnabled(false);
        }
    }

    /**
     * Detaches all six listeners, copies the alarm box state into the switches and enables each
     * child pair only when its parent is on. For example, motion off with upload center on shows
     * that switch on but disabled. With no alarm box, only the detach and reattach happen.
     */
    @Override
    public void refreshAlarmBoxState() {
        motionDetectSwitch.setOnSwitchStateChangeListener(null);
        motionUploadCenterSwitch.setOnSwitchStateChangeListener(null);
        motionAlarmBellSwitch.setOnSwitchStateChangeListener(null);
        videoLossSwitch.setOnSwitchStateChangeListener(null);
        videoUploadCenterSwitch.setOnSwitchStateChangeListener(null);
        videoAlarmBellSwitch.setOnSwitchStateChangeListener(null);
        //刷新移动侦测状态
        AlarmBoxMotionHide alarmBox = alarmHostDevice.getAlarm_box();
        if (alarmBox != null) {
            boolean isMotion = alarmBox.isMotionAlarmEnable();
            boolean isVideo = alarmBox.isHideAlarmEnable();
            boolean isMotion_uploadCenter = alarmBox.isMotion_uploadCenter();
            boolean isMotion_alarmLinkage = alarmBox.isMotion_alarmLinkage();
            boolean isVideo_uploadCenter = alarmBox.isVideo_uploadCenter();
            boolean isVideo_alarmLinkage = alarmBox.isVideo_alarmLinkage();
            motionDetectSwitch.setOn(isMotion);
            videoLossSwitch.setOn(isVideo);
            motionUploadCenterSwitch.setOn(isMotion_uploadCenter);
            motionAlarmBellSwitch.setOn(isMotion_alarmLinkage);
            videoUploadCenterSwitch.setOn(isVideo_uploadCenter);
            videoAlarmBellSwitch.setOn(isVideo_alarmLinkage);

            if (!isMotion) {
                motionUploadCenterSwitch.setEnabled(false);
                motionAlarmBellSwitch.setEnabled(false);
            } else {
                motionUploadCenterSwitch.setEnabled(true);
                motionAlarmBellSwitch.setEnabled(true);
            }

            if (isVideo) {
                videoUploadCenterSwitch.setEnabled(true);
                videoAlarmBellSwitch.setEnabled(true);
            } else {
                videoUploadCenterSwitch.setEnabled(false);
                videoAlarmBellSwitch.setEnabled(false);
            }
        }
        motionDetectSwitch.setOnSwitchStateChangeListener(motionDetectListener);
        motionUploadCenterSwitch.setOnSwitchStateChangeListener(motionUploadCenterListener);
        motionAlarmBellSwitch.setOnSwitchStateChangeListener(motionAlarmBellListener);
        videoLossSwitch.setOnSwitchStateChangeListener(videoLossListener);
        videoUploadCenterSwitch.setOnSwitchStateChangeListener(videoUploadCenterListener);
        videoAlarmBellSwitch.setOnSwitchStateChangeListener(videoAlarmBellListener);
    }

    /**
     * After one second, shows the error and flips the video-loss switch back.
     */
    @Override
    public void showVideoLossError(final String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorToast(message);

                resetVideoLossSwitch();
            }
        }, 1000);
    }


    /**
     * After one second, shows the error and inverts the motion upload-center switch with its
     * listener detached.
     */
    @Override
    public void showUploadCenterMotionError(final String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorToast(message);

                motionUploadCenterSwitch.setOnSwitchStateChangeListener(null);
                if (motionUploadCenterSwitch.isOn()) {
                    motionUploadCenterSwitch.setOn(false);
                } else {
                    motionUploadCenterSwitch.setOn(true);
                }
                motionUploadCenterSwitch.setOnSwitchStateChangeListener(motionUploadCenterListener);
            }
        }, 1000);
    }

    /**
     * Same delayed revert for the motion alarm-bell switch.
     */
    @Override
    public void showAlarmBellMotionError(final String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorToast(message);

                motionAlarmBellSwitch.setOnSwitchStateChangeListener(null);
                if (motionAlarmBellSwitch.isOn()) {
                    motionAlarmBellSwitch.setOn(false);
                } else {
                    motionAlarmBellSwitch.setOn(true);
                }
                motionAlarmBellSwitch.setOnSwitchStateChangeListener(motionAlarmBellListener);
            }
        }, 1000);
    }

    /**
     * SettingPresenter.setVideoUploadCenter reports its failure here, so the upload-center switch
     * is the one reverted.
     */
    @Override
    public void showAlarmBellVideoError(final String message) {
        // The revert waits one second, like the other switch error callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorToast(message);

                videoUploadCenterSwitch.setOnSwitchStateChangeListener(null);
                if (videoUploadCenterSwitch.isOn()) {
                    videoUploadCenterSwitch.setOn(false);
                } else {
                    videoUploadCenterSwitch.setOn(true);
                }
                videoUploadCenterSwitch.setOnSwitchStateChangeListener(videoUploadCenterListener);
            }
        }, 1000);
    }

    /**
     * Same delayed revert for the wireless-signal switch, with its listener detached during the
     * flip.
     */
    @Override
    public void showWirelessError(final String message) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showErrorToast(message);

                wirelessSignalSwitch.setOnSwitchStateChangeListener(null);
                if (wirelessSignalSwitch.isOn()) {
                    wirelessSignalSwitch.setOn(false);
                } else {
                    wirelessSignalSwitch.setOn(true);
                }
                wirelessSignalSwitch.setOnSwitchStateChangeListener(wirelessSignalListener);
            }
        }, 1000);
    }

    @Override
    public void showGenericError(String message) {
        showErrorToast(message);
    }

    /**
     * Stores the version on the device object; the upgrade views read it from there.
     */
    @Override
    public void saveVersion(String version) {
        alarmHostDevice.setVersion(version);
    }

    /**
     * Returns an empty string when no device is loaded.
     */
    @Override
    public String getVersionText() {
        return alarmHostDevice != null ? alarmHostDevice.getVersion() : "";
    }

    /**
     * INVISIBLE keeps the dot's space in the row; the version label is refreshed at the same time.
     */
    @Override
    public void hideUpgradeDot() {
        upgradeDot.setVisibility(View.INVISIBLE);
        versionInfoText.setText(alarmHostDevice.getVersion());
    }

    @Override
    public void showUpgradeDot() {
        upgradeDot.setVisibility(View.VISIBLE);
        versionInfoText.setText(alarmHostDevice.getVersion());
    }

    /**
     * Hides the dot and the whole upgrade row, and shows the version held on the device object,
     * which saveVersion updates.
     */
    @Override
    public void onUpgradeSucceeded() {
        upgradeDot.setVisibility(View.GONE);
        upgradeLayout.setVisibility(View.GONE);
        deviceVersionText.setText(alarmHostDevice.getVersion());
        showUpgradeSuccess(getStringById(R.string.business_ah_kUpgradeSucceed));
    }

    private String getStringById(int resourceId) {
        return getString(resourceId);
    }

    public void showUpgradeSuccess(String successMessage) {
        new SuccessSweetToast(this)
                .setTitle(successMessage)
                .setCancelableByBack(true)
                .setCancelableOnTouchOutside(true)
                .enableDefaultTimeout()
                .show();
    }


    private void resetVideoLossSwitch() {
        videoLossSwitch.setOnSwitchStateChangeListener(null);
        if (videoLossSwitch.isOn()) {
            videoLossSwitch.setOn(false);
        } else {
            videoLossSwitch.setOn(true);
        }
        videoLossSwitch.setOnSwitchStateChangeListener(videoLossListener);
    }

    /**
     * The listener is detached at once but the flip waits one second, so any toggle in that gap is
     * not sent; the listener returns after the flip.
     */
    private void resetFunctionEnableSwitch() {
        functionEnableSwitch.setOnSwitchStateChangeListener(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (functionEnableSwitch.isOn()) {
                    functionEnableSwitch.setOn(false);
                } else {
                    functionEnableSwitch.setOn(true);
                }
                functionEnableSwitch.setOnSwitchStateChangeListener(functionEnableListener);
            }
        }, 1000);
    }

    /**
     * Same delayed revert for the single-zone switch, with its listener detached until the flip is
     * done.
     */
    private void resetSingleZoneSwitch() {
        singleZoneSwitch.setOnSwitchStateChangeListener(null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (singleZoneSwitch.isOn()) {
                    singleZoneSwitch.setOn(false);
                } else {
                    singleZoneSwitch.setOn(true);
                }
                singleZoneSwitch.setOnSwitchStateChangeListener(singleZoneSwitchListener);
            }
        }, 1000);
    }

    /**
     * exitPage sets the result and calls finish; the framework back handling then runs as well.
     */
    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    /**
     * Result 25 is set only when the presenter marked data as changed; otherwise the activity
     * finishes with the default result.
     */
    private void exitPage() {
        if (dataChanged) {
            setResult(25, new Intent());
        }
        finish();
    }

    /**
     * Result 14 is used after a successful delete, so the caller can tell that case apart from
     * result 25.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(14, intent);
        finish();
    }


}
