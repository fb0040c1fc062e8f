/*
 * Shows four on/off switches for a smart lock's voice prompts and passes each user toggle to a
 * presenter, which loads the current settings and reports back through the view interface. In
 * onCreate, the box and lock serials are read from the intent before the presenter is built,
 * because building it calls setPresenter, which starts it with those serials. initView then asks
 * the presenter to load the configuration, so it must run after the presenter exists. Whenever the
 * activity moves a switch itself, it first detaches that switch's listener so the change is not
 * sent back as a user toggle.
 */
package hik.pm.business.smartlock.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.IWarningToneContract;
import hik.pm.business.smartlock.presenter.smartlock.WarningTonePresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.widget.iosswitch.IOSSwitch;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class WarningToneActivity extends BaseActivity implements IWarningToneContract.IWarningToneView {

    private IWarningToneContract.IWarningTonePresenter presenter;
    private IOSSwitch welcomeHomeSwitch;
    private IOSSwitch doubleLockSwitch;
    private IOSSwitch closeButUnlockedSwitch;
    private IOSSwitch doorBellSwitch;
    /**
     * True from just before the presenter is created and again on every resume, false after
     * destroy; the presenter reads it through isActive.
     */
    private boolean active;

    private String boxSerial;
    private String smartLockSerial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_warning_tone);
        // Reads the serials and creates the presenter; it must come before initView, which calls
        // the presenter.
        showOpenBluetoothDialog();
        initView();
        // Listeners are bound only after the views exist; setSwitchStates also ends by calling
        // this, so they are reattached after every update made by code.
        bindSwitchListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onDestroy() {
        presenter.onStop();
        super.onDestroy();
        active = false;
    }

    private void showOpenBluetoothDialog() {
        // Set here so isActive already returns true while the presenter is started from
        // setPresenter, before onResume has run.
        active = true;
        Intent intent = getIntent();
        // Without an intent both serials stay null and are passed to the presenter as null.
        if (intent != null) {
            boxSerial = intent.getStringExtra("BOX_SERIAL");
            smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
        }
        // The presenter registers itself through setPresenter
        new WarningTonePresenter(this);
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kSmartLockSetting);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        welcomeHomeSwitch = findViewById(R.id.welcome_home_sw);
        doubleLockSwitch = findViewById(R.id.double_lock_sw);
        closeButUnlockedSwitch = findViewById(R.id.close_but_unlocked_sw);
        doorBellSwitch = findViewById(R.id.doorBell_sw);

        // Relies on presenter having been set during showOpenBluetoothDialog.
        presenter.loadVoicePromptCfg();
    }

    private void bindSwitchListeners() {
        welcomeHomeSwitch.setOnSwitchStateChangeListener(welcomeHomeListener);
        doubleLockSwitch.setOnSwitchStateChangeListener(doubleLockListener);
        closeButUnlockedSwitch.setOnSwitchStateChangeListener(closeButUnlockedListener);
        doorBellSwitch.setOnSwitchStateChangeListener(doorBellListener);
    }

    /**
     * Each listener forwards the new state to one presenter setter; the switch has already moved,
     * so the error methods below flip it back when told the change failed.
     */
    IOSSwitch.OnSwitchStateChangeListener welcomeHomeListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setGreetings(isOn);
        }
    };

    IOSSwitch.OnSwitchStateChangeListener doubleLockListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setBackLock(isOn);
        }
    };

    IOSSwitch.OnSwitchStateChangeListener closeButUnlockedListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setUnlocked(isOn);
        }
    };

    IOSSwitch.OnSwitchStateChangeListener doorBellListener = new IOSSwitch.OnSwitchStateChangeListener() {
        @Override
        public void onSwitchStateChange(boolean isOn) {
            presenter.setLock(isOn);
        }
    };

    @Override
    public String getStringById(int id) {
        return getString(id);
    }

    @Override
    public void showProcessing(String msg) {
        super.showLoading4(msg);
    }

    @Override
    public void showWelcomeHomeError(String msg) {
        // The error toast lasts 1000 ms and can be closed with Back; the switch is reverted only
        // on dismiss, so it keeps showing the failed state until then.
        ErrorSweetToast toast = new ErrorSweetToast(WarningToneActivity.this);
        toast.setCancelableByBack(true).setTitle(msg).setTimeout(1000L).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Revert the switch without notifying the listener
                welcomeHomeSwitch.setOnSwitchStateChangeListener(null);
                // Flipping to the opposite state undoes the user's toggle. For example, a failed
                // attempt to turn greetings on leaves the switch on, and this sets it off.
                if (welcomeHomeSwitch.isOn()) {
                    welcomeHomeSwitch.setOn(false);
                } else {
                    welcomeHomeSwitch.setOn(true);
                }
                // Reattaching the same listener instance keeps later user toggles reaching
                // presenter.setGreetings.
                welcomeHomeSwitch.setOnSwitchStateChangeListener(welcomeHomeListener);
            }
        });
        toast.show();
    }

    @Override
    public void showDoubleLockError(String msg) {
        ErrorSweetToast toast = new ErrorSweetToast(WarningToneActivity.this);
        toast.setCancelableByBack(true).setTitle(msg).setTimeout(1000L).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                doubleLockSwitch.setOnSwitchStateChangeListener(null);
                if (doubleLockSwitch.isOn()) {
                    doubleLockSwitch.setOn(false);
                } else {
                    doubleLockSwitch.setOn(true);
                }
                doubleLockSwitch.setOnSwitchStateChangeListener(doubleLockListener);
            }
        });
        toast.show();
    }

    @Override
    public void showCloseButUnlockedError(String msg) {
        ErrorSweetToast toast = new ErrorSweetToast(WarningToneActivity.this);
        toast.setCancelableByBack(true).setTitle(msg).setTimeout(1000L).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                closeButUnlockedSwitch.setOnSwitchStateChangeListener(null);
                if (closeButUnlockedSwitch.isOn()) {
                    closeButUnlockedSwitch.setOn(false);
                } else {
                    closeButUnlockedSwitch.setOn(true);
                }
                closeButUnlockedSwitch.setOnSwitchStateChangeListener(closeButUnlockedListener);
            }
        });
        toast.show();
    }

    @Override
    public void showDoorBellError(String msg) {
        ErrorSweetToast toast = new ErrorSweetToast(WarningToneActivity.this);
        toast.setCancelableByBack(true).setTitle(msg).setTimeout(1000L).setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                doorBellSwitch.setOnSwitchStateChangeListener(null);
                if (doorBellSwitch.isOn()) {
                    doorBellSwitch.setOn(false);
                } else {
                    doorBellSwitch.setOn(true);
                }
                doorBellSwitch.setOnSwitchStateChangeListener(doorBellListener);
            }
        });
        toast.show();
    }

    @Override
    public void setSwitchStates(boolean welcomeHomeState, boolean doubleLockState, boolean closeUnlockedState, boolean doorBellState) {
        // All listeners are removed first so applying the loaded states is not sent back to the
        // presenter as four user changes.
        welcomeHomeSwitch.setOnSwitchStateChangeListener(null);
        doubleLockSwitch.setOnSwitchStateChangeListener(null);
        closeButUnlockedSwitch.setOnSwitchStateChangeListener(null);
        doorBellSwitch.setOnSwitchStateChangeListener(null);

        welcomeHomeSwitch.setOn(welcomeHomeState);
        doubleLockSwitch.setOn(doubleLockState);
        closeButUnlockedSwitch.setOn(closeUnlockedState);
        doorBellSwitch.setOn(doorBellState);

        bindSwitchListeners();
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void setPresenter(IWarningToneContract.IWarningTonePresenter presenter) {
        // The presenter is stored before execute and onStart run, so any view callback made during
        // them already finds it.
        this.presenter = CheckUtil.checkNotNull(presenter);
        // Receives the serials read from the intent, which is why they are read before the
        // presenter is constructed.
        this.presenter.execute(this.boxSerial, this.smartLockSerial);
        this.presenter.onStart();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showMessage(String msg) {
        // Uses the toast's default timeout and reverts no switch, unlike the switch error toasts.
        new ErrorSweetToast(this).setTitle(msg).enableDefaultTimeout().show();
    }

    @Override
    public Context getContext() {
        return this;
    }


}
