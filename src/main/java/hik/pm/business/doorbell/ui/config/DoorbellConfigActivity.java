/*
 * Settings screen for one doorbell, identified by the DEVICE_SERIAL extra. The activity is the
 * view half of a presenter pair. onCreate builds the presenter and calls execute before it reads
 * serial, type and TF card state from it. The presenter then calls back through the
 * IDoorbellConfigView methods to show the name, arming state, version, format progress and delete
 * or upgrade results. User actions go the other way, either to the presenter or to sub-screens
 * started with the same serial, and a shared Handler delays some UI updates until onDestroy clears
 * it.
 */
package hik.pm.business.doorbell.ui.config;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.presenter.config.DoorbellConfigPresenter;
import hik.pm.business.doorbell.presenter.config.IDoorbellConfigContract;
import hik.pm.business.doorbell.util.BaseActivity;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.CommonPopupWindow;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.tableitemview.TableItemView;
import hik.pm.widget.titlebar.TitleBar;

public class DoorbellConfigActivity extends BaseActivity implements View.OnClickListener, IDoorbellConfigContract.IDoorbellConfigView {
    /**
     * Result code that showDeleteSuccess returns to the caller to mark a deleted device; it
     * differs from the standard RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    private static final int RESULT_DELETE = 2;

    private TableItemView doorbellNameItem;

    private TableItemView serialItem;

    private TableItemView deviceTypeItem;

    private IOSSwitch alarmConfigSwitch;
    private View motionDetectionConfigView;
    private TableItemView tfCardItem;
    private TextView formatText;
    private TableItemView networkConfigItem;
    private TableItemView volumeConfigItem;

    private Button deleteButton;
    private View upgradeView;
    private View upgradeDividerView;

    /**
     * Format progress dialog, built on the first showFormatSuccess and reused after that;
     * progressBar and progressPercentText belong to it and stay null until it is built.
     */
    private SweetDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressPercentText;
    private TextView versionInfoText;
    private TextView upgradeTv;

    private ImageView ovalImage;

    private LinearLayout sensitivityLayout;
    private TableItemView alarmSwitchItem;
    private TableItemView sensitivityItem;

    private SwitchCompat alarmSwitch;

    /**
     * Main-thread handler for the delayed arming update and the delayed dialog dismissal;
     * onDestroy removes every callback still pending on it.
     */
    private Handler handler = new Handler();
    private String deviceSerial;

