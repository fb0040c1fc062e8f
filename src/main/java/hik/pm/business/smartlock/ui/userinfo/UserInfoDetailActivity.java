/*
 * Shows one smart-lock user's details: a title with name and role, the remark, the late-return
 * alert schedule, and a row each for fingerprint, card and password with a delete icon. The user
 * record comes from the NetBoxDeviceStore singleton in onCreate and is held in userInfo, and every
 * refresh method reads that same object, so onResume redraws the remark, alert and counts from
 * whatever it holds then. UserInfoDetailPresenter is built and started in onCreate, carries out
 * deletes, and calls back through the view contract for loading, messages, strings and
 * finishIfNoVerifyData. Verify modes share integer codes throughout: card 1, fingerprint 2,
 * password 3. Child screens are opened with request codes 1 and 2, and a returned
 * EXTRA_DELETE_USER flag closes this screen too.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.presenter.smartlock.IUserInfoDetailContract;
import hik.pm.business.smartlock.presenter.smartlock.UserInfoDetailPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.LateWarning;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the three delete icons and as the view side of the user-detail
 * contract.
 */
public class UserInfoDetailActivity extends BaseActivity implements View.OnClickListener, IUserInfoDetailContract.IUserInfoDetailView{

    private IUserInfoDetailContract.IUserInfoDetailPresenter presenter;
    private TitleBar titleBar;
    private View detailTitleView;
    private ImageView userTypeIcon;
    private TextView remarkNameText;
    private TextView lateWarningInfoText;

    private View noDataView;
    private View dataView;

    private View fingerprintLayout;
    private ImageView fingerprintDeleteIcon;
    private TextView fingerprintNumText;

    private View cardDivider;
    private View cardLayout;
    private ImageView cardDeleteIcon;
    private TextView cardNumText;

    private View passwordDivider;
    private View passwordLayout;
    private ImageView passwordDeleteIcon;
    private TextView passwordNumText;

