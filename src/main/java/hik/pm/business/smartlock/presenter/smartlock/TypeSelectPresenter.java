/*
 * Changes or removes a lock's type setting over Bluetooth. execute stores the net box and lock
 * serial numbers in fields inherited from BaseSettingPresenter. It then opens a BleLockManager
 * with the inherited connect listener and loads capabilities. setType and removeType each show a
 * loading dialog and write one value through the manager, then close the page on success or show
 * the error text. onDestroy stops the manager and detaches the listener, and a Bluetooth
 * disconnect shows a dialog whose button finishes the page.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.ble.blelock.BleLockManager;
import hik.pm.business.smartlock.ble.callback.BleCallback;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.ErrorSweetDialog;

public class TypeSelectPresenter extends BaseSettingPresenter implements ITypeSelectContract.ITypeSelectPresenter {

    private ITypeSelectContract.ITypeSelectView view;
    private BleLockManager bleLockManager;

    public TypeSelectPresenter(ITypeSelectContract.ITypeSelectView myView) {
        view = CheckUtil.checkNotNull(myView);
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Expects the net box serial at index 0 and the lock serial at index 1, both Strings; a
     * shorter array or other types throw.
     */
    @Override
    public void execute(Object... myValues) {
        netBoxSerialNo = (String) myValues[0];
        lockSerialNo = (String) myValues[1];
        initBleLock();
    }

    private void initBleLock() {
        connectBle();
        loadCapabilities();
    }

    /**
     * Creates a new manager on each call. setType and removeType use whichever manager is current,
     * so execute must run before either of them.
     */
    public void connectBle() {
        bleLockManager = new BleLockManager(view.getContext());
        bleLockManager.addConnectListener(connectListener);
    }

    @Override
    public void setType(int type) {
        // The requested type goes through the inherited levelToVolume before it is written.
        int level = levelToVolume(type);
        view.showLoading(view.getString(R.string.business_sl_kModifying));
        bleLockManager.writeByteValue4(level, new BleCallback() {
            @Override
            public void onSuccess(Object response) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showSuccessAndClose();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showMessage(errorPair.getDescription());
                }
            }
        });
    }

    /**
     * Maps type 0 to 2 and every other value to 1, so 0 gives 2 and 3 gives 1.
     */
    private int toBleType(int type) {
        int bleType;
        if (type == 0) {
            bleType = 2;
        } else {
            bleType = 1;
        }
        return bleType;
    }

    @Override
    public void removeType(int type) {
        int bleType = toBleType(type);
        view.showLoading(view.getString(R.string.business_sl_kModifying));
        bleLockManager.writeByteValue8(bleType, new BleCallback() {
            @Override
            public void onSuccess(Object response) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showSuccessAndClose();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.dismissLoading();
                    view.showMessage(errorPair.getDescription());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a page that is destroyed before execute has created the manager.
        if (bleLockManager != null) {
            bleLockManager.onStop();
            bleLockManager.removeConnectListener(connectListener);
        }
    }

    @Override
    protected void onBleDisconnected() {
        new ErrorSweetDialog(view.getContext())
                .setTitleTextRes(R.string.business_sl_kBleDisconnectRemind)
                .setLeftButtonRes(R.string.business_sl_kKnow, true, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        view.finishPage();
                    }
                })
                .show();
    }

}
