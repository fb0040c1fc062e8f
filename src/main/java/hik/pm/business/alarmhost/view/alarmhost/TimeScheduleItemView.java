/*
 * Renders one time schedule as a list row: its name, its start-end time normalised through an
 * HH:mm format, a day summary (Everyday, Weekday, Weekend, or the listed day names) and an enable
 * switch. Toggling the switch builds a copy of the bound schedule with the new enable flag. It
 * puts that copy into a cloned schedule list of the subsystem held by AlarmHostModelStore and asks
 * the presenter to save the whole list. When the presenter reports failure, the row waits one
 * second, then hides loading, shows an error toast and flips the switch back. The switch listener
 * is detached around every programmatic state change so that only user toggles cause a save.
 */
package hik.pm.business.alarmhost.view.alarmhost;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.presenter.alarmhost.ITimeScheduleItemContract;
import hik.pm.business.alarmhost.presenter.alarmhost.TimeScheduleItemPresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeScheduleItemView extends LinearLayout
        implements ITimeScheduleItemContract.ITimeScheduleItemView {
    private TimeSchedule timeSchedule;
    private ITimeScheduleItemContract.ITimeScheduleItemPresenter presenter;
    private MaterialLoadingSweetToast loadingToast;
    /**
     * Day numbers run 1..7 with 1 as Monday and 7 as Sunday, matching weekdayToText. The
     * constructor fills everydayList with 1-7, weekdayList with 1-5 and weekendList with 6-7.
     */
    private List<Integer> everydayList;
    private List<Integer> weekdayList;
    private List<Integer> weekendList;
    private TextView scheduleNameTv;
    private TextView timeTv;
    private TextView dayTv;
    private IOSSwitch enableSwitch;
    /**
     * Reused on every bind to normalise stored times. With the pattern HH:mm, a stored "08:30:00"
     * parses from its prefix and is shown as "08:30".
     */
    SimpleDateFormat timeFormat;

    public TimeScheduleItemView(Context context) {
        super(context);
        timeFormat = new SimpleDateFormat("HH:mm");
        everydayList = new ArrayList<>();
        weekdayList = new ArrayList<>();
        weekendList = new ArrayList<>();
        for (int i = 1; i < 8; ++i) {
            everydayList.add(i);
        }
        for (int i = 1; i < 6; ++i) {
            weekdayList.add(i);
        }
        for (int i = 6; i < 8; ++i) {
            weekendList.add(i);
        }
        // Views are inflated before the presenter is built. switchListener is already set here
        // because field initializers run before the constructor body.
        initViews(context);
        initPresenter();
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // the findViewById calls below search them.
        View view = View.inflate(context, R.layout.business_ah_schedule_item_layout,
                this);
        scheduleNameTv = view.findViewById(R.id.schedule_name);
        timeTv = view.findViewById(R.id.time_tv);
        dayTv = view.findViewById(R.id.day_tv);
        enableSwitch = view.findViewById(R.id.enable_btn);
    }

    /**
     * Called on every bind, including when the adapter recycles this view for another row. The
     * bound schedule is the one the switch later copies when saving.
     */
    public void bindTimeSchedule(TimeSchedule timeSchedule) {
        this.timeSchedule = timeSchedule;
        scheduleNameTv.setText(timeSchedule.getReminderName());
        String startTime = timeSchedule.getStartTime();
        String endTime = timeSchedule.getEndTime();
        try {
            Date startDate = timeFormat.parse(startTime);
            Date endDate = timeFormat.parse(endTime);
            startTime = timeFormat.format(startDate);
            endTime = timeFormat.format(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeTv.setText(startTime + "-" + endTime);
        List<Integer> reminderDays = timeSchedule.getWeekListWithClone();
        // The day checks run in order. Any list containing all of 1-7 shows Everyday, even with
        // extra entries. Weekday and Weekend also need an exact size, so [1,2,3,4,5] gives Weekday
        // but [1,2,3,4,5,6] falls through to the listed day names.
        if (reminderDays.containsAll(everydayList)) {
            //Everyday
            dayTv.setText(R.string.business_ah_kEveryday);
        } else if (reminderDays.containsAll(weekdayList)
                && reminderDays.size() == 5) {
            //Weekdays
            dayTv.setText(R.string.business_ah_kWeekday);
        } else if (reminderDays.containsAll(weekendList)
                && reminderDays.size() == 2) {
            //Weekend
            dayTv.setText(R.string.business_ah_kWeekend);
        } else {
            String dayStr = weekListToText(reminderDays);
            dayTv.setText(dayStr);
        }

        // The listener is removed while setting the state, so binding or rebinding a row is not
        // taken as a user toggle that triggers a save.
        enableSwitch.setOnSwitchStateChangeListener(null);
        enableSwitch.setOn(timeSchedule.isEnable());
        enableSwitch.setOnSwitchStateChangeListener(switchListener);
    }

    /**
     * Walks 1..7 rather than the list, so names come out Monday first whatever the input order,
     * each followed by a space. Duplicates appear once, values outside 1..7 are ignored, and an
     * empty list gives an empty string.
     */
    private String weekListToText(List<Integer> weekList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < 8; i++) {
            if (weekList.contains(i)) {
                String weekStr = weekdayToText(i);
                builder.append(weekStr);
            }
        }
        return builder.toString();
    }

    private String weekdayToText(int weekday) {
        String weekStr = "";
        switch (weekday){
            case 1:
                weekStr = getStringById(R.string.business_ah_kMonday) + " ";
                break;
            case 2:
                weekStr = getStringById(R.string.business_ah_kTuesday) + " ";
                break;
            case 3:
                weekStr = getStringById(R.string.business_ah_kWednesday) + " ";
                break;
            case 4:
                weekStr = getStringById(R.string.business_ah_kThursday) + " ";
                break;
            case 5:
                weekStr = getStringById(R.string.business_ah_kFriday) + " ";
                break;
            case 6:
                weekStr = getStringById(R.string.business_ah_kSaturday) + " ";
                break;
            case 7:
                weekStr = getStringById(R.string.business_ah_kSunday) + " ";
                break;
        }
        return weekStr;
    }

    private void initPresenter() {
        presenter = new TimeScheduleItemPresenter(this);
    }

    public TimeSchedule getTimeScheduleViewModel() {
        return timeSchedule;
    }

    /**
     * Shared by bind and restore, so it can be detached and reattached around programmatic switch
     * changes.
     */
    private IOSSwitch.OnSwitchStateChangeListener switchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isChecked) {
            setTimeScheduleEnable(isChecked);
        }
    };

    /**
     * Returns without saving when the device, subsystem or cloned list is missing, leaving the
     * switch in its new position. Otherwise it removes the bound schedule from the cloned list,
     * appends a copy with the new flag, and passes the list to the presenter with the device
     * serial and subsystem number.
     */
    private void setTimeScheduleEnable(boolean isEnable) {
        AlarmHostDevice ahDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        if(ahDevice == null){
            return;
        }
        SubSystem subSystem = AlarmHostModelStore.getInstance().getSubSystem();
        if(subSystem == null){
            return;
        }
        List<TimeSchedule> timeScheduleList = subSystem.getTimeScheduleListWithClone();
        if(timeScheduleList == null){
            return;
        }
        timeScheduleList.remove(timeSchedule);
        // This local shadows the field. The this.timeSchedule reads below still refer to the bound
        // schedule, which is not itself changed here.
        TimeSchedule timeSchedule = new TimeSchedule();
        timeSchedule.setEnable(isEnable);
        timeSchedule.setIndex(this.timeSchedule.getIndex());
        timeSchedule.setEndTime(this.timeSchedule.getEndTime());
        timeSchedule.setStartTime(this.timeSchedule.getStartTime());
        timeSchedule.setReminderName(this.timeSchedule.getReminderName());
        // Week days and zone numbers are taken through their clone getters and added to the new
        // schedule.
        timeSchedule.addWeekList(this.timeSchedule.getWeekListWithClone());
        timeSchedule.addZoneNoList(this.timeSchedule.getZoneNoListWithClone());
        timeScheduleList.add(timeSchedule);
        presenter.saveTimeSchedules(ahDevice.getDeviceSerial(), subSystem.getSubSystemNo(), timeScheduleList);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public String getStringById(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void showLoading(String msg) {
        // A new toast is created on each call and replaces the stored reference, so hideLoading
        // dismisses only the most recent one.
        loadingToast = new MaterialLoadingSweetToast(getContext());
        loadingToast.setCancelableByBack(false);
        // An empty or null message gives a toast without a title.
        loadingToast.setTitle(TextUtils.isEmpty(msg) ? null : msg);
        loadingToast.show();
    }

    @Override
    public void hideLoading() {
        if (loadingToast != null) {
            loadingToast.dismiss();
        }
    }

    @Override
    public void clearState() {

    }

    @Override
    public void showErrorToast(String msg) {
        new ErrorSweetToast(getContext())
                .enableDefaultTimeout()
                .setTitle(msg)
                .show();
    }

    /**
     * The presenter built in initPresenter is kept, and the argument is not stored.
     */
    @Override
    public void setPresenter(ITimeScheduleItemContract.ITimeScheduleItemPresenter presenter) {

    }

    @Override
    public void setTimeScheduleEnableFail(final String msg) {
        // The Handler is tied to the calling thread's Looper. After a one-second delay it hides
        // loading, shows the error and reverts the switch, in that order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showErrorToast(msg);
                restoreSwitchState();
            }
        }, 1000);
    }

    /**
     * Inverts whatever the switch currently shows, which undoes the failed user toggle as long as
     * the state has not changed since. The listener is detached so the revert does not start
     * another save.
     */
    private void restoreSwitchState() {
        enableSwitch.setOnSwitchStateChangeListener(null);
        if (enableSwitch.isOn()) {
            enableSwitch.setOn(false);
        } else {
            enableSwitch.setOn(true);
        }
        enableSwitch.setOnSwitchStateChangeListener(switchListener);
    }
}
