/*
 * Connects the network-setting screens to a SADP search business object. The UI calls methods here
 * to start, stop, activate or unlock a device, and the business object's callbacks come back as
 * LiveData events that the screens observe. connectDevice and activateDevice read the device
 * serial from NetworkConfigManager's current config parameter, so that parameter must be filled
 * before either is called. Callback results are posted with postValue from any thread, while the
 * connection result is set synchronously and so must be reported on the main thread.
 */
package hik.pm.service.network.setting.ui.networkmode.viewmodel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.mvp.base.IMvpBaseDataSourceCallback;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.sadp.SADPSearchBusiness;
import hik.pm.service.cd.network.entity.SADPDevice;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.Event;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

public class SADPSearchViewModel extends ViewModel {

    private MutableLiveData<Event<Boolean>> searchStateLiveData;
    private MutableLiveData<Event<Boolean>> modifyResultLiveData;
    private MutableLiveData<Event<Boolean>> activateResultLiveData;
    private MutableLiveData<Event<Boolean>> connectionLiveData;
    private MutableLiveData<Event<Boolean>> ipcLiveData;
    private SADPSearchBusiness searchBusiness;

    public SADPSearchViewModel() {
        searchStateLiveData = new MutableLiveData<>();
        modifyResultLiveData = new MutableLiveData<>();
        activateResultLiveData = new MutableLiveData<>();
        connectionLiveData = new MutableLiveData<>();
        ipcLiveData = new MutableLiveData<>();
        // Callbacks are wired by this code, not by their names: notifySearchState feeds
        // activateResultLiveData and notifyActivationState feeds modifyResultLiveData, so
        // observers of those streams receive those outcomes.
        searchBusiness = new SADPSearchBusiness() {
            @Override
            public void notifyNetworkConfigFound(boolean isIpc) {
                SADPSearchViewModel.this.postIpcResult(isIpc);
            }

            @Override
            public void notifySearchState(boolean isSuccess) {
                SADPSearchViewModel.this.postActivateResult(isSuccess);
            }

            @Override
            public void notifyActivationState(boolean isSuccess) {
                SADPSearchViewModel.this.postModifyResult(isSuccess);
            }
        };
    }

    public MutableLiveData<Event<Boolean>> getIpcLiveData() {
        return ipcLiveData;
    }

    public void postIpcResult(boolean isIpc) {
        ipcLiveData.postValue(new Event<>(isIpc));
    }

    /**
     * Returns whatever device the business object currently holds; this class keeps no copy of its
     * own.
     */
    public SADPDevice getSelectedDevice() {
        return searchBusiness.getDevice();
    }

    public MutableLiveData<Event<Boolean>> getConnectionLiveData() {
        return connectionLiveData;
    }

    /**
     * setValue must run on the main thread and delivers to active observers at once, unlike the
     * postValue used for every other result here.
     */
    public void postConnectionResult(boolean isSuccess) {
        connectionLiveData.setValue(new Event<>(isSuccess));
    }

    public MutableLiveData<Event<Boolean>> getModifyResultLiveData() {
        return modifyResultLiveData;
    }

    private void postModifyResult(boolean isSuccess) {
        modifyResultLiveData.postValue(new Event<>(isSuccess));
    }

    /**
     * The value is the business object's inactive serial number.
     */
    public String getDeviceAddress() {

        return searchBusiness.getInactiveSerialNo();

    }

    public MutableLiveData<Event<Boolean>> getActivateResultLiveData() {
        return activateResultLiveData;
    }

    public void postActivateResult(boolean isSuccess) {
        activateResultLiveData.postValue(new Event<>(isSuccess));
    }

    /**
     * Stores the configured serial, reports the connection (the wired step shows its countdown),
     * then starts the SADP search for that device.
     */
    public void connectDevice() {

        String serial = NetworkConfigManager.getInstance().getConfigParam().getDeviceSerial();
        searchBusiness.setSearchSerial(serial);
        // The connection event is set before startSearch runs, so observers see it before the
        // search begins.
        postConnectionResult(true);
        searchBusiness.startSearch();
    }

    /**
     * Cancels the pending search task first, then stops SADP in the business object.
     */
    public void stopSearch() {
        cancelSearchTask();
        searchBusiness.stopSADP();
    }

    /**
     * Unlike connectDevice, this posts no connection event and calls startSADP(true) instead of
     * startSearch.
     */
    public void activateDevice() {

        String serial = NetworkConfigManager.getInstance().getConfigParam().getDeviceSerial();
        searchBusiness.setSearchSerial(serial);
        searchBusiness.startSADP(true);

    }

    /**
     * The boolean passed to enableDhcp separates activation (true) from connecting (false). The
     * result arrives through the business callbacks, while the overload below hands it to the
     * given callback instead.
     */
    public void activateWithPassword(String password) {
        searchBusiness.enableDhcp(password, true);
    }

    public void activateWithPassword(String password, IMvpBaseDataSourceCallback<Boolean,
            ErrorPair> callback) {
        searchBusiness.enableDhcpWithCallback(password, true, callback);
    }

    public void connectWithPassword(String password) {
        searchBusiness.enableDhcp(password, false);
    }

    public void cancelSearchTask() {
        if (searchBusiness != null) {
            searchBusiness.cancelSearch();
        }
    }

    /**
     * Only clears the business object's disposables; it does not start a new search by itself.
     */
    public void restartSearch() {
        if (searchBusiness != null) {
            searchBusiness.clearDisposables();
        }
    }

    // 复制到粘贴板
    public void copyToClipboard(Context context, String copiedText) {
        // Copies under the label "text" and then shows a success toast with a default timeout, so
        // the context must be one that can display a toast.
        ClipboardManager copy = (ClipboardManager) context.getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", copiedText);
        copy.setPrimaryClip(clip);
        SuccessSweetToast toast = new SuccessSweetToast(context);
        toast.setTitleRes(R.string.service_nc_kCopySucceed);
        toast.enableDefaultTimeout();
        toast.show();
    }

}
