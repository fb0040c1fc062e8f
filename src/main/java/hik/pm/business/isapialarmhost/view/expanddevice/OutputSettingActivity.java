/*
 * Shows the settings screen for one output: its name, its output (linkage) type and its delay. The
 * output is identified by a module id, a trigger id and a module-type flag taken from the intent
 * extras, and OutputSettingViewModel loads it into observable fields that the data-bound layout
 * displays. Each of the three rows opens a sub-screen for result with the same identifiers, and
 * onActivityResult writes the returned value back into the matching view-model field. Leaving
 * through the title-bar arrow or the system back key returns the trimmed current name. The view
 * model's subscriptions are released in onDestroy.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.expanddevice.OutputSettingBinding;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel;
import hik.pm.widget.titlebar.TitleBar;

public class OutputSettingActivity extends BaseActivity implements View.OnClickListener {
    private OutputSettingBinding binding;
    private OutputSettingViewModel viewModel;

    private TitleBar titleBar;
    private LinearLayout outputNameLayout;
    private LinearLayout outputTypeLayout;
    private LinearLayout outputDelayLayout;

    private int outputModuleId;
    private int triggerId;
    private boolean outputModuleType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_outputsetting);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication())).get(OutputSettingViewModel.class);
        binding.setSettingViewModel(viewModel);

        // The flag defaults to true only when the intent has no extras at all, because
        // Bundle.getBoolean gives false for a missing key once a bundle exists.
        outputModuleType = true;
        // get intent parameter
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            outputModuleId = bundle.getInt("outputModuleId");
            triggerId = bundle.getInt("TriggerID");
            outputModuleType = bundle.getBoolean("outputModuleType");
        }

        // This must run after the extras are read; with no extras both ids are still 0.
        viewModel.loadOutput(outputModuleId, triggerId, outputModuleType);

        // init view
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view model's pending subscriptions so a load that finishes late does not
        // act on a destroyed screen.
        viewModel.clearDisposables();
    }

    private void initViews() {
        // init titlebar
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kSetting);
        titleBar.setRightVisible(false);
        // The arrow goes through the same exit path as onBackPressed, so both ways out return the
        // name.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTriggerName();
            }
        });

        outputNameLayout = (LinearLayout)findViewById(R.id.output_name_ll);
        outputNameLayout.setOnClickListener(this);

        outputTypeLayout = (LinearLayout)findViewById(R.id.output_type_ll);
        outputTypeLayout.setOnClickListener(this);

        outputDelayLayout = (LinearLayout)findViewById(R.id.output_delay_ll);
        outputDelayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks are matched by view identity against the layouts stored in initViews, so
        // initViews must run before any click can arrive.
        if (v == outputNameLayout) {

            Intent intent_outputName = new Intent(this, ModifyTriggerNameActivity.class);
            Bundle bundle_outputName = new Bundle();
            bundle_outputName.putInt("TriggerID",triggerId);
            bundle_outputName.putInt("outputModuleId", outputModuleId);
            bundle_outputName.putBoolean("outputModuleType", outputModuleType);
            intent_outputName.putExtras(bundle_outputName);
            // Each request code here is matched by one case in onActivityResult, which reads that
            // sub-screen's own extra key.
            startActivityForResult(intent_outputName, 0x1b);

        } else if (v == outputTypeLayout) {

            Intent intent_settingOutputType = new Intent(this, OutputTypeSettingActivity.class);
            Bundle bundle_outputType = new Bundle();
            bundle_outputType.putInt("TriggerID",triggerId);
            bundle_outputType.putInt("outputModuleId", outputModuleId);
            bundle_outputType.putBoolean("outputModuleType", outputModuleType);
            intent_settingOutputType.putExtras(bundle_outputType);
            startActivityForResult(intent_settingOutputType,0x1c);

        } else if (v == outputDelayLayout) {

            Intent intent_delay = new Intent(this, OutputDelaySettingActivity.class);
            Bundle bundle_delay = new Bundle();
            // Passes the delay text currently shown, such as "5s", so the delay screen can start
            // from the current value.
            bundle_delay.putString("Select_Time",binding.delayText.getText().toString());
            bundle_delay.putInt("TriggerID",triggerId);
            bundle_delay.putInt("outputModuleId", outputModuleId);
            bundle_delay.putBoolean("outputModuleType", outputModuleType);
            intent_delay.putExtras(bundle_delay);
            startActivityForResult(intent_delay,0x1d);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and leave every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x1b:
                    String triggerName = data.getStringExtra("TriggerName");
                    viewModel.getOutputName().set(triggerName);
                    // Leaving the screen later replaces this plain result with one that carries
                    // the name, because the last setResult before finish is the one the caller
                    // gets.
                    setResult(RESULT_OK);
                    break;
                case 0x1c:
                    String outputLinkage = data.getStringExtra("outputLinkage");
                    viewModel.getLinkageText().set(outputLinkage);
                    setResult(RESULT_OK);
                    break;
                case 0x1d:
                    int selectTime = data.getIntExtra("Select_Time", 0);
                    // The returned seconds are shown with an "s" suffix, so 10 becomes "10s"; a
                    // missing extra shows "0s".
                    viewModel.getDurationText().set(selectTime + "s");
                    setResult(RESULT_OK);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithTriggerName();
    }

    private void finishWithTriggerName() {
        // The returned name is the current output name, trimmed.
        String outputName = viewModel.getOutputName().get();
        // A null name becomes an empty string, and " Output 1 " is returned as "Output 1".
        String triggerName = outputName == null ? "" : outputName.trim();
        Intent intent = new Intent();
        intent.putExtra("TriggerName", triggerName);
        // The result is always RESULT_OK, even if nothing was changed.
        setResult(RESULT_OK, intent);
        finish();
    }
}
