/*
 * Lets the user pick a visitor name, a validity window and a use count, then asks the presenter to
 * create a six-digit temporary passcode for a smart lock. Setup reads the lock serial, box serial
 * and password ID from the intent, fills the start and end rows with now and now plus 30 minutes,
 * then builds the presenter, two date pickers and the click handlers. Each date pick updates
 * startTime or endTime and enables saving only when isTimeRangeValid passes. Saving generates the
 * digits, checks that start is before end, maps the chosen use-count option and calls
 * generatePasscode. onPasscodeCreated then opens the result screen with those same values and
 * closes this one.
 */
package hik.pm.business.smartlock.ui.password;

import android.app.Activity;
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
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.widget.CustomDatePicker;
import hik.pm.business.smartlock.common.widget.CustomNumberPicker;
import hik.pm.business.smartlock.presenter.smartlock.ISetTemporaryPasscodeTimeContract;
import hik.pm.business.smartlock.presenter.smartlock.SetTemporaryPasscodeTimePresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.widget.numberpicker.Sound;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.WarningSweetToast;
import hik.pm.widget.tableitemview.TableItemView;
import hik.pm.widget.titlebar.TitleBar;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the presenter's view: the presenter reports back through showLoading, hideLoading,
 * setDateRange, onPasscodeCreated, showError and isActive.
 */
