/*
 * Edits a lock's mute schedule, made of a start time, an end time in "HH:mm" form and a set of
 * weekdays. All of these are preloaded from the launching Intent's extras together with the box
 * and lock serials. Tapping a time row opens a bottom popup TimePicker that writes into
 * tempStartTime or tempEndTime; only the picker's confirm copies that value into startTime or
 * endTime and refreshes the save button and next-day tip. Save is enabled when at least one
 * weekday is picked and the two times differ. Saving sends an enabled SilentInfo to the presenter,
 * which reports back through showLoading, showSaveSuccessAndFinish and showMessage.
 */
package hik.pm.business.smartlock.ui.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.widget.NoDoubleClickListener;
import hik.pm.business.smartlock.common.widget.TimePicker;
import hik.pm.business.smartlock.presenter.smartlock.ISilentSetContract;
import hik.pm.business.smartlock.presenter.smartlock.SilentSetPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.SilentInfo;
import hik.pm.widget.numberpicker.Sound;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.weekpicker.WeekPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SilentSetActivity extends BaseActivity implements ISilentSetContract.ISilentSetView, View.OnClickListener {
    private TitleBar titleBar;
    private LinearLayout startTimeLayout;
    private TextView startTimeText;
    private LinearLayout endTimeLayout;
    private TextView endTimeText;
    private Button saveButton;
    private WeekPicker weekPicker;
    private TextView tomorrowText;
    private PopupWindow popupWindow;
    private TimePicker timePicker;
    private Handler handler = new Handler();
    private ISilentSetContract.ISilentSetPresenter presenter;
    private boolean active;
    private String boxSerial; // 配件串号

    /**
     * Replaced by the Intent's list in onCreate, then by the picker's selection each time
     * updateSaveButtonState runs.
     */
    private ArrayList<Integer> selectedWeeks = new ArrayList<>();// 星期
    private String startTime = "";
    private String endTime = "";
    /**
     * Pending value from the open time picker. It is copied into startTime or endTime only when
     * the picker's confirm is tapped, so cancelling leaves the committed times unchanged.
     */
    private String tempStartTime = "";
    private String tempEndTime = "";

    private String smartLockSerial;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_muteset_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.boxSerial = bundle.getString("BOX_SERIAL");
            this.smartLockSerial = bundle.getString("SMARTLOCK_SERIAL");
            this.startTime = bundle.getString("START_TIME");
            this.endTime = bundle.getString("END_TIME");
            this.selectedWeeks = bundle.getIntegerArrayList("WEEK_LIST");
        }
        // Must run before initListeners, which attaches listeners to the views this call looks up.
        showOpenBluetoothDialog();
        initListeners();
        initPresenter();
        active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Binds the views, shows the preloaded times and weekdays, and computes the initial
     * save-button and next-day states.
     */
    private void showOpenBluetoothDialog() {

        this.titleBar = findViewById(R.id.title_bar);
        this.titleBar.setRightVisible(false);
        this.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SilentSetActivity.this.finish();
            }
        });
        this.titleBar.setTitleRes(R.string.business_sl_kMuteSoundSetting);

        this.startTimeLayout = findViewById(R.id.starttime_ll);
        this.startTimeText = findViewById(R.id.starttime_tv);
        this.endTimeLayout = findViewById(R.id.endtime_ll);
        this.endTimeText = findViewById(R.id.endtime_tv);
        this.saveButton = findViewById(R.id.save_btn);
        this.startTimeText.setText(startTime);
        this.endTimeText.setText(endTime);
        tempStartTime = startTime;
        tempEndTime = endTime;

        this.tomorrowText = findViewById(R.id.tomorrowtv);
        this.weekPicker = findViewById(R.id.weekpicker);
        // The listener is attached before setSelectedWeek so each later weekday toggle
        // re-evaluates the save button; the explicit call below covers the initial state.
        this.weekPicker.setOnWeekSelectStateChangedListener(new WeekPicker.OnWeekSelectStateChangedListener() {
            @Override
            public void onWeekSelectStateChanged() {
                updateSaveButtonState();
            }
        });
        this.weekPicker.setSelectedWeek(this.selectedWeeks);
        updateSaveButtonState();
        updateTomorrowTip();
    }


    private void initListeners() {
        this.startTimeLayout.setOnClickListener(this);
        this.endTimeLayout.setOnClickListener(this);
        // Saving runs from NoDoubleClickListener's onSingleClick rather than from a plain
        // OnClickListener.
        this.saveButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                saveSettings();
            }
        });
    }

    private void initPresenter() {
        this.presenter = new SilentSetPresenter(this);
    }

    /**
     * Stores nothing; the presenter field is set in initPresenter.
     */
    @Override
    public void setPresenter(ISilentSetContract.ISilentSetPresenter presenter) {
    }

    /**
     * Type 1 edits the start time and type 2 the end time; showTimePicker and its callbacks use
     * the same codes.
     */
    @Override
    public void onClick(View view) {
        if (view == this.startTimeLayout) {
            showTimePicker(1);
        } else if (view == this.endTimeLayout) {
            showTimePicker(2);
        }
    }

    private void updateSaveButtonState() {
        this.selectedWeeks = (ArrayList<Integer>)weekPicker.getSelectedWeek();
        // Enabled only with at least one weekday and two different times. For example, 22:00 to
        // 22:00 disables it, while 22:00 to 07:00 enables it.
        this.saveButton.setEnabled(selectedWeeks.size()>0&&isTimeRangeValid());
    }

    /**
     * Returns false only when both times parse to the same minute of the day; an unparsable time
     * is logged and treated as valid.
     */
    private boolean isTimeRangeValid(){
        boolean flag = true;
        try {
            // timeFormat is an instance field initialised at construction, so it is ready here
            // even though it is declared further down.
            Date startDate = timeFormat.parse(startTime);
            Date endDate = timeFormat.parse(endTime);
            if(startDate.getTime() == endDate.getTime())
            flag = false;
        }catch (ParseException e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * A start later than the end means the window runs past midnight, so 22:00 to 07:00 shows the
     * tip, while 07:00 to 22:00 or equal times hide it. INVISIBLE keeps the tip's space in the
     * layout. If either time fails to parse, visibility is left as it was.
     */
    private void updateTomorrowTip() {
        try {
            Date startDate = timeFormat.parse(startTime);
            Date endDate = timeFormat.parse(endTime);
            if(startDate.getTime() > endDate.getTime()){
                tomorrowText.setVisibility(View.VISIBLE);
            }else {
                tomorrowText.setVisibility(View.INVISIBLE);
            }
        }catch (ParseException e){
            e.printStackTrace();
        }

    }

    /**
     * 24-hour pattern. Parsing only hour and minute puts both values on the same day, so comparing
     * getTime() compares times of day.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Opens a bottom popup picker preset to the committed start (type 1) or end (type 2) time, and
     * dims the activity window while it is shown.
     */
    private void showTimePicker(final int type) {
        View contentView = getLayoutInflater().inflate(R.layout.business_sl_time_picker, null);
        this.timePicker = contentView.findViewById(R.id.smartlock_time_picker);
        Sound sound = new Sound(this);
        this.timePicker.setSound(sound).setSelectedTextColor(this.getResources().getColor(R.color.business_sl_table_item_main_text_color)).setTextSize((float) 44).setTextColor(5).setSoundEffectsEnabled(true);

        Calendar calendar = Calendar.getInstance();

        // Presets the wheel from the committed value; an unparsable value gives 00:00 because
        // getHour and getMinute fall back to 0.
        calendar.set(Calendar.HOUR_OF_DAY, getHour(type));
        calendar.set(Calendar.MINUTE, getMinute(type));

        this.timePicker.setDate(calendar.getTime());
        // Resets the pending values so a value left from an earlier cancelled picker cannot be
        // committed by this one.
        tempStartTime = startTime;
        tempEndTime = endTime;
        this.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                if (type == 1) {
                    // Zero-padded to match timeFormat, so hour 7, minute 5 becomes "07:05".
                    tempStartTime = String.format("%1$02d:%2$02d", hour, minute);
                } else if (type == 2) {
                    tempEndTime = String.format("%1$02d:%2$02d", hour, minute);
                }
            }
        });

        TextView cancelText = contentView.findViewById(R.id.cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the popup without touching startTime or endTime; the dismiss
                // listener below removes the dimming.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        TextView confirmText = contentView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the pending value for the edited side only, then re-runs the save-button
                // and next-day checks with the new range.
                if (type == 1) {
                    startTime = tempStartTime;
                    startTimeText.setText(startTime);
                } else if (type == 2) {
                    endTime = tempEndTime;
                    endTimeText.setText(endTime);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                updateSaveButtonState();
                updateTomorrowTip();
            }
        });

        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the picker spans the screen
        // width at the bottom.
        this.popupWindow = new PopupWindow(contentView, -1, -2);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setAnimationStyle(R.style.AnimBottom);
        this.popupWindow.setOutsideTouchable(true);
        // Focusable and touchable outside with a transparent background, so tapping outside closes
        // the popup and fires the dismiss listener.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims the activity to 0.875 opacity while the picker is up; onDismiss restores alpha 1.0
        // and clears the dim flag.
        lp.alpha = 0.875F;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(lp);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0F;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends the committed times rather than the pending picker values, with enable set to true and
     * the weekdays read directly from the picker.
     */
    private void saveSettings(){
        SilentInfo info = new SilentInfo();
        info.setStartTime(this.startTime);
        info.setEndTime(this.endTime);
        info.setEnable(true);
        info.setWeekList(this.weekPicker.getSelectedWeek());
        this.presenter.saveSilentInfo(this.boxSerial ,this.smartLockSerial,info);
    }

    /* 获得 selected hour */
    private int getHour(int type) {
        // value format "xx:xx"
        String value = (type == 1 ? startTime : endTime);
        // Takes the part before the first colon, so "23:45" yields 23. An empty string splits into
        // one empty part, which fails to parse and yields 0.
        List<String> values = Arrays.asList(value.split(":"));
        int ret = 0;
        if (!values.isEmpty()) {
            try {
                ret = Integer.parseInt(values.get(0).trim());
            } catch (NumberFormatException nfe) {
            }
        }
        return ret;
    }

    /* 获得 selected minute */
    private int getMinute(int type) {
        // value format "xx:xx"
        String value = (type == 1 ? startTime : endTime);
        List<String> values = Arrays.asList(value.split(":"));
        int ret = 0;
        // Needs a part after the colon: "23:45" yields 45, while "23" or a non-numeric part yields
        // 0.
        if (values.size() > 1) {
            try {
                ret = Integer.parseInt(values.get(1).trim());
            } catch (NumberFormatException nfe) {
            }
        }
        return ret;
    }

    @Override
    public String resolveString(int keyId) {
        return this.getString(keyId);
    }

    @Override
    public void showLoading(String loadingText) {
        super.showLoading4(loadingText);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void showSaveSuccessAndFinish() {
        // Shows the success toast, then after 1000 ms dismisses it if it is still visible and
        // finishes the activity.
        final SweetToast dialogHolder = new SuccessSweetToast(this).setTitleRes(R.string.business_sl_kSaveSucceed).enableDefaultTimeout();
        dialogHolder.show();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialogHolder != null && dialogHolder.isShowing()) {
                    dialogHolder.dismiss();
                }
                finish();
            }
        }, 1000);
    }

    /**
     * True from onCreate until onDestroy.
     */
    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void showMessage(String message) {
        // Unlike the success toast, this one can also be closed by touching outside it.
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setTitle(message).enableDefaultTimeout().show();
    }
}
