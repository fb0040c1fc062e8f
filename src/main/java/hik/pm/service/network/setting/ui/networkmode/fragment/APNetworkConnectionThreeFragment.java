/*
 * Runs the third step of AP-mode network setup: it shows the target Wi-Fi name and password from
 * the shared NetworkConfigManager parameters, then moves a device through SADP search, activation,
 * optional login, Wi-Fi configuration and adding. Clicks from NetworkConnectDialog callbacks and
 * the mobile button either start a SADP connection right away, when the phone is already on the
 * configured Wi-Fi, or first switch networks with WiFiConnecter. Each view model result is
 * observed as LiveData and decides the next call, so the flow is a chain of observers rather than
 * one method. Progress is shown one of two ways, chosen by wifiConfigViewModel.useRequestDialog():
 * the countdown and animation of NetworkConnectDialog, or a RequestDialog with numbered step
 * statuses plus a loading toast. onCreateView must run before onActivityCreated, because the
 * latter uses binding and the dialog built there.
 */
package hik.pm.service.network.setting.ui.networkmode.fragment;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.frame.gaia.extensions.result.Status;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cb.network.business.external.NetworkConfigParam;
import hik.pm.service.cb.network.business.external.OnNetworkConfigListener;
import hik.pm.service.cd.network.entity.APLoginInfo;
import hik.pm.service.cd.network.entity.APWifi;
import hik.pm.service.cd.network.entity.SADPDevice;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionThreeFragmentBinding;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.service.network.setting.statistics.StatisticsValue;
import hik.pm.service.network.setting.ui.Event;
import hik.pm.service.network.setting.ui.networkmode.ApLoginViewModelStore;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.networkmode.OnNetworkStatusListener;
import hik.pm.service.network.setting.ui.networkmode.SelectNetworkModeActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.ui.networkmode.solar.AddDeviceViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.APWifiConfigViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.ActiveDeviceViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.WifiConfigViewModel;
import hik.pm.service.network.setting.ui.widget.NetworkConnectDialog;
import hik.pm.service.network.setting.ui.widget.RequestDialog;
import hik.pm.service.network.setting.util.WiFiConnecter;
import hik.pm.tool.utils.NetworkUtil;
import hik.pm.widget.modify.dialog.ModifyNameDialog;
import hik.pm.widget.modify.dialog.OnShowingListener;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Keeps view models, dialogs and credentials in fields so that listener and observer callbacks
 * created in onActivityCreated can reach them later; most fields stay null until onActivityCreated
 * has run.
 */
public class APNetworkConnectionThreeFragment extends Fragment{
    private ServiceNcApNetworkConnectionThreeFragmentBinding binding;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so its search state is dropped
     * with the fragment, unlike deviceConnectViewModel, which belongs to the activity.
     */
    private SADPSearchViewModel sadpSearchViewModel;

    /**
     * Created in onActivityCreated before wifiConfigViewModel.init, which takes the dialog's two
     * timer handlers.
     */
    private NetworkConnectDialog networkConnectDialog;
    private ActiveDeviceViewModel activeDeviceViewModel;
    private DeviceConnectNetworkViewModel deviceConnectViewModel;
    /**
     * Created lazily by the first connectWifi call that has to switch networks, then reused for
     * later calls.
     */
    private WiFiConnecter wiFiConnecter;
    /**
     * Created in showLoading and set back to null in dismissLoading, so a null value means no
     * loading toast is showing.
     */
    private SweetToast loadingToast;
    /**
     * Stays null until showRequestDialog first runs, then is reused; the null checks in the config
     * result observer depend on this.
     */
    private RequestDialog requestDialog;
    private AddDeviceViewModel addDeviceViewModel;
    /**
     * Set back to null by dismissModifyNameDialog, so the next showModifyNameDialog builds a new
     * dialog with the new initial name.
     */
    private ModifyNameDialog modifyNameDialog;
    private APWifiConfigViewModel apWifiConfigViewModel;
    private WifiConfigViewModel wifiConfigViewModel;
    /**
     * ssid and wifiPassword are copies taken in onCreateView; reconnects and the copy button use
     * these copies, not later values of the shared parameters.
     */
    private String ssid;
    private String wifiPassword = "";
    /**
     * The shared parameter object itself; connectWifi and onReissueClick do nothing while it is
     * null.
     */
    private NetworkConfigParam configParam;
    /**
     * Takes no arguments, because every input is read from the NetworkConfigManager singleton.
     */
    public static APNetworkConnectionThreeFragment newInstance() {
        APNetworkConnectionThreeFragment fragment = new APNetworkConnectionThreeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.service_nc_ap_network_connection_three_fragment,container,false);
        ssid = NetworkConfigManager.getInstance().getConfigParam().getSsid();
        wifiPassword = NetworkConfigManager.getInstance().getConfigParam().getPassword();
        configParam = NetworkConfigManager.getInstance().getConfigParam();
        binding.ssid.setText(ssid);
        // The SSID is wrapped in literal double quotes after the label, so an SSID of Home shows
        // as the label followed by "Home".
        String str = requireContext().getString(R.string.service_nc_kSettingWifiNetwork) + "\"" + ssid+ "\"";
        binding.apPoint.setText(str);
        // Label, a colon, then the password in plain text; setWifiPasswordText builds the same
        // format.
        String password = requireContext().getString(R.string.service_nc_kWifiPassword) + ":" + wifiPassword;
        binding.password.setText(password);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, so the connect step, hotspot credentials, AP mode and manual-connect
        // flag are shared with the hosting activity and its other fragments.
        deviceConnectViewModel = ViewModelProviders.of(requireActivity()).get(DeviceConnectNetworkViewModel.class);
        sadpSearchViewModel = ViewModelProviders.of(this).get(SADPSearchViewModel.class);
        binding.setViewModel(sadpSearchViewModel);