    private IDoorbellConfigContract.IDoorbellConfigPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.business_doorbell_activity_config, null);
        setContentView(contentView);

        initViews();

        // The launching intent must carry extras. deviceSerial is assigned after initViews, which
        // works because the listeners set up there read the field only when a click happens.
        deviceSerial = getIntent().getExtras().getString("DEVICE_SERIAL");

        presenter = new DoorbellConfigPresenter(this);

        // execute must run before the getters below, which read device data the presenter holds
        // for this serial.
        presenter.execute(deviceSerial);

        serialItem.setSubText(presenter.getSerialNo2());
        serialItem.setClickable(false);
        deviceTypeItem.setSubText(presenter.getDeviceType());
        deviceTypeItem.setClickable(false);

        // Formatting is enabled only when the presenter reports a TF card, and this class sets
        // that state only here.
        if (presenter.hasTfCard()) {
            formatText.setEnabled(true);
        } else {
            formatText.setEnabled(false);
        }
    }

    @Override
    protected void onContentViewSet() {
        // Styles the inherited title bar with a white background and a back icon that closes the
        // screen; the right-hand action is hidden.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_doorbell_kSetting);
        titleBar.setLeftIcon(R.mipmap.business_doorbell_back_icon_dark);
        titleBar.setRightVisible(false);
        titleBar.setTitleBarBackground(android.R.color.white);
        titleBar.setTitleTextColor(R.color.editTextViewTextColor);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the name each time the screen returns to the foreground, so a name changed
        // through modifyDeviceName or another screen shows up without a reload.
        presenter.refreshDeviceName();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity against the fields filled in initViews, so a branch is
        // reached only for a view that has this activity as its click listener.
        if (v == doorbellNameItem) {
            presenter.modifyDeviceName();
        } else if (v == motionDetectionConfigView) {
            Intent intent = new Intent(this, MotionDetectionConfigActivity.class);
            intent.putExtra("DEVICE_SERIAL", deviceSerial);
            startActivity(intent);
        } else if (v == formatText) {
            presenter.checkTfCardAndFormat();
        } else if (v == networkConfigItem) {
            presenter.startNetworkConfig();
        } else if (v == volumeConfigItem) {
            Intent intent = new Intent(this, VolumeConfigActivity.class);
            intent.putExtra("DEVICE_SERIAL", deviceSerial);
            startActivity(intent);
        } else if (v == deleteButton) {
            showDeleteConfirm();
        } else if (v == upgradeTv) {
            presenter.upgradeDevice();
        } else if (v == upgradeView) {
            presenter.checkUpgrade();
        }
    }

    private void showDeleteConfirm() {
        // Deletion happens only after confirmation. The popup is dismissed before deleteDevice, so
        // it is already gone when showDeleteSuccess finishes the activity.
        final CommonPopupWindow popupWindow = new CommonPopupWindow(this).setDetailText(R.string.business_doorbell_kConfirmDelete)
                .setConfirmText(R.string.business_doorbell_kDelete);
        popupWindow.setOnConfirmListener(new CommonPopupWindow.OnConfirmListener() {
            @Override
            public void onConfirm() {
                popupWindow.dismiss();
                presenter.deleteDevice();
            }
        });
        popupWindow.show();
    }

    @Override
    protected void onDestroy() {
        // Stops any running format in the presenter and drops pending delayed runnables so none
        // touch views after destruction. It then dismisses the dialog so its window does not
        // outlive the activity.
        presenter.cancelFormatProgress();
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initViews() {
        doorbellNameItem = (TableItemView) findViewById(R.id.doorbell_name);
        doorbellNameItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.modifyDeviceName();
            }
        });

        serialItem = (TableItemView) findViewById(R.id.serial);
        deviceTypeItem = (TableItemView) findViewById(R.id.device_type);
        alarmConfigSwitch = (IOSSwitch) findViewById(R.id.alarm_config);
        motionDetectionConfigView = findViewById(R.id.motion_detection_config);
        // This row opens MotionDetectionActivity, the grid area editor, not the
        // MotionDetectionConfigActivity that onClick starts.
        TableItemView motionDetectionTiv = (TableItemView)findViewById(R.id.motion_dection_tiv);
        motionDetectionTiv.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(DoorbellConfigActivity.this, MotionDetectionActivity.class);
                intent.putExtra("DEVICE_SERIAL", deviceSerial);
                startActivity(intent);
            }
        });
        tfCardItem = (TableItemView) findViewById(R.id.tfcard_item);
        // The TF card row is display-only; formatting is started from formatText.
        tfCardItem.setClickable(false);
        formatText = (TextView) findViewById(R.id.format);
        formatText.setOnClickListener(this);
        networkConfigItem = (TableItemView) findViewById(R.id.network_config);
        networkConfigItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startNetworkConfig();
            }
        });
        volumeConfigItem = (TableItemView) findViewById(R.id.volume_config);
        volumeConfigItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoorbellConfigActivity.this, VolumeConfigActivity.class);
                intent.putExtra("DEVICE_SERIAL", deviceSerial);
                startActivity(intent);
            }
        });
        deleteButton = (Button) findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        versionInfoText = (TextView) findViewById(R.id.version_information_tv);
        ovalImage = (ImageView) findViewById(R.id.oval_iv);
        upgradeTv = (TextView) findViewById(R.id.upgrade_tv);
        upgradeTv.setOnClickListener(this);
        // These two rows take clicks but do nothing with them.
        findViewById(R.id.callstauts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.singalstatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        sensitivityLayout = (LinearLayout) findViewById(R.id.motion_detection_sensitivity);
        sensitivityItem = (TableItemView) findViewById(R.id.sensitivity_tiv);
        sensitivityItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoorbellConfigActivity.this, SensitivityActivity.class);
                intent.putExtra("DEVICE_SERIAL", deviceSerial);
                startActivity(intent);
            }
        });

        alarmSwitchItem = (TableItemView) findViewById(R.id.alarm_switch_item);
        alarmSwitchItem.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the switch from its row goes through alarmCheckedListener once
                // showArmingState has attached it, so the row and the switch itself both end in
                // setArming.
                alarmSwitch.setChecked(!alarmSwitch.isChecked());
            }
        });

        alarmSwitch = (SwitchCompat) findViewById(R.id.alarm_switch);
        upgradeView =findViewById(R.id.check_upgrade);
        // The upgrade row and its divider start hidden. showVersionWithUpgrade reveals them, and
        // showUpgradeAvailable hides them again.
        upgradeView.setVisibility(View.GONE);
        upgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        upgradeDividerView =findViewById(R.id.check_upgrade_divider);
        upgradeDividerView.setVisibility(View.GONE);
    }

    @Override
    public void showDeviceName(String deviceName) {
        doorbellNameItem.setSubText(deviceName);
    }

    @Override
    public void showArmingState(final boolean isEnabled) {
        // The listener is detached first, so neither the delayed setChecked nor a user toggle
        // during the 100 ms wait sends setArming back to the presenter. It is reattached right
        // after the new state is applied.
        alarmSwitch.setOnCheckedChangeListener(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alarmSwitch.setChecked(isEnabled);
                alarmSwitch.setOnCheckedChangeListener(alarmCheckedListener);
                // The motion detection and sensitivity sections are visible only while arming is
                // on.
                if (isEnabled) {
                    motionDetectionConfigView.setVisibility(View.VISIBLE);
                    sensitivityLayout.setVisibility(View.VISIBLE);
                } else {
                    motionDetectionConfigView.setVisibility(View.GONE);
                    sensitivityLayout.setVisibility(View.GONE);
                }
            }
        }, 100);

    }

    /**
     * Set version information.
     */
    @Override
    public void showVersion(String version) {
        versionInfoText.setText(version);
    }

    @Override
    public void showDeviceInfo() {
        showSuccess(R.string.business_doorbell_kConfigSucceed);
        // Visibility follows the switch as it is now, which the user may have changed since the
        // last showArmingState.
        if (alarmSwitch.isChecked()) {
            motionDetectionConfigView.setVisibility(View.VISIBLE);
            sensitivityLayout.setVisibility(View.VISIBLE);
        } else {
            motionDetectionConfigView.setVisibility(View.GONE);
            sensitivityLayout.setVisibility(View.GONE);
        }
    }

    private IOSSwitch.OnSwitchStateChangeListener alarmStateListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isChecked) {
            presenter.setArming(isChecked);
        }
    };

    /**
     * Sends user changes to the presenter. It is attached only inside showArmingState and
     * showArmingError, so toggles made before the first arming state arrives are not sent.
     */
    private CompoundButton.OnCheckedChangeListener alarmCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.setArming(isChecked);
        }
    };

    @Override
    public void showArmingError(String errorInfo) {
        showError(errorInfo);
        // After a failed setArming the switch is flipped back with the listener detached, so the
        // revert itself is not sent. For example, a failed turn-on leaves the switch checked; the
        // flip unchecks it and the sections below are hidden.
        alarmSwitch.setOnCheckedChangeListener(null);
        alarmSwitch.setChecked(!alarmSwitch.isChecked());
        alarmSwitch.setOnCheckedChangeListener(alarmCheckedListener);
        if (alarmSwitch.isChecked()) {
            motionDetectionConfigView.setVisibility(View.VISIBLE);
            sensitivityLayout.setVisibility(View.VISIBLE);
        } else {
            motionDetectionConfigView.setVisibility(View.GONE);
            sensitivityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDeleteSuccess() {
        showSuccess(R.string.business_doorbell_kDeleteSucceed);
        // RESULT_DELETE (2) with an empty intent tells the caller the device is gone before this
        // screen closes.
        setResult(RESULT_DELETE, new Intent());
        finish();
    }

    @Override
    public void showUpgradeAvailable() {
        showSuccess(getStringRes(R.string.business_doorbell_kUpgradeSucceed));
        // The version text comes from the presenter's getVersion3, and the upgrade row is hidden
        // again.
        versionInfoText.setText(presenter.getVersion3());
        upgradeView.setVisibility(View.GONE);
        upgradeDividerView.setVisibility(View.GONE);
    }

    @Override
    public void showFormatProgress(int percent) {
        // progressBar exists only after showFormatSuccess has built the dialog, so progress
        // reported earlier is dropped. For 40, the bar moves to 40 of its max of 100 and the label
        // reads 40%.
        if (progressBar != null) {
            progressBar.setProgress(percent);
            progressPercentText.setText(percent + "%");
        }
    }

    @Override
    public void hideFormatProgress() {
        // Waits one second before dismissing, so the last progress value stays visible; if
        // onDestroy runs first, it removes this pending dismissal.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, 1000);

    }

    @Override
    public void showFormatSuccess() {

        // The dialog is built once and reused, so on later shows the bar and label keep the values
        // they last had.
        if (progressDialog == null) {
            progressDialog = new SweetDialog(this);
            View view = View.inflate(this, R.layout.business_doorbell_item_dialog, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressPercentText = (TextView) view.findViewById(R.id.tv_precent);
            progressBar.setMax(100);
            progressPercentText.setText("0%");
            progressDialog.setCustomView(view).withCancelable(true);

            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The first back event (repeat count 0) closes the dialog, cancels the format
                    // in the presenter and is consumed. Other keys and auto-repeats fall through
                    // to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getRepeatCount() == 0) {
                            progressDialog.dismiss();
                            presenter.cancelFormatProgress();
                            return true;

                        }
                    }
                    return false;
                }
            });
        }
        // A touch outside never closes the dialog, while the back key path above does.
        progressDialog.withCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    @Override
    public void showVersionWithUpgrade(String deviceVersion, boolean upgradeSync) {
        // The deviceVersion argument is not read; the text comes from presenter.getVersion3. The
        // upgrade row is only ever revealed here, never hidden.
        versionInfoText.setText(presenter.getVersion3());
        if (upgradeSync) {
            upgradeView.setVisibility(View.VISIBLE);
            upgradeDividerView.setVisibility(View.VISIBLE);
        }
    }

    private String getStringRes(int resId) {
        return getString(resId);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
