/*
 * Lets the user rename one zone of the alarm host held in AlarmHostModelStore, finding it by the
 * "areaNo" intent extra. The edit box starts with the zone's current name, and an InputTextWatcher
 * compares each edit against it while the save button starts disabled. Save trims the text and
 * hands subsystem number, zone id and name to AreaSettingPresenter. On onModifySuccess a success
 * toast shows; one second later the trimmed name goes back as the "name" extra with RESULT_OK and
 * the screen closes. Add and modify errors from the presenter appear as error toasts.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.common.GB2312;
import hik.pm.business.alarmhost.common.InputTextWatcher;
import hik.pm.business.alarmhost.common.MaxByteLengthFilter;
import hik.pm.business.alarmhost.presenter.area.AreaSettingPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaSettingContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Objects;

public class SetAreaNameActivity extends BaseActivity
        implements View.OnClickListener, IAreaSettingContract.IAreaSettingView {

    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button setNameButton;
    private IAreaSettingContract.IAreaSettingPresenter presenter;

    /**
     * Set true in onCreate and onResume and false in onDestroy, so it stays true while the screen
     * is merely paused; isActive returns it.
     */
    private boolean resumed;
    private int areaNo;
    private Zone zone;
    private AlarmHostDevice device;
    /**
     * Runs the delayed close after a successful rename; onDestroy empties its queue so that close
     * cannot run on a destroyed screen.
     */
    private Handler handler = new Handler();
    private String charsetName = "GB2312";//业务用GB2312编码

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaSettingContract.IAreaSettingPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_set_name_activity);
        StatusBarUtil.setLightStatusBar(this);
        areaNo = getIntent().getIntExtra("areaNo", -1);
        device = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        if (areaNo != -1) {
            zone = device.getZone(areaNo);
        }

        // lengthFilter is a field initializer, so it already exists when onCreate runs; here it
        // only gets the charset its byte count uses.
        lengthFilter.setCharset(charsetName);
        presenter = new AreaSettingPresenter(this);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_ah_kModifyName);
        titleBar.setRightVisible(false);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetAreaNameActivity.this.finish();
            }
        });

        nameEditText = findViewById(R.id.name_text);
        setNameButton = findViewById(R.id.set_name_btn);
        nameEditText.setText(zone.getZoneName());
        Editable editable = nameEditText.getText();
        // Puts the cursor after the prefilled name so typing appends to it.
        nameEditText.setSelection(editable.length());

        // The watcher is given the original name to compare edits against; requireNonNull throws
        // if the zone has no name.
        InputTextWatcher inputTextWatcher = new InputTextWatcher(this, Objects.requireNonNull(zone.getZoneName()), nameEditText, setNameButton);
        nameEditText.addTextChangedListener(inputTextWatcher);
        nameEditText.requestFocus();
        // Starts disabled because the unchanged prefilled name has nothing new to save.
        setNameButton.setEnabled(false);

        setNameButton.setOnClickListener(this);
        resumed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.destroyLoading();
        handler.removeCallbacksAndMessages(null);
        resumed = false;
    }

    @Override
    public void onClick(View view) {
        if (view == setNameButton) {
            // Trimmed before sending, so " Door " is saved as "Door"; returnNameResult trims the
            // same way so the returned name matches.
            String name = nameEditText.getText().toString().trim();
            KeyboardUtil.hideKeyboard(nameEditText);
            // The outcome arrives later through onModifySuccess or showModifyError.
            presenter.setAreaName(zone.getSubSystemNo(), zone.getId(), name);
        }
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
     * Watcher that rolls back any edit containing a non-GB2312 character or longer than 32
     * characters, then enables save only when the text differs from the zone's stored name.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        private String previousText;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before each edit, used as the rollback value in
            // afterTextChanged.
            previousText = s.toString();
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            //含非GB2312字符或超长时恢复原文本
            String seg = s.toString();
            boolean isFullGb2312 = GB2312.isAllGb2312(seg) && GB2312.isEncodableInGb2312(seg);
            if(!isFullGb2312) {
                // The listener is detached around setText so the restore does not trigger
                // afterTextChanged again and loop.
                nameEditText.removeTextChangedListener(this);
                nameEditText.setText(previousText);
                nameEditText.setSelection(nameEditText.length());
                nameEditText.addTextChangedListener(this);
                ToastUtil.show(SetAreaNameActivity.this, R.string.business_ah_kErrorIllegalCharacter);
            } else if (seg.length() > 32) {
                nameEditText.removeTextChangedListener(this);
                s.replace(0, seg.length(), previousText);
                nameEditText.setSelection(nameEditText.length());
                nameEditText.addTextChangedListener(this);
                ToastUtil.show(SetAreaNameActivity.this, R.string.business_ah_kErrorTextTooLong);
            }

            // Compares after any rollback, so a restored unchanged name leaves save disabled.
            if (zone.getZoneName().equals(nameEditText.getText().toString())) {
                setNameButton.setEnabled(false);
            } else {
                setNameButton.setEnabled(true);
            }

        }
    };

    /**
     * Limits input to 32 bytes in the charset set in onCreate and shows the too-long toast
     * whenever it trims text.
     */
    private MaxByteLengthFilter lengthFilter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence target, CharSequence maxByteLengthTarget) {
            ToastUtil.show(SetAreaNameActivity.this, R.string.business_ah_kErrorTextTooLong);
        }
    });

    /**
     * Empty body, so setPresenter leaves the presenter field as assigned in onCreate.
     */
    public void bindPresenter(IAreaSettingContract.IAreaSettingPresenter presenter) {
    }

    @Override
    public void onAddSuccess() {
    }

    @Override
    public void onModifySuccess() {
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitle(getString(R.string.business_ah_kModifySucceed))
                .enableDefaultTimeout();
        successToast.show();
        // The one-second delay keeps the toast visible; it is dismissed if still showing, then the
        // result is set before finish so the caller receives it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing())
                    successToast.dismiss();
                returnNameResult();
                finish();
            }
        }, 1000);
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void showAddError(String content) {
        showErrorToast(content);
    }

    @Override
    public void showModifyError(String content) {
        showErrorToast(content);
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

    private void returnNameResult() {
        String name = nameEditText.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("name", name);
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean isActive() {
        return resumed;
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
