/*
 * Edits one lock user's late alert. onCreate fills the form from the warning stored in
 * NetBoxDeviceStore. The save button hands the picked days and the trimmed time texts to
 * SetLateAlertPresenter, which reports back through the view methods here. Messages from the
 * presenter show as error toasts and leave the input in place; onSetLateAlertSuccess shows a toast
 * and closes the screen. isActive reports true from onCreate until onDestroy.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.ISetLateAlertContract;
import hik.pm.business.smartlock.presenter.smartlock.SetLateAlertPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.LateWarning;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.weekpicker.WeekPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The late alert of a lock user: on which days, from when to when ("HH:mm") the user is expected;
 * saved to the lock through its box.
 */
public class SetLateAlertActivity extends BaseActivity implements ISetLateAlertContract.ISetLateAlertView {
    /**
     * Set once in onCreate through setPresenter; the save click and onDestroy both use it, so it
     * must be set before the save button can be pressed.
     */
    private ISetLateAlertContract.ISetLateAlertPresenter presenter;
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private WeekPicker weekPicker;
    private String boxSerial;
    private String smartLockSerial;
    private int userId;
    /**
     * Read by the presenter through isActive; true from onCreate until onDestroy clears it.
     */
    private boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_set_late_alert_activity);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kLateAlert);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startTimeEdit = findViewById(R.id.business_sl_start_time);
        endTimeEdit = findViewById(R.id.business_sl_end_time);
        weekPicker = findViewById(R.id.weekpicker);
        active = true;

        // An intent without extras gets an empty bundle, so the reads below give null serials and
        // user id 0 instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        boxSerial = extras.getString("BOX_SERIAL");
        smartLockSerial = extras.getString("SMARTLOCK_SERIAL");
        userId = extras.getInt("SMART_USER_ID");
        setPresenter(new SetLateAlertPresenter(this));
        // Runs after the serial and id are read, since the stored user is looked up by them.
        showLateWarning();

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Times go as typed after trimming, with no format check here; the week is the
                // picker's list of selected day numbers.
                presenter.setLateAlert(boxSerial, smartLockSerial, userId, weekPicker.getSelectedWeek(),
                        startTimeEdit.getText().toString().trim(), endTimeEdit.getText().toString().trim(), false);
            }
        });
    }

    private void showLateWarning() {
        UserInfo userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(smartLockSerial, userId);
        // No stored user, or a user without a late warning, leaves the fields and the picker as
        // the layout shows them.
        LateWarning lateWarning = userInfo != null ? userInfo.getLateWarning() : null;
        if (lateWarning == null) {
            return;
        }
        startTimeEdit.setText(lateWarning.getStartTime());
        endTimeEdit.setText(lateWarning.getEndTime());
        List<Integer> days = new ArrayList<>();
        List<Boolean> weekInfo = lateWarning.getWeekInfo();
        // Index i of weekInfo becomes day i+1 in the picker, so true at 0 and 4 selects days 1 and
        // 5; a null list or null entries select nothing.
        for (int i = 0; weekInfo != null && i < weekInfo.size(); i++) {
            if (Boolean.TRUE.equals(weekInfo.get(i))) {
                days.add(i + 1);
            }
        }
        weekPicker.setSelectedWeek(days);
    }

    @Override
    protected void onDestroy() {
        // Cleared before presenter.destroy, so anything the presenter checks during or after
        // teardown sees an inactive view.
        active = false;
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ISetLateAlertContract.ISetLateAlertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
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
    public void showProgress(String progress) {
        showLoading4(progress);
    }

    @Override
    public void dismissProgress() {
        dismissLoading();
    }

    @Override
    public void onSetLateAlertSuccess() {
        new SuccessSweetToast(this).setTitle(getString(R.string.business_sl_kSaveSucceed)).enableDefaultTimeout().show();
        finish();
    }
}
