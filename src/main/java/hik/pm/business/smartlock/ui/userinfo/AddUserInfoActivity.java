/*
 * Adds a smart-lock user. The screen gathers a user name, a user type picked on a wheel popup and,
 * for one type, a validity period from another screen, then offers card, fingerprint or password
 * and passes the request to the presenter. The presenter reports back through updateAddState,
 * onAddUserSuccess and onAddUserFailed, all of which are gated by addState: showProgressPopup sets
 * it to 1, callbacks move it on, success sets 5, and resetProgressPopup returns it to 0. A static
 * TimeHandler counts down each stage in the progress popup and reports a timeout as a failure.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.widget.CustomDatePicker;
import hik.pm.business.smartlock.common.widget.CustomNumberPicker;
import hik.pm.business.smartlock.presenter.smartlock.AddUserInfoPresenter;
import hik.pm.business.smartlock.presenter.smartlock.IAddUserInfoContract;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.UserValidTime;
import hik.pm.tool.utils.ScreenLockUtil;
import hik.pm.widget.keyboardview.CustomKeyboardDialog;
import hik.pm.widget.keyboardview.KeyboardType;
import hik.pm.widget.keyboardview.PasswordInputView;
import hik.pm.widget.numberpicker.Sound;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.tableitemview.TableItemView;
import hik.pm.widget.titlebar.TitleBar;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the view side of the add-user contract. The presenter it talks to is built in initData
 * with this activity passed in as its view.
 */
public class AddUserInfoActivity extends BaseActivity implements IAddUserInfoContract.IAddUserInfoView {
    /**
     * Created in initData. Every name read, connection check, add request and the final disconnect
     * go through it.
     */
    private IAddUserInfoContract.IAddUserInfoPresenter presenter;

    //user common info
    private TableItemView usernameItem;
    private TableItemView userTypeItem;
    private View visitorValidTimeView;
    /**
     * Shown only while the confirmed user type's name equals the normal-user string; see the
     * user-type confirm handler.
     */
    private View validTimeLayout;
    /**
     * Opens the validity-time screen. Its sub text switches between configured and unconfigured as
     * validTime is set or cleared.
     */
    private TableItemView validTimeItem;
    private TableItemView startTimeItem;
    private TableItemView endTimeItem;
    private TableItemView openModeItem;

    //visitor valid time setting
    private CustomDatePicker startTimePicker;
    private CustomDatePicker endTimePicker;
    /**
     * Replaced in initData by today's date in yyyy-MM-dd form. The start picker opens on this
     * value.
     */
    private String startDate = "0000-00-00";
    /**
     * Replaced in initData by the date one month ahead, in the same yyyy-MM-dd form.
     */
    private String endDate = "0000-00-00";
    /**
     * Replaced in initData with the current minute in yyyy-MM-dd HH:mm form. Both date pickers use
     * it as their earliest allowed value.
     */
    private String nowDateTime = "1000-01-01 00:00";

    //user type
    private String[] userTypeNames;
    /**
     * Index into userTypeNames that the user confirmed. -1 means none yet, which turns the 1-based
     * user type into 0 and fails checkUserInfo.
     */
    private int selectedUserTypeIndex = -1;
    /**
     * Wheel position while the type picker is open. It is copied to selectedUserTypeIndex only on
     * confirm.
     */
    private int pickedUserTypeIndex = 0;

    //finger type
    private String[] fingerTypeNames;
    /**
     * Confirmed fingerprint index, -1 until the first confirm. Reopening the finger picker starts
     * from it.
     */
    private int selectedFingerIndex = -1;
    /**
     * Wheel position of the finger picker before confirm.
     */
    private int pickedFingerIndex = 0;

    /**
     * Rebuilt on every showOptionPicker call, and set to null when its confirm or cancel button
     * closes it.
     */
    private PopupWindow optionPopup;

    //open mode
    private PopupWindow openModePopup;

    /**
     * Validity period returned by the settings screen. Null means not configured, and
     * checkUserInfo requires it for user type 2. It is cleared whenever a different user type is
     * confirmed.
     */
    private UserValidTime validTime = null;

