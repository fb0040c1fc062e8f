/*
 * Picks a time for either one zone or a whole subsystem; timeType 1 to 4 selects entry delay, exit
 * delay, timeout or siren duration, going by the titles. Seven presets from 5s to 240s plus a
 * custom row at index 7 are listed, and the "Select_Time" extra decides which row is checked.
 * Tapping a preset saves at once; tapping custom opens InputDelayTimeDialog with limits from the
 * device ability and saves when input finishes. Saves go to AreaSettingPresenter when "areaNo"
 * resolves a zone, otherwise to SubSystemDelayTimeSetPresenter. On success a toast shows and, one
 * second later, the chosen seconds are returned as "Select_Time" with RESULT_OK.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.alarmhost.ISubSystemDelayTimeSetContract;
import hik.pm.business.alarmhost.presenter.alarmhost.SubSystemDelayTimeSetPresenter;
import hik.pm.business.alarmhost.presenter.area.AreaSettingPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaSettingContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostAbility;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName TimeSelectListActivity
 */

public class TimeSelectListActivity extends BaseActivity implements ISubSystemDelayTimeSetContract.ISubSystemDelayTimeSetView,
        IAreaSettingContract.IAreaSettingView {
    private ListView listView;
    /**
     * Seven presets plus one custom entry, built in onDataReset; positions match the indexes
     * getOptionIndex returns.
     */
    private List<String> timeOptions = new ArrayList<>();
    private String selectTime;
    private TitleBar titleBar;
    private RelativeLayout timeSetTip;
    /**
     * Chosen time in seconds; sent to the presenter and returned as the result.
     */
    private int delayTime;
    private int timeType;
    private int areaNo;
    private TimeSelectAdapter adapter;
    private SubSystem subSystem;
    private Zone zone;
    /**
     * 0 to 6 for a preset, 7 for a custom value, 8 for "0", which has no row, so no row is
     * checked.
     */
    private int selectedIndex;
    private Handler handler = new Handler();
    private ISubSystemDelayTimeSetContract.ISubSystemDelayTimeSetPresenter delayPresenter;
    private IAreaSettingContract.IAreaSettingPresenter areaPresenter;
    private boolean visible;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaSettingContract.IAreaSettingPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_timeselect);
        StatusBarUtil.setLightStatusBar(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectTime = bundle.getString("Select_Time");
            timeType = bundle.getInt("timeType");
            // -1 means no zone, which leaves zone null and routes saves to the subsystem
            // presenter.
            areaNo = bundle.getInt("areaNo", -1);
            subSystem = AlarmHostModelStore.getInstance().getSubSystem();
            if (areaNo != -1) {
                zone = AlarmHostModelStore.getInstance().getAlarmHostDevice().getZone(areaNo);
            }
        }
        // Order matters: onDataRefresh binds listView and onDataReset computes selectedIndex
        // before initAdapter uses both; presenters exist before any tap can save.
        onDataRefresh();
        onDataReset();
        initAdapter();
        initPresenters();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputDelayTimeDialog.getInstance().release();
        super.destroyLoading();
        visible = false;
    }

    @Override
    public void onDataRefresh() {
        listView = findViewById(R.id.timelistView);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeSelectListActivity.this.finish();
            }
        });
        timeSetTip = findViewById(R.id.timeset_tip);
        // Any other timeType leaves the title unset and the tip at its layout visibility.
        if (timeType == 1) {
            titleBar.setTitleRes(R.string.business_ah_kEnterDelay);
            timeSetTip.setVisibility(View.VISIBLE);
        } else if (timeType == 2) {
            titleBar.setTitleRes(R.string.business_ah_kExitDelay);
            timeSetTip.setVisibility(View.VISIBLE);
        } else if (timeType == 3) {
            titleBar.setTitleRes(R.string.business_ah_kOutTime);
            timeSetTip.setVisibility(View.INVISIBLE);
        } else if (timeType == 4) {
            titleBar.setTitleRes(R.string.business_ah_kWarningPersistTime);
            timeSetTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDataReset() {
        timeOptions.add("5s");
        timeOptions.add("10s");
        timeOptions.add("30s");
        timeOptions.add("60s");
        timeOptions.add("90s");
        timeOptions.add("120s");
        timeOptions.add("240s");
        // selectTime must be present in the extras; the "null" display string becomes "0", which
        // getOptionIndex maps to 8, so nothing is checked.
        if (selectTime.equals(getString(R.string.business_ah_kNull))) {
            selectTime = "0";
        }
        selectedIndex = getOptionIndex(selectTime);
        // When the current value matches no preset, the custom row shows it, e.g. "45s" becomes
        // "45s(" + custom label + ")".
        if (selectedIndex != 7) {
            timeOptions.add(getApplicationContext().getString(R.string.business_ah_kCustom));
        } else {
            StringBuilder builder = new StringBuilder();
            timeOptions.add(builder.append(selectTime)
                    .append("(")
                    .append(getApplicationContext().getString(R.string.business_ah_kCustom))
                    .append(")")
                    .toString());
        }
    }

    /**
     * Exact string match on preset labels: "5" without the "s" falls to the default and counts as
     * custom.
     */
    private int getOptionIndex(String time) {
        int index;
        switch (time) {
            case "5s":
                index = 0;
                break;
            case "10s":
                index = 1;
                break;
            case "30s":
                index = 2;
                break;
            case "60s":
                index = 3;
                break;
            case "90s":
                index = 4;
                break;
            case "120s":
                index = 5;
                break;
            case "240s":
                index = 6;
                break;
            case "0":
                index = 8;
                break;
            default:
                index = 7;
                break;
        }
        return index;
    }

    private void initAdapter() {
        adapter = new TimeSelectAdapter(selectedIndex, timeOptions, getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 6 set the preset seconds directly; the row text is not parsed.
                switch (position) {
                    case 0:
                        delayTime = 5;
                        break;
                    case 1:
                        delayTime = 10;
                        break;
                    case 2:
                        delayTime = 30;
                        break;
                    case 3:
                        delayTime = 60;
                        break;
                    case 4:
                        delayTime = 90;
                        break;
                    case 5:
                        delayTime = 120;
                        break;
                    case 6:
                        delayTime = 240;
                        break;
                    case 7:
                        // The range is set before the dialog shows; the listener registered next
                        // saves with the number entered.
                        configureInputRange();
                        InputDelayTimeDialog.getInstance().show(TimeSelectListActivity.this);
                        InputDelayTimeDialog.getInstance().setOnInputDelayTimeFinishedListener(new InputDelayTimeDialog.OnInputDelayTimeFinishedListener() {
                            @Override
                            public void onDelayTimeFinished(int time) {
                                delayTime = time;
                                if (zone != null) {
                                    saveAreaDelay();
                                } else {
                                    saveSubSystemDelay();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Presets save immediately; the custom row saves only from the dialog callback.
                if (position != 7) {
                    if (zone != null) {
                        saveAreaDelay();
                    } else {
                        saveSubSystemDelay();
                    }
                }
            }
        });
    }

    /**
     * For types 1 and 2, device type 1 uses the wireless entry-delay limits when the zone is
     * wireless and the wired ones otherwise; device type 3 uses the wired ones; other device types
     * keep 0 to 0. Exit delay uses the same entry-delay limits. Type 3 reads zone, so it needs a
     * zone: 1 to 599 when the timeout is limited, else up to 65535.
     */
    private void configureInputRange() {
        AlarmHostDevice device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        AlarmHostAbility ability = device.getAlarmHostAbility();
        int min = 0, max = 0;
        if (timeType == 1 || timeType == 2) { // 进入/退出延时
            if (device.getDeviceType() == 1) {
                if (zone != null && !zone.isWired()) {
                    min = ability.getWirelessInDelayTimeMin();
                    max = ability.getWirelessInDelayTimeMax();
                } else {
                    min = ability.getInDelayTimeMin();
                    max = ability.getInDelayTimeMax();
                }
            } else if (device.getDeviceType() == 3) {
                min = ability.getInDelayTimeMin();
                max = ability.getInDelayTimeMax();
            }
        } else if (timeType == 3) { // 超时报警
            min = 1;
            max = zone.isTimeoutLimit() ? 599 : 0xFFFF;
        } else if (timeType == 4) { // 外接声光持续时间
            min = ability.getSirenDelayMinTime();
            max = ability.getSirenDelayMaxTime();
        }
        InputDelayTimeDialog.getInstance().setRange(min, max);
    }

    /**
     * Type 1 calls setAreaValue, 2 clearAreaValue, 3 setAreaParam; type 4 makes no presenter call
     * for a zone.
     */
    private void saveAreaDelay() {
        if (timeType == 1) {
            areaPresenter.setAreaValue(zone.getSubSystemNo(), areaNo, delayTime);
        } else if (timeType == 2) {
            areaPresenter.clearAreaValue(zone.getSubSystemNo(), areaNo, delayTime);
        } else if (timeType == 3) {
            areaPresenter.setAreaParam(zone.getSubSystemNo(), areaNo, delayTime);
        }
    }

    /**
     * The presenter takes all three times together, so the two not being edited come from the
     * stored subsystem: with timeType 2, delayTime 30, entry 10 and siren 60 it sends 10, 30, 60.
     */
    private void saveSubSystemDelay() {
        AlarmHostDevice device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        int entryDelay = 0, exitDelay = 0, sirenTime = 0;
        if (timeType == 1) {
            entryDelay = delayTime;
            exitDelay = subSystem.getExitDelay();
            sirenTime = subSystem.getSirenDelay();
        } else if (timeType == 2) {
            entryDelay = subSystem.getEnterDelay();
            exitDelay = delayTime;
            sirenTime = subSystem.getSirenDelay();
        } else if (timeType == 4) {
            entryDelay = subSystem.getEnterDelay();
            exitDelay = subSystem.getExitDelay();
            sirenTime = delayTime;
        }
        delayPresenter.setDelayTimes(device.getDeviceSerial(), subSystem.getSubSystemNo(), entryDelay, exitDelay, sirenTime);
    }

    private void initPresenters() {
        areaPresenter = new AreaSettingPresenter(this);
        delayPresenter = new SubSystemDelayTimeSetPresenter(this);
    }

    @Override
    public String getString4(int id) {
        return getString(id);
    }

    @Override
    public void showLoading(String content) {
        super.showLoading3(content);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    /**
     * Success callback of the subsystem presenter; onModifySuccess does the same for the area
     * presenter.
     */
    @Override
    public void onSaveSucceeded() {
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_ah_kSaveSucceed)
                .enableDefaultTimeout();

        successToast.show();
        // After one second the toast is dismissed if still showing and returnResult sets the
        // result and closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing())
                    successToast.dismiss();

                returnResult();
            }
        }, 1000);
    }

    @Override
    public void showSaveError(String content) {
        this.showErrorToast(content);
    }

    public void bindPresenter(IAreaSettingContract.IAreaSettingPresenter presenter) {
    }

    @Override
    public void onAddSuccess() {
    }

    @Override
    public void onModifySuccess() {
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_ah_kSaveSucceed)
                .enableDefaultTimeout();
        successToast.show();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing())
                    successToast.dismiss();

                returnResult();
            }
        }, 1000);
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void showAddError(String content) {
    }

    @Override
    public void showModifyError(String content) {
        this.showErrorToast(content);
    }

    @Override
    public void showDeleteError(String content) {
    }

    @Override
    public void showEnableError(String content) {
    }

    @Override
    public void showDisableError(String content) {
    }

    @Override
    public void showArmError(String content) {
    }

    @Override
    public boolean isActive() {
        return visible;
    }

    private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returned as an int of seconds, although the incoming "Select_Time" extra is a string
        // label.
        bundle.putInt("Select_Time", delayTime);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorToast(String error) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitle(error)
                .enableDefaultTimeout()
                .show();
    }
}
