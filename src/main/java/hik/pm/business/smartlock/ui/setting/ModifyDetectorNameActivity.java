/*
 * Edits a smart detector's name, using the box, lock and detector serials from the intent, and
 * submits it through ModifySmartDetectorNamePresenter. A TextWatcher reverts any edit that exceeds
 * 8 characters or breaks the allowed pattern. The confirm button is enabled only for a non-empty
 * valid name that differs from the stored one. On success a toast shows for one second, then the
 * sensor list opens and this screen finishes.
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
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.common.widget.MaxByteLengthFilter;
import hik.pm.business.smartlock.presenter.smartlock.ISetSmartDetectorNameContract;
import hik.pm.business.smartlock.presenter.smartlock.ModifySmartDetectorNamePresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.business.smartlock.ui.sensor.SmartSensorListActivity;
import hik.pm.service.coredata.smartlock.store.SmartLockStore;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class ModifyDetectorNameActivity extends BaseActivity implements ISetSmartDetectorNameContract.ISetSmartDetectorNameView {

    private TitleBar titleBar;
    private ResetEditText nameEditText;
    private Button confirmButton;

    private String smartLockSerial;
    private String detectorSerial;
    private String boxSerial;

    private ModifySmartDetectorNamePresenter presenter;

    private Handler handler = new Handler();

    private boolean active;

    /**
     * One or more CJK ideographs in that range, ASCII letters or digits; spaces and punctuation
     * fail, and the + means an empty string never matches.
     */
    private final String namePattern = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$";


    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String name = nameEditText.getText().toString().trim();
            presenter.modifyDetectorName(boxSerial, smartLockSerial, detectorSerial, name);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_modify_detector_name_activity);

        // Reads the intent extras, creates the presenter and sets up the views, so it must run
        // after setContentView.
        showOpenBluetoothDialog();
    }

    private void showOpenBluetoothDialog() {
        Intent intent = getIntent();
        if (intent != null) {
            boxSerial = intent.getStringExtra("BOX_SERIAL");
            smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
            detectorSerial = intent.getStringExtra("SMART_DETECTOR_SERIAL");
        }
        presenter = new ModifySmartDetectorNamePresenter(this);
        initTitleBar();
        initNameEditText();
    }

    private void initNameEditText() {
        nameEditText = (ResetEditText) findViewById(R.id.smartdetector_name_text);
        // Requires the store to hold this detector; the current name is prefilled with the cursor
        // at its end.
        nameEditText.setText(SmartLockStore.getInstance().getSmartDetectorDeviceBySerial(smartLockSerial, detectorSerial).getDetectorName());
        Editable editable = nameEditText.getText();
        nameEditText.setSelection(editable.length());
        nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText));
        nameEditText.requestFocus();

        confirmButton = (Button) findViewById(R.id.set_smartdetector_name_btn);
        // Starts disabled because the prefilled text equals the stored name.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(confirmClickListener);

        active = true;
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kModifySensorName);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 输入框监听器
     */
    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        /**
         * True means edits are checked; restoreText sets it false so the callback fired by its own
         * setText is skipped once, which resets it to true.
         */
        private boolean ignoreChange = true;
        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the text before each edit, used by restoreText to undo a rejected
            // change.
            lastText = s.toString();
            if (lastText.length() == 0) {
                confirmButton.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This branch is the re-entrant call triggered by restoreText.
            if (!ignoreChange) {
                ignoreChange = true;
                return;
            }
            String curText = s.toString();
            // Counts characters, not bytes: a 9-character name reverts with a too-long toast, and
            // "ab-" reverts with an illegal-character toast; empty text passes both checks.
            if (curText.length() > 8) {
                ToastUtil.show(ModifyDetectorNameActivity.this, R.string.business_sl_kErrorTextTooLong);
                restoreText();
            } else if (!curText.matches(namePattern) && curText.length() > 0) {
                ToastUtil.show(getContext(), R.string.business_sl_kErrorIllegalCharacter);
                restoreText();
            }
            // Runs after any revert, so the button reflects the restored text.
            updateConfirmButton();
        }

        private void restoreText() {
            ignoreChange = false;
            // setText re-enters this watcher synchronously, which is why the flag is cleared
            // first.
            editText.setText(lastText);
            editText.setSelection(editText.length());
        }
    }

    private MaxByteLengthFilter nameLengthFilter = new MaxByteLengthFilter(8, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence source, CharSequence filtered) {
            ToastUtil.show(ModifyDetectorNameActivity.this, R.string.business_sl_kErrorTextTooLong);
        }
    });

    private void updateConfirmButton() {
        String curName = nameEditText.getText().toString();
        boolean empty = TextUtils.isEmpty(curName);
        // The same rules as the watcher, plus a check against the stored name: changing "Door" to
        // "Door1" enables the button, and going back to "Door" disables it.
        boolean format = curName.length() <= 8 && curName.matches(namePattern);
        boolean equal = nameEditText.getText().toString().equals(SmartLockStore.getInstance().
                getSmartDetectorDeviceBySerial(smartLockSerial, detectorSerial).getDetectorName());
        confirmButton.setEnabled(!empty && format && !equal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, while onDestroy clears it.
        active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading4(msg);
    }

    @Override
    public void hideLoading() {
        super.dismissLoading();
    }

    @Override
    public void showSuccessToast(String msg) {
        final SweetToast successToast = new SuccessSweetToast(this).setTitle(msg);
        successToast.show();
        // After 1000 ms the toast is dismissed if it is still up, then navigation runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast != null && successToast.isShowing()) {
                    successToast.dismiss();
                }
                navigateToSensorList();
            }
        }, 1_000L);
    }

    @Override
    public void showMessage(int resId) {
        // Resource-id messages go through the same error toast as string messages.
        showMessage(getString(resId));
    }

    private void navigateToSensorList() {
        String detectorName = SmartLockStore.getInstance().getSmartDetectorDeviceBySerial(smartLockSerial, detectorSerial).getDetectorName();
        // Navigates only when the store holds a non-empty name; otherwise the screen stays open.
        if (!TextUtils.isEmpty(detectorName)) {
            Intent intent = new Intent(this, SmartSensorListActivity.class);
            // A negative request code means no result is delivered, so this acts like
            // startActivity before this screen finishes.
            startActivityForResult(intent, -1);
            finish();
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showMessage(String msg) {
        new ErrorSweetToast(this).setCancelableOnTouchOutside(true).setTitle(msg).enableDefaultTimeout().show();
    }

    @Override
    public void setPresenter(ISetSmartDetectorNameContract.ISetSmartDetectorNamePresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
