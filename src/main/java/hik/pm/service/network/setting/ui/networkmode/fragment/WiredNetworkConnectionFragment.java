/*
 * Drives the wired-connection step of device network setup. It shows a loading indicator while a
 * SADP search runs, then reacts to search, activation, DHCP and platform-registration results by
 * switching the pages of a single NetworkConnectDialog, and finally offers to add and rename the
 * device. Each step arrives as a one-shot Event or a Resource from a view model scoped to this
 * fragment, while DeviceConnectNetworkViewModel is shared with the host activity. Dialog button
 * callbacks feed back into the same view models, so control loops between dialog clicks and
 * LiveData observers. The password field is the one piece of state shared across these callbacks,
 * and whether it is empty decides how DHCP gets enabled.
 */
package hik.pm.service.network.setting.ui.networkmode.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.result.Resource;
import hik.pm.frame.gaia.extensions.result.Status;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.frame.mvp.base.IMvpBaseDataSourceCallback;
import hik.pm.service.cd.network.entity.APLoginInfo;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcWiredNetworkConnectionFragmentBinding;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.service.network.setting.statistics.StatisticsValue;
import hik.pm.service.network.setting.ui.Event;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.networkmode.OnNetworkStatusListener;
import hik.pm.service.network.setting.ui.networkmode.SelectNetworkModeActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.ui.networkmode.solar.AddDeviceViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.ActiveDeviceViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.WifiConfigViewModel;
import hik.pm.service.network.setting.ui.widget.NetworkConnectDialog;
import hik.pm.service.network.setting.ui.widget.SmoothCheckBox;
import hik.pm.widget.modify.dialog.ModifyNameDialog;
import hik.pm.widget.modify.dialog.OnShowingListener;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;

public class WiredNetworkConnectionFragment extends Fragment {
    private ServiceNcWiredNetworkConnectionFragmentBinding binding;
    private SADPSearchViewModel sadpSearchViewModel;
    /**
     * One dialog instance carries every stage of the flow: count-down, search done, activation,
     * DHCP prompt, verification and the bind or add results. It must exist before
     * wifiConfigViewModel.init and initListeners, which use its handlers and listener setter.
     */
    private NetworkConnectDialog connectDialog;
    private ActiveDeviceViewModel activeDeviceViewModel;
    private WifiConfigViewModel wifiConfigViewModel;
    private DeviceConnectNetworkViewModel deviceConnectViewModel;
    private AddDeviceViewModel addDeviceViewModel;
    /**
     * Built lazily by showModifyNameDialog and reset to null by dismissModifyNameDialog, so it is
     * null whenever no rename dialog has been built since the last dismissal.
     */
    private ModifyNameDialog modifyNameDialog;
    /**
     * Stays empty until the dialog's activeDevice callback stores the password typed for manual
     * activation. The modify and activation observers branch on whether it is empty, and the add
     * step passes it to connectWithPassword.
     */
    private String password = "";

    public static WiredNetworkConnectionFragment newInstance() {
        return new WiredNetworkConnectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // root; the indicator is shown at once and stays until a true connection event hides it.
        binding = DataBindingUtil.inflate(inflater, R.layout.service_nc_wired_network_connection_fragment, container, false);
        binding.loadingIndicator.show();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so it is shared with anything else that requests it from the
        // host activity; the other view models are scoped to this fragment and are dropped with
        // it.
        deviceConnectViewModel = ViewModelProviders.of(requireActivity()).get(DeviceConnectNetworkViewModel.class);
        sadpSearchViewModel = ViewModelProviders.of(this).get(SADPSearchViewModel.class);
        binding.setViewModel(sadpSearchViewModel);
        activeDeviceViewModel = ViewModelProviders.of(this).get(ActiveDeviceViewModel.class);
        wifiConfigViewModel = ViewModelProviders.of(this).get(WifiConfigViewModel.class);
        addDeviceViewModel = ViewModelProviders.of(this).get(AddDeviceViewModel.class);
        // Created before wifiConfigViewModel.init because init takes the dialog's two time
        // handlers. initListeners and observeViewModels dereference the dialog and every view
        // model, so they must run last.
        connectDialog = new NetworkConnectDialog(getContext(), 0, false);
        wifiConfigViewModel.init(false,0,connectDialog.getTimeHandler(),connectDialog.getVerificationTimeHandler());
        initListeners();
        observeViewModels();
    }