    /**
     * Built once in initProgressPopup and reused for every attempt. resetProgressPopup restores
     * its default icon and texts.
     */
    private PopupWindow progressPopup;
    private ImageView progressIcon;
    private TextView progressMainTips;
    private View countdownView;
    private TextView progressSubTips;
    /**
     * Holds the remaining seconds as text. TimeHandler parses and decrements it, so it must
     * contain only digits while a countdown runs.
     */
    private TextView progressTipsTime;
    private TextView cancelAddButton;
    /**
     * Holds only a weak reference to this activity. removeCallbacksAndMessages(null) on it cancels
     * both the countdown ticks and the delayed finish after a success.
     */
    private TimeHandler timeHandler = new TimeHandler(this);
    private CustomKeyboardDialog keyboardDialog;
    /**
     * Dismissed and cleared at the start of both add-result callbacks.
     */
    private SweetDialog sweetDialog;

    // 0: idle, 1-4: adding in progress, 5: user added
    private int addState = 0;

    // 1: card, 2: fingerprint, 3: password
    private int addMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_add_user_info);
        ScreenLockUtil.keepScreenOn(this);
        // initData must run first: initViews shows startDate and endDate, and initDatePickers uses
        // nowDateTime as its lower bound, and all three are set there.
        initData();
        initTitleBar();
        initViews();
        // The listeners reach the date pickers and popups only when clicked, so those can be built
        // after this call.
        initListeners();
        initDatePickers();
        initOpenModePopup();
        initPasswordKeyboard();
        initProgressPopup();
    }

    private void initData() {
        this.presenter = new AddUserInfoPresenter(this);
        userTypeNames = getResources().getStringArray(R.array.business_sl_kUserTypeChoice);
        fingerTypeNames = getResources().getStringArray(R.array.business_sl_kFingerChoice);

        //获取用户有效期的现在时间以及1个月后的日期
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Minute precision matches the format of the date pickers' range bounds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        nowDateTime = simpleDateFormat.format(date);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        startDate = simpleDateFormat.format(date);
        // Calendar.add on MONTH keeps the day of month but clamps it to the last day of the target
        // month, so the 31st followed by a 30-day month gives the 30th.
        calendar.add(Calendar.MONTH, 1);
        date = calendar.getTime();
        endDate = simpleDateFormat.format(date);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kAddUser);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the hardware back button; the outcome depends on addState (see
                // handleBack).
                handleBack();
            }
        });
    }

    private void initViews() {
        usernameItem = (TableItemView) findViewById(R.id.username_tiv);
        userTypeItem = (TableItemView) findViewById(R.id.choice_userType_tiv);
        visitorValidTimeView = findViewById(R.id.visitor_valid_time);
        visitorValidTimeView.setVisibility(View.GONE);
        validTimeLayout = findViewById(R.id.valid_time);
        // Stays hidden until a user type whose name equals the normal-user string is confirmed.
        validTimeLayout.setVisibility(View.GONE);
        validTimeItem = (TableItemView) findViewById(R.id.valid_time_tiv);
        startTimeItem = (TableItemView) findViewById(R.id.starttime_tiv);
        // Shows the defaults computed in initData before either picker is used.
        startTimeItem.setSubText(startDate);
        endTimeItem = (TableItemView) findViewById(R.id.endtime_tiv);
        endTimeItem.setSubText(endDate);
        openModeItem = (TableItemView) findViewById(R.id.choice_mode_tiv);

    }

    private void initDatePickers() {
        startTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void onResult(String datetime) {
                // Keeps only the first ten characters, the length of a yyyy-MM-dd date, which
                // drops any time part of the picker result.
                startDate = datetime.substring(0,10);
                startTimeItem.setSubText(startDate);
            }
        }, this.nowDateTime, "3000-01-01 00:00");
        // The time columns are hidden so only a date is chosen. The allowed range runs from the
        // current minute to the fixed upper bound.
        startTimePicker.setTimeVisible(false);
        startTimePicker.setLoop(true);

        endTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void onResult(String datetime) {
                // Same trimming to a yyyy-MM-dd date as the start picker.
                endDate = datetime.substring(0, 10);
                endTimeItem.setSubText(endDate);
            }
        }, this.nowDateTime, "3000-01-01 00:00");
        endTimePicker.setTimeVisible(false);
        endTimePicker.setLoop(true);
    }

    private void initListeners() {
        this.usernameItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is edited on its own screen; onResume reads the result back from the
                // presenter.
                Intent intent = new Intent(AddUserInfoActivity.this, SetUserNameActivity.class);
                AddUserInfoActivity.this.startActivity(intent);
            }
        });

        this.userTypeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This key string selects the user-type branch in createOptionPickerView.
                showOptionPicker("customer_user_Type");
            }
        });


        this.startTimeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the start date currently shown.
                startTimePicker.show(AddUserInfoActivity.this.startDate);
            }
        });

        this.endTimeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTimePicker.show(AddUserInfoActivity.this.endDate);
            }
        });

        this.validTimeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddUserInfoActivity.this, UserValidTimeSettingActivity.class);
                Bundle bundle = new Bundle();
                // Marks the settings screen as configuring a new user. A validTime returned
                // earlier is passed back in.
                bundle.putBoolean("IS_ADD_USER", true);
                if (validTime != null) {
                    bundle.putParcelable("USER_VALID_TIME", validTime);
                }
                intent.putExtras(bundle);
                // Request code 19 is the one that onActivityResult checks.
                startActivityForResult(intent, 19);
            }
        });

        this.openModeItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = AddUserInfoActivity.this.presenter.getUserName();
                // Picker indexes are 0-based while user types are 1-based, so index -1 (nothing
                // chosen) becomes type 0.
                int userType = selectedUserTypeIndex + 1;
                // The open-mode sheet is offered only after the name, the type and, for type 2,
                // the validity time pass the checks.
                if (checkUserInfo(username, userType)) {
                    showOpenModePopup();
                }
            }
        });
    }

    @Override
    public void setPresenter(IAddUserInfoContract.IAddUserInfoPresenter presenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the name each time the screen comes to the front. The row then shows the
        // presenter's current value after returning from the name screen, or its default.
        usernameItem.setSubText(presenter.getUserNameOrDefault());
        // Set here and cleared only in onDestroy; isActive reports it.
        isResumed = true;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending countdown ticks and the delayed finish after success, so neither runs on
        // a destroyed activity.
        timeHandler.removeCallbacksAndMessages(null);
        // Popups still showing when the activity goes away would leak their windows, so they are
        // closed before super.onDestroy.
        if (progressPopup != null && progressPopup.isShowing())
            progressPopup.dismiss();
        if (optionPopup != null && optionPopup.isShowing())
            optionPopup.dismiss();
        super.onDestroy();
        isResumed = false;
        // The lock connection is closed last, after the UI has been torn down.
        this.presenter.disconnectBle();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showBleDisconnected() {
        // States 1 to 4 mean an add is running, so a dropped connection ends it as a failure and
        // closes the progress popup. Otherwise the drop is only reported as a toast.
        if (addState >= 1 && addState <= 4) {
            onAddUserFailed(this.getString(R.string.business_sl_kBleDisconnectRemind));
        } else {
            showErrorToast(this.getString(R.string.business_sl_kBleDisconnectRemind));
        }
    }

    @Override
    public int getAddState() {
        return addState;
    }

    @Override
    public void showMessage(String message) {
        showErrorToast(message);
    }

    @Override
    public void showErrorToast(String message) {
        new ErrorSweetToast(this).enableDefaultTimeout().setTitle(message).show();
    }

    private boolean isResumed;

    @Override
    public boolean isActive() {
        return isResumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 19 that carry data are taken. A cancelled settings screen
        // leaves validTime as it was.
        if (requestCode == 19 && resultCode == RESULT_OK && data != null) {
            validTime = (UserValidTime) data.getParcelableExtra("USER_VALID_TIME");
            validTimeItem.setSubText(R.string.business_sl_kConfigured);
        }
    }

    private void showOptionPicker(final String optionType) {
        // A fresh wheel view and popup are built on every call, so the picker reflects the current
        // indexes.
        showOptionPopup(createOptionPickerView(optionType));
    }

    private View createOptionPickerView(final String optionType) {
        View popupView = getLayoutInflater().inflate(R.layout.business_sl_set_times_picker, null);
        CustomNumberPicker timesPicker = (CustomNumberPicker) popupView.findViewById(R.id.times_picker);
        timesPicker.setSound(new Sound(this));
        timesPicker.setFocusable(false);
        timesPicker.setFocusableInTouchMode(false);
        timesPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timesPicker.setSectionDividerColor(R.color.business_sl_common_bg_color);
        // The wheel range is 0 to length minus 1 over the displayed names; with three names the
        // values are 0, 1 and 2.
        int maxValue = 0;
        if (optionType.equals("customer_user_Type")) {
            timesPicker.setDisplayedValues(userTypeNames);
            maxValue = userTypeNames.length;
        } else {
            timesPicker.setDisplayedValues(fingerTypeNames);
            maxValue = fingerTypeNames.length;
        }
        timesPicker.setMinValue(0);
        timesPicker.setMaxValue(maxValue - 1);

        TextView cancel = (TextView) popupView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the wheel position to the first entry but leaves the confirmed
                // selection unchanged.
                if (optionType.equals("customer_user_Type"))
                    pickedUserTypeIndex = 0;
                else if (optionType.equals("customer_finger_type")) {
                    pickedFingerIndex = 0;
                }
                if (optionPopup != null) {
                    optionPopup.dismiss();
                    optionPopup = null;
                }
            }
        });
        // The user-type picker opens at the last wheel position. The finger picker opens at the
        // confirmed finger when there is one.
        if (optionType.equals("customer_user_Type"))
            timesPicker.setValue(pickedUserTypeIndex);
        else if(optionType.equals("customer_finger_type")) {
            if(selectedFingerIndex >= 0) {
                pickedFingerIndex = selectedFingerIndex;
            }
            timesPicker.setValue(pickedFingerIndex);
        }
        timesPicker.getValue();

        // Only the wheel position is tracked here; nothing is applied until confirm.
        timesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (optionType.equals("customer_user_Type"))
                    pickedUserTypeIndex = newVal;
                else if (optionType.equals("customer_finger_type"))
                    pickedFingerIndex = newVal;
            }
        });
        TextView confirm = (TextView) popupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before either branch runs, and its dismiss listener restores
                // the window brightness.
                if (optionPopup != null) {
                    optionPopup.dismiss();
                    optionPopup = null;
                }
                if (optionType.equals("customer_user_Type")) {
                    // Re-confirming the same type changes nothing, so a configured validity time
                    // survives. With no prior choice, index 0 differs from -1 and is adopted.
                    if (pickedUserTypeIndex != selectedUserTypeIndex) {
                        selectedUserTypeIndex = pickedUserTypeIndex;
                        if (!TextUtils.isEmpty(userTypeNames[selectedUserTypeIndex])) {
                            userTypeItem.setSubText(userTypeNames[selectedUserTypeIndex]);

                        }
                        //清空限定期限
                        validTimeItem.setSubText(R.string.business_sl_kUnconfigured);
                        // Compares the chosen name's text, not its index, to decide whether the
                        // validity row is shown.
                        if (userTypeNames[selectedUserTypeIndex].equals(getString(R.string.business_sl_kSmartLockUserNormal))) {
                            validTimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            validTimeLayout.setVisibility(View.GONE);
                        }
                        // Any validity period belonged to the previous type and is dropped, so a
                        // type-2 user must configure it again.
                        validTime = null;
                    }
                }
                else if (optionType.equals("customer_finger_type")) {
                    selectedFingerIndex = pickedFingerIndex;
                    // The finger number sent is 1-based: the third wheel entry, index 2, is sent
                    // as 3.
                    int fingerIndex = selectedFingerIndex + 1;
                    addMode = 2;
                    // Confirming a finger starts the add at once. The empty string fills the
                    // password argument, which fingerprint mode does not use.
                    startAddUser(fingerIndex, "");
                }
            }
        });
        return popupView;
    }

    private void showOptionPopup(View view) {
        InputMethodManager immh = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (immh != null) {
            immh.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        optionPopup = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        optionPopup.setFocusable(true);
        optionPopup.setAnimationStyle(R.style.AnimBottom);
        optionPopup.setOutsideTouchable(true);
        // A transparent background drawable lets outside touches dismiss the popup.
        optionPopup.setBackgroundDrawable(new ColorDrawable(0));
        optionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        optionPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to 30% alpha while the popup is up. The dismiss listener below
        // restores 1.0 and clears the dim flag.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        optionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void initOpenModePopup() {
        View openModeSelectView = getLayoutInflater().inflate(R.layout.business_sl_open_door_mode_choose, null);
        View fingerprint = openModeSelectView.findViewById(R.id.fingerprint_mode);
        View psw = openModeSelectView.findViewById(R.id.password_mode);
        View card = openModeSelectView.findViewById(R.id.card_mode);
        View cancle = openModeSelectView.findViewById(R.id.choose_mode_cancel);

        fingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fingerprint mode needs a finger choice first, so it goes through the wheel
                // picker, whose confirm starts the add.
                AddUserInfoActivity.this.openModePopup.dismiss();
                showOptionPicker("customer_finger_type");
            }
        });

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddUserInfoActivity.this.openModePopup.dismiss();

                addMode = 1;
                // Card mode needs no extra input; finger index 0 and the empty password are not
                // used in this mode.
                startAddUser(0, "");
            }
        });

        psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddUserInfoActivity.this.openModePopup.dismiss();
                // Password mode collects the password on the keyboard dialog, whose confirm button
                // starts the add.
                keyboardDialog.showDialog();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddUserInfoActivity.this.openModePopup.dismiss();
            }
        });

        // Built once and reused. showOpenModePopup shows it and applies the dim that its dismiss
        // listener removes.
        this.openModePopup = new PopupWindow(openModeSelectView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        openModePopup.setFocusable(true);
        openModePopup.setClippingEnabled(false);
        openModePopup.setOutsideTouchable(true);
        openModePopup.setBackgroundDrawable(new ColorDrawable(0));
        openModePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        openModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void showOpenModePopup() {
        InputMethodManager immh = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (immh != null) {
            immh.hideSoftInputFromWindow(openModePopup.getContentView().getWindowToken(), 0);
        }
        openModePopup.showAtLocation(openModePopup.getContentView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Same dimming as the option popup; this popup's dismiss listener from initOpenModePopup
        // undoes it.
        getWindow().setAttributes(lp);
    }

    private void initPasswordKeyboard() {
        View keyboardView = View.inflate(this, R.layout.business_sl_user_input_password_layout, null);
        final PasswordInputView passwordView = (PasswordInputView) keyboardView.findViewById(R.id.passwordinputview);
        final TextView confirm = (TextView) keyboardView.findViewById(R.id.confirm);
        final RelativeLayout.LayoutParams clearLp = (RelativeLayout.LayoutParams) confirm.getLayoutParams();
        // Converts 10 dp to pixels, rounded to the nearest pixel: at density 2.625 this is 26.25 +
        // 0.5 = 26.75, truncated to 26.
        final int rightMargin = clearLp.rightMargin = (int) ((10 * getResources().getDisplayMetrics().density) + 0.5);
        TextView cancel = (TextView) keyboardView.findViewById(R.id.cancel);

        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the password needs at least 6 characters
                if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().length() < 6) {
                    confirm.setEnabled(false);
                    confirm.setTextColor(ContextCompat.getColor(AddUserInfoActivity.this, R.color.business_sl_btn_text_color_disable));
                } else {
                    confirm.setEnabled(true);
                    confirm.setTextColor(ContextCompat.getColor(AddUserInfoActivity.this, R.color.business_sl_btn_text_color_normal));
                }
                // The margin on the confirm button's own layout params is reapplied after every
                // edit.
                clearLp.rightMargin = rightMargin;
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text; the enable check above guarantees at least six
                // characters.
                String inputStr = passwordView.getText().toString().trim();
                // The text is read before dismissing because the dialog's dismiss listener clears
                // the field.
                keyboardDialog.dismiss();
                addMode = 3;
                startAddUser(0, inputStr);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardDialog.dismiss();
            }
        });

        keyboardDialog = new CustomKeyboardDialog(this);
        keyboardDialog.setPasswordView(keyboardView);
        keyboardDialog.setEditText(passwordView);
        keyboardDialog.setKeyboardType(KeyboardType.INPUTTYPE_NUM_POINT);
        keyboardDialog.setCanceledOnTouch(false);

        keyboardDialog.setOnDismissListener(new CustomKeyboardDialog.OnDismissListener() {
            @Override
            public void onDismissed(String data) {
                // Each opening starts with an empty field, and the watcher then disables confirm
                // again.
                passwordView.getText().clear();
            }
        });
    }

    private void startAddUser(int fingerIndex, String psw) {
        // Administrators (type 1) cannot be added by card. This check comes before the connection
        // check, so it is reported even when the lock is not connected.
        int userType = selectedUserTypeIndex + 1;
        if (userType == 1 && addMode == 1) {
            showErrorToast(getString(R.string.business_sl_kAddAdministratorVerifyModeCondition));
            return;
        }

        String userName = this.presenter.getUserName();
        // Nothing is shown or sent without a connection; the progress popup appears only after
        // both checks pass.
        if(!this.presenter.isBleConnected()) {
            showErrorToast(getString(R.string.business_sl_kBleDisconnectRemind));
            return;
        }
        // The popup, state 1 and the countdown are set up before the request is sent. Early
        // progress callbacks are therefore not dropped by updateAddState's idle check.
        showProgressPopup();

        // Mode 3 sends the password, mode 1 a card request, and any other mode (2) the fingerprint
        // index.
        if (addMode == 3) {
            presenter.addPasswordUser(userName, userType, psw, this.validTime);
        } else if (addMode == 1) {
            presenter.addCardUser(userName, userType, this.validTime);
        } else {
            presenter.addFingerprintUser(userName, userType, fingerIndex, this.validTime);
        }
    }

    private void initProgressPopup() {
        View progressPopupView = getLayoutInflater().inflate(R.layout.business_sl_add_user_progress_layout, null);
        this.progressIcon = progressPopupView.findViewById(R.id.add_user_progress_icon);
        this.progressMainTips = progressPopupView.findViewById(R.id.add_user_progress_main_tips);
        this.countdownView = progressPopupView.findViewById(R.id.add_user_progress_countdown_time);
        this.progressSubTips = progressPopupView.findViewById(R.id.add_user_progress_sub_tips);
        this.progressTipsTime = progressPopupView.findViewById(R.id.add_user_progress_tips_time);
        this.cancelAddButton = progressPopupView.findViewById(R.id.add_user_cancel);
        this.cancelAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel behaves like back: during an add it only closes the popup and returns to
                // idle.
                handleBack();
            }
        });
        // Same bottom-sheet setup as the other popups. The dismiss listener restores window
        // brightness, whatever closed the popup.
        progressPopup = new PopupWindow(progressPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressPopup.setFocusable(true);
        progressPopup.setClippingEnabled(false);
        progressPopup.setOutsideTouchable(true);
        progressPopup.setBackgroundDrawable(new ColorDrawable(0));
        progressPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        progressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void showProgressPopup() {
        // State 1 marks an add as running, which the result callbacks and handleBack rely on.
        addState = 1;
        // Drops any countdown left over from an earlier attempt before starting a new one.
        timeHandler.removeCallbacksAndMessages(null);
        progressIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_info_bg);
        progressMainTips.setText(R.string.business_sl_kAddUserAuthTips);
        progressSubTips.setText(R.string.business_sl_kValidateInTime);
        countdownView.setVisibility(View.VISIBLE);
        cancelAddButton.setVisibility(View.VISIBLE);
        // The first stage allows 15 seconds; TimeHandler counts this text down.
        progressTipsTime.setText(String.valueOf(15));
        InputMethodManager immh = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (immh != null) {
            immh.hideSoftInputFromWindow(progressPopup.getContentView().getWindowToken(), 0);
        }
        progressPopup.showAtLocation(progressPopup.getContentView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        startCountdown();
    }

    private void startCountdown() {
        // The first tick carries no view in obj, so TimeHandler falls back to progressTipsTime.
        // Later ticks pass the view along.
        Message msg = timeHandler.obtainMessage();
        msg.what = 0;
        timeHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Updates the state of adding a user
     */
    @Override
    public void updateAddState(int state) {
        // Ignored when idle, so callbacks arriving after a cancel, failure or timeout do nothing.
        // Also ignored when the state repeats, so the countdown is not restarted.
        if (addState == 0 || addState == state)
            return;

        addState = state;
        // States 2 to 4 are collection steps. Card mode shows a swipe prompt only at 2,
        // fingerprint mode shows a different press image at 2, 3 and 4, and password mode changes
        // nothing on screen. Other values update addState without changing the display.
        switch (addState) {
            case 2:
                if (addMode == 2)
                    showCollectStep(R.mipmap.business_sl_pop_up_mask_fingerprint_test_0_bg, R.string.business_sl_kAddUserPressFingerprintStep);
                else if (addMode == 1)
                    showCollectStep(R.mipmap.business_sl_pop_up_mask_card_bg, R.string.business_sl_kAddUserSwipeCardStep);
                break;
            case 4:
                if (addMode == 2)
                    showCollectStep(R.mipmap.business_sl_pop_up_mask_fingerprint_test_2_bg, R.string.business_sl_kAddUserPressFingerprintStep);
                break;
            case 3:
                if (addMode == 2)
                    showCollectStep(R.mipmap.business_sl_pop_up_mask_fingerprint_test_1_bg, R.string.business_sl_kAddUserPressFingerprintStep);
                break;
        }
    }

    private void showCollectStep(@DrawableRes int resourceId, @StringRes int textId) {
        // Each collection step restarts the countdown at 10 seconds, replacing whatever was left
        // of the previous stage.
        int contdown = 10;
        String countdownStr = String.valueOf(contdown);
        timeHandler.removeCallbacksAndMessages(null);
        progressIcon.setImageResource(resourceId);
        progressTipsTime.setText(countdownStr);
        progressMainTips.setText(textId);
        startCountdown();
    }

    @Override
    public void onAddUserSuccess() {
        if (sweetDialog != null) {
            sweetDialog.dismiss();
            sweetDialog = null;
        }
        // Only an add in progress can succeed; a result arriving after a cancel or timeout is
        // discarded.
        if (addState < 1 || addState > 4)
            return;

        // State 5 makes back and cancel finish with RESULT_OK during the short pause below.
        addState = 5;
        timeHandler.removeCallbacksAndMessages(null);
        progressIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_ok_bg);
        progressMainTips.setText(R.string.business_sl_kAddUserSucceed);
        countdownView.setVisibility(View.INVISIBLE);
        cancelAddButton.setVisibility(View.INVISIBLE);
        // After 500 ms the popup is reset and the screen closes with RESULT_OK. onDestroy cancels
        // this if the activity is already going away.
        timeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AddUserInfoActivity.this.resetProgressPopup();
                setResult(RESULT_OK);
                AddUserInfoActivity.this.finish();
            }
        }, 500);
    }

    @Override
    public void onAddUserFailed(String errorInfo) {
        if (sweetDialog != null) {
            sweetDialog.dismiss();
            sweetDialog = null;
        }
        // Same guard as success, so a timeout followed by a late device error shows only one
        // toast.
        if (addState < 1 || addState > 4)
            return;

        timeHandler.removeCallbacksAndMessages(null);
        // Returns to state 0 with the popup closed. The screen stays open so another mode can be
        // tried.
        resetProgressPopup();
        showErrorToast(errorInfo);
    }

    /**
     * Counts down the number shown in a TextView once a second and reports a timeout when it
     * reaches zero. The weak reference lets a destroyed activity be collected while messages are
     * still queued.
     */
    public static class TimeHandler extends Handler {
        private final WeakReference<AddUserInfoActivity> activityRef;

        TimeHandler(AddUserInfoActivity activity) {
            activityRef = new WeakReference<AddUserInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddUserInfoActivity activity = activityRef.get();
            // The activity has already been collected, so ticking stops.
            if(activity == null)
                return;

            if (msg.what == 0) {
                if (activity.progressTipsTime == null)
                    return;
                TextView tipsTimeView = (TextView) msg.obj;
                if (tipsTimeView == null) {
                    tipsTimeView = activity.progressTipsTime;
                }
                // The text holds the remaining seconds: 15 becomes 14 and another tick is queued.
                // After the fifteenth tick it reads 0 and the add times out, with no further
                // ticks.
                int timed = Integer.parseInt(tipsTimeView.getText().toString()) - 1;
                tipsTimeView.setText(timed + "");
                if (timed > 0) {
                    Message nmsg = obtainMessage();
                    nmsg.what = 0;
                    nmsg.obj = tipsTimeView;
                    sendMessageDelayed(nmsg, 1000);
                } else if (timed == 0) {
                    // The timeout goes through onAddUserFailed, which acts only while addState is
                    // 1 to 4.
                    activity.onAddTimeout();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back during an add cancels the add instead of leaving the screen; see handleBack.
        handleBack();
    }

    private void onAddTimeout() {
        onAddUserFailed(this.getString(R.string.business_sl_kAddTimeOut));
    }


    /**
     * check add user parameter before call presenter to add user
     */
    private boolean checkUserInfo(String username, int userType) {
        // The checks run in order and stop at the first failure, so only one toast appears.
        if (TextUtils.isEmpty(username)) {
            showErrorToast(this.getString(R.string.business_sl_kErrorUserNameEmpty));
            return false;
        }

        // 0 comes from selectedUserTypeIndex -1, meaning no type has been confirmed.
        if (userType == 0) {
            showErrorToast(this.getString(R.string.business_sl_kErrorUserTypeEmpty));
            return false;
        }

        // Type 2 must have a validity period; other types may leave it null.
        if (userType == 2 && validTime == null) {
            showErrorToast(this.getString(R.string.business_sl_kErrorUserValidTimeEmpty));
            return false;
        }
        return true;

    }

    private void handleBack() {
        // Idle leaves with RESULT_CANCELED. Success (state 5) leaves with RESULT_OK even before
        // the delayed finish runs. States 1 to 4 only end the attempt, and the screen stays open.
        if(addState == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }else if(addState == 5) {
            resetProgressPopup();
            setResult(RESULT_OK);
            finish();
        }else
            resetProgressPopup();
    }

    private void resetProgressPopup() {
        // Setting state 0 first turns later presenter callbacks and timeouts into no-ops through
        // their state guards.
        addState = 0;
        if (progressPopup.isShowing())
            progressPopup.dismiss();
        progressIcon.setImageResource(R.mipmap.business_sl_pop_up_mask_info_bg);
        progressMainTips.setText(R.string.business_sl_kAddUserAuthTips);
        progressSubTips.setText(R.string.business_sl_kValidateInTime);
        countdownView.setVisibility(View.VISIBLE);
        cancelAddButton.setVisibility(View.VISIBLE);
        // Restores the 15-second first-stage value, so the next attempt starts from the same
        // display that showProgressPopup sets.
        progressTipsTime.setText("15");
    }

}
