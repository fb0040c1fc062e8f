/*
 * Edits the settings of one alarm-host zone. It opens picker screens for the name, zone type,
 * detector type, entry delay, timeout, timeout mode and linked channel, toggles four switches, and
 * deletes the zone. Every change goes through AreaSettingViewModel. Picker results come back
 * through onActivityResult, which forwards RESULT_OK data with its request code. Switch changes
 * are sent at once and are undone by syncSwitchState when the view model reports an error. The
 * result for the calling screen is set along the way: RESULT_OK after a double-zone change and 11
 * after a successful delete.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.AreaSettingBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaSettingViewModel;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.HashMap;
import java.util.Map;

public class AreaSettingActivity extends BaseActivity implements View.OnClickListener {

    private AreaSettingBinding binding;
    private AreaSettingViewModel viewModel;
    private String deviceSerial;
    /**
     * Created with the activity, so the delayed task from showDeleteSuccess runs on the main
     * thread; onDestroy clears it.
     */
    private Handler handler = new Handler();
    /**
     * The switches are kept as fields so syncSwitchState can flip them back; the double-zone
     * switch is reached through binding instead.
     */
    private SwitchCompat stayAwaySwitch;
    private SwitchCompat chimeSwitch;
    private SwitchCompat silentSwitch;
    private int areaNo;
    private int subSystemNo;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.deviceSerial = getIntent().getStringExtra("deviceSerial");
        this.subSystemNo = getIntent().getIntExtra("subSystemNo",1);
        // Defaults to -1 when the extra is missing, unlike the 0 default used by
        // AreaDetailActivity.
        areaNo = getIntent().getIntExtra("areaNo", -1);
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_areasetting);
        Map<String, Object> args = new HashMap<>();
        args.put("APPLICATION", getApplication());
        args.put("deviceSerial", deviceSerial);
        args.put("subSystemNo",subSystemNo);
        args.put("areaNo", areaNo);
        ViewModelFactory factory = new ViewModelFactory(args);
        viewModel = ViewModelProviders.of(this, factory).get(AreaSettingViewModel.class);
        binding.setViewModel(viewModel);
        // Listeners and observers are set up before any request starts. Only then do
        // updateEnabledState, loadSupportProperties and loadData ask the view model for data.
        initViews();
        observeViewModel();
        updateEnabledState();
        viewModel.loadSupportProperties();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending task from showDeleteSuccess so it cannot call setResult and finish
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        releaseLoading();
        viewModel.clearDisposables();
    }

    private void initViews() {
        binding.titleBar.setTitleRes(R.string.business_isah_kDefenceAreaSetting);
        binding.titleBar.setRightVisible(false);
        binding.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.areanameLl.setOnClickListener(this);
        binding.areatypeLl.setOnClickListener(this);
        binding.detectorTypeLl.setOnClickListener(this);
        binding.enterdelayLl.setOnClickListener(this);
        binding.timeoutLl.setOnClickListener(this);
        binding.timeoutModelLl.setOnClickListener(this);
        binding.associatedLl.setOnClickListener(this);
        stayAwaySwitch = binding.switcherBypass;
        chimeSwitch = binding.switcherDoorBell;
        silentSwitch = binding.switcherMute;
        stayAwaySwitch.setOnCheckedChangeListener(stayAwayListener);
        chimeSwitch.setOnCheckedChangeListener(chimeListener);
        silentSwitch.setOnCheckedChangeListener(silentListener);
        binding.switcherDoubleZone.setOnCheckedChangeListener(doubleZoneListener);
        binding.deleteBtn.setOnClickListener(this);
    }

    private void observeViewModel() {

        viewModel.stayAwayState.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> resourceEvent) {
                // The switch observers act only on SUCCESS. Their setChecked calls do not loop
                // back to the view model, because each switch listener requires isPressed, which a
                // programmatic change does not set.
                Resource<Boolean> stayAwayState = resourceEvent.getContentIfNotHandled();
                if (stayAwayState == null) {
                    return;
                }
                if (stayAwayState.getStatus() == Status.SUCCESS) {
                    binding.switcherBypass.setChecked(stayAwayState.getData());
                }

            }
        });

        viewModel.chimeState.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> resourceEvent) {
                Resource<Boolean> chimeState = resourceEvent.getContentIfNotHandled();
                if (chimeState == null) {
                    return;
                }
                if (chimeState.getStatus() == Status.SUCCESS) {
                    binding.switcherDoorBell.setChecked(chimeState.getData());
                }

            }
        });

        viewModel.silentState.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> resourceEvent) {
                Resource<Boolean> silentState = resourceEvent.getContentIfNotHandled();
                if (silentState == null) {
                    return;
                }
                if (silentState.getStatus() == Status.SUCCESS) {
                    binding.switcherMute.setChecked(silentState.getData());
                }

            }
        });

        viewModel.detectorState.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> deleteTaskState) {
                Resource<Boolean> resource = deleteTaskState.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    // Deletion progress is reported through detectorState: LOADING shows the
                    // deleting indicator, SUCCESS leads to showDeleteSuccess, and ERROR shows the
                    // message.
                    showLoading(R.string.business_isah_kDeleting);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    showDeleteSuccess();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(binding.titleBar, resource.getErrorMessage());
                }

            }
        });

        viewModel.operationState.observe(this, new Observer<Event<Resource<String>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<String>> state) {
                Resource<String> resource = state.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    showLoading("");
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    String action = resource.getData();
                    // Only a successful double-zone change sets RESULT_OK; success for any other
                    // tag just closes the indicator. AreaDetailActivity forwards that RESULT_OK to
                    // its own caller.
                    if (!TextUtils.isEmpty(action) && action.equals("double_zone_type")) {
                        setResult(RESULT_OK);
                    }
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    // On failure, the resource data carries the tag of the setting that failed,
                    // such as "chimeEnabled_type". syncSwitchState maps that tag back to the
                    // switch to flip.
                    syncSwitchState(resource.getData());
                    showErrorToast(binding.titleBar, resource.getErrorMessage());
                }
            }
        });

        viewModel.doubleZoneState.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                Resource<Boolean> state = event.getContentIfNotHandled();
                if (state == null) {
                    return;
                }
                if (state.getStatus() == Status.SUCCESS) {
                    // Same pattern as the other switches: only SUCCESS sets the double-zone
                    // switch, and doubleZoneListener ignores this change because the switch is not
                    // pressed.
                    binding.switcherDoubleZone.setChecked(state.getData());
                }
            }
        });
    }

    private void updateEnabledState() {
        viewModel.loadSettings();
        // isWirelessZone is read right after loadSettings. When it is true the detector type row
        // is disabled, so a wireless zone's detector type cannot be picked here.
        binding.detectorTypeLl.setEnabled(!viewModel.isWirelessZone.get());
    }

    private void loadData() {
        viewModel.refreshZone();
    }

    @Override
    public void onClick(View v) {
        // Each row opens its picker with its own request code: name 4, zone type 0, detector type
        // 1, timeout 15, timeout mode 19, entry delay 2, linked channel 5. The view model receives
        // that code together with the returned data.
        if (v == binding.areanameLl) {
            Intent i = new Intent(this, SetAreaNameActivity.class);
            i.putExtra("deviceSerial", deviceSerial);
            i.putExtra("subSystemNo",subSystemNo);
            i.putExtra("areaNo", areaNo);
            startActivityForResult(i, 4);
        } else if (v == binding.areatypeLl) {
            Intent i = new Intent(this, AreaTypeSelectListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceSerial", deviceSerial);
            // The zone type picker gets the current index along with the name and key arrays from
            // the view model. The detector type branch below does the same with detector arrays.
            bundle.putInt("index", viewModel.getZoneTypeIndex());
            bundle.putInt("areaNo", areaNo);
            bundle.putStringArray("areaTypeAbility", viewModel.getZoneTypeNames());
            bundle.putStringArray("areaType", viewModel.getZoneTypeKeys());
            i.putExtras(bundle);
            startActivityForResult(i, 0);
        } else if (v == binding.detectorTypeLl) {
            Intent i = new Intent(this, DetectorTypeSelectListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceSerial", deviceSerial);
            bundle.putInt("index", viewModel.getDetectorTypeIndex());
            bundle.putInt("areaNo", areaNo);
            bundle.putStringArray("areaTypeAbility", viewModel.getDetectorTypeNames());
            bundle.putStringArray("areaType", viewModel.getDetectorTypeKeys());
            i.putExtras(bundle);
            startActivityForResult(i, 1);
        } else if (v == binding.timeoutLl) {
            Intent i = new Intent(this, TimeConfigureActivity.class);
            Bundle bundle2 = new Bundle();
            // timeType 3 and the current text of the timeout label set up the time picker. Entry
            // delay uses timeType 1 with TimeSelectListActivity instead.
            bundle2.putInt("timeType", 3);
            bundle2.putString("Select_Time", binding.timeoutddTv.getText().toString());
            bundle2.putString("deviceSerial", deviceSerial);
            bundle2.putInt("areaNo", areaNo);
            i.putExtras(bundle2);
            startActivityForResult(i, 15);
        } else if (v == binding.timeoutModelLl) {
            Intent i = new Intent(this, TimingModelSelectListActivity.class);
            Bundle bundle3 = new Bundle();
            // The timeout mode picker gets the current index and the mode names from the view
            // model, plus the device and zone the choice applies to.
            bundle3.putInt("index", viewModel.getTimeoutIndex());
            bundle3.putStringArray("timingModels", viewModel.getTimingModels());
            bundle3.putString("deviceSerial", deviceSerial);
            bundle3.putInt("areaNo", areaNo);
            i.putExtras(bundle3);
            startActivityForResult(i, 19);
        } else if (v == binding.enterdelayLl) {
            Intent i = new Intent(this, TimeSelectListActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("timeType", 1);
            bundle1.putString("Select_Time", binding.delayTimeTv.getText().toString());
            bundle1.putString("deviceSerial", deviceSerial);
            bundle1.putInt("areaNo", areaNo);
            i.putExtras(bundle1);
            startActivityForResult(i, 2);
        }  else if (v == binding.associatedLl) {
            Intent i = new Intent(this, AssociatedChannelSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceSerial", deviceSerial);
            bundle.putInt("areaNo", areaNo);
            i.putExtras(bundle);
            startActivityForResult(i, 5);
        } else if (v == binding.deleteBtn) {
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        // Cancel only closes the dialog. Confirm closes it and calls refreshDetectorState, and the
        // detectorState observer then shows progress and the outcome.
        new WarningSweetDialog(this).setTitleTextRes(R.string.business_isah_kConfirmDelete).setLeftButtonRes(R.string.business_isah_kCancel, false, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
            }
        }).setRightButtonRes(R.string.business_isah_kDelete, true, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                viewModel.refreshDetectorState();
            }
        }).show();
    }

    private void showDeleteSuccess() {
        final SweetToast sweetToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_isah_kDeleteSucceed);
        sweetToast.show();
        // The success toast stays for 1000 ms. Then the activity closes with result code 11, which
        // makes AreaDetailActivity close as well.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sweetToast.isShowing()) {
                    sweetToast.dismiss();
                }
                Intent intent = new Intent();
                setResult(11, intent);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results reach the view model; cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            viewModel.onActivityResult(requestCode, data);
        }
    }

    /**
     * Each switch listener forwards only changes made while the switch is pressed. This keeps
     * setChecked calls from the observers and from syncSwitchState from being sent back as new
     * requests.
     */
    private CompoundButton.OnCheckedChangeListener stayAwayListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (compoundButton.isPressed()) {
                viewModel.setStayAwayEnabled(b);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener chimeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (compoundButton.isPressed()) {
                viewModel.setChimeEnabled(b);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener silentListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (compoundButton.isPressed()) {
                viewModel.setSilentEnabled(b);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener doubleZoneListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isPressed()) {
                viewModel.setDoubleZoneEnabled(isChecked);
            }
        }
    };

    // Flips back the switch whose change failed
    private void syncSwitchState(String tag) {
        // The flag stays -1 for an unknown tag, and the second switch then leaves every switch as
        // it is.
        int flag = -1;
        switch (tag) {
            case "stayAwayenabled_type":
                flag = 0;
                break;
            case "chimeEnabled_type":
                flag = 1;
                break;
            case "silentenabled_type":
                flag = 2;
                break;
            case "double_zone_type":
                flag = 3;
                break;
            default:
        }

        // The switch is toggled from its current state, not set to a stored value. For example, if
        // the chime switch was turned on and the change failed, tag "chimeEnabled_type" gives flag
        // 1 and the switch goes back off.
        switch (flag) {
            case 0:
                stayAwaySwitch.setChecked(!stayAwaySwitch.isChecked());
                break;
            case 1:
                chimeSwitch.setChecked(!chimeSwitch.isChecked());
                break;
            case 2:
                silentSwitch.setChecked(!silentSwitch.isChecked());
                break;
            case 3:
                binding.switcherDoubleZone.setChecked(!binding.switcherDoubleZone.isChecked());
                break;
            default:
        }
    }
}
