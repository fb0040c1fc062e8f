/*
 * Shows and edits one output's settings: its on/off state, output type, linked subsystems, linkage
 * time types, name and duration. Three view models are bound to the layout, and all three load the
 * same module id, trigger id and module-type flag taken from the intent. Pop-up pickers send the
 * user's choices to OutputTypeSettingViewModel, and LiveData observers update the pickers, labels
 * and progress UI from each outcome. Name and duration are edited in child activities, and their
 * results are written back into the view models in onActivityResult. Each successful change sets
 * RESULT_OK so the caller can refresh.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.expanddevice.OutputDetailBinding;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputDetailViewModel;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputTypeSettingViewModel;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Set;

public class OutputDetailActivity extends BaseActivity {
    private SwitchCompat statusSwitch;
    private TitleBar titleBar;
    private OutputDetailBinding binding;
    private OutputDetailViewModel detailViewModel;
    private OutputTypeSettingViewModel typeSettingViewModel;
    private OutputSettingViewModel settingViewModel;

    /**
     * Pickers are built once in initViews, using the lists the type view model holds at that
     * moment; on every open, their selections are reset from the view model.
     */
    private OutputTypeSelectView typeSelectView;
    private MultiSelectView subSystemView;
    private MultiSelectView linkageTimeView;

    private int outputModuleId;
    private int triggerId;
    private boolean outputModuleType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarStyle(this);
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_outputdetail);
        detailViewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication()))
                .get(OutputDetailViewModel.class);
        typeSettingViewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication()))
                .get(OutputTypeSettingViewModel.class);
        settingViewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication()))
                .get(OutputSettingViewModel.class);
        binding.setViewModel(detailViewModel);
        binding.setSettingViewModel(settingViewModel);
        binding.setTypeViewModel(typeSettingViewModel);
        Bundle bundle = getIntent().getExtras();
        // Defaults to true for a launch without extras; when extras exist but lack the key,
        // getBoolean returns false.
        outputModuleType = true;
        if (bundle != null) {
            outputModuleId = bundle.getInt("outputModuleId");
            triggerId = bundle.getInt("TriggerID");
            outputModuleType = bundle.getBoolean("outputModuleType");
        }
        // All three view models load the same output. initViews runs after these loads start,
        // because it builds the pickers from typeSettingViewModel's data.
        detailViewModel.loadOutput(outputModuleId, triggerId, outputModuleType);
        settingViewModel.loadOutput(outputModuleId, triggerId, outputModuleType);
        //输出类型设置界面
        typeSettingViewModel.loadOutput(outputModuleId, triggerId, outputModuleType);
        initViews();
        setClickListeners();
        observeData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailViewModel.clearDisposables();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kSetting);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusSwitch = findViewById(R.id.output_status_switch);
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes not made by a touch are ignored. Because of this, the flip back that
                // toggleStatusSwitch makes after a failed request does not send a second request.
                if (!buttonView.isPressed()) {
                    return;
                }
                // The outcome arrives through detailViewModel.result, whose observer undoes the
                // switch if the request fails.
                detailViewModel.enableOutput(isChecked);
            }
        });
        //输出对象选择界面
        typeSelectView = new OutputTypeSelectView(
                this, typeSettingViewModel.getSelectedPosition(),
                typeSettingViewModel.getLinkageDescArray(),
                new OutputTypeSelectView.OnSelectListener() {
                    @Override
                    public void onItemSelected(int selection, String text) {
                        // The new index is reported back through getPositionLiveData, which also
                        // closes this picker on success.
                        typeSettingViewModel.selectLinkage(selection);
                    }
                });
        //关联子系统选择界面
        subSystemView = new MultiSelectView(this, typeSettingViewModel.getSubSystemNames(), new MultiSelectView.OnSelectListener() {
            @Override
            public void onConfirm(Set<Integer> selectedPositions) {
                // Confirming only sends the picks to the view model; the picker is closed when
                // getResultLiveData reports success.
                typeSettingViewModel.buildSelectionText(selectedPositions);
            }

            @Override
            public void onCancel() {
                // Cancelling restores the subsystems the view model holds, dropping ticks the user
                // did not confirm.
                subSystemView.setSelectedPositions(typeSettingViewModel.getSelectedSubSystemNos());
            }
        });
        //联动方式选择界面
        linkageTimeView = new MultiSelectView(this, typeSettingViewModel.getTypeDescList(), new MultiSelectView.OnSelectListener() {
            @Override
            public void onConfirm(Set<Integer> selectedPositions) {
                // The result comes back through getSubSystemLiveData, whose success branch updates
                // and closes this picker.
                typeSettingViewModel.setMinorTypes(selectedPositions);
            }

            @Override
            public void onCancel() {
                linkageTimeView.deselectPositions(typeSettingViewModel.getSelectedIndexArray());
            }
        });
    }

    /**
     * 设置界面控件监听
     */
    private void setClickListeners() {
        binding.outputTypeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeSelectView.show();
            }
        });
        binding.alarmToFullScreenItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isCheck) {
                // The picks are reset from the view model before each show, so the picker opens
                // with the saved state rather than with earlier unconfirmed ticks.
                linkageTimeView.setSelectedPositions(typeSettingViewModel.getSelectedIndexArray());
                linkageTimeView.showWithTitle(R.string.business_isah_kLinkageTimeType);
            }
        });
        binding.outputNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OutputDetailActivity.this, ModifyTriggerNameActivity.class);
                Bundle b = new Bundle();
                b.putInt("TriggerID", triggerId);
                b.putInt("outputModuleId", outputModuleId);
                b.putBoolean("outputModuleType", outputModuleType);
                i.putExtras(b);
                // Request code 27 is matched in onActivityResult to read back "TriggerName".
                startActivityForResult(i, 27);
            }
        });
        binding.ruleOutputLinkItem.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isCheck) {
                subSystemView.setSelectedPositions(typeSettingViewModel.getSelectedSubSystemNos());
                subSystemView.showWithTitle(R.string.business_isah_kSelectSubSystem);
            }
        });

        binding.outputDelayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OutputDetailActivity.this, OutputDelaySettingActivity.class);
                Bundle bundle = new Bundle();
                // Sends the label text as shown, such as "30s" or the on/off label, as the current
                // duration.
                bundle.putString("Select_Time", binding.outputDelayTimeTv.getText().toString());
                bundle.putInt("TriggerID", triggerId);
                bundle.putInt("outputModuleId", outputModuleId);
                bundle.putBoolean("outputModuleType", outputModuleType);
                i.putExtras(bundle);
                // Request code 29 is matched in onActivityResult, where "Select_Time" is read back
                // as seconds.
                startActivityForResult(i, 29);
            }
        });
    }

    private void observeData() {
        detailViewModel.result.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> wrapper) {
                Resource<Boolean> result = wrapper.getContentIfNotHandled();
                if (result == null) {
                    return;
                }

                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // RESULT_OK is set without finishing, so the caller learns that something
                    // changed once the user leaves this screen.
                    setResult(RESULT_OK);
                    dismissLoading4();
                } else if (status == Status.ERROR) {
                    // The user's tap has already moved the switch, so a failure moves it back to
                    // match the device state.
                    toggleStatusSwitch();
                    dismissLoading4();
                    showErrorToast(titleBar, result.getErrorMessage());
                }
            }
        });
        //选择输出类型
        typeSettingViewModel.getPositionLiveData().observe(this, new Observer<Event<Resource<Integer>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Integer>> wrapper) {
                if (wrapper == null) {
                    return;
                }
                Resource<Integer> result = wrapper.getContentIfNotHandled();
                if (result == null) {
                    return;
                }
                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // The index returned on success drives the selector, the subsystem enable
                    // state and the label. It must be a valid index into getLinkageDescList().
                    typeSelectView.setSelectedIndex(result.getData());
                    typeSettingViewModel.updateRelateSysEnabled(result.getData());
                    updateOutputName(typeSettingViewModel.getLinkageDescList().get(result.getData()));
                    dismissLoading4();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(result.getErrorMessage());
                }
            }
        });
        //选择联动方式
        typeSettingViewModel.getSubSystemLiveData().observe(this, new Observer<Event<Resource<int[]>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<int[]>> wrapper) {
                if (wrapper == null) {
                    return;
                }
                Resource<int[]> result = wrapper.getContentIfNotHandled();
                if (result == null) {
                    return;
                }
                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    int[] data = result.getData();
                    // The confirmed time types come back as positions and replace the picker's
                    // selection before it closes.
                    linkageTimeView.setSelectedPositions(data);
                    linkageTimeView.dismiss();
                    dismissLoading4();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(result.getErrorMessage());
                }
            }
        });
        //选择关联子系统
        typeSettingViewModel.getResultLiveData().observe(this, new Observer<Event<Resource<int[]>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<int[]>> wrapper) {
                if (wrapper == null) {
                    return;
                }
                Resource<int[]> result = wrapper.getContentIfNotHandled();
                if (result == null) {
                    return;
                }
                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    subSystemView.setSelectedPositions(result.getData());
                    subSystemView.dismiss();
                    dismissLoading4();
                } else if (status == Status.ERROR) {
                    // On failure, the subsystem picker is reset to the selection the view model
                    // holds.
                    subSystemView.setSelectedPositions(typeSettingViewModel.getSelectedSubSystemNos());
                    dismissLoading4();
                    showErrorToast(result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Inverts the switch state. Its one caller uses it to undo the user's change after a failed
     * enable request.
     */
    private void toggleStatusSwitch() {
        if (statusSwitch.isChecked()) {
            statusSwitch.setChecked(false);
        } else {
            statusSwitch.setChecked(true);
        }
    }

    /**
     * 更新UI显示
     */
    private void updateOutputName(String text) {
        // Called only after the type change succeeds. It writes the new type's description into
        // the settings view model, lets that view model recompute the alarm row's visibility, and
        // closes the type picker.
        settingViewModel.getLinkageText().set(text);
        settingViewModel.refreshAlarmVisible();
        typeSelectView.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 32 is checked before the resultCode test, so any returned data with that code
        // updates the name and title whatever the result code is.
        if (requestCode == 32 && data != null) {
            String name = data.getStringExtra("TriggerName");
            detailViewModel.nameText.set(name);
            titleBar.setTitle(name);

            setResult(RESULT_OK);
        }

        // When a child screen returns anything other than RESULT_OK, codes 27 and 29 change
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 27:
                // The new name updates both the header binding and the settings row.
                String name = data.getStringExtra("TriggerName");
                detailViewModel.nameText.set(name);
                settingViewModel.getOutputName().set(name);
                setResult(RESULT_OK);
                break;
            case 29:
                //输出持续时间
                int seconds = data.getIntExtra("Select_Time", 0);

                // The extra defaults to 0 when missing. 0 shows the on/off label; any other value
                // shows as seconds, so 30 becomes "30s".
                if (seconds == 0) {
                    settingViewModel.getDurationText().set(getString(R.string.business_isah_kOpenOrClose));
                } else {
                    settingViewModel.getDurationText().set(seconds + "s");
                }
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }
}