    private String boxSerial;
    private String smartLockSerial;
    /**
     * Both ids fall back to 0 when the launching intent omits them.
     */
    private int smartLockId;
    private int smartUserId;
    private UserInfo userInfo;
    /**
     * Re-read from userInfo on every refreshInfo call; the week helpers and isCrossDay read this
     * field rather than userInfo.
     */
    private LateWarning lateWarning;
    private int itemHeight;
    /**
     * Set true in onCreate and false in onDestroy; isActive reports it.
     */
    private boolean active;
    /**
     * A Bluetooth lock type hides the late-return alert line entirely.
     */
    private SmartLockType smartLockType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_sl_activity_user_info_detail);

        Intent intent = getIntent();
        boxSerial = intent.getStringExtra("BOX_SERIAL");
        smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
        smartLockId = intent.getIntExtra("SMARTLOCK_ID", 0);
        smartUserId = intent.getIntExtra("SMART_USER_ID", 0);
        smartLockType = (SmartLockType) intent.getSerializableExtra("SMART_LOCK_TYPE");

        // Looked up by lock serial and user id; the next line calls a method on the result, so the
        // store has to hold this user before the screen opens.
        userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(smartLockSerial, smartUserId);
        lateWarning = userInfo.getLateWarning();

        // Screen height minus a 202dp header, split into three rows
        int headHeight = (int) (202.0f * getResources().getDisplayMetrics().density + 0.5);
        // Worked example: density 3.0 gives 202 × 3 + 0.5 = 606.5, truncated to 606 px (the 0.5
        // rounds to nearest); with 2340 px of screen height each row is (2340 − 606) / 3 = 578 px.
        itemHeight = (getResources().getDisplayMetrics().heightPixels - headHeight) / 3;
        active = true;

        presenter = new UserInfoDetailPresenter(this);
        presenter.execute(boxSerial, smartLockSerial, smartLockId, smartUserId);

        // initViews has to run after setContentView, since it looks up views by id and then draws
        // the title and counts from userInfo.
        initViews();
    }

    private void initViews() {
        initTitleBar();

        detailTitleView = findViewById(R.id.user_info_detail_title);
        userTypeIcon = findViewById(R.id.user_type_icon);
        remarkNameText = findViewById(R.id.tv_remark_name);
        lateWarningInfoText = findViewById(R.id.tv_late_warning_info);

        noDataView = findViewById(R.id.no_data_view);
        dataView = findViewById(R.id.data_view);

        fingerprintLayout = findViewById(R.id.user_verify_mode_fingerprint_layout);
        fingerprintDeleteIcon = findViewById(R.id.verify_mode_fingerprint_delete_icon);
        fingerprintNumText = findViewById(R.id.tv_fingerprint_num);

        cardDivider = findViewById(R.id.user_verify_mode_card_divider);
        cardLayout = findViewById(R.id.user_verify_mode_card_layout);
        cardDeleteIcon = findViewById(R.id.verify_mode_card_delete_icon);
        cardNumText = findViewById(R.id.tv_card_num);

        passwordDivider = findViewById(R.id.user_verify_mode_password_divider);
        passwordLayout = findViewById(R.id.user_verify_mode_password_layout);
        passwordDeleteIcon = findViewById(R.id.verify_mode_password_delete_icon);
        passwordNumText = findViewById(R.id.tv_password_num);

        // Runs only after every view above is assigned; refreshInfo is left to onResume, which
        // follows onCreate.
        initData();
        bindListeners();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.business_sl_colorClear);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightIcon(R.drawable.business_sl_titlebar_set_selector);
    }

    private void initData() {
        refreshTitle();
        refreshVerifyNums();
    }

    private void bindListeners() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen receives all five launch values, including the lock type,
                // and replies under request code 1.
                Intent intent = new Intent(UserInfoDetailActivity.this, UserInfoSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BOX_SERIAL", boxSerial);
                bundle.putString("SMARTLOCK_SERIAL", smartLockSerial);
                bundle.putInt("SMARTLOCK_ID", smartLockId);
                bundle.putInt("SMART_USER_ID", smartUserId);
                bundle.putSerializable("SMART_LOCK_TYPE", smartLockType);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });

        fingerprintDeleteIcon.setOnClickListener(this);
        cardDeleteIcon.setOnClickListener(this);
        passwordDeleteIcon.setOnClickListener(this);
        fingerprintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fingerprint rows use code 2, card code 1 and password code 3, matching the
                // delete icons in onClick.
                openVerifyMode(2);
            }
        });

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVerifyMode(1);
            }
        });

        passwordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVerifyMode(3);
            }
        });
    }

    /**
     * Passes box serial, lock serial, user id and the mode code, but not the lock id or type;
     * replies come back under request code 2.
     */
    private void openVerifyMode(int mode) {
        Intent intent = new Intent(this, UserVerifyModeDetailActivity.class);
        intent.putExtra("BOX_SERIAL", boxSerial);
        intent.putExtra("SMARTLOCK_SERIAL", smartLockSerial);
        intent.putExtra("SMART_USER_ID", smartUserId);
        intent.putExtra("USER_VERIFY_MODE", mode);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws remark, alert and counts every time the screen returns to the foreground; the
        // title is drawn only once, from onCreate.
        refreshInfo();
        refreshVerifyNums();
    }

    @Override
    public void onClick(View v) {
        // Maps each delete icon to the same mode code its row uses when opened.
        if (v == fingerprintDeleteIcon) {
            showDeleteDialog(2);
        } else if (v == cardDeleteIcon) {
            showDeleteDialog(1);
        } else if (v == passwordDeleteIcon) {
            showDeleteDialog(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 || requestCode== 2) {
                // Either child screen can report the user was deleted, and this screen then closes
                // as well; any other result is ignored.
                boolean isDeleteUser = data.getBooleanExtra("EXTRA_DELETE_USER", false);
                if (isDeleteUser) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before calling the presenter, so isActive already returns false during and after
        // that call.
        active = false;
        presenter.start();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void showLoading4(String loadingText) {
        super.showLoading4(loadingText);
    }

    @Override
    public String getResString(@StringRes int resId) {
        return getString(resId);
    }

    @Override
    public void setPresenter(IUserInfoDetailContract.IUserInfoDetailPresenter presenter) {

    }

    @Override
    public void showLoading(String loadingText) {
        // Contract loading calls are forwarded to the BaseActivity loading methods.
        showLoading4(loadingText);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void finishIfNoVerifyData() {
        // Reads the counts from the userInfo object loaded in onCreate; all three at zero closes
        // the screen, otherwise only the count rows are redrawn.
        int fingerprintNum = userInfo.getFingerprintNum();
        int cardNum = userInfo.getCardNum();
        int passwordNum = userInfo.getPasswordNum();
        if (fingerprintNum == 0 && cardNum == 0 && passwordNum == 0) {
            finish();
        } else {
            refreshVerifyNums();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void refreshVerifyNums() {
        // A zero count shows the same empty string on all three rows; a fingerprint count shows as
        // label plus number, e.g. 3 gives "label：3", while card and password show a fixed mask
        // whatever their count.
        if (userInfo.getFingerprintNum() == 0) {
            fingerprintNumText.setText(R.string.business_sl_kUserVerifyPasswordEmpty);
        } else {
            fingerprintNumText.setText(getString(R.string.business_sl_kFingerprintNumber) + "："
                    + userInfo.getFingerprintNum());
        }

        if (userInfo.getCardNum() == 0) {
            cardNumText.setText(R.string.business_sl_kUserVerifyPasswordEmpty);
        } else {
            cardNumText.setText("NO.******");
        }

        if (userInfo.getPasswordNum() == 0) {
            passwordNumText.setText(R.string.business_sl_kUserVerifyPasswordEmpty);
        } else {
            passwordNumText.setText("******");
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showMessage(String msg) {
        // Error toast that hides itself after its default timeout.
        new ErrorSweetToast(this).enableDefaultTimeout().setTitle(msg)
                .show();
    }

    /**
     * Confirming dismisses the dialog first and then asks the presenter to delete the given mode
     * code; cancelling only dismisses.
     */
    private void showDeleteDialog(final int userType) {
        new WarningSweetDialog(this).setTitleTextRes(R.string.business_sl_kConfirmDelete)
                .setLeftButtonRes(R.string.business_sl_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                }).setRightButtonRes(R.string.business_sl_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                        presenter.deleteUser(userType);
                    }
                }).show();
    }

    private void refreshTitle() {
        // Builds "name[role]" and picks the role icon: 1 administrator, 2 host, 3 visitor,
        // anything else normal; visitor and normal share one icon. Example: name "Tom", type 2
        // gives "Tom[" + host string + "]".
        int userType = userInfo.getUserType();
        String userName = userInfo.getUserName();
        StringBuilder title = new StringBuilder(userName);
        if (userType == 1) {
            String userTypeStr = getString(R.string.business_sl_kSmartLockUserAdministrator);
            title.append("[");
            title.append(userTypeStr);
            title.append("]");
            userTypeIcon.setImageResource(R.mipmap.business_sl_lock_list_user_management_bg);
        } else if (userType == 2) {
            String userTypeStr = getString(R.string.business_sl_kSmartLockUserHost);
            title.append("[");
            title.append(userTypeStr);
            title.append("]");
            userTypeIcon.setImageResource(R.mipmap.business_sl_lock_list_user_host_bg);
        } else if (userType == 3) {
            String userTypeStr = getString(R.string.business_sl_kSmartLockUserVisitor);
            title.append("[");
            title.append(userTypeStr);
            title.append("]");
            userTypeIcon.setImageResource(R.mipmap.business_sl_lock_list_user_bg);
        } else {
            String userTypeStr = getString(R.string.business_sl_kSmartLockUserNormal);
            title.append("[");
            title.append(userTypeStr);
            title.append("]");
            userTypeIcon.setImageResource(R.mipmap.business_sl_lock_list_user_bg);
        }
        titleBar.setTitle(title.toString());
    }

    private void refreshInfo() {
        // An empty or null remark shows the "none" string after the remark label.
        String none = getString(R.string.business_sl_kNull);
        String remarkName = none;
        if (!TextUtils.isEmpty(userInfo.getUserRemark())) {
            remarkName = userInfo.getUserRemark();
        }
        remarkNameText.setText(getString(R.string.business_sl_kRemarkName) + "：" + remarkName);

        // For non-Bluetooth locks the alert line is rebuilt from the current late-warning data;
        // Bluetooth locks hide it.
        if (smartLockType!= SmartLockType.BLUETOOTH_SMART_LOCK) {
            lateWarning = userInfo.getLateWarning();
            StringBuilder info = new StringBuilder(getString(R.string.business_sl_kLateBackAlert));

            // Only an existing and enabled warning shows times and days and switches the header to
            // the reminder background; otherwise the line reads label plus "unconfigured" over the
            // plain background.
            if (lateWarning != null && lateWarning.isEnable()) {
                detailTitleView.setBackgroundResource(R.mipmap.business_sl_pic_user_remind_bg);
                String startTime = lateWarning.getStartTime();
                String endTime = lateWarning.getEndTime();
                // Example: 22:00 to 06:00 crosses midnight, so the text becomes "：22:00-06:00(next
                // day)/"; 08:00 to 18:00 gives "：08:00-18:00/".
                if (!isCrossDay()) {
                    info.append("：");
                    info.append(startTime);
                    info.append("-");
                    info.append(endTime);
                    info.append("/");
                } else {
                    info.append("：");
                    info.append(startTime);
                    info.append("-");
                    info.append(endTime);
                    info.append("(");
                    info.append(getString(R.string.business_sl_kNextDay));
                    info.append(")");
                    info.append("/");
                }

                // Checked in this order so a full week reads "every day" before the weekday or
                // weekend tests run; a list matching none of the three is spelled out day by day.
                if (isEveryday()) {
                    info.append(getString(R.string.business_sl_kEveryday));
                } else if (isWeekday()) {
                    info.append(getString(R.string.business_sl_kWeekday));
                } else if (isWeekend()) {
                    info.append(getString(R.string.business_sl_kWeekend));
                } else {
                    // Appends the name of each enabled day by index, e.g. [T,F,T,F,F,F,F] gives
                    // "Monday Wednesday ".
                    List<Boolean> week = lateWarning.getWeekInfo();
                    int size = week.size();
                    for (int i = 0; i < size; i++) {
                        if (week.get(i)) {
                            String w = getWeekName(i);
                            info.append(w);
                        }
                    }
                }
            } else {
                detailTitleView.setBackgroundResource(R.mipmap.business_sl_pic_user_details_bg);
                info.append("：");
                info.append(getString(R.string.business_sl_kUnconfigured));
            }
            lateWarningInfoText.setText(info.toString());
        } else {
            lateWarningInfoText.setVisibility(View.GONE);
        }
    }

    private boolean isCrossDay() {
        // Both times parse onto the same day, so comparing milliseconds compares time of day;
        // start later than end means the end falls on the next day. Equal times, or text that
        // fails to parse as HH:mm, count as not crossing.
        boolean crossDay = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date startDate = sdf.parse(lateWarning.getStartTime());
            Date endDate = sdf.parse(lateWarning.getEndTime());
            if (startDate.getTime() > endDate.getTime()) {
                crossDay = true;
            }
        } catch (ParseException e) {
            crossDay = false;
        }
        return crossDay;
    }

    // Week index 0 is Monday, 6 is Sunday
    private String getWeekName(int week) {
        // Each name carries a trailing space to separate days when several are appended; an index
        // outside 0–6 yields an empty string.
        switch (week) {
            case 0:
                return getString(R.string.business_sl_kMonday) + " ";
            case 1:
                return getString(R.string.business_sl_kTuesday) + " ";
            case 2:
                return getString(R.string.business_sl_kWednesday) + " ";
            case 3:
                return getString(R.string.business_sl_kThursday) + " ";
            case 4:
                return getString(R.string.business_sl_kFriday) + " ";
            case 5:
                return getString(R.string.business_sl_kSaturday) + " ";
            case 6:
                return getString(R.string.business_sl_kSunday) + " ";
        }
        return "";
    }

    private boolean isEveryday() {
        // True only when no entry is false, so an empty week list also counts as every day.
        List<Boolean> week = lateWarning.getWeekInfo();
        boolean everyday = true;
        int size = week.size();
        for (int i = 0; i < size; i++) {
            boolean day = week.get(i);
            if (!day) {
                everyday = false;
                break;
            }
        }
        return everyday;
    }

    private boolean isWeekday() {
        // Indices 0–4 must all be enabled and every later index disabled; e.g. [T,T,T,T,T,F,F] is
        // true, while [T,T,T,T,T,T,F] fails at index 5.
        List<Boolean> week = lateWarning.getWeekInfo();
        boolean weekday = true;
        int size = week.size();
        for (int i = 0; i < size; i++) {
            boolean day = week.get(i);
            if (i < 5) {
                if (!day) {
                    weekday = false;
                    break;
                }
            } else {
                if (day) {
                    weekday = false;
                    break;
                }
            }
        }
        return weekday;
    }

    private boolean isWeekend() {
        // Mirror of isWeekday: indices 0–4 must all be disabled and every later index enabled;
        // e.g. [F,F,F,F,F,T,T] is true.
        List<Boolean> week = lateWarning.getWeekInfo();
        boolean weekend = true;
        int size = week.size();
        for (int i = 0; i < size; i++) {
            boolean day = week.get(i);
            if (i < 5) {
                if (day) {
                    weekend = false;
                    break;
                }
            } else {
                if (!day) {
                    weekend = false;
                    break;
                }
            }
        }
        return weekend;
    }
}