    private void initListeners() {
        // Dialog callbacks translate button presses into view-model calls; login, releaseConfig,
        // onReconnectClick and onVerificationTick do nothing on this wired path.
        connectDialog.setNetworkStatusListener(new OnNetworkStatusListener() {
            @Override
            public void onActiveDeviceClick() {
                sadpSearchViewModel.cancelSearchTask();
            }

            @Override
            public void onReissueClick() {
                wifiConfigViewModel.continueConfig();
            }

            @Override
            public void cancelConfig() {
                sadpSearchViewModel.stopSearch();
            }

            @Override
            public void activeDevice(String password, String deviceSerial) {
                // Qualified with the outer class because the parameter shadows the field. Storing
                // it here is what later makes the activation observer enable DHCP with this
                // password instead of prompting for one.
                WiredNetworkConnectionFragment.this.password = password;
                activeDeviceViewModel.activateDirect(password, deviceSerial);
            }

            @Override
            public void onConfigureKnownClick() {
                addDeviceViewModel.addSmartNetBox();
            }

            @Override
            public void login(APLoginInfo apLoginInfo) {

            }

            @Override
            public void onWiredConnectClick() {
                // The three connection-type buttons pass 0, 1 and 2 respectively to the shared
                // view model's showToast.
                deviceConnectViewModel.showToast(0);
            }

            @Override
            public void onWifiConnectClick() {
                deviceConnectViewModel.showToast(1);
            }

            @Override
            public void onApConnectClick() {
                deviceConnectViewModel.showToast(2);
            }

            @Override
            public void releaseConfig() {

            }

            @Override
            public void onReconnectClick() {

            }

            @Override
            public void onVerificationTick() {
            }
        });
        binding.checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // The connect button is enabled only while the check box is ticked.
                binding.connectBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * 观察数据
     */
    private void observeViewModels() {
        sadpSearchViewModel.getConnectionLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable final Event<Boolean> booleanEvent) {
                // A true connection event ends the search phase: the loading views go away,
                // searching stops and the count-down dialog starts. False or a null value only
                // cancels the pending search task.
                if (booleanEvent != null) {
                    Boolean result = booleanEvent.consume();
                    if (result != null && result) {
                        binding.loadingIndicator.hide();
                        binding.tipTv.setVisibility(View.GONE);
                        sadpSearchViewModel.stopSearch();
                        connectDialog.showCountDownDialog();
                    } else {
                        sadpSearchViewModel.cancelSearchTask();
                    }
                }
            }
        });
        /*
            搜索状态
         */
        sadpSearchViewModel.getActivateResultLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                // Every non-null event, success or not, shows the loading indicator and tip again.
                // Only a true result moves the dialog to its search-done state; a failure is just
                // logged.
                if (booleanEvent != null) {
                    final Boolean result = booleanEvent.consume();
                    GaiaLog.debug("hqw sadp搜索结果===", "搜索设备的" + result);
                    binding.loadingIndicator.show();
                    binding.tipTv.setVisibility(View.VISIBLE);
                    if (result != null && result) {
                        connectDialog.showSearchDone();

                    } else {
                        GaiaLog.debug("hqw sadp搜索结果===", "搜索失败");
                    }
                }
            }
        });
        sadpSearchViewModel.getModifyResultLiveData()
                .observe(this, new Observer<Event<Boolean>>() {
                    @Override
                    public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                        GaiaLog.debug("hqw 搜索设备===", "获取激活设备状态中");
                        if (booleanEvent != null) {
                            final Boolean result = booleanEvent.consume();
                            GaiaLog.debug("hqw 搜索设备===", "获取激活设备" + result);
                            if (result != null && result) {
                                GaiaLog.debug("hqw 是否开启DHCP===", "开启DHCP=" +
                                        (WiredNetworkConnectionFragment.this.sadpSearchViewModel.getSelectedDevice().getDHCPEnable() == 0));
                                // Reached on a true result. When the selected device reports
                                // DHCPEnable 0 and no manual-activation password has been stored,
                                // the user is prompted for one; in any other case this observer
                                // does nothing more.
                                if (WiredNetworkConnectionFragment.this.sadpSearchViewModel.getSelectedDevice().getDHCPEnable() == 0 &&
                                        password.isEmpty()) {
                                    connectDialog.showOpenDhcpDialog(new NetworkConnectDialog.OpenDHCPInterface() {
                                        @Override
                                        public void onPasswordInput(String password) {
                                            // The typed password goes straight to
                                            // activateWithPassword and is not kept in the password
                                            // field, so the later add step still uses whatever the
                                            // field holds.
                                            sadpSearchViewModel.activateWithPassword(password, new IMvpBaseDataSourceCallback<Boolean, ErrorPair>() {

                                                @Override
                                                public void onSuccess(Boolean data) {
                                                    handleSuccess(data);
                                                }

                                                @Override
                                                public void onFailure(ErrorPair errorPair) {
                                                    handleFailure(errorPair);
                                                }

                                                // On success the dialog marks DHCP as on and replays
                                                // the count-down and search-done states before
                                                // configuration resumes through continueConfig.
                                                public void handleSuccess(Boolean data) {
                                                    connectDialog.updateDhcpState(true);
                                                    connectDialog.showCountDownDialog();
                                                    connectDialog.showSearchDone();
                                                    wifiConfigViewModel.continueConfig();
                                                }

                                                // Failure only shows the toast and marks DHCP off;
                                                // continueConfig is not called, so the flow waits on
                                                // the dialog.
                                                public void handleFailure(ErrorPair errorPair) {
                                                    showErrorToast("密码错误，开启失败");
                                                    connectDialog.updateDhcpState(false);
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                // A false or null result is treated as an inactive device: the
                                // count-down stops and the dialog asks for activation at the
                                // device address, which leads back through the activeDevice
                                // callback.
                                GaiaLog.debug("hqw 开始激活设备===", "未激活");
                                connectDialog.stopCountDown();
                                connectDialog.showActiveDeviceDialog(sadpSearchViewModel.getDeviceAddress());
                            }
                        }

                    }
                });
        /*
            开始激活设备
         */
        activeDeviceViewModel.getActivateResultLiveData().observe(this, new Observer<Event<Boolean>>() {

            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                if (booleanEvent != null) {
                    Boolean result = booleanEvent.consume();
                    GaiaLog.debug("hqw 手动激活设备===", "获取激活设备" + result);
                    if (result != null && result) {
                        // After manual activation, a device reporting DHCPEnable 0 gets DHCP
                        // turned on with the stored password. Whether or not that happens, the
                        // dialog moves on and configuration continues.
                        if (WiredNetworkConnectionFragment.this.sadpSearchViewModel.getSelectedDevice().getDHCPEnable() == 0 &&
                                (!password.isEmpty())) {
                            GaiaLog.debug("hqw 开启DHCP===", "有密码，正在开启中");
                            sadpSearchViewModel.activateWithPassword(password);
                        }
                        connectDialog.showCountDownDialog();
                        connectDialog.showSearchDone();
                        wifiConfigViewModel.continueConfig();
                    } else {
                        // Activation failure reports a failed wired configuration, resets the
                        // dialog's activation state and shows the view model's message, falling
                        // back to a fixed text when it is null or empty.
                        StatisticsValue.reportConfigResult(NetworkType.WIRED_NETWORK_MODEL, false);
                        connectDialog.updateActiveState(true);
                        String errorMsg = activeDeviceViewModel.getErrorMessage();
                        if (TextUtils.isEmpty(errorMsg)) {
                            showErrorToast("激活失败");
                        } else {
                            showErrorToast(errorMsg);
                        }
                    }
                }
            }
        });
        /*
            平台注册状态
         */
        wifiConfigViewModel.getConfigureResultEvent().observe(
                this, new Observer<Event<Boolean>>() {
                    @Override
                    public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                        if (booleanEvent != null) {
                            Boolean success = booleanEvent.consume();
                            GaiaLog.debug("hqw ==========", "平台注册状态");
                            // A successful registration is only reported to statistics. Failure
                            // stops the count-down, dismisses the dialog and shows its
                            // back-to-network failure page.
                            if (success != null && success) {
                                StatisticsValue.reportConfigResult(NetworkType.WIRED_NETWORK_MODEL, true);
                            } else {
                                connectDialog.stopCountDown();
                                connectDialog.dismiss();
                                connectDialog.showBackNetworkFailDialog();
                            }
                        }
                    }
                });
        /*
        判断是否进入添加设备
         */
        wifiConfigViewModel.getAlarmSoundStopEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                if (booleanEvent != null) {
                    Boolean success = booleanEvent.consume();
                    GaiaLog.debug("hqw ==========", "进入了添加");
                    // A null value is ignored. Otherwise the password goes to connectWithPassword
                    // before branching, even when it is still empty.
                    if (success == null){
                        return;
                    }
                    sadpSearchViewModel.connectWithPassword(password);
                    // True shows the bind-done state and opens the add-device page; false ends
                    // with the add-success dialog without opening that page.
                    if (success) {
                        connectDialog.showBindDone();
                        addDeviceViewModel.enterAddDevicePage(getActivity());
                    } else {
                        GaiaLog.debug("hqw ==========", "配网成功，不添加");
                        connectDialog.showAddSuccessDialog(getActivity());
                    }
                }
            }
        });
        wifiConfigViewModel.getShowVerificationEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> event) {
                // Only a true value opens verification; false and null are ignored.
                if (event == null) return;
                final Boolean result = event.consume();
                if (result == null) return;
                if (result) {
                    connectDialog.showVerificationDialog();
                }
            }
        });

        addDeviceViewModel.getNameLiveData().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                final Status status = resource.getState();
                // The connect dialog is dismissed for every state, so any state other than SUCCESS
                // or FAILED closes it and does nothing else.
                connectDialog.dismiss();
                if (status == Status.SUCCESS) {
                    showModifyNameDialog(resource.getData());
                } else if (status == Status.FAILED) {
                    ErrorPair errorPair = resource.getError();
                    if (errorPair == null) return;
                    // Error code 120010 is forwarded to NetworkConfigRoute.notifyError instead of
                    // being shown here. A FAILED resource without an error pair is ignored.
                    if (errorPair.getErrorCode() == 120010) {
                        NetworkConfigRoute.getInstance().notifyError(errorPair.getDescription());
                    } else {
                        showErrorToast(resource.getError().getDescription());
                    }
                }
            }
        });
        addDeviceViewModel.getModifyNameLiveData().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                final Status status = resource.getState();
                // Results are shown inside the rename dialog; a FAILED resource without an error
                // pair is ignored.
                if (status == Status.SUCCESS) {
                    modifyNameDialog.showSuccess();
                } else if (status == Status.FAILED) {
                    ErrorPair errorPair = resource.getError();
                    if (errorPair == null) return;
                    modifyNameDialog.showError(errorPair.getDescription());
                }
            }
        });
    }

    private void finishActivity() {
        // Finishes the activity held in SelectNetworkModeActivity.instance, if one is set, and
        // then this fragment's own host activity.
        SelectNetworkModeActivity activity = SelectNetworkModeActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        requireActivity().finish();
    }

    private void showModifyNameDialog(String initialName) {
        // The dialog is built only once. initialName is applied only while building, so a name
        // passed while a dialog already exists is not shown. dismissModifyNameDialog clears the
        // field so the next call builds afresh.
        if (modifyNameDialog == null) {
            modifyNameDialog = new ModifyNameDialog.Builder(requireContext())
                    .setCancelColor(R.color.service_nc_modify_dialog)
                    .setInitialText(initialName)
                    .build();
            modifyNameDialog.setOnShowingListener(new OnShowingListener() {
                @Override
                public void onCancel() {
                    // Cancel and a shown success both close the dialog and the activities; they
                    // differ only in notifying the route of finish versus start.
                    dismissModifyNameDialog();
                    finishActivity();
                    NetworkConfigRoute.getInstance().notifyFinish();
                }

                @Override
                public void onConfirm(String newName) {
                    // The new name is sent to the view model; the result returns through
                    // getModifyNameLiveData, which shows success or the error inside this dialog.
                    addDeviceViewModel.modifyDeviceName(newName);
                }

                @Override
                public void onSucceedShown() {
                    dismissModifyNameDialog();
                    finishActivity();
                    NetworkConfigRoute.getInstance().notifyStart();
                }
            });
        }
        modifyNameDialog.show();
    }

    private void dismissModifyNameDialog() {
        if (modifyNameDialog != null) {
            // Clearing the reference makes showModifyNameDialog rebuild the dialog with fresh text
            // and listeners on its next call.
            modifyNameDialog.dismiss();
            modifyNameDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The pending search task is cancelled and the search restarted before the view goes away.
        sadpSearchViewModel.cancelSearchTask();
        sadpSearchViewModel.restartSearch();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showErrorToast(String errorMsg) {
        // Shows the message in an error toast that closes after the default timeout or on back.
        new ErrorSweetToast(requireContext())
                .setTitle(errorMsg)
                .enableDefaultTimeout()
                .setCancelableByBack(true)
                .show();
    }
}
