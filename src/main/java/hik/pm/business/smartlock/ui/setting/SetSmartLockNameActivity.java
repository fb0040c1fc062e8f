/*
 * Lets the user rename one smart lock: either a Bluetooth lock or a lock attached to a box device,
 * identified by the box and lock serials from the launching Intent. The current name is loaded
 * into the edit field, and an InputTextWatcher checks each edit. Text that is too long, or that
 * holds characters other than letters, digits and CJK ideographs, is rolled back to the text
 * before the edit, with a toast. The confirm button is then enabled only for a valid name that
 * differs from the stored one. Confirm hands the trimmed name to the presenter, which reports back
 * through showLoading, showErrorMessageById and showSuccessAndFinish.
 */
package hik.pm.business.smartlock.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.SmartLockType;
import hik.pm.business.smartlock.model.manager.BluetoothSmartLockManager;
import hik.pm.business.smartlock.presenter.smartlock.ISetSmartLockNameContract;
import hik.pm.business.smartlock.presenter.smartlock.SetSmartLockNamePresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class SetSmartLockNameActivity extends BaseActivity implements ISetSmartLockNameContract.ISetSmartLockNameView, View.OnClickListener {
    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button confirmButton;
    private ISetSmartLockNameContract.ISetSmartLockNamePresenter presenter;
    /**
     * Used only to delay closing the page after the success toast in showSuccessAndFinish.
     */
    private Handler handler = new Handler();
    /**
     * Set in onCreate and onResume, cleared in onDestroy, and returned by isActive.
     */
    private boolean active;
    private String boxSerial; // 配件串号
    private String smartLockSerial; // 门锁串号
    /**
     * Chooses where the current name is read from: BluetoothSmartLockManager for
     * BLUETOOTH_SMART_LOCK, otherwise NetBoxDeviceStore by box and lock serial.
     */
    private SmartLockType smartLockType; // 锁类型

    @Override
    public void showLoading(int messageId) {
        super.showLoading4(getString(messageId));
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void showErrorMessageById(int messageId) {
        showMessage(getString(messageId));
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Stores nothing; the presenter field is assigned in onCreate from the
     * SetSmartLockNamePresenter constructor.
     */
    @Override
    public void setPresenter(ISetSmartLockNameContract.ISetSmartLockNamePresenter presenter) {

    }

    @Override
    public void showSuccessAndFinish(String message) {
        // The toast shows at once. After 1000 ms the delayed task dismisses it if it is still
        // visible and then finishes the activity, so the success message is seen before the page
        // closes.
        final SweetToast successSweetToast = new SuccessSweetToast(this).setTitle(message).enableDefaultTimeout();
        successSweetToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismiss toast
                if (successSweetToast != null && successSweetToast.isShowing()) {
                    successSweetToast.dismiss();
                }
                // dismiss current activity
                SetSmartLockNameActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this).setTitle(message).enableDefaultTimeout().show();
    }

    /* 昵称合法字符 */
    private final String namePattern = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_set_smartlock_name_activity);
        Intent intent = getIntent();
        if (intent != null) {
            this.boxSerial = intent.getStringExtra("BOX_SERIAL");
            this.smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
            this.smartLockType = (SmartLockType) intent.getSerializableExtra("SMART_LOCK_TYPE");
        }
        this.presenter = new SetSmartLockNamePresenter(this);

        this.titleBar = findViewById(R.id.title_bar);
        this.titleBar.setTitleRes(R.string.business_sl_kEditLockName);
        this.titleBar.setRightVisible(false);
        this.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetSmartLockNameActivity.this.finish();
            }
        });
        this.nameEditText = findViewById(R.id.smartlock_name_text);
        // The name is set before the watcher is attached below, so loading it runs no checks and
        // the confirm button starts disabled.
        if (smartLockType == SmartLockType.BLUETOOTH_SMART_LOCK) {
            nameEditText.setText(BluetoothSmartLockManager.getInstance().getSmartLock(smartLockSerial).getLockName());
        } else {
            nameEditText.setText(NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial,smartLockSerial).getLockName());
        }

        Editable inputText = nameEditText.getText();
        // Puts the cursor after the loaded name so typing appends to it.
        nameEditText.setSelection(inputText.length());

        this.nameEditText.addTextChangedListener(new InputTextWatcher(this.nameEditText));
        this.confirmButton = findViewById(R.id.set_smartlock_name_btn);
        // Stays disabled until an edit produces a valid, changed name; the watcher's branches
        // re-enable it.
        this.confirmButton.setEnabled(false);
        this.confirmButton.setFocusable(true);


        // 进入页面时弹出软键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        this.confirmButton.setOnClickListener(this);
        this.active = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.active = false;
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.confirmButton) {
            // Leading and trailing whitespace is removed before the presenter gets the name along
            // with the lock type and both serials.
            String name = this.nameEditText.getText().toString().trim();
            this.presenter.setSmartLockName(smartLockType, boxSerial, smartLockSerial, name);
        }
    }

    /**
     * Validates each edit and rolls back rejected ones. skipNextChange is a one-shot flag:
     * restoreLastText sets it to false, so the afterTextChanged call caused by its own setText
     * returns early and flips it back to true. This keeps the restored text from being checked a
     * second time.
     */
    private class InputTextWatcher implements TextWatcher {
        private boolean skipNextChange = true;
        private final EditText editText;
        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the full text before this edit; restoreLastText writes it back if the
            // edit is rejected.
            lastText = s.toString();

            // If the field was empty before the edit, the button is disabled at once;
            // afterTextChanged recomputes it later for the branches that update the button.
            if (lastText.length() == 0) {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // False only right after restoreLastText; the flag is reset and this call is skipped
            // so the restored text is not validated again.
            if (!skipNextChange) {
                skipNextChange = true;
                return;
            }
            NetBoxDevice netBoxDevice;
            String newText = s.toString();
            SMARTLOCK_MODE netBoxDeviceType;
            if (smartLockType == SmartLockType.BLUETOOTH_SMART_LOCK) {
                // Bluetooth locks allow at most 20 characters, so typing a 21st character restores
                // the 20-character text. An empty result is not rolled back, because the pattern
                // test only runs for non-empty text.
                if (newText.length() > 20) {
                    ToastUtil.show(SetSmartLockNameActivity.this, R.string.business_sl_kErrorTextTooLong);
                    restoreLastText();
                } else if (!newText.matches(namePattern) && newText.length()>0){
                    ToastUtil.show(getContext(), R.string.business_sl_kErrorIllegalCharacter);
                    restoreLastText();
                }
                // Runs after any rollback, so the button state reflects the text now in the field.
                showOpenBluetoothDialog();
            } else {
                // If the box device is not found in the store, nothing below runs and the edit is
                // accepted without checks.
                netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(boxSerial);
                if (netBoxDevice!=null) {
                    netBoxDeviceType = netBoxDevice.getDeviceType();

                    // Only the two modes below are checked; any other mode accepts the edit
                    // without updating the button.
                    switch (netBoxDeviceType) {
                        case SMARTLOCK_TYPE_NETBOX:
                            if (newText.length() > 20) {
                                ToastUtil.show(SetSmartLockNameActivity.this, R.string.business_sl_kErrorTextTooLong);
                                restoreLastText();
                            } else if (!newText.matches(namePattern) && newText.length() > 0) {
                                ToastUtil.show(getContext(), R.string.business_sl_kErrorIllegalCharacter);
                                restoreLastText();
                            }
                            showOpenBluetoothDialog();
                            break;
                        // The visual intercom limit counts bytes in the GB2312 encoding, not
                        // characters, with a maximum of 31. An ASCII letter or digit takes one
                        // byte and a CJK ideograph two, so 15 ideographs (30 bytes) pass and a
                        // 16th (32 bytes) is rolled back.
                        case SMARTLOCK_TYPE_VISUALINTERCOM:
                            byte[] newBytes = ByteUtil.stringToBytesWithCharset(newText, "GB2312");
                            LogUtil.e("智能锁的字节数:" + newBytes.length);
                            if (newBytes.length > 31) {
                                ToastUtil.show(SetSmartLockNameActivity.this, R.string.business_sl_kErrorTextTooLong);
                                restoreLastText();
                            } else if (!newText.matches(namePattern) && newText.length()>0){
                                ToastUtil.show(getContext(), R.string.business_sl_kErrorIllegalCharacter);
                                restoreLastText();
                            }
                            updateConfirmButtonByBytes();
                            break;
                    }
                }
            }
        }

        /**
         * The skip flag is armed before setText because setText runs the watcher again; the cursor
         * is then moved to the end.
         */
        private void restoreLastText() {
            skipNextChange = false;
            editText.setText(lastText);
            editText.setSelection(editText.length());
        }
    }

    /**
     * Recomputes the confirm button under the 20-character rule. It is enabled only when the field
     * is non-empty, at most 20 characters long, matches namePattern and differs from the stored
     * lock name. For example, stored "Home" with field "Home" gives disabled, while "Home2" gives
     * enabled.
     */
    private void showOpenBluetoothDialog() {
        String newText = nameEditText.getText().toString();
        boolean isTextEmpty = TextUtils.isEmpty(newText);
        boolean validText = newText.length() <= 20 && newText.matches(namePattern);
        String lockName;
        if (smartLockType == SmartLockType.BLUETOOTH_SMART_LOCK) {
            // The stored name is read again on each call rather than cached from onCreate.
            lockName = BluetoothSmartLockManager.getInstance().getSmartLock(smartLockSerial).getLockName();
        } else {
            lockName = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial,smartLockSerial).getLockName();
        }
        boolean isTextUnChanged = nameEditText.getText().toString().equals(lockName);

        confirmButton.setEnabled(!isTextEmpty && validText && !isTextUnChanged);
    }

    /**
     * Same rule as showOpenBluetoothDialog, but the length limit is 31 bytes in GB2312, for visual
     * intercom locks. This method is only reached for non-Bluetooth locks, so there the stored
     * name comes from NetBoxDeviceStore.
     */
    private void updateConfirmButtonByBytes() {
        String newText = nameEditText.getText().toString();
        boolean isTextEmpty = TextUtils.isEmpty(newText);
        boolean validText = ByteUtil.stringToBytesWithCharset(newText, "GB2312").length <= 31 && newText.matches(namePattern);
        String lockName;
        if (smartLockType == SmartLockType.BLUETOOTH_SMART_LOCK) {
            lockName = BluetoothSmartLockManager.getInstance().getSmartLock(smartLockSerial).getLockName();
        } else {
            lockName = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial,smartLockSerial).getLockName();
        }
        boolean isTextUnChanged = nameEditText.getText().toString().equals(lockName);

        confirmButton.setEnabled(!isTextEmpty && validText && !isTextUnChanged);
    }
}
