/*
 * Edits one lock user's remark name and submits it through the presenter. initData reads the ids
 * from the intent and loads the UserInfo from NetBoxDeviceStore; the field is then prefilled and
 * the keyboard opened. InputTextWatcher allows at most 8 Chinese characters, Latin letters or
 * digits, rolls back any edit that breaks this, and enables Complete only when the non-blank text
 * differs from the original. Submitting writes the new remark into the UserInfo before the
 * request. Failure restores the original remark, and success finishes the screen once its toast is
 * dismissed.
 */
package hik.pm.business.smartlock.ui.userinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.presenter.smartlock.IModifyRemarkNameContract;
import hik.pm.business.smartlock.presenter.smartlock.ModifyRemarkNamePresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.entity.UserInfo;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class ModifyRemarkNameActivity extends BaseActivity implements IModifyRemarkNameContract.IModifyRemarkNameView {

    private ModifyRemarkNamePresenter presenter;

    /**
     * Set true during creation and on resume, cleared in onDestroy; returned by isActive.
     */
    private boolean isActive;

    private String                       boxSerial;
    private SmartLockType                lockType;
    private String                       smartLockSerial;
    private int                          userId;
    private TitleBar                     titleBar;
    private ResetEditText                remarkEditText;
    private Button                       completeButton;
    private UserInfo userInfo;
    private String originalRemark; //输入框原始的备注名，作为是否开启提交操作的依据，且失败时要恢复原状

    @Override
    protected void onCreate(Bundle savedinstancestate) {
        super.onCreate(savedinstancestate);
        setContentView(R.layout.business_sl_modify_remark_name_activity);
        showOpenBluetoothDialog();
    }

    /**
     * Despite its name, this only sets up the screen. initData must run before initRemarkEditText,
     * which reads userInfo, and initRemarkEditText before initListeners, which uses
     * completeButton.
     */
    private void showOpenBluetoothDialog(){
        initData();
        initTitleBar();
        initRemarkEditText();
        initListeners();
    }

    private void initData() {
        isActive = true;
        Intent intent = getIntent();
        userId = intent.getIntExtra("SMART_USER_ID", 0);
        boxSerial = intent.getStringExtra("BOX_SERIAL");
        lockType = (SmartLockType) intent.getSerializableExtra("SMART_LOCK_TYPE");
        smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
        // If no user matches, userInfo stays null: the field starts empty and Complete does
        // nothing.
        userInfo = NetBoxDeviceStore.getInstance().getSmartLockByUserInfo(smartLockSerial, userId);
        presenter = new ModifyRemarkNamePresenter(this);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.business_sl_kEditRemarkName));
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRemarkEditText() {
        remarkEditText = (ResetEditText) findViewById(R.id.remark_name);
        if (userInfo != null) {
            originalRemark = userInfo.getUserRemark();
        }
        // When no remark was loaded, setText is skipped and the field stays empty.
        if (originalRemark != null || !TextUtils.isEmpty(originalRemark)) {
            remarkEditText.setText(originalRemark);
        }
        Editable etable = remarkEditText.getText();
        // Puts the cursor after the prefilled text.
        remarkEditText.setSelection(etable.length());
        remarkEditText.requestFocus();//强制打开软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        completeButton = (Button) findViewById(R.id.complete_btn);
        // Disabled until the watcher sees text that differs from the original.
        completeButton.setEnabled(false);
    }

    private void initListeners() {
        remarkEditText.addTextChangedListener(new InputTextWatcher(remarkEditText));
        remarkEditText.requestFocus();
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(remarkEditText);
                if (userInfo == null) {
                    return;
                }
                // Changes the UserInfo in place with the trimmed text before the request;
                // showModifyFailed puts originalRemark back.
                userInfo.setUserRemark(remarkEditText.getText().toString().trim());
                presenter.modifyRemarkName(boxSerial, smartLockSerial, userInfo, lockType);
            }
        });
    }

    @Override
    public void showLoading(String message) {
        super.showLoading4(message);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void setPresenter(IModifyRemarkNameContract.IModifyRemarkNamePresenter presenter) {

    }

    @Override
    public void showModifyFailed(String message) {
        hideLoading();
        showMessage(message);
        //失败时要恢复用户信息
        userInfo.setUserRemark(originalRemark);
    }

    @Override
    public void showModifySuccess() {
        SweetToast toast = new SuccessSweetToast(getActivityContext()).setTitle(getString(R.string.business_sl_kModifySucceed))
                .enableDefaultTimeout().setCancelableOnTouchOutside(true);
        // Finishes only after the success toast is dismissed, so the user sees it.
        toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        toast.show();
    }

    @Override
    public Context getActivityContext() {
        return ModifyRemarkNameActivity.this;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true)
                .setTitle(message)
                .enableDefaultTimeout()
                .show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // presenter.start() is called on teardown only when initData has created a presenter.
        if (null != presenter) {
            presenter.start();
        }
    }

    private class InputTextWatcher implements TextWatcher {

        /**
         * Accepts one or more characters from the range U+4E00 to U+9FA5, ASCII letters and
         * digits; spaces and punctuation fail.
         */
        private final String namePattern = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$";
        private final EditText editText;
        /**
         * True means the next change is checked; false marks that the next afterTextChanged comes
         * from a rollback's own setText and must be ignored once.
         */
        private boolean skipNextChange = true;

        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the text before each edit so a rejected edit can be restored.
            lastText = s.toString();
            // The button is disabled as soon as an edit starts on an empty field.
            if (lastText.length() == 0) {
                completeButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            // The rollback's setText re-enters here; this call resets the flag and returns, and
            // the outer call then goes on to the button check with the restored text.
            if (!skipNextChange) {
                skipNextChange = true;
                return;
            }

            String text = edit.toString();
            // For example, typing "i" after "abcdefgh" makes 9 characters, so a toast is shown and
            // "abcdefgh" is restored.
            if (text.length() > 8) {
                ToastUtil.show(ModifyRemarkNameActivity.this, R.string.business_sl_kErrorTextTooLong);
                skipNextChange = false;
                editText.setText(lastText);
                editText.setSelection(editText.length());
            } else {
                // Empty text is allowed; "ab c" fails on the space and is rolled back.
                if (!text.matches(namePattern) && text.length() > 0) {
                    ToastUtil.show(getActivityContext(), R.string.business_sl_kErrorIllegalCharacter);
                    skipNextChange = false;
                    editText.setText(lastText);
                    editText.setSelection(editText.length());
                }
            }

            // Enabled only for non-blank text that differs from the original: with original "Tom",
            // "Tom" disables the button and "Tom1" enables it. With a null original, any non-blank
            // text enables it.
            if (editText.getText().toString().trim().length() != 0) {
                if (!editText.getText().toString().equals(originalRemark)) {
                    completeButton.setEnabled(true);
                } else {
                    completeButton.setEnabled(false);
                }
            } else {
                completeButton.setEnabled(false);
            }
        }
    }
}
