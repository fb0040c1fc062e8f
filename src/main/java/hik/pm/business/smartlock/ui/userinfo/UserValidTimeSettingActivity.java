/*
 * Edits when a lock user may open the door: dates, times of day and weekdays are read from the
 * form into a UserValidTime. In add mode no presenter exists: an incoming USER_VALID_TIME fills
 * the form, and save returns the new time as the result. Otherwise UserValidTimeSettingPresenter
 * loads the user's time from the lock, and loadValidTimeSuccess fills the form from the stored
 * user. In that mode save sends the edited time back through the presenter. readValidTime and
 * showValidTime convert between the form and the entity in opposite directions.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.IUserValidTimeSettingContract;
import hik.pm.business.smartlock.presenter.smartlock.UserValidTimeSettingPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.weekpicker.WeekPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The days, dates and times a lock user may open the door. For a user being added
 * (IS_ADD_USER) the time goes back to the add screen as the result USER_VALID_TIME; for a stored
 * user it is read from and saved to the lock. Dates are local midnights in milliseconds, times are
 * seconds of the day, days are bits 0 (Monday) to 6 (Sunday).
 */
public class UserValidTimeSettingActivity extends BaseActivity implements IUserValidTimeSettingContract.IUserValidTimeSettingView {
    private IUserValidTimeSettingContract.IUserValidTimeSettingPresenter presenter;
    /**
     * SimpleDateFormat is lenient by default, so an out-of-range day such as 2024-02-30 rolls into
     * March instead of failing.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private EditText startDateEdit;
    private EditText endDateEdit;
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private WeekPicker weekPicker;
    private boolean addUser;
    private String smartLockSerial;
    private int userId;
    private boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_user_valid_time_activity);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kValidTime);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startDateEdit = findViewById(R.id.business_sl_start_date);
        endDateEdit = findViewById(R.id.business_sl_end_date);
        startTimeEdit = findViewById(R.id.business_sl_start_time);
        endTimeEdit = findViewById(R.id.business_sl_end_time);
        weekPicker = findViewById(R.id.weekpicker);
        active = true;

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // A missing IS_ADD_USER flag means add mode, in which presenter stays null and is never
        // used.
        addUser = extras.getBoolean("IS_ADD_USER", true);
        if (addUser) {
            // Without a passed time, the form starts as the layout shows it.
            UserValidTime validTime = extras.getParcelable("USER_VALID_TIME");
            if (validTime != null) {
                showValidTime(validTime);
            }
        } else {
            smartLockSerial = extras.getString("SMARTLOCK_SERIAL");
            userId = extras.getInt("SMART_USER_ID");
            setPresenter(new UserValidTimeSettingPresenter(this));
            // The presenter gets the box serial, lock serial, 0 and the user id before
            // loadValidTime, so it knows which user to load.
            presenter.execute(extras.getString("BOX_SERIAL"), smartLockSerial, 0, userId);
            presenter.loadValidTime();
        }

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onDestroy() {
        active = false;
        super.onDestroy();
    }

    private void save() {
        UserValidTime validTime;
        try {
            // Any field that is empty or does not match its pattern makes parse throw, and the one
            // empty-time message covers all such cases; nothing is saved or returned.
            validTime = readValidTime();
        } catch (ParseException e) {
            showMessage(getString(R.string.business_sl_kErrorUserValidTimeEmpty));
            return;
        }
        if (addUser) {
            Intent data = new Intent();
            // In add mode nothing goes to the lock here; the add screen receives the time, and
            // this screen closes.
            data.putExtra("USER_VALID_TIME", validTime);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // For a stored user the screen stays open; onSaveSuccess only shows a toast.
            presenter.saveValidTime(validTime);
        }
    }

    private UserValidTime readValidTime() throws ParseException {
        UserValidTime validTime = new UserValidTime();
        validTime.setStartDate(dateFormat.parse(startDateEdit.getText().toString().trim()).getTime());
        validTime.setEndDate(dateFormat.parse(endDateEdit.getText().toString().trim()).getTime());
        // Only hour and minute are kept, e.g. "08:30" becomes 8 * 3600 + 30 * 60 = 30600.
        validTime.setStartTime(secondsOfDay(timeFormat.parse(startTimeEdit.getText().toString().trim())));
        validTime.setEndTime(secondsOfDay(timeFormat.parse(endTimeEdit.getText().toString().trim())));
        int weekAvail = 0;
        for (int day : weekPicker.getSelectedWeek()) {
            // Day d sets bit d-1, so days 1, 3 and 7 give 1 + 4 + 64 = 69; a repeated day sets the
            // same bit again with no effect.
            weekAvail |= 1 << (day - 1);
        }
        validTime.setWeekAvail(weekAvail);
        return validTime;
    }

    private static long secondsOfDay(Date time) {
        // The parsed time lies on the epoch day in the default time zone, and its hour and minute
        // are read back in the same zone, so the zone drops out.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L;
    }

    private void showValidTime(UserValidTime validTime) {
        // A negative value counts as unset and leaves its text box as it was.
        if (validTime.getStartDate() >= 0) {
            startDateEdit.setText(dateFormat.format(new Date(validTime.getStartDate())));
        }
        if (validTime.getEndDate() >= 0) {
            endDateEdit.setText(dateFormat.format(new Date(validTime.getEndDate())));
        }
        if (validTime.getStartTime() >= 0) {
            // Seconds go back to HH:mm: 30600 / 3600 = 8 hours and 30600 % 3600 / 60 = 30 minutes
            // give 08:30; leftover seconds are dropped.
            startTimeEdit.setText(String.format(Locale.US, "%02d:%02d", validTime.getStartTime() / 3600, validTime.getStartTime() % 3600 / 60));
        }
        if (validTime.getEndTime() >= 0) {
            endTimeEdit.setText(String.format(Locale.US, "%02d:%02d", validTime.getEndTime() / 3600, validTime.getEndTime() % 3600 / 60));
        }
        List<Integer> days = new ArrayList<>();
        // This reverses the packing in readValidTime: 69 has bits 0, 2 and 6 set and selects days
        // 1, 3 and 7; bits above 6 are ignored.
        for (int day = 1; day <= 7; day++) {
            if ((validTime.getWeekAvail() & (1 << (day - 1))) != 0) {
                days.add(day);
            }
        }
        weekPicker.setSelectedWeek(days);
    }

    @Override
    public void setPresenter(IUserValidTimeSettingContract.IUserValidTimeSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this).setTitle(message).enableDefaultTimeout().show();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showStartTimePicker() {
        // Only moves focus to the start time field; no picker is opened here.
        startTimeEdit.requestFocus();
    }

    @Override
    public void showProgress(String message) {
        showLoading4(message);
    }

    @Override
    public void dismissProgress() {
        dismissLoading();
    }

    @Override
    public void onSaveSuccess() {
        new SuccessSweetToast(this).setTitle(getString(R.string.business_sl_kSaveSucceed)).enableDefaultTimeout().show();
    }

    /** The lock's answer is kept on the stored user; it is shown from there. */
    @Override
    public void loadValidTimeSuccess() {
        // Reads the stored user rather than a returned value, so the presenter must have updated
        // the store before calling back; no user or no valid time leaves the form unchanged.
        UserInfo userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(smartLockSerial, userId);
        if (userInfo != null && userInfo.getUserValidTime() != null) {
            showValidTime(userInfo.getUserValidTime());
        }
    }
}