public class SettingTemporaryPasscodeActivity extends BaseActivity
        implements ISetTemporaryPasscodeTimeContract.ISetTemporaryPasscodeTimeView {
    private TitleBar titleBar;
    /**
     * Holds the use-count popup while it is open; cancel and confirm set it to null, and each
     * showTimesPicker call builds a new one.
     */
    private PopupWindow mPopupWindow;
    private TableItemView visitorNameItem;
    private TableItemView startTimeItem;
    private TableItemView endTimeItem;
    private TableItemView timesItem;
    private Button saveButton;
    private SetTemporaryPasscodeTimePresenter presenter;

    /**
     * One minute-precision format is used for the row text, the picker strings and parsing, so
     * range checks compare whole minutes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Filled from a string-array resource; its last entry is treated as unlimited uses when
     * saving.
     */
    private String[] timeOptions;
    /**
     * selectedTimesIndex is the committed use-count choice; pendingTimesIndex follows the wheel
     * until confirm copies it over.
     */
    private int selectedTimesIndex = 0;
    private int pendingTimesIndex = 0;

    private String smartLockSerial;
    private String boxSerial;
    /**
     * Comes from the list screen; it is -1 when the extra is absent and is passed through to
     * generatePasscode unchanged.
     */
    private int temporaryPasswordId;
    /**
     * Placeholders that initViews overwrites before any picker or save handler can read them.
     */
    private String startTime = "0000-00-00 00:00";
    private String endTime = "0000-00-00 00:00";
    private String visitorName;
    /**
     * The pickers receive these strings when they are constructed, so setDateRange only affects
     * pickers built after it runs; initPresenter runs before initDatePickers.
     */
    private String minDate = "2015-01-01 00:00";
    private String maxDate = "2073-12-31 00:00";

    private CustomDatePicker startDatePicker;
    private CustomDatePicker endDatePicker;

    private String defaultTimes = "1";
    /**
     * Replaced on every save attempt that passes the start-before-end check, then forwarded to the
     * result screen.
     */
    private String passwordTimes = defaultTimes;

    /**
     * Literal string sent as the times value when the last option is selected.
     */
    private final String unlimitedTimesValue = "0xffffffff";
    /**
     * Kept in a field so startGenerateActivity can forward the same digits that were sent with the
     * request.
     */
    private String passcode;

    /**
     * True from onResume until onDestroy and returned by isActive; it stays true while the
     * activity is paused.
     */
    private boolean resumed;

    /**
     * Intentionally empty: the presenter is created directly in initPresenter.
     */
    @Override
    public void setPresenter(ISetTemporaryPasscodeTimeContract.ISetTemporaryPasscodeTimePresenter presenter) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_set_temporary_passcode_activity);
        initAll();
    }

    /**
     * The order matters: the presenter needs smartLockSerial from the intent, the picker callbacks
     * touch the rows and saveButton from initViews, and the listeners use the pickers.
     */
    private void initAll() {
        initIntentData();
        initTitleBar();
        initViews();
        initPresenter();
        initDatePickers();
        initListeners();
    }

    private void initDatePickers() {
        // Stores and shows the picked time, then re-checks the range. For example, with the range
        // 10:00 to 10:30, picking a start of 10:45 fails the end-after-start test, disables save
        // and shows a warning.
        startDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void onResult(String time) {
                startTime = time;
                startTimeItem.setSubText(time);
                if (isTimeRangeValid(startTime, endTime)) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }
        }, minDate, maxDate);
        startDatePicker.setTimeVisible(true);
        startDatePicker.setLoop(true);

        endDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void onResult(String time) {
                endTime = time;
                endTimeItem.setSubText(time);
                if (isTimeRangeValid(startTime, endTime)) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
            }
        }, minDate, maxDate);
        endDatePicker.setTimeVisible(true);
        endDatePicker.setLoop(true);
    }

    private void initPresenter() {
        // loadVisitorInfo is requested right away; its result comes back through the view methods
        // such as setDateRange.
        presenter = new SetTemporaryPasscodeTimePresenter(this, smartLockSerial);
        presenter.loadVisitorInfo();
    }

    private void initIntentData() {
        Intent params = getIntent();
        smartLockSerial = params.getStringExtra("SMARTLOCK_SERIAL");
        boxSerial = params.getStringExtra("BOX_SERIAL");
        temporaryPasswordId = params.getIntExtra("TEMPORARY_PASSWORD_ID", -1);
        // The order of these options matches the wheel indices used in showTimesPicker and in the
        // save handler.
        timeOptions = getResources().getStringArray(R.array.business_sl_kPasscode_time);

    }

    private void initViews() {
        visitorName = getString(R.string.business_sl_kVisitor);
        visitorNameItem = (TableItemView)findViewById(R.id.vistiorname_tv);
        startTimeItem = (TableItemView)findViewById(R.id.starttime_tv);
        endTimeItem = (TableItemView)findViewById(R.id.endtime_tv);
        timesItem = (TableItemView)findViewById(R.id.times_tv);
        saveButton = (Button)findViewById(R.id.save_btn);
        // Defaults to a window from the current minute to 30 minutes later. For example, at
        // 09:47:30 the start is 09:47 and the end is 10:17, so the default passes both checks in
        // isTimeRangeValid.
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        startTimeItem.setSubText(dateFormat.format(now));
        startTime = dateFormat.format(now);
        calendar.add(Calendar.MINUTE, 30);
        endTimeItem.setSubText(dateFormat.format(calendar.getTime()));
        endTime = dateFormat.format(calendar.getTime());

    }

    private void initListeners() {
        visitorNameItem.setItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 0 must match the check in onActivityResult; the current name is
                // sent so the editor starts from it.
                Intent modifyVisitorNameIntent = new Intent(SettingTemporaryPasscodeActivity.this, ModifyVisitorNameActivity.class);
                modifyVisitorNameIntent.putExtra("BOX_SERIAL", boxSerial);
                modifyVisitorNameIntent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
                if (TextUtils.isEmpty(visitorName)) {
                    modifyVisitorNameIntent.putExtra("visitorname", visitorName);
                } else {
                    modifyVisitorNameIntent.putExtra("visitorname", visitorName);
                }
                startActivityForResult(modifyVisitorNameIntent, 0);

            }
        });

        startTimeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens on the value currently shown, not on its last internal state.
                startDatePicker.show(startTime);
            }
        });

        endTimeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDatePicker.show(endTime);
            }
        });

        timesItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimesPicker();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device is looked up by box and lock serial on each save because its lock ID
                // is part of the request.
                SmartLockDevice smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, smartLockSerial);
                // New digits are drawn on every tap, even when the time check below then sends
                // nothing.
                char[] passcodeChar = generateRandomCode(6);
                passcode = String.valueOf(passcodeChar);
                try {
                    Date start = dateFormat.parse(startTime);
                    Date end = dateFormat.parse(endTime);

                    // Only a strictly ordered range goes to the presenter; an equal or reversed
                    // range does nothing and shows no message. Unlike isTimeRangeValid, this check
                    // does not compare the end with the current time.
                    if (start.getTime() < end.getTime()) {
                        // The last option stands for unlimited uses
                        if (selectedTimesIndex == timeOptions.length - 1) {
                            passwordTimes = unlimitedTimesValue;
                        } else {
                            // Every option other than the last is sent as its displayed text.
                            passwordTimes = timeOptions[selectedTimesIndex];
                        }
                        presenter.generatePasscode(boxSerial, passcode, visitorName, startTime, endTime, passwordTimes, smartLockDevice.getLockID(), smartLockSerial, temporaryPasswordId);
                    }

                } catch (ParseException e) {
                    // If either time fails to parse, nothing is sent.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the name editor with data counts; an empty returned name
        // still replaces visitorName, but the row keeps its previous text.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            visitorName = data.getStringExtra("visitorname");
            if (!TextUtils.isEmpty(visitorName)) {
                visitorNameItem.setSubText(visitorName);
            }
        }
    }

    private void showTimesPicker() {
        // A fresh wheel is inflated on each open, so no state carries over from an earlier popup
        // except through the two index fields.
        View view = getLayoutInflater().inflate(R.layout.business_sl_set_times_picker, null);
        CustomNumberPicker numberPicker = (CustomNumberPicker) view.findViewById(R.id.times_picker);
        numberPicker.setSound(new Sound(SettingTemporaryPasscodeActivity.this));
        numberPicker.setFocusable(false);
        numberPicker.setFocusableInTouchMode(false);

        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
        // values can only be scrolled, not typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setSectionDividerColor(R.color.business_sl_table_item_main_text_color);
        numberPicker.setDisplayedValues(timeOptions);
        // Values 0 to length-1 map one to one onto timeOptions entries, and the wheel shows the
        // option text instead of the number.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(timeOptions.length-1);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards wheel moves by resetting the pending index to the committed one.
                pendingTimesIndex = selectedTimesIndex;
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        // Opens on the committed choice. pendingTimesIndex starts from it and then changes only
        // when the user actually moves the wheel.
        numberPicker.setValue(selectedTimesIndex);
        pendingTimesIndex = selectedTimesIndex;
        numberPicker.getValue();
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pendingTimesIndex = newVal;
            }
        });


        TextView confirm = (TextView)view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the wheel position; the row text changes only when that option's
                // text is non-empty.
                selectedTimesIndex = pendingTimesIndex;
                if (!TextUtils.isEmpty(timeOptions[selectedTimesIndex])){
                    timesItem.setSubText(timeOptions[selectedTimesIndex]);
                }
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });

        final InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


        // Full width, sized to its content, and anchored to the bottom of the screen below.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A focusable, outside-touchable popup with a background drawable closes on an outside
        // tap. That path skips cancel, so pendingTimesIndex keeps the wheel value until the next
        // open resets it, and mPopupWindow stays non-null.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        // Fades the activity window to 0.875 alpha while the popup shows; onDismiss restores full
        // alpha and clears the dim flag on every way the popup can close.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.875f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });


    }

    private void initTitleBar() {
        titleBar =  findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kAddTempPassword);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightIconTinted(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Draws each position independently and uniformly from the ten digits, so leading zeros and
     * repeats can occur; length 6 gives 10^6 possible codes. Length 0 returns an empty array, and
     * a negative length throws NegativeArraySizeException.
     */
    public static char[] generateRandomCode(int length) {
        char[] values = "0123456789".toCharArray();
        SecureRandom secureRandom = new SecureRandom();
        int random_index = 0;
        char[] random_code = new char[length];

        for (int i = 0; i < random_code.length; i++) {
            random_index = secureRandom.nextInt(values.length);
            random_code[i] = values[random_index];
        }
        return random_code;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading4(msg);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    /**
     * userCode comes from the presenter and is forwarded to the result screen.
     */
    @Override
    public void onPasscodeCreated(int userCode) {
        startGenerateActivity(userCode);
    }

    @Override
    public void setDateRange(String minDate, String maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /**
     * Forwards the exact passcode, times and times value used in the request, then finishes so
     * Back does not return to this form.
     */
    private void startGenerateActivity(int userCode) {
        Intent intent = new Intent(this, GenerateTemporaryPasscodeActivity.class);
        intent.putExtra("BOX_SERIAL",boxSerial);
        intent.putExtra("temporarypassword", passcode);
        intent.putExtra("extralinfo", userCode);
        intent.putExtra("passwordstarttime", startTime);
        intent.putExtra("passwordentime", endTime);
        intent.putExtra("passwordtimes", passwordTimes);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void showMessage(String message) {
        // Messages are shown with the same error toast as errors.
        showError(message);
    }

    @Override
    public void showError(String message) {
        ErrorSweetToast toast = new ErrorSweetToast(this);
        toast.enableDefaultTimeout().setTitle(message).show();
    }

    /**
     * The end is checked against the current time before it is checked against the start, and each
     * failure shows its own warning. For example, at 10:00 with start 09:00 and end 09:30, the
     * first test fails. A start in the past is allowed. A parse failure returns false without a
     * toast.
     */
    private boolean isTimeRangeValid(String startTime, String endTime){
        try {
            long now = System.currentTimeMillis();
            long startDate = dateFormat.parse(startTime).getTime();
            long endDate = dateFormat.parse(endTime).getTime();
            if (endDate <= now) {
                WarningSweetToast toast = new WarningSweetToast(this);
                toast.enableDefaultTimeout().setTitle(getResources().getString(R.string.business_sl_kEndTimeLaterCurrentTime)).show();
                return false;
            } else if (endDate <= startDate){
                WarningSweetToast toast = new WarningSweetToast(this);
                toast.enableDefaultTimeout().setTitle(getResources().getString(R.string.business_sl_kStartTimeLaterEndTime)).show();
                return false;
            } else {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
