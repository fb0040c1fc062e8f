/*
 * Shows one siren's details and passes each edit to SirenViewModel, which gets the siren id from
 * the "ID" extra and is then observed on four result streams. The enable switch, volume slider,
 * subsystem picker and delete button call the view model directly. Each stream's LOADING, SUCCESS
 * and ERROR states drive the spinner, the toasts and any rollback of the control. Name, linkage
 * and time edits open child screens with request codes 33, 34 and 35. When a child returns OK,
 * onActivityResult asks the view model to refresh and marks this screen's own result OK as well.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.expanddevice.SirenDetailBinding;
import hik.pm.business.isapialarmhost.view.manager.OutputDataManager;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.SirenViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Set;

public class SirenDetailActivity extends BaseActivity {
    private TitleBar titleBar;
    private SwitchCompat enableSwitch;

    /**
     * Read from the launching intent's "ID" extra, which defaults to 0 when absent, and passed on
     * to every child screen and to loadSiren.
     */
    private int sirenId;
    private SirenDetailBinding binding;
    /**
     * Built once in initSubSystemView and reused each time the subsystem row is tapped, so its
     * checked positions are reset from the view model before every showing and after every
     * failure.
     */
    private MultiSelectView multiSelectView;
    private SirenViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout binds to the view model, so fields it exposes can fill views without code
        // here.
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_sirendetail);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication()))
                .get(SirenViewModel.class);
        binding.setViewModel(viewModel);

        OutputDataManager.getInstance().init(getApplication());

        Intent intent = getIntent();
        sirenId = intent.getIntExtra("ID", 0);
        // Called before initViews, which reads viewModel.wireless only once to choose between a
        // delete icon and a hidden right button; a later change to that flag does not update the
        // title bar.
        viewModel.loadSiren(sirenId);


        initViews();
        // The picker is created before observeViewModel registers observers that call
        // multiSelectView, so a result cannot reach a null picker.
        initSubSystemView();
        observeViewModel();
        setClickListeners();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kSiren)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SirenDetailActivity.this.finish();
                    }
                });
        if (viewModel.wireless.get()) {
            titleBar.setRightIcon(R.drawable.business_isah_titlebar_delete_selector);
            titleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        } else {
            titleBar.setRightVisible(false);
        }

        enableSwitch = findViewById(R.id.enable_switch);
        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user tap, so the programmatic setChecked in
                // toggleSwitch does not send a second setEnable request when it rolls the switch
                // back.
                if (buttonView.isPressed()) {
                    viewModel.setEnable(isChecked);
                }
            }
        });
    }

    private void initSubSystemView() {
        // Confirm hands the chosen positions to buildSelectionText and leaves the picker open,
        // because it is dismissed only when the result stream reports SUCCESS. Cancel restores the
        // checks to the subsystems the view model currently holds.
        multiSelectView = new MultiSelectView(this, viewModel.getSubSystemNames(), new MultiSelectView.OnSelectListener() {
            @Override
            public void onConfirm(Set<Integer> selectedPositions) {
                viewModel.buildSelectionText(selectedPositions);
            }

            @Override
            public void onCancel() {
                multiSelectView.setSelectedPositions(viewModel.getSelectedSubSystemNos());
            }
        });
    }

    private void observeViewModel() {
        // This stream drives delete feedback: LOADING shows the deleting spinner, and SUCCESS
        // shows a toast whose dismissal finishes the screen.
        viewModel.loadResult.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> booleanResourceEvent) {
                // When getContentIfNotHandled yields null, the callback returns without touching
                // the UI; the other three observers use the same guard.
                Resource<Boolean> res = booleanResourceEvent.getContentIfNotHandled();
                if (res == null) {
                    return;
                }

                Status status = res.getStatus();
                if (status == Status.LOADING) {
                    SirenDetailActivity.this.showLoading(R.string.business_isah_kDeleting);
                } else if (status == Status.SUCCESS) {
                    SirenDetailActivity.this.dismissLoading4();
                    showDeleteSuccessToast();
                } else if (status == Status.ERROR) {
                    SirenDetailActivity.this.dismissLoading4();
                    SirenDetailActivity.this.showErrorToast(binding.titleBar, res.getErrorMessage());
                }
            }
        });
        // Volume changes only need the spinner and an error toast; success sets no activity result
        // here.
        viewModel.volumeResult.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> booleanResourceEvent) {
                Resource<Boolean> res = booleanResourceEvent.getContentIfNotHandled();
                if (res == null) {
                    return;
                }

                Status status = res.getStatus();
                if (status == Status.LOADING) {
                    SirenDetailActivity.this.showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    SirenDetailActivity.this.dismissLoading4();
                } else if (status == Status.ERROR) {
                    SirenDetailActivity.this.dismissLoading4();
                    SirenDetailActivity.this.showErrorToast(binding.titleBar, res.getErrorMessage());
                }
            }
        });
        viewModel.enableResult.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> booleanResourceEvent) {
                Resource<Boolean> res = booleanResourceEvent.getContentIfNotHandled();
                if (res == null) {
                    return;
                }

                Status status = res.getStatus();
                if (status == Status.LOADING) {
                    SirenDetailActivity.this.showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // Marking the result OK on success lets the caller see that the siren changed
                    // even if the user then just presses back.
                    setResult(Activity.RESULT_OK);
                    SirenDetailActivity.this.dismissLoading4();
                } else if (status == Status.ERROR) {
                    // 修改失败，状态回滚
                    toggleSwitch();
                    SirenDetailActivity.this.dismissLoading4();
                    SirenDetailActivity.this.showErrorToast(titleBar, res.getErrorMessage());
                }
            }
        });
        // Carries the confirmed subsystem selection as an int array of positions. On SUCCESS the
        // picker adopts those positions and closes. On ERROR it is reset from
        // getSelectedSubSystemNos and stays open.
        viewModel.getResultLiveData().observe(this, new Observer<Event<Resource<int[]>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<int[]>> resourceEvent) {
                Resource<int[]> res = resourceEvent.getContentIfNotHandled();
                if (res == null) {
                    return;
                }

                Status status = res.getStatus();
                if (status == Status.LOADING) {
                    SirenDetailActivity.this.showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    setResult(Activity.RESULT_OK);
                    int[] selectedPositions = res.getData();
                    multiSelectView.setSelectedPositions(selectedPositions);
                    SirenDetailActivity.this.dismissLoading4();
                    multiSelectView.dismiss();
                } else if (status == Status.ERROR) {
                    // 修改失败，状态回滚
                    multiSelectView.setSelectedPositions(viewModel.getSelectedSubSystemNos());
                    SirenDetailActivity.this.dismissLoading4();
                    SirenDetailActivity.this.showErrorToast(titleBar, res.getErrorMessage());
                }
            }
        });
    }

    /**
     * Flips the switch to the opposite of its current state, which undoes the user's tap after a
     * failed setEnable.
     */
    private void toggleSwitch() {
        if (enableSwitch.isChecked()) {
            enableSwitch.setChecked(false);
        } else {
            enableSwitch.setChecked(true);
        }
    }

    private void setClickListeners() {
        binding.sirenNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nameIntent = new Intent(SirenDetailActivity.this, ExDeviceModifyNameActivity.class);
                Bundle nameBundle = new Bundle();
                // The type code and the siren id are the only extras ExDeviceModifyNameActivity
                // receives from here.
                nameBundle.putInt("MODIFY_DEVICE_TYPE", 5);
                nameBundle.putInt("exDeviceId", sirenId);
                nameIntent.putExtras(nameBundle);
                SirenDetailActivity.this.startActivityForResult(nameIntent, 33);
            }
        });

        binding.alarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转页面
                Intent alarmIntent = new Intent(SirenDetailActivity.this, SirenLinkageSettingActivity.class);
                Bundle alarmBundle = new Bundle();
                alarmBundle.putInt("ID", sirenId);
                alarmIntent.putExtras(alarmBundle);
                SirenDetailActivity.this.startActivityForResult(alarmIntent, 34);
            }
        });

        binding.timeRowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent timeIntent = new Intent(SirenDetailActivity.this, SirenTimeSettingActivity.class);
                Bundle timeBundle = new Bundle();
                // Passes the text currently shown as the time, which SirenTimeSettingActivity maps
                // to a list row; for example "3h" becomes row 2, while any text outside "1h" to
                // "24h" yields -1.
                timeBundle.putString("Select_Time", binding.stateText.getText().toString());
                timeBundle.putInt("ID", sirenId);
                timeIntent.putExtras(timeBundle);
                SirenDetailActivity.this.startActivityForResult(timeIntent, 35);
            }
        });

        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // do nothing
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Volume is sent once, when the finger lifts, rather than on every progress step
            // during a drag.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                viewModel.setVolume(seekBar.getProgress());
            }
        });

        // Despite its name, this item opens the subsystem picker. The checks are reloaded from the
        // view model first, so changes left unconfirmed last time are not shown.
        binding.sirenTimeSetting.setmOnLSettingItemClick(new LSettingItem.OnLSettingItemClick() {
            @Override
            public void click(boolean isSelected) {
                multiSelectView.setSelectedPositions(viewModel.getSelectedSubSystemNos());
                multiSelectView.showWithTitle(R.string.business_isah_kSelectSubSystem);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens change nothing here and do not alter this screen's
        // result.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 33: //设备改名
                viewModel.refreshName();
                break;
            case 34: //设置联动输出
                // SirenLinkageSettingActivity always returns an intent holding "outputLinkage"
                // whenever it sets RESULT_OK, so data is present on this path.
                String outputLinkage = data.getStringExtra("outputLinkage");
                viewModel.updateLinkage(outputLinkage);
                break;
            case 35: //设置联动时限
                // The new time is re-read through the view model instead of from the child's
                // returned extra.
                viewModel.refreshCheckTime();
                break;
            default:
                break;
        }

        // Any successful child edit also marks this screen's result OK.
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the subscriptions the view model holds for its
        // pending requests.
        viewModel.clearDisposables();
    }

    private void showDeleteDialog() {
        new WarningSweetDialog(this)
                .setTitleTextRes(R.string.business_isah_kConfirmDelete)
                .setLeftButtonRes(R.string.business_isah_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_isah_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        // The dialog closes before queryStatus runs, so the loadResult spinner is
                        // the only feedback that follows.
                        sweetDialog.dismiss();
                        // delete siren
                        viewModel.queryStatus();
                    }
                })
                .show();
    }

    private void showDeleteSuccessToast() {
        SweetToast toast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_isah_kDeleteSucceed)
                .enableDefaultTimeout();
        toast.show();
        // The screen finishes with RESULT_OK only after the toast's default timeout dismisses it,
        // so the success message stays visible until then.
        toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
