/*
 * Lets the user rename a trigger or an alarm output. onCreate reads the output module id, trigger
 * id and type flag from the intent, and OutputModifyNameViewModel loads that item before initView
 * fills the editor with its name and length limits. Confirm passes only the trimmed text to
 * saveName, so the view model must keep the ids it got in loadOutput. The observer on
 * getSaveResult shows a loading dialog, an error toast, or a success toast with the default
 * timeout. Dismissing that toast sends the name back under "TriggerName" and finishes the
 * activity.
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
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputModifyNameViewModel;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

/**
 * 用于修改触发器和报警输出命名
 */
public class ModifyTriggerNameActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private ResetEditText nameEditText;
    private TitleBar titleBar;

    private int outputModuleId;
    private int triggerId;
    /**
     * Stays true only when the intent has no extras. Extras without "outputModuleType" make
     * Bundle.getBoolean return false, and ids missing from the extras read as 0.
     */
    private boolean isOutputModuleType = true;

    private String charset = "GB2312";

    private OutputModifyNameViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_modifytriggername);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            outputModuleId = bundle.getInt("outputModuleId");
            triggerId = bundle.getInt("TriggerID");
            isOutputModuleType = bundle.getBoolean("outputModuleType");
        }

        viewModel = ViewModelProviders.of(this).get(OutputModifyNameViewModel.class);
        // Must precede initView, which reads the name and the min and max length from the view
        // model.
        viewModel.loadOutput(outputModuleId, triggerId, isOutputModuleType);
        initView();
        observeViewModel();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kTriggerNameSetting);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmButton = findViewById(R.id.set_trigger_name_btn);
        nameEditText = findViewById(R.id.trigger_name_text);
        nameEditText.setText(viewModel.getName());
        Editable ea = nameEditText.getText();
        // Placing the selection at the text length leaves the cursor after the last character; a
        // 4-character name gives selection 4.
        nameEditText.setSelection(ea.length());

        // The watcher is given the loaded name, the editor, the confirm button and the view
        // model's limits, so edits can be measured against the original name.
        InputTextWatcher inputTextWatcher = new InputTextWatcher(this,
                viewModel.getName(), nameEditText, confirmButton);
        inputTextWatcher.setMinLength(viewModel.getNameMin());
        inputTextWatcher.setMaxLength(viewModel.getNameMax());
        nameEditText.addTextChangedListener(inputTextWatcher);
        nameEditText.requestFocus();
        // Confirm starts disabled; apart from the click registration below, only the watcher is
        // given the button.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    private void observeViewModel() {
        viewModel.getSaveResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> resultEvent) {
                // A null content ends the callback without changing the UI.
                Resource<Boolean> resource = resultEvent.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }

                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // The loading dialog is dismissed before the toast is built, on the error path
                    // too.
                    dismissLoading4();

                    // enableDefaultTimeout lets the toast close by itself, and closing it triggers
                    // the dismiss listener that ends the screen.
                    SweetToast successToast = new SuccessSweetToast(ModifyTriggerNameActivity.this).setTitleRes(R.string.business_isah_kModifySucceed).enableDefaultTimeout();
                    successToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The result must be set before finish, or the caller would not
                            // receive it.
                            returnResult();
                            ModifyTriggerNameActivity.this.finish();
                        }
                    });
                    successToast.show();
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
        // Called after super.onDestroy so the view model's pending work is cleared along with the
        // screen.
        viewModel.clearDisposables();
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // Trimming turns " Siren " into "Siren"; the ids stay with the view model from
            // loadOutput.
            String text = nameEditText.getText().toString().trim();
            viewModel.saveName(text);
        }
    }

    private void returnResult() {
        String triggerName = nameEditText.getText().toString().trim();
        // Whitespace-only input leaves no result set, so the caller sees the activity's default
        // RESULT_CANCELED.
        if (!TextUtils.isEmpty(triggerName)) {
            Intent intent = new Intent();
            intent.putExtra("TriggerName", triggerName);
            setResult(RESULT_OK, intent);
        }
    }
}
