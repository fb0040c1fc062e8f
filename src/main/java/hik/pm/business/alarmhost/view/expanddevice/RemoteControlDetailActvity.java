/*
 * Shows one remote control of the current alarm host. onCreate gets the host device from
 * AlarmHostModelStore and the remote control by the "ID" intent extra, then fills in the title,
 * the serial, the enable switch and, for device type 0, an editable name row. Toggling the switch
 * sends a copy carrying the new enable state to RemoteControlPresenter. Confirming the delete
 * dialog sends the stored remote control through the two-argument saveRemoteControls. finishPage
 * closes the page after a success toast, showMessage reports an error and flips the switch back,
 * and a name returned from ModifyRemoteControlNameActivity updates the row and the title.
 */
package hik.pm.business.alarmhost.view.expanddevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.expanddevice.IRemoteControlContract;
import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlPresenter;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlDetailActvity extends BaseActivity implements IRemoteControlContract.IRemoteControlView {

    private RemoteControl remoteControl;
    private TitleBar titleBar;
    private TextView serialTextView;
    private IOSSwitch powerSwitch;
    private IRemoteControlContract.IRemoteControlPresenter presenter;
    private LinearLayout nameLayout;
    private AlarmHostDevice device;
    private TextView nameTextView;
    private boolean active;
    private Handler handler = new Handler();

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.expanddevice.IRemoteControlContract.IRemoteControlPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_remotecontroldetail);
        Intent intent = getIntent();
        // Gives -1 when the extra is absent.
        int remoteControlID = intent.getIntExtra("ID", -1);
        AlarmHostModelStore store = AlarmHostModelStore.getInstance();
        device = store.getAlarmHostDevice();
        remoteControl = device.getRemoteControl(remoteControlID);
        // Set at creation and cleared at destroy; isActive reports this flag to the presenter.
        active = true;
        initViews();
        initPresenter();
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        // Type 0 uses the stored name as the title. Other types show the remote-control label
        // followed by id + 1, so id 0 appears as 1.
        if (device.getDeviceType() == 0) {
            titleBar.setTitle(remoteControl.getName());
        } else {
            titleBar.setTitle(getString(R.string.business_ah_kRemoteControl) + (remoteControl.getId() + 1));
        }
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarUtil.setLightStatusBar(this);
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setRightIcon(R.mipmap.business_ah_headbar_delete_btn_pressed);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        serialTextView = (TextView) findViewById(R.id.remotecontrolserial_tv);
        serialTextView.setText(remoteControl.getSerialNo());
        powerSwitch = (IOSSwitch) findViewById(R.id.switcher);
        // The switch starts at the stored enable state, and the save listener is attached only
        // afterwards.
        if (remoteControl.isEnable()) {
            powerSwitch.setOn(true);
        } else {
            powerSwitch.setOn(false);
        }
        powerSwitch.setOnSwitchStateChangeListener(switchListener);
        serialTextView = (TextView) findViewById(R.id.signal_tv);
        nameLayout = (LinearLayout) findViewById(R.id.remotecontrol_name_ll);
        nameTextView = (TextView) findViewById(R.id.remotecontrol_tv);
        // The name row is made visible only for type 0; otherwise it keeps its layout visibility,
        // though the click listener is attached in both cases.
        if (device.getDeviceType() == 0) {
            nameLayout.setVisibility(View.VISIBLE);
            nameTextView.setText(remoteControl.getName());
        }
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shown name and the id; request code 0X21 is matched again in
                // onActivityResult.
                Intent intent = new Intent(RemoteControlDetailActvity.this, ModifyRemoteControlNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", nameTextView.getText().toString());
                bundle.putInt("remoteControlId", remoteControl.getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 0X21);
            }
        });
    }


    /**
     * Builds a new RemoteControl with the id, subsystem, serial, device serial and the new enable
     * flag but no name; the stored remoteControl is not changed here. The flag is also passed to
     * the presenter as the third argument.
     */
    private IOSSwitch.OnSwitchStateChangeListener switchListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean on) {
            List<RemoteControl> remoteControls = new ArrayList<RemoteControl>();
            RemoteControl control = new RemoteControl();
            control.setEnable(on);
            control.setId(remoteControl.getId());
            control.setJointSubsystemID(remoteControl.getJointSubsystemID());
            control.setId(remoteControl.getId());
            control.setSerialNo(remoteControl.getSerialNo());
            control.setDeviceSerial(remoteControl.getDeviceSerial());
            remoteControls.add(control);
            presenter.saveRemoteControls(remoteControl.getDeviceSerial(), remoteControls, on);
        }
    };

    private void initPresenter() {
        presenter = new RemoteControlPresenter(this);
    }


    public void bindPresenter(IRemoteControlContract.IRemoteControlPresenter presenter) {

    }

    private void showDeleteDialog() {
        new WarningSweetDialog(this)
                .setTitleTextRes(R.string.business_ah_kConfirmDelete)
                .setLeftButtonRes(R.string.business_ah_kCancel, false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                })
                .setRightButtonRes(R.string.business_ah_kDelete, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        // Unlike the switch, the delete path sends the stored object itself,
                        // through the two-argument overload.
                        List<RemoteControl> remoteControlList = new ArrayList<>();
                        remoteControlList.add(remoteControl);
                        presenter.saveRemoteControls(remoteControl.getDeviceSerial(), remoteControlList);
                        sweetDialog.dismiss();
                    }
                }).show();
    }

    /**
     * The argument is used as a string resource id, so callers must pass an R.string value.
     */
    @Override
    public String getString6(int errorCode) {
        return getString(errorCode);
    }

    @Override
    public void showProgress(String message) {
        super.showLoading3(message);
    }

    @Override
    public void hideProgress() {
        super.dismissLoading();
    }

    @Override
    public void finishPage() {
        // Shows the delete-success toast. One second later it dismisses the toast if it is still
        // up, sets RESULT_OK and closes.
        final SweetToast sweetToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_ah_kDeleteSucceed)
                ;
        sweetToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sweetToast != null && sweetToast.isShowing()) {
                    sweetToast.dismiss();
                }
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }

    @Override
    public void showSuccess() {
        // Marks the result OK without closing, so the caller learns of a change when the user
        // leaves.
        setResult(RESULT_OK);
    }

    @Override
    public void showMessage(final String message) {
        Handler handler = new Handler();
        // After one second it hides the progress, shows the message as an error and returns the
        // switch to its state before the toggle.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                showErrorToast(message);
                restoreSwitch();
            }
        }, 1000);
    }

    // Flips the switch back without notifying the listener
    private void restoreSwitch() {
        powerSwitch.setOnSwitchStateChangeListener(null);
        if (powerSwitch.isOn()) {
            powerSwitch.setOn(false);
        } else {
            powerSwitch.setOn(true);
        }
        // Reattached so the user's next toggle sends a save again.
        powerSwitch.setOnSwitchStateChangeListener(switchListener);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so isActive reports false from this point on.
        active = false;
        super.onDestroy();
    }

    @Override
    public void showErrorToast(String errorToast) {
        new ErrorSweetToast(this)
                .setCancelableByBack(true)
                .setTitle(errorToast)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful rename; with RESULT_OK the returned intent is expected to
        // carry "name".
        if (resultCode == RESULT_OK && requestCode == 0X21) {
            String name = data.getStringExtra("name");
            // Updates the in-memory model as well as the screen. The title changes only for type
            // 0, matching initViews, and RESULT_OK passes the rename on to this page's caller.
            remoteControl.setName(name);
            nameTextView.setText(name);
            if (device.getDeviceType() == 0) {
                titleBar.setTitle(name);
            }
            setResult(RESULT_OK);
        }
    }
}
