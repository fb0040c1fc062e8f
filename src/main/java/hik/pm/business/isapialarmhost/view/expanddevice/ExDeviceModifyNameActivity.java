/*
 * Lets the user rename one expansion device. onCreate reads the modify type and device id from the
 * launching intent and has ExDeviceModifyNameViewModel load that device. initView then fills the
 * editor with the device's current name and length limits. Confirm sends the trimmed text to
 * modifyName. The observer on the view model's result shows a loading dialog, an error toast, or a
 * success toast; dismissing the success toast returns the name to the caller and closes the
 * screen. loadDeviceInfo must run before initView, because initView reads the name and limits from
 * the view model.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.common.InputTextWatcher;
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.ExDeviceModifyNameViewModel;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

/**
 * 用于修改扩展设备命名
 */
public class ExDeviceModifyNameActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private ResetEditText nameEditText;
    private int deviceId;
    private String charset = "GB2312";
    /**
     * Keeps its default of 1 only when the intent carries no extras at all. If extras exist
     * without "MODIFY_DEVICE_TYPE", Bundle.getInt sets it to 0. The same value goes to both
     * loadDeviceInfo and modifyName, and deviceId likewise reads as 0 when absent.
     */
    private int modifyType = 1;
    private ExDeviceModifyNameViewModel viewModel;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_modifytriggername);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            modifyType = bundle.getInt("MODIFY_DEVICE_TYPE");
            deviceId = bundle.getInt("exDeviceId");
        }

        // Checks that the shared store holds a device before the view model is created and asked
        // to load.
        CheckUtil.checkNotNull(AlarmHostModelStore.getInstance().getDevice());

        viewModel = ViewModelProviders.of(this).get(ExDeviceModifyNameViewModel.class);
        viewModel.loadDeviceInfo(modifyType, deviceId);
        initView();
        observeViewModel();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kModifyName);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmButton = findViewById(R.id.set_trigger_name_btn);
        nameEditText = findViewById(R.id.trigger_name_text);
        // Setting the text and then the selection to its length puts the cursor after the loaded
        // name; a 6-character name gives selection 6.
        nameEditText.setText(viewModel.getName());
        Editable ea = nameEditText.getText();
        nameEditText.setSelection(ea.length());

        // The watcher gets the loaded name, the editor, the confirm button and the view model's
        // min and max length, so it can judge each edit against the original name and those
        // limits.
        InputTextWatcher inputTextWatcher = new InputTextWatcher(this,
                viewModel.getName(), nameEditText, confirmButton);
        inputTextWatcher.setMinLength(viewModel.getNameMinLength());
        inputTextWatcher.setMaxLength(viewModel.getNameMaxLength());
        nameEditText.addTextChangedListener(inputTextWatcher);
        nameEditText.requestFocus();
        // Confirm starts disabled, and the watcher is the only code here that is handed the button
        // besides this click registration.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel.result.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> resourceEvent) {
                // A null content ends the callback without touching the UI.
                Resource<Boolean> resource = resourceEvent.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                Status status = resource.getStatus();
                // SUCCESS and ERROR both dismiss the loading dialog first, so it is gone before
                // either toast appears.
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    showSuccessToast();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(titleBar, resource.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clearDisposables();
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // Leading and trailing spaces are dropped, so "  Gate 2 " is sent as "Gate 2". The
            // modifyType read in onCreate goes along with it.
            String text = nameEditText.getText().toString().trim();
            viewModel.modifyName(modifyType, text);
        }
    }

    private void showSuccessToast() {
        SweetToast successToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_isah_kModifySucceed).setTimeout(1000L);
        successToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // setResult has to run before finish so that the caller receives the name.
                returnResult();
                ExDeviceModifyNameActivity.this.finish();
            }
        });
        successToast.show();
    }

    private void returnResult() {
        String triggerName = nameEditText.getText().toString().trim();
        // A blank or whitespace-only name sets no result, so the caller gets the activity's
        // default RESULT_CANCELED. Otherwise the name travels under the "name" extra.
        if (!TextUtils.isEmpty(triggerName)) {
            Intent intent = new Intent();
            intent.putExtra("name", triggerName);
            setResult(RESULT_OK, intent);
        }
    }
}
