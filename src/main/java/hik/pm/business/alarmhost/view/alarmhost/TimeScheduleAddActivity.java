/*
 * Screen for creating or editing a time reminder schedule of an alarm host subsystem, covering its
 * name, weekdays, start and end time, and zones. The device and subsystem come from the shared
 * model store, and an index extra that matches one of the subsystem's schedules switches the
 * screen into edit mode and prefills it. Name and zones are picked in child screens whose results
 * return through onActivityResult, while times are picked in a bottom popup. Saving sends the
 * subsystem's whole schedule list, with the new or edited entry replacing its old copy, to the
 * presenter, whose callbacks close the screen or show an error.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.widget.DatePicker;
import hik.pm.business.alarmhost.presenter.alarmhost.ITimeScheduleAddContract;
import hik.pm.business.alarmhost.presenter.alarmhost.TimeScheduleAddPresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.numberpicker.Sound;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.weekpicker.WeekPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeScheduleAddActivity extends BaseActivity implements View.OnClickListener,
        ITimeScheduleAddContract.ITimeScheduleAddView {

    private TitleBar titleBar;

    private DatePicker datePicker;
    private ITimeScheduleAddContract.ITimeScheduleAddPresenter presenter;

    private LinearLayout scheduleNameLayout;
    private TextView scheduleNameView;

    private WeekPicker weekPicker;
    private LinearLayout startTimeLayout;
    private TextView startTimeView;
    /**
     * Committed start time as HH:mm text. The temp field holds picker changes until confirm, so
     * cancelling leaves the committed value untouched.
     */
    private String startTime = "";
    private String tempStartTime = "";

    private LinearLayout endTimeLayout;
    private TextView endTimeView;
    private String endTime = "";
    private String tempEndTime = "";
    /**
     * Parses the committed times for comparison; both parse onto the same day, so only hour and
     * minute decide their order.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private TextView tomorrowView;
    private LinearLayout alertZoneLayout;
    private TextView alertZoneTextView;
    private Button saveButton;
    private PopupWindow popupWindow;

    /**
     * True between onCreate and onDestroy, and reported through isActive() so the presenter can
     * tell whether the screen is still alive.
     */
    private boolean isActive;


    private AlarmHostDevice alarmHostDevice;

    private SubSystem subSystem;
    private TimeSchedule editingSchedule;

    /**
     * Kept as an ArrayList because it is passed to the zone picker through
     * Bundle.putIntegerArrayList.
     */
    private ArrayList<Integer> zoneNoList = new ArrayList<>();
    private List<Integer> weekList = new ArrayList<>();
    private List<Zone> alarmZones = new ArrayList<>();


    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.alarmhost.ITimeScheduleAddContract.ITimeScheduleAddPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_timescheduleadd);

        alarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        if (alarmHostDevice != null) {
            // The subsystem is read only when a device exists, and the code below that depends on
            // it checks for null.
            subSystem = AlarmHostModelStore.getInstance().getSubSystem();
        }
        // Must follow the subsystem lookup, since it filters that subsystem's zones.
        loadAlarmZones();
        initViews();
        setClickListeners();
        createPresenter();
        isActive = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && subSystem != null) {
            // Without an index extra, -1 is used, which enters edit mode only if some schedule has
            // index -1.
            int index = bundle.getInt("index", -1);
            for (TimeSchedule schedule : subSystem.getTimeScheduleListWithClone()) {
                if (schedule.getIndex() == index) {
                    editingSchedule = schedule;
                    break;
                }
            }
            if (editingSchedule != null) {
                zoneNoList = (ArrayList<Integer>) editingSchedule.getZoneNoListWithClone();
                // Runs after initViews so the views it fills exist, and it overrides the initial
                // save button state with enabled.
                fillScheduleData();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    private void initViews() {

        scheduleNameLayout = (LinearLayout) findViewById(R.id.schedulename_ll);
        scheduleNameView = (TextView) findViewById(R.id.schedulename_tv);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeScheduleAddActivity.this.finish();
            }
        });
        titleBar.setTitleRes(R.string.business_ah_kAddTimeReminder);
        StatusBarUtil.setLightMode(this);

        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);

        weekPicker = (WeekPicker) findViewById(R.id.weekpicker);
        weekPicker.setOnWeekSelectStateChangedListener(new WeekPicker.OnWeekSelectStateChangedListener() {
            @Override
            public void onWeekSelectStateChanged() {
                updateSaveButtonState();
            }
        });
        startTimeLayout = (LinearLayout) findViewById(R.id.starttime_ll);
        startTimeView = (TextView) findViewById(R.id.starttime_tv);
        // The initial committed times are whatever the layout shows, so that text must be HH:mm
        // for the picker and the range check to parse it.
        startTime = startTimeView.getText().toString();

        endTimeLayout = (LinearLayout) findViewById(R.id.endtime_ll);
        endTimeView = (TextView) findViewById(R.id.endtime_tv);
        endTime = endTimeView.getText().toString();

        tomorrowView = (TextView) findViewById(R.id.tomorrowtv);

        alertZoneLayout = (LinearLayout) findViewById(R.id.alertzone_ll);
        alertZoneTextView = (TextView) findViewById(R.id.alertzone_tv);
        saveButton = (Button) findViewById(R.id.save_btn);

        // Saving starts disabled for a new schedule, since no week, zone or name is set yet.
        updateSaveButtonState();
    }


    private void fillScheduleData() {
        titleBar.setTitle("修改定时提醒");
        scheduleNameView.setText(editingSchedule.getReminderName());
        weekList = editingSchedule.getWeekListWithClone();
        weekPicker.setSelectedWeek(weekList);
        startTime = editingSchedule.getStartTime();
        startTimeView.setText(startTime);
        endTime = editingSchedule.getEndTime();
        endTimeView.setText(endTime);
        alertZoneTextView.setText(editingSchedule.getZoneNoListWithClone().size() + "");
        // Enabled directly because an existing schedule is taken to already have a name, weeks and
        // zones.
        saveButton.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so the count shown here already reflects zones
        // returned from the zone list screen.
        alertZoneTextView.setText(String.valueOf(zoneNoList.size()));
    }

    private void setClickListeners() {
        scheduleNameLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        alertZoneLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void updateSaveButtonState() {

        // Re-reads the picker's weeks on every change so weekList stays current for saving.
        weekList = weekPicker.getSelectedWeek();
        weekList = weekPicker.getSelectedWeek();
        String scheduleName = scheduleNameView.getText().toString();

        // Requires at least one weekday, one zone and a non-empty name; the time order is checked
        // only when save is pressed.
        saveButton.setEnabled(weekList.size() > 0 && zoneNoList.size() > 0 && !TextUtils
                .isEmpty(scheduleName));
    }

    private boolean isTimeRangeValid() {

        // Starts true, so a time that fails to parse still lets saving proceed.
        boolean b = true;
        try {
            Date startDate = timeFormat.parse(startTime);
            Date endDate = timeFormat.parse(endTime);
            long startTimeValue = startDate.getTime();
            long endTimeValue = endDate.getTime();
            // Example: 08:00 to 08:00 and 22:00 to 06:00 both fail, so a range must end later on
            // the same day.
            if (startTimeValue >= endTimeValue) {
                b = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    private void createPresenter() {
        // The only place the presenter field is assigned, with this activity as its view.
        presenter = new TimeScheduleAddPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // This is a plain if rather than else-if, but the views are distinct, so at most one
        // branch acts. Request code 16 returns the name and 17 returns the zone numbers.
        if (v == scheduleNameLayout) {
            Intent intent = new Intent(this, ModifyTimeScheduleNameActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", scheduleNameView.getText().toString());
            bundle.putString("deviec_encode_type", alarmHostDevice.getDeviceEncodeType());
            intent.putExtras(bundle);
            startActivityForResult(intent, 16);
        }
        if (v == startTimeLayout) {
            showTimePicker(1);
        } else if (v == endTimeLayout) {
            showTimePicker(2);
        } else if (v == alertZoneLayout) {
            Intent intent = new Intent(this, AlertZoneListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("AreaNoList", zoneNoList);
            intent.putExtras(bundle);
            startActivityForResult(intent, 17);
        } else if (v == saveButton) {
            boolean isTimeValid = isTimeRangeValid();
            if (isTimeValid) {
                saveSchedule();
            } else {
                ToastUtil.show(getApplicationContext(), R.string.business_ah_kStartTimeLaterEndTime);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both cases refresh the save button because the name and the zones are two of its
                // three conditions.
                case 16: {
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        scheduleNameView.setText(name);
                        updateSaveButtonState();
                    }
                }
                break;

                case 17: {
                    if (data != null) {
                        // The returned list replaces the current one outright, and onResume then
                        // shows its size.
                        zoneNoList = data.getIntegerArrayListExtra("AreaNoList");
                        updateSaveButtonState();
                    }
                }
            }
        }
    }

    private void saveSchedule() {
        TimeSchedule timeSchedule = new TimeSchedule();
        timeSchedule.setReminderName(scheduleNameView.getText().toString());
        // New schedules start enabled; for an edit, the existing enable state and index are copied
        // over below.
        timeSchedule.setEnable(true);
        // Times come from the views, which the confirm handler keeps equal to startTime and
        // endTime.
        timeSchedule.setStartTime(startTimeView.getText().toString());
        timeSchedule.setEndTime(endTimeView.getText().toString());
        timeSchedule.addZoneNoList(zoneNoList);
        // Reads weekList from the picker again in case it changed without a callback.
        updateWeekList();
        timeSchedule.addWeekList(weekList);
        if (editingSchedule != null) {
            timeSchedule.setIndex(editingSchedule.getIndex());
            timeSchedule.setEnable(editingSchedule.isEnable());
        }

        // The whole list is sent. Every other schedule is copied, the one being edited is dropped
        // by index, and the new version is appended, so an edit moves the entry to the end. With
        // no subsystem, nothing is sent.
        if (subSystem != null) {
            List<TimeSchedule> timeScheduleList = new ArrayList<>();
            List<TimeSchedule> scheduleList = subSystem.getTimeScheduleListWithClone();
            if (scheduleList != null) {
                for (TimeSchedule schedule : scheduleList) {
                    if (editingSchedule != null) {
                        if (schedule.getIndex() == editingSchedule.getIndex()) {
                            continue;
                        }
                    }
                    timeScheduleList.add(schedule);
                }
            }
            timeScheduleList.add(timeSchedule);
            presenter.saveTimeSchedules(alarmHostDevice.getDeviceSerial()
                    , subSystem.getSubSystemNo()
                    , timeScheduleList);

        }
    }

    private void updateWeekList() {
        weekList = weekPicker.getSelectedWeek();
    }

    private void loadAlarmZones() {
        if (subSystem != null) {
            alarmZones.clear();
            List<Zone> zones = subSystem.getAlarmAreaListWithClone();
            if (zones == null) {
                return;
            }
            for (Zone zone : zones) {
                // Only zones whose detector type maps to 1 are kept.
                if (zone.getDetectorTypeEnum().getTypeInt() == 1) {
                    alarmZones.add(zone);
                }
            }
        }
    }

    /**
     * Shows the time picker popup; type 1 edits the start time, type 2 the end time.
     */
    private void showTimePicker(final int type) {

        View view = getLayoutInflater().inflate(R.layout.business_ah_time_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.ah_date_picker);
        Sound sound = new Sound(this);

        datePicker.setSound(sound)
                .setIndicatorColor(this.getResources().getColor(R.color.widget_tiv_main_text_color))
                .setTextSize(44.0F)
                .setTextColor(5)
        .setSoundEffectsEnabled(true);

        // The calendar keeps today's date; only the hour and minute come from the committed time
        // of the field being edited.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, getPickerHour(type));
        calendar.set(Calendar.MINUTE, getPickerMinute(type));
        Date date = calendar.getTime();
        datePicker.setDate(date);
        // Temp values restart from the committed ones each time the popup opens, so an earlier
        // cancelled choice does not carry over.
        tempStartTime = startTime;
        tempEndTime = endTime;
        datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onTimeChanged(DatePicker picker, int hour, int minute) {
                if (type == 1) {
                    // Example: hour 7 and minute 5 give 07:05, the HH:mm form that the rest of the
                    // screen parses.
                    tempStartTime = String.format("%1$02d:%2$02d",
                            hour, minute);
                } else if (type == 2) {
                    tempEndTime = String.format("%1$02d:%2$02d",
                            hour, minute);
                }
            }

            @Override
            public void onDateChanged(DatePicker picker, int dayOfMonth, int monthOfYear, int year) {

            }
        });

        TextView cancelButton = (TextView) view.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through cancel or an outside touch leaves startTime and endTime as they
                // were.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        TextView confirmButton = (TextView) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field for this type is committed; the other temp value is ignored.
                if (type == 1) {
                    startTime = tempStartTime;
                    startTimeView.setText(startTime);
                } else if (type == 2) {
                    endTime = tempEndTime;
                    endTimeView.setText(endTime);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Focusable with outside touch enabled, so tapping outside dismisses it the same way as
        // cancel.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.business_ah_AnimBottom);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup shows; the dismiss listener restores full alpha
        // and clears the flag however the popup is closed.
        lp.alpha = 0.875f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private int getPickerHour(int type) {
        String timeHour;
        if (type == 1) {
            timeHour = startTime;
        } else {
            timeHour = endTime;
        }
        int hour = 0;
        // An empty string still splits into one empty element, so parseInt throws and the hour
        // stays 0, while 09:30 yields 9.
        List<String> list = Arrays.asList(timeHour.split(":"));
        if (!list.isEmpty()) {
            try {
                hour = Integer.parseInt(list.get(0).trim());
            } catch (NumberFormatException e) {

            }
        }
        return hour;
    }

    private int getPickerMinute(int type) {
        String timeMinute;
        if (type == 1) {
            timeMinute = startTime;
        } else {
            timeMinute = endTime;
        }
        int minute = 0;
        List<String> list = Arrays.asList(timeMinute.split(":"));
        // Needs a second part: 09:30 yields 30, while text without a colon leaves 0.
        if (list.size() > 1) {
            try {
                minute = Integer.parseInt(list.get(1).trim());
            } catch (NumberFormatException e) {

            }
        }
        return minute;
    }

    @Override
    public String getStringById(int id) {
        return getString(id);
    }

    @Override
    public void showProgress(String msg) {
        super.showLoading3(msg);
    }

    @Override
    public void hideProgress() {
        super.dismissLoading();
    }

    @Override
    public void onSaveSuccess() {
        // Returns RESULT_OK with no extras; the saved data itself is not passed back.
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveFailed(String message) {
        showErrorToast(message);
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void showErrorToast(String message) {
        new ErrorSweetToast(this)
                .enableDefaultTimeout()
                .setTitle(message)
                .show();
    }

    /**
     * Intentionally ignores the given presenter; the presenter is created in {@link #createPresenter()}.
     */
    public void attachPresenter(ITimeScheduleAddContract.ITimeScheduleAddPresenter presenter) {
    }
}