        activeDeviceViewModel = ViewModelProviders.of(this).get(ActiveDeviceViewModel.class);
        wifiConfigViewModel = ViewModelProviders.of(this).get(WifiConfigViewModel.class);
        addDeviceViewModel = ViewModelProviders.of(this).get(AddDeviceViewModel.class);
        apWifiConfigViewModel = ViewModelProviders.of(this).get(APWifiConfigViewModel.class);

        // The same value 2 goes to both the dialog constructor and wifiConfigViewModel.init on the
        // next line.
        networkConnectDialog = new NetworkConnectDialog(getContext(), 2, false);
        wifiConfigViewModel.init(false,2,networkConnectDialog.getTimeHandler(),networkConnectDialog.getVerificationTimeHandler());

        // Observers are registered before listeners are set, so any event caused by a click
        // already has a handler. The mobile button is enabled again only by WiFiConnecter's
        // onFinish or by a failed device-name lookup.
        disableActionButtons();
        observeViewModels();
        setListeners();
    }

    /**
     * Only calls the superclass; no work is redone on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The button and its text are always toggled together, here and everywhere else in this class.
     */
    private void disableActionButtons(){
        binding.mobile.setEnabled(false);
        binding.mobileTv.setEnabled(false);
    }

    /**
     * Connects NetworkConnectDialog callbacks to the view models and sets the three click handlers
     * on the layout views.
     */
    private void setListeners() {
        networkConnectDialog.setNetworkStatusListener(new OnNetworkStatusListener() {
            @Override
            public void cancelConfig() {
                sadpSearchViewModel.stopSearch();
                NetworkConfigManager.getInstance().notifyConfigNetworkListeners();
            }

            @Override
            public void releaseConfig() {
                wifiConfigViewModel.cancelConfig();
            }

            // Restarts the dialog countdown and resumes the Wi-Fi configuration in
            // wifiConfigViewModel; it does nothing when configParam is null.
            @Override
            public void onReissueClick() {
                if (configParam == null){
                    return;
                }
                networkConnectDialog.showSearchDone();
                networkConnectDialog.refreshCountDown();
                wifiConfigViewModel.continueConfig();
            }

            @Override
            public void onConfigureKnownClick() {
                GaiaLog.d("dev 开始配网===","开始AP配网");
                if (isWifiConnected()){
                    sadpSearchViewModel.restartSearch();
                }else {
                    deviceConnectViewModel.setConnectStep(2);
                }
            }

            // Steps 2, 1 and 0 are set by the AP, Wi-Fi and wired choices below, in that order.
            @Override
            public void onApConnectClick() {
                deviceConnectViewModel.setConnectStep(2);
            }

            @Override
            public void onWifiConnectClick() {
                deviceConnectViewModel.setConnectStep(1);
            }

            @Override
            public void onWiredConnectClick() {
                deviceConnectViewModel.setConnectStep(0);
            }

            @Override
            public void activeDevice(String name, String userPassword){
                GaiaLog.d("dev 尝试添加===","尝试添加设备");
                activeDeviceViewModel.activate(name,userPassword);
            }

            @Override
            public void login(APLoginInfo info) {
                GaiaLog.d("dev 登录配网===","尝试添加设备");
                apWifiConfigViewModel.loginDevice(info);
            }

            @Override
            public void onActiveDeviceClick() {
                addDeviceViewModel.enterAddDevicePage(getActivity());
            }

            // Verification timer ticks need no handling here, so the method is empty.
            @Override
            public void onVerificationTick() {
            }

            // On the configured Wi-Fi, connectWifi with showRequest false goes straight to
            // sadpSearchViewModel.connectDevice, so ssid and wifiPassword are not used; otherwise
            // the flow returns to step 2.
            @Override
            public void onReconnectClick() {
                if (isWifiConnected()) {
                    connectWifi(false, ssid, wifiPassword);
                } else {
                    deviceConnectViewModel.setConnectStep(2);
                }
            }
        });

        // On the configured Wi-Fi, connectWifi takes its direct branch and the hotspot credentials
        // passed here go unused; otherwise the system Wi-Fi settings screen opens so the user can
        // join a network by hand.
        binding.mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWifiConnected()) {
                    connectWifi(false, deviceConnectViewModel.getHotspotSsid(), deviceConnectViewModel.getHotspotPassword());
                } else {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });
        // Copies the wifiPassword field taken in onCreateView, not any text later set by
        // setWifiPasswordText.
        binding.copyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sadpSearchViewModel.copyToClipboard(requireContext(),wifiPassword);
            }
        });
        binding.preConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceConnectViewModel.setManualConnect(true);
            }
        });
    }

    /**
     * True only when Wi-Fi is connected, the current SSID is non-empty, config parameters exist,
     * and the SSID equals the configured one exactly. String.equals is case-sensitive, so a
     * current SSID of office against a configured Office gives false. The parameters are read
     * again on each call rather than taken from the ssid field.
     */
    private boolean isWifiConnected() {
        if (!NetworkUtil.isWifiConnected(requireContext())) {
            return false;
        }
        String currentSsid = NetworkUtil.getWifiSsid(requireContext());
        if (TextUtils.isEmpty(currentSsid)) {
            return false;
        }

        NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
        if (param == null) {
            return false;
        }
        return currentSsid.equals(param.getSsid());
    }

    /**
     * Changes only the password label; the wifiPassword field is left as is, so copy and reconnect
     * still use the earlier value.
     */
    public void setWifiPasswordText(String wifiPassword) {
        String password = requireContext().getString(R.string.service_nc_kWifiPassword) + ":" + wifiPassword;
        binding.password.setText(password);
    }

    /**
     * Every observer uses the fragment itself as lifecycle owner. Handlers that receive an Event
     * call unwrapEvent and stop when it yields null, so no handler runs on a missing event.
     */
    private void observeViewModels() {
        // True means a device was found. HAP mode checks activation before logging in; other
        // modes go on with the activation state the search reports next. False stops the search.
        sadpSearchViewModel.getActivateResultLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null) {
                    return;
                }
                if (result) {
                    // Only the NetworkConnectDialog flow changes here; the request-dialog flow
                    // shows nothing new for a found device.
                    if (!wifiConfigViewModel.useRequestDialog()) {
                        networkConnectDialog.showSearchDone();
                    }
                    if (deviceConnectViewModel.isHapMode()) {
                        GaiaLog.d("dev sadp搜索解决===", "开始HAP 配网");
                        if (!wifiConfigViewModel.useRequestDialog()) {
                            networkConnectDialog.refreshCountDown();
                        }
                        // The countdown restarts before activation begins, so it times the HAP
                        // activation step rather than the search.
                        activeDeviceViewModel.activateFixedIpDevices();
                    } else {
                        GaiaLog.d("dev sadp搜索解决===", "开始Ap 配网");
                    }
                } else {
                    sadpSearchViewModel.stopSearch();
                }
            }
        });
        // True opens the countdown dialog in the dialog flow. False in the request-dialog flow
        // only removes the loading toast that connectWifi showed before calling connectDevice.
        sadpSearchViewModel.getConnectionLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null) {
                    return;
                }
                if (result) {
                    if (!wifiConfigViewModel.useRequestDialog()) {
                        networkConnectDialog.showCountDownDialog();
                    }

                } else {
                    if (wifiConfigViewModel.useRequestDialog()) {
                        dismissLoading();
                    }
                }
            }
        });
        // Three outcomes. Event true and isActivated() true: mark active, show progress, then
        // configure Wi-Fi over ISAPI at the device URL with the hotspot credentials. Event true
        // but not activated: stop progress and show the back-network-fail dialog. Event false:
        // error toast, then the configure-fail dialog or the loading toast is dismissed.
        activeDeviceViewModel.getActiveDeviceLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> event) {

                GaiaLog.d("dev 激活结果===","激活结果开始");
                Boolean isActivated = unwrapEvent(event);
                if (isActivated == null) {
                    return;
                }
                if (isActivated) {
                    // The event value alone does not decide the branch; the view model's own
                    // isActivated() state is checked as well.
                    if (activeDeviceViewModel.isActivated()) {
                        networkConnectDialog.updateActiveState(true);
                        GaiaLog.d("dev 激活结果===","已经激活");
                        if (!wifiConfigViewModel.useRequestDialog()) {
                            GaiaLog.d("dev 崩溃定位===","11111111");
                            networkConnectDialog.showSearchDone();
                            networkConnectDialog.refreshCountDown();
                        } else {
                            GaiaLog.d("dev 崩溃定位===","22222222");
                            showRequestDialog();
                        }
                        GaiaLog.d("dev 崩溃定位===","333333333");
                        // The progress UI is set up before the call, so it is already showing when
                        // the configuration result comes back.
                        apWifiConfigViewModel.configWifiByIsapi(activeDeviceViewModel.getDeviceUrl(),
                                deviceConnectViewModel.getHotspotSsid(),
                                deviceConnectViewModel.getHotspotPassword());
                    } else {
                        GaiaLog.d("dev 激活结果===","未激活");
                        if (wifiConfigViewModel.useRequestDialog()){
                            dismissLoading();
                        } else{
                            networkConnectDialog.stopRotateAnimation();
                            networkConnectDialog.stopCountDown();
                        }
                        networkConnectDialog.showBackNetworkFailDialog();
                    }
                } else {
                    showErrorToast("请求失败");
                    if (!wifiConfigViewModel.useRequestDialog()) {
                        networkConnectDialog.stopCountDown();
                        networkConnectDialog.stopRotateAnimation();
                        networkConnectDialog.showConfigureFailDialog();
                    }else {
                        dismissLoading();
                    }

                }

            }
        });
        // The AP mode from the shared view model picks the path after activation succeeds: HTTP
        // configures over fixed IPs, ISAPI configures at a URL built from the selected device, and
        // any other mode asks the user to log in.
        activeDeviceViewModel.getActivateResultLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> event) {
                Boolean isActivated = unwrapEvent(event);
                GaiaLog.d("dev 手动激活===","开始激活" + isActivated);
                if (isActivated == null) {
                    return;
                }
                if (isActivated) {
                    networkConnectDialog.updateActiveState(true);
                    NetworkConfigParam.APMode apMode = deviceConnectViewModel.getApMode();
                    if (apMode == NetworkConfigParam.APMode.AP_MODE_HTTP) {
                        if (!wifiConfigViewModel.useRequestDialog()) {
                            networkConnectDialog.showSearchDone();
                            networkConnectDialog.refreshCountDown();
                        } else {
                            showRequestDialog();
                        }
                        apWifiConfigViewModel.configWifiOnFixedIps(deviceConnectViewModel.getHotspotSsid(), deviceConnectViewModel.getHotspotPassword());
                    } else if (apMode == NetworkConfigParam.APMode.AP_MODE_ISAPI) {
                        String ipv4Address = sadpSearchViewModel.getSelectedDevice().getIPV4Address();
                        int httpPortTemp = sadpSearchViewModel.getSelectedDevice().getHttpPort();
                        // An HTTP port of 0 is treated as unset and becomes "80", so the URL ends
                        // in ":80/"; a port of 8000 gives ":8000/".
                        String portTemp = (httpPortTemp == 0) ? "80" : String.valueOf(httpPortTemp);
                        // Without an address the device's hotspot address is used (setting device.ap.url).
                        String baseUrl = TextUtils.isEmpty(ipv4Address)
                                ? System.getProperty("device.ap.url", "http://192.168.1.1/")
                                : "http://" + ipv4Address + ":" + portTemp + "/";

                        if (!wifiConfigViewModel.useRequestDialog()) {
                            networkConnectDialog.showSearchDone();
                            networkConnectDialog.refreshCountDown();
                        } else {
                            showRequestDialog();
                        }
                        apWifiConfigViewModel.configWifiByIsapi(baseUrl, deviceConnectViewModel.getHotspotSsid(),
                                deviceConnectViewModel.getHotspotPassword());
                    } else {
                        // The user's credentials come back through the login callback, which
                        // passes them to apWifiConfigViewModel.loginDevice; the login result
                        // observer below then continues.
                        networkConnectDialog.showLoginDialog(sadpSearchViewModel.getSelectedDevice().getIPV4Address(), sadpSearchViewModel.getSelectedDevice().getPort());
                    }
                } else {
                    // Failure reports a failed AP configuration to statistics and marks the dialog
                    // inactive; no other dialog is opened.
                    networkConnectDialog.updateActiveState(false);
                    StatisticsValue.reportConfigResult(NetworkType.AP_NETWORK_MODEL,false);
                }

            }
        });
        // Runs after a manual search. It returns quietly when no device is selected, builds the
        // same base URL as the ISAPI activation path, and then either configures over ISAPI or
        // stops progress and opens the login dialog. Failure shows the back-network-fail dialog.
        sadpSearchViewModel.getModifyResultLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null){
                    return;
                }
                GaiaLog.d("dev 手动搜索设备===","激活结果开始" + result);
                if (result){
                    SADPDevice device = sadpSearchViewModel.getSelectedDevice();
                    if (device == null){
                        return;
                    }
                    String ipv4Address = device.getIPV4Address();
                    int httpPortTemp = device.getHttpPort();
                    String portTemp = (httpPortTemp == 0) ? "80" : String.valueOf(httpPortTemp);
                    String baseUrl = TextUtils.isEmpty(ipv4Address)
                            ? System.getProperty("device.ap.url", "http://192.168.1.1/")
                            : "http://" + ipv4Address + ":" + portTemp + "/";
                    // Unlike the activation paths, the ISAPI path here only refreshes the
                    // countdown and does not call showSearchDone first.
                    if (deviceConnectViewModel.isIsapiMode()) {
                        //去配网
                        if (!wifiConfigViewModel.useRequestDialog()) {
                            networkConnectDialog.refreshCountDown();
                        } else {
                            showRequestDialog();
                        }
                        apWifiConfigViewModel.configWifiByIsapi(baseUrl, deviceConnectViewModel.getHotspotSsid(),
                                deviceConnectViewModel.getHotspotPassword());
                    } else {
                        if (!wifiConfigViewModel.useRequestDialog()){
                            networkConnectDialog.stopRotateAnimation();
                            networkConnectDialog.stopCountDown();
                        }else {
                            dismissLoading();
                        }
                        networkConnectDialog.showLoginDialog(device.getIPV4Address(),device.getPort());
                    }
                }else {
                    if (!wifiConfigViewModel.useRequestDialog()){
                        networkConnectDialog.stopRotateAnimation();
                        networkConnectDialog.stopCountDown();
                    }else {
                        dismissLoading();
                    }
                    networkConnectDialog.showBackNetworkFailDialog();
                }
            }
        });
        // After a successful login, the target network is built from the hotspot SSID with the
        // fixed mode, security and signal values below, and configWifi sends it with the hotspot
        // password. A failed login is reported to statistics and shown as a toast.
        apWifiConfigViewModel.getLoginResult().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null){
                    return;
                }
                if (result){
                    networkConnectDialog.updateLoginState(true);
                    APWifi targetWifi = new APWifi();
                    targetWifi.setSsid(deviceConnectViewModel.getHotspotSsid());
                    targetWifi.setMode(0);
                    targetWifi.setSecurity(4);
                    targetWifi.setSignalStrength(100);
                    if (!wifiConfigViewModel.useRequestDialog()){
                        networkConnectDialog.showSearchDone();
                        networkConnectDialog.refreshCountDown();
                    }else {
                        showRequestDialog();
                    }
                    apWifiConfigViewModel.configWifi(targetWifi,deviceConnectViewModel.getHotspotPassword());
                }else {
                    networkConnectDialog.updateLoginState(false);
                    StatisticsValue.reportConfigResult(NetworkType.AP_NETWORK_MODEL,false);
                    showErrorToast("登录失败");
                }

            }
        });
        // Config success in the request-dialog flow marks step 1 done and switches the phone to
        // the hotspot, but only if a request dialog exists. In the dialog flow it clears the
        // stored AP login info, then AP-config routes show bind-done and notify the config
        // listener, non-adding setups show connect success, and adding setups continue the
        // configuration.
        apWifiConfigViewModel.getConfigResult().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null){
                    return;
                }
                NetworkConfigParam param = NetworkConfigManager.getInstance().getConfigParam();
                if (result){
                    if (wifiConfigViewModel.useRequestDialog()){
                        dismissLoading();
                        if (requestDialog != null) {
                            requestDialog.setStepStatus(1, true);
                            // connectToHotspot passes showRequest true, so connectWifi always uses
                            // WiFiConnecter here, even if the phone is already on the configured
                            // Wi-Fi.
                            connectToHotspot();
                        }
                    }else {
                        ApLoginViewModelStore.getInstance().setLoginInfo(null);
                        if (NetworkConfigRoute.getInstance().isApConfig()) {
                            networkConnectDialog.showBindDone();
                            OnNetworkConfigListener listener = param.getConfigListener();
                            if (listener != null){
                                listener.onConfigSuccess();
                            }
                        }else if (!param.isAddDevice()){
                            networkConnectDialog.stopCountDown();
                            networkConnectDialog.stopRotateAnimation();
                            networkConnectDialog.showConnectSuccessDialog();
                        }else {
                            wifiConfigViewModel.continueConfig();
                        }
                    }
                }else {
                    if (!wifiConfigViewModel.useRequestDialog()){
                        showErrorToast("配置失败");
                        networkConnectDialog.stopCountDown();
                        networkConnectDialog.stopRotateAnimation();
                        networkConnectDialog.showConfigureFailDialog();
                    }else {
                        // The failed step stays visible for 1000 ms before the request dialog
                        // closes and the configure-fail dialog opens.
                        if (requestDialog != null){
                            requestDialog.setStepStatus(1,false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestDialog.dismiss();
                                    networkConnectDialog.showConfigureFailDialog();
                                }
                            },1000);
                        }
                        // The loading toast is dismissed at once, whether or not a request dialog
                        // exists.
                        dismissLoading();
                    }
                }
            }
        });

        // Success is reported to statistics as a completed AP configuration before bind-done is
        // shown.
        wifiConfigViewModel.getConfigureResultEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                GaiaLog.d("dev 注册成功===","注册成功" + result);
                if (result == null){
                    return;
                }
                if (result){
                    StatisticsValue.reportConfigResult(NetworkType.AP_NETWORK_MODEL,true);
                    networkConnectDialog.showBindDone();
                }else {
                    networkConnectDialog.showConfigureFailDialog();
                }
            }
        });

        // True records the end of the timing statistic and opens the add-device page; false shows
        // the add-success dialog without adding.
        wifiConfigViewModel.getAlarmSoundStopEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                GaiaLog.d("dev ==========","进入了添加");
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null){
                    return;
                }
                if (result) {
                    StatisticsValue.reportEndDuration();
                    addDeviceViewModel.enterAddDevicePage(getActivity());
                }else {
                    GaiaLog.d("dev ==========","配网成功，不添加");
                    networkConnectDialog.showAddSuccessDialog(getActivity());
                }
            }
        });

        // The connect dialog is dismissed on every emission, before the status is checked. Success
        // opens the rename dialog with the returned name. Error code 120010 is passed to
        // NetworkConfigRoute. Other errors re-enable the mobile button so the user can try again,
        // and show the description as a toast.
        addDeviceViewModel.getNameLiveData().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                Status status = stringResource.getState();
                networkConnectDialog.dismiss();
                if (status == Status.SUCCESS){
                    showModifyNameDialog(stringResource.getData());
                }else if (status == Status.FAILED){
                    ErrorPair errorPair = stringResource.getError();
                    if (errorPair == null){
                        return;
                    }
                    if (errorPair.getErrorCode() == 120010){
                        NetworkConfigRoute.getInstance().notifyError(errorPair.getDescription());
                    }else {
                        binding.mobile.setEnabled(true);
                        binding.mobileTv.setEnabled(true);
                        showErrorToast(stringResource.getError().getDescription());

                    }
                }
            }
        });

        // modifyDeviceName is called only from the rename dialog's onConfirm, so modifyNameDialog
        // exists whenever this observer receives a result. Success and failure are both shown
        // inside that dialog.
        addDeviceViewModel.getModifyNameLiveData().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                Status status = booleanResource.getState();
                if (status == Status.SUCCESS){
                    modifyNameDialog.showSuccess();
                }else if(status == Status.FAILED){
                    ErrorPair errorPair = booleanResource.getError();
                    if (errorPair == null) {
                        return;
                    }
                    modifyNameDialog.showError(errorPair.getDescription());
                }
            }
        });

        // Only true acts; false is consumed and ignored.
        wifiConfigViewModel.getCheckSequenceEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null) {
                    return;
                }
                if (result) {
                    networkConnectDialog.showConfigureQuestionDialog();
                }
            }
        });
        // Not wrapped in Event. True reconnects with the configured credentials and showRequest
        // false, so on the configured Wi-Fi it goes straight to connectDevice.
        deviceConnectViewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNeed) {
                if (isNeed){
                    connectWifi(false,ssid,wifiPassword);
                }
            }
        });

        // True stops the search, marks step 3 done, and shows connect success after 1000 ms, so
        // the last step stays visible briefly.
        sadpSearchViewModel.getIpcLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> booleanEvent) {
                Boolean result = unwrapEvent(booleanEvent);
                if (result == null){
                    return;
                }
                if (result) {
                    sadpSearchViewModel.stopSearch();
                    requestDialog.setStepStatus(3,true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestDialog.dismiss();
                            networkConnectDialog.showConnectSuccessDialog();
                        }
                    },1000);
                }
            }
        });
        // The Boolean value is ignored; any emission replaces the button text.
        deviceConnectViewModel.getCheckingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                binding.mobileTv.setText("已连接热点,请配置");
            }
        });
    }

    /**
     * The loading toast is dismissed first so it does not stay over the dialog. The dialog is
     * built once, with the value 60, and reused. Its cancel action stops the search and falls back
     * to the configure-point dialog.
     */
    private void showRequestDialog() {
        dismissLoading();
        if (requestDialog == null) {
            requestDialog = new RequestDialog(requireActivity(), 60);
            requestDialog.setCancelListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    sadpSearchViewModel.stopSearch();
                    requestDialog.dismiss();
                    networkConnectDialog.showConfigurePointDialog();
                    return null;
                }
            });
        }
        requestDialog.show();
    }
    /**
     * Returns null for a null event, otherwise whatever consume() returns; every caller treats
     * null as nothing to handle.
     */
    @Nullable
    private Boolean unwrapEvent(@Nullable Event<Boolean> event) {
        if (event == null) {
            return null;
        }
        return event.consume();
    }

    /**
     * 关闭当前页面和网络模式选择页面
     */
    private void finishActivities() {
        // Finishes the hosting activity first, then the activity held in
        // SelectNetworkModeActivity's static instance, if that is set.
        requireActivity().finish();
        SelectNetworkModeActivity activity = SelectNetworkModeActivity.instance;
        if (activity != null){
            activity.finish();
        }
    }

    /**
     * The toast closes by itself after the library's default timeout.
     */
    private void showErrorToast(String text) {
        new ErrorSweetToast(getContext())
                .setTitle(text)
                .enableDefaultTimeout()
                .show();
    }


    /**
     * An existing toast is reused and only its title changes; it cannot be dismissed with the back
     * key.
     */
    private void showLoading(@StringRes int textId) {
        // init
        if (loadingToast == null) {
            loadingToast = new MaterialLoadingSweetToast(requireContext());
            loadingToast.setCancelableByBack(false);
        }

        // show
        loadingToast.setTitleRes(textId);
        loadingToast.show();
    }


    /**
     * Setting the field to null makes the next showLoading build a new toast; with no toast
     * showing, the call does nothing.
     */
    private void dismissLoading() {
        if (loadingToast != null) {
            loadingToast.dismiss();
            loadingToast = null;
        }
    }


    /**
     * Joins the hotspot stored in the shared view model in request-dialog mode, where onConnected
     * advances the request dialog to step 2.
     */
    private void connectToHotspot() {
        connectWifi(true,deviceConnectViewModel.getHotspotSsid(),deviceConnectViewModel.getHotspotPassword());
    }


    /**
     * Two paths. If the phone is on the configured Wi-Fi and showRequest is false, it connects to
     * the device at once. Otherwise WiFiConnecter joins ssid with pwd, and its callbacks either
     * continue the request-dialog steps or, on result code 0, call connectDevice.
     */
    private void connectWifi(final boolean showRequest, String ssid, String pwd) {
        if (configParam == null){
            return;
        }
        // For example, with showRequest false and the phone on the configured SSID, no network
        // switch happens and the ssid and pwd arguments are ignored.
        if (isWifiConnected() && !showRequest) {
            if (wifiConfigViewModel.useRequestDialog()) {
                // This toast stays up until the connection observer gets false or
                // showRequestDialog dismisses it.
                showLoading(R.string.service_nc_kNetworking);
            }
            sadpSearchViewModel.connectDevice();
        } else {
            // 开始连接对应热点
            if (wiFiConnecter == null) {
                wiFiConnecter = new WiFiConnecter(requireContext());
            }
            wiFiConnecter.connect(ssid, pwd, new WiFiConnecter.ActionListener() {
                @Override
                public void onStart(String targetSsid) {
                    // The loading toast is shown only outside request mode, but the buttons are
                    // disabled for every connect attempt.
                    if (!showRequest) {
                        showLoading(R.string.service_nc_kNetworking);
                    }
                    binding.mobile.setEnabled(false);
                    binding.mobileTv.setEnabled(false);
                }

                @Override
                public void onConnected(WifiInfo currentWifiInfo) {
                    // Only request mode reacts: step 2 is marked done and the SADP search restarts
                    // on the newly joined network.
                    if (showRequest) {
                        requestDialog.setStepStatus(2, true);
                        sadpSearchViewModel.restartSearch();
                    }
                }

                // Always clears loading and re-enables the buttons. In request mode it also stops
                // the search, closes the request dialog and falls back to the configure-point
                // dialog.
                @Override
                public void onFinish() {
                    dismissLoading();
                    binding.mobile.setEnabled(true);
                    binding.mobileTv.setEnabled(true);
                    if (showRequest) {
                        sadpSearchViewModel.stopSearch();
                        requestDialog.dismiss();
                        networkConnectDialog.showConfigurePointDialog();
                    }
                }

                // Request mode ignores result codes. Codes 2 and 3 show the same hotspot-search
                // failure text, and codes not listed do nothing.
                @Override
                public void onResult(boolean connected, int errorCode) {
                    if (showRequest) {
                        return;
                    }
                    switch (errorCode) {
                        case 1:
                            // 密码错误
                            showErrorToast(requireContext().getString(R.string.service_nc_kPasswordError));
                            break;
                        case 2:
                            showErrorToast(requireContext().getString(R.string.service_nc_kSearchHotspotFail));
                            break;
                        case 3:
                            showErrorToast(requireContext().getString(R.string.service_nc_kSearchHotspotFail));
                            break;
                        case 4:
                            showErrorToast(requireContext().getString(R.string.service_nc_kConnectHostPot));
                            break;
                        case 0:
                            // When useRequestDialog is true, the loading toast stays up through
                            // connectDevice and is dismissed later by the connection observer or
                            // by showRequestDialog.
                            if (!wifiConfigViewModel.useRequestDialog()){
                                dismissLoading();
                            }
                            sadpSearchViewModel.connectDevice();
                            break;
                    }
                }
            });
        }
    }
    /**
     * A new dialog is built only when none exists, so the initial name is set from the first call
     * after the field was last cleared. Cancel finishes both activities and notifies the route
     * that the flow finished; onSucceedShown finishes them and calls notifyStart instead.
     */
    private void showModifyNameDialog(String name) {
        if (modifyNameDialog == null) {
            modifyNameDialog = new ModifyNameDialog.Builder(requireContext())
                    .setCancelColor(R.color.service_nc_modify_dialog)
                    .setInitialText(name)
                    .build();
            modifyNameDialog.setOnShowingListener(new OnShowingListener() {
                @Override
                public void onCancel() {
                    dismissModifyNameDialog();
                    finishActivities();
                    NetworkConfigRoute.getInstance().notifyFinish();
                }

                @Override
                public void onConfirm(String alias) {
                    addDeviceViewModel.modifyDeviceName(alias);
                }

                @Override
                public void onSucceedShown() {
                    dismissModifyNameDialog();
                    finishActivities();
                    NetworkConfigRoute.getInstance().notifyStart();
                }
            });
        }
        modifyNameDialog.show();
    }

    /**
     * Setting the field to null makes the next showModifyNameDialog build a new dialog with the
     * current name.
     */
    private void dismissModifyNameDialog() {
        if (modifyNameDialog != null) {
            modifyNameDialog.dismiss();
            modifyNameDialog = null;
        }
    }
}
