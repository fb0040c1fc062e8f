/*
 * Presenter for the lock's four voice-prompt switches: greetings, back lock, unlocked and lock.
 * execute must set the net box and lock serials first. onStart then builds the BLE manager and
 * registers the connection listener, and loadVoicePromptCfg reads the lock's VoicePromptCfg from
 * NetBoxDeviceStore and pushes its flags to the view. Each setter edits that shared config in
 * place and sends the whole config over BLE. On success it stores the config back on the lock; on
 * failure it flips the changed flag back and shows an error specific to that switch. onStop
 * disconnects BLE and unregisters the listener.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.VoicePromptCfg;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.ErrorSweetDialog;

/**
 * 告警提示音presenter
 */
public class WarningTonePresenter extends BaseSettingPresenter implements IWarningToneContract.IWarningTonePresenter {

    private IWarningToneContract.IWarningToneView view;
    /**
     * Created in onStart; the setters call it without a null check, so onStart must run before any
     * setter.
     */
    private BleLockManager bleLockManager;

    private SmartLockDevice smartLockDevice;
    private NetBoxDevice netBoxDevice;

    /**
     * Config read from the lock in loadVoicePromptCfg; while it is null every setter does nothing.
     */
    private VoicePromptCfg voicePromptCfg;

    public WarningTonePresenter(IWarningToneContract.IWarningToneView view) {
        // Fails fast on a null view, then registers this presenter with the view.
        this.view = CheckUtil.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {
        bleLockManager = new BleLockManager(view.getContext());
        loadCapabilities();
        bleLockManager.addConnectListener(connectListener);
    }

    @Override
    public void onStop() {
        // Guards against onStop running without a prior onStart, when bleLockManager is still
        // null.
        if (bleLockManager != null) {
            bleLockManager.disconnect();
            bleLockManager.removeConnectListener(connectListener);
        }
    }

    @Override
    public void loadVoicePromptCfg() {
        // Both lookups use the serials stored by execute, so execute must run before this method.
        netBoxDevice = NetBoxDeviceStore.getInstance().getNetBoxDeviceWithDeviceSerial(netBoxSerialNo);
        smartLockDevice = NetBoxDeviceStore.getInstance().getSmartLockBySerial(netBoxSerialNo, lockSerialNo);
        // With no matching lock the method stops before touching voicePromptCfg, so any earlier
        // config stays in use.
        if (smartLockDevice == null) {
            return;
        }

        voicePromptCfg = smartLockDevice.getVoicePromptCfg();
        if (voicePromptCfg == null) {
            return;
        }

        // Skips the UI update once the view is no longer active; the argument order is greetings,
        // back lock, unlocked, lock.
        if (view.isActive()) {
            view.setSwitchStates(voicePromptCfg.isGreetings(),
                    voicePromptCfg.isBackLock(),
                    voicePromptCfg.isUnlocked(),
                    voicePromptCfg.isLock());
        }
    }

    @Override
    public void setGreetings(final boolean greetings) {
        if (voicePromptCfg != null) {
            // Optimistic update: the flag is set before the BLE write, so the request carries the
            // new value together with the other three current flags.
            voicePromptCfg.setGreetings(greetings);
            view.showProcessing(view.getStringById(R.string.business_sl_kModifying));
            bleLockManager.setVoicePromptCfg(voicePromptCfg, new BleCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (smartLockDevice != null) {
                        // Writes the edited config back onto the cached lock entity so later reads
                        // of the lock see the new value.
                        smartLockDevice.setVoicePromptCfg(voicePromptCfg);
                    }
                    if (view.isActive()) {
                        view.dismissLoading();
                    }
                }

                @Override
                public void onError(ErrorPair error) {
                    // Undoes the optimistic change: a failed attempt to turn greetings on (true)
                    // sets the flag back to false, so the config again matches the lock.
                    voicePromptCfg.setGreetings(!greetings);
                    if (view.isActive()) {
                        view.dismissLoading();
                        view.showWelcomeHomeError(error.getDescription());
                    }
                }
            });
        }
    }

    @Override
    public void setBackLock(final boolean backLock) {
        if (voicePromptCfg != null) {
            // Same optimistic flow as setGreetings; a failure reverts backLock and reports through
            // showDoubleLockError.
            voicePromptCfg.setBackLock(backLock);
            view.showProcessing(view.getStringById(R.string.business_sl_kModifying));
            bleLockManager.setVoicePromptCfg(voicePromptCfg, new BleCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (smartLockDevice != null) {
                        smartLockDevice.setVoicePromptCfg(voicePromptCfg);
                    }
                    if (view.isActive()) {
                        view.dismissLoading();
                    }
                }

                @Override
                public void onError(ErrorPair error) {
                    voicePromptCfg.setBackLock(!backLock);
                    if (view.isActive()) {
                        view.dismissLoading();
                        view.showDoubleLockError(error.getDescription());
                    }
                }
            });
        }
    }

    @Override
    public void setUnlocked(final boolean unlocked) {
        if (voicePromptCfg != null) {
            // Same flow; a failure reverts unlocked and reports through showCloseButUnlockedError.
            voicePromptCfg.setUnlocked(unlocked);
            view.showProcessing(view.getStringById(R.string.business_sl_kModifying));
            bleLockManager.setVoicePromptCfg(voicePromptCfg, new BleCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (smartLockDevice != null) {
                        smartLockDevice.setVoicePromptCfg(voicePromptCfg);
                    }
                    if (view.isActive()) {
                        view.dismissLoading();
                    }
                }

                @Override
                public void onError(ErrorPair error) {
                    voicePromptCfg.setUnlocked(!unlocked);
                    if (view.isActive()) {
                        view.dismissLoading();
                        view.showCloseButUnlockedError(error.getDescription());
                    }
                }
            });
        }
    }

    @Override
    public void setLock(final boolean lock) {
        if (voicePromptCfg != null) {
            // Same flow; a failure reverts lock and reports through showDoorBellError.
            voicePromptCfg.setLock(lock);
            view.showProcessing(view.getStringById(R.string.business_sl_kModifying));
            bleLockManager.setVoicePromptCfg(voicePromptCfg, new BleCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (smartLockDevice != null) {
                        smartLockDevice.setVoicePromptCfg(voicePromptCfg);
                    }
                    if (view.isActive()) {
                        view.dismissLoading();
                    }
                }

                @Override
                public void onError(ErrorPair error) {
                    voicePromptCfg.setLock(!lock);
                    if (view.isActive()) {
                        view.dismissLoading();
                        view.showDoorBellError(error.getDescription());
                    }
                }
            });
        }
    }

    @Override
    protected void onBleDisconnected() {
        // A lost BLE link ends the screen: the dialog's one button closes the view.
        new ErrorSweetDialog(view.getContext())
                .setTitleTextRes(R.string.business_sl_kBleDisconnectRemind)
                .setLeftButtonRes(R.string.business_sl_kKnow, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        view.close();
                    }
                })
                .show();
    }

    @Override
    public void execute(Object... params) {
        // params[0] is the net box serial and params[1] the lock serial; fewer than two arguments
        // throw ArrayIndexOutOfBoundsException, and non-String values throw ClassCastException.
        netBoxSerialNo = (String)params[0];
        lockSerialNo = (String)params[1];
    }

    @Override
    public void start() {
    }
}
