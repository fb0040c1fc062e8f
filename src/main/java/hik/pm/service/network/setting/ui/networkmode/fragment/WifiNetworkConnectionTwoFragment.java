/*
 * Runs the Wi-Fi step of network configuration, where the user fills in or sees the SSID, types a
 * password and starts configuration through WifiConfigViewModel. DeviceConnectNetworkViewModel is
 * taken from the activity, so the SSID, password, network type and connecting state are shared
 * with the host, while the configuration, activation and add-device view models belong to this
 * fragment. Their LiveData results drive NetworkConnectDialog and RequestDialog through stages:
 * start, SADP search, activation with a verification code, configure or back-network result, alarm
 * sound stop, then the add-device page and a rename dialog that finishes the activities.
 * onCreateView must set the binding before onActivityCreated creates the view models and the
 * connect dialog, and only then are the observers and listeners attached.
 */
package hik.pm.service.network.setting.ui.networkmode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cb.network.business.external.NetworkConfigManager;
import hik.pm.service.cd.network.entity.APLoginInfo;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionTwoFragmentBinding;
import hik.pm.service.network.setting.external.NetworkConfigRoute;
import hik.pm.service.network.setting.statistics.StatisticsValue;
import hik.pm.service.network.setting.ui.Event;
import hik.pm.service.network.setting.ui.Resource;
import hik.pm.service.network.setting.ui.Status;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.networkmode.OnNetworkStatusListener;
import hik.pm.service.network.setting.ui.networkmode.SelectNetworkModeActivity;
import hik.pm.service.network.setting.ui.networkmode.networktype.NetworkType;
import hik.pm.service.network.setting.ui.networkmode.solar.AddDeviceViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.ActiveDeviceViewModel;
import hik.pm.service.network.setting.ui.networkmode.viewmodel.WifiConfigViewModel;
import hik.pm.service.network.setting.ui.widget.NetworkConnectDialog;
import hik.pm.service.network.setting.ui.widget.RequestDialog;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.widget.modify.dialog.ModifyNameDialog;
import hik.pm.widget.modify.dialog.OnShowingListener;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;

public class WifiNetworkConnectionTwoFragment extends Fragment {
    /**
     * Inflated in onCreateView and read by every handler below, so it is null until the view
     * exists.
     */
    private ServiceNcApNetworkConnectionTwoFragmentBinding binding;
    /**
     * Shared with the host activity; supplies the SSID, network type and connecting state, and
     * receives the typed password.
     */
    private DeviceConnectNetworkViewModel deviceConnectViewModel;

    /**
     * Scoped to this fragment and created in onActivityCreated; activation results come back
     * through its LiveData.
     */
    private ActiveDeviceViewModel activeDeviceViewModel;
    private WifiConfigViewModel wifiConfigViewModel;
    private AddDeviceViewModel addDeviceViewModel;

    /**
     * Built on the first showRequestDialog call and reused afterwards.
     */
    private RequestDialog requestDialog;
    private NetworkConnectDialog connectDialog;
    /**
     * Built lazily and set back to null on dismiss, so the next showModifyNameDialog builds a new
     * one with the current name.
     */
    private ModifyNameDialog modifyNameDialog;

    /**
     * Toast last shown by showErrorToast, kept so it can be dismissed before another toast or when
     * a configuration result arrives.
     */
    private SweetToast sweetToast;

    /**
     * Attached to both the SSID and password fields; it writes the password into the shared view
     * model and recomputes the enabled state of both confirm buttons.
     */
    private class InputTextWatcher implements TextWatcher {

        private final EditText editText;

        private boolean skipNextChange = true;
        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // If the field was empty before this edit, confirm is disabled at once;
            // afterTextChanged then works out the real state.
            lastText = s.toString();
            if (lastText.length() == 0) {
                binding.confirmBtn.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!skipNextChange) {
                skipNextChange = true;
                return;
            }

            // Trimmed, so a field holding only spaces counts as empty; only the password field is
            // written into the view model, while SSID edits only affect the buttons.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                if (editText == binding.passwordEdit) {
                    deviceConnectViewModel.setWifiPassword(s.toString().trim());
                }
                updateButtonState();
            } else {
                binding.confirmBtn.setEnabled(false);
            }

            // This closing call sets the final state of both buttons from both fields, whichever
            // field was edited.
            updateButtonState();
        }
    }

    public static WifiNetworkConnectionTwoFragment newInstance() {
        return new WifiNetworkConnectionTwoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before onActivityCreated runs, since everything there and later
        // uses it.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.service_nc_ap_network_connection_two_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity scope returns the same instance the host and its other fragments use, which is
        // how the SSID and connecting state arrive here.
        deviceConnectViewModel = ViewModelProviders.of(requireActivity()).get(DeviceConnectNetworkViewModel.class);
        binding.setViewModel(deviceConnectViewModel);

        // In Wi-Fi mode the SSID comes from the view model and stays read-only: removing the key
        // listener blocks typing and disabling the view blocks interaction.
        if (deviceConnectViewModel.getNetworkType() == NetworkType.WIFI_NETWORK_MODEL) {
            binding.ssidEdit.setKeyListener(null);
            binding.ssidEdit.setEnabled(false);
        }

        activeDeviceViewModel = ViewModelProviders.of(this).get(ActiveDeviceViewModel.class);
        wifiConfigViewModel = ViewModelProviders.of(this).get(WifiConfigViewModel.class);
        // The dialog must exist before init, because init receives its two timer handlers.
        connectDialog = new NetworkConnectDialog(getContext(), 1, false);
        addDeviceViewModel = ViewModelProviders.of(this).get(AddDeviceViewModel.class);

        wifiConfigViewModel.init(false, 1, connectDialog.getTimeHandler(), connectDialog.getVerificationTimeHandler());

        // Both calls use the view models and dialog assigned above, so they must stay after them.
        observeViewModels();
        setListeners();
    }

    private void observeViewModels() {
        // The event value is not consumed; any open-network event just hides the keyboard from the
        // password field.
        deviceConnectViewModel.getOpenNetworkEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                KeyboardUtil.hideKeyboard(binding.passwordEdit);
            }
        });
        deviceConnectViewModel.getConnectingState().observe(this, new Observer<Boolean>() {
            // LiveData delivers its current value to a newly attached observer, so a non-null
            // value at this point means the first callback is that old value.
            private boolean skipStoredValue = deviceConnectViewModel.getConnectingState().getValue() != null;

            @Override
            public void onChanged(@Nullable Boolean connecting) {
                // A value stored before this observer was attached is not acted on again.
                if (skipStoredValue) {
                    skipStoredValue = false;
                    return;
                }
                // Only a true connecting state starts configuration.
                // This mirrors the Next button handler.
                if (connecting == null || !connecting) {
                    return;
                }
                GaiaLog.debug("dev 进行wifi配对===", "进行wifi配对");

                // Leading and trailing spaces are removed before the password is sent, and a blank
                // field becomes an empty string.
                String wifiPassword = binding.passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(wifiPassword)) {
                    wifiPassword = "";
                }
                // The SSID is read from the shared view model, not from the edit field.
                wifiConfigViewModel.startConfig(getContext(), deviceConnectViewModel.getWifiSsid().get(), wifiPassword);
                // Two progress paths: with the request dialog, the connect dialog is hidden and
                // step 1 is marked done; otherwise the connect dialog shows its countdown.
                if (wifiConfigViewModel.useRequestDialog()) {
                    showRequestDialog();
                    connectDialog.dismiss();
                    requestDialog.setStepStatus(1, true);
                } else {
                    connectDialog.showCountDownDialog();
                }

            }
        });
        wifiConfigViewModel.getSadpSearchEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> sadpSuccess) {
                GaiaLog.debug("dev wifi 配网===", "sadp搜索成功");
                Boolean success = extractEventValue(sadpSuccess);
                if (null == success) {
                    return;
                }

                // On the request-dialog path step 2 is marked, and 1000 ms later the request
                // dialog is replaced by the configure dialog; the Handler posts to the main
                // thread, where LiveData observers run.
                if (wifiConfigViewModel.useRequestDialog()) {
                    requestDialog.setStepStatus(2, true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestDialog.dismiss();
                            //当前显示为配置设备的弹框
                            connectDialog.showConfigureDialog();
                        }
                    }, 1000);
                } else {
                    // Without the request dialog, the search-done stage is shown and the
                    // pre-confirm area becomes visible.
                    connectDialog.showSearchDone();
                    binding.preConfirm.setVisibility(View.VISIBLE);
                }
            }
        });
        wifiConfigViewModel.getActivateStateEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> activate) {
                Boolean result = extractEventValue(activate);
                GaiaLog.debug("dev wifi 配网===", "激活状态" + result);
                if (null == result) {
                    return;
                }
                // True refreshes the countdown and shows search done; false opens the activation
                // dialog for the device serial, whose code comes back through the listener's
                // activeDevice callback.
                if (result) {
                    connectDialog.refreshCountDown();
                    connectDialog.showSearchDone();
                } else {
                    connectDialog.dismiss();
                    connectDialog.showActiveDeviceDialog(wifiConfigViewModel.getDeviceSerial());
                }
            }
        });
        wifiConfigViewModel.getConfigResourceEvent().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(Event<Resource<Boolean>> resultEvent) {
                // Any earlier error toast is cleared before the new result is handled.
                dismissToast();

                Resource<Boolean> resource = resultEvent.consume();
                if (resource == null) {
                    return;
                }

                Status status = resource.getStatus();
                dismissToast();
                // Only SUCCESS and ERROR act; any other status leaves the dialog as it is.
                if (status == Status.SUCCESS) {
                    connectDialog.showConfigureDialog();
                } else if (status == Status.ERROR){
                    showErrorToast(resource.getErrorMessage());
                }
            }
        });
        activeDeviceViewModel.getActivateResultLiveData().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> booleanEvent) {
                Boolean result = extractEventValue(booleanEvent);
                if (null == result) {
                    return;
                }

                // The dialog's activation-in-progress state is cleared for both outcomes.
                connectDialog.updateActiveState(false);
                // On success the dialog returns to countdown and search done and configuration
                // resumes; on failure the error is shown and a failed Wi-Fi result is reported to
                // statistics.
                if (result) {
                    connectDialog.showCountDownDialog();
                    connectDialog.showSearchDone();
                    wifiConfigViewModel.continueConfig();
                } else {
                    showErrorToast(activeDeviceViewModel.getErrorMessage());
                    connectDialog.updateActiveState(false);
                    StatisticsValue.reportConfigResult(NetworkType.WIFI_NETWORK_MODEL, false);
                }
            }
        });
        wifiConfigViewModel.getShowVerificationEvent().observe(this, new Observer<Event<Boolean>>() {

            @Override
            public void onChanged(@Nullable Event<Boolean> showVerification) {
                Boolean result = extractEventValue(showVerification);
                if (null == result) {
                    return;
                }

                // A false value is ignored; only true opens the verification dialog.
                if (result) {
                    connectDialog.showVerificationDialog();
                }
            }
        });
        wifiConfigViewModel.getConfigureResultEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> configureResult) {
                Boolean result = extractEventValue(configureResult);
                if (null == result) {
                    return;
                }

                // A successful configuration is reported to statistics before the bind-done stage;
                // a failure shows the back-network-failed dialog.
                if (result) {
                    StatisticsValue.reportConfigResult(NetworkType.WIFI_NETWORK_MODEL, true);
                    connectDialog.showBindDone();
                } else {
                    connectDialog.showBackNetworkFailDialog();
                }
            }
        });
        wifiConfigViewModel.getCheckSequenceEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> checkSequence) {
                Boolean result = extractEventValue(checkSequence);
                if (null == result) {
                    return;
                }

                // Only a failed check acts: the dialog is closed, its animation stopped and the
                // failure dialog shown; true changes nothing.
                if (!result) {
                    connectDialog.dismiss();
                    connectDialog.stopRotateAnimation();
                    connectDialog.showBackNetworkFailDialog();
                }
            }
        });

        wifiConfigViewModel.getAlarmSoundStopEvent().observe(this, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(@Nullable Event<Boolean> alarmSoundStopSuccess) {
                Boolean result = extractEventValue(alarmSoundStopSuccess);
                if (null == result) return;

                // The add-device page is entered for both results; only true also reports the end
                // duration and shows bind done.
                if (result) {
                    StatisticsValue.reportEndDuration();
                    connectDialog.showBindDone();
                }

                addDeviceViewModel.enterAddDevicePage(getActivity());
            }
        });

        addDeviceViewModel.getNameLiveData().observe(this, new Observer<hik.pm.frame.gaia.extensions.result.Resource<String>>() {
            @Override
            public void onChanged(hik.pm.frame.gaia.extensions.result.Resource<String> resource) {
                // The connect dialog is dismissed for every status before the name result is
                // handled.
                hik.pm.frame.gaia.extensions.result.Status status = resource.getState();
                connectDialog.dismiss();
                if (status == hik.pm.frame.gaia.extensions.result.Status.SUCCESS) {
                    showModifyNameDialog(resource.getData());
                } else if (status == hik.pm.frame.gaia.extensions.result.Status.FAILED) {
                    ErrorPair errorPair = resource.getError();
                    if (errorPair == null) {
                        return;
                    }

                    // This one error code goes to the route's error notification instead of a
                    // toast; every other failure is shown as a toast.
                    if (errorPair.getErrorCode() == 120010) {
                        NetworkConfigRoute.getInstance().notifyError(errorPair.getDescription());
                    } else {
                        showErrorToast(resource.getError().getDescription());
                    }

                }
            }
        });

        addDeviceViewModel.getModifyNameLiveData().observe(this, new Observer<hik.pm.frame.gaia.extensions.result.Resource<Boolean>>() {
            @Override
            public void onChanged(hik.pm.frame.gaia.extensions.result.Resource<Boolean> resource) {
                hik.pm.frame.gaia.extensions.result.Status status = resource.getState();
                // Results of modifyDeviceName, started from the rename dialog's confirm callback.
                if (status == hik.pm.frame.gaia.extensions.result.Status.SUCCESS) {
                    modifyNameDialog.showSuccess();
                } else if (status == hik.pm.frame.gaia.extensions.result.Status.FAILED) {
                    ErrorPair errorPair = resource.getError();
                    if (errorPair == null) {
                        return;
                    }

                    modifyNameDialog.showError(errorPair.getDescription());
                }
            }
        });

    }

    /**
     * The name is used only when the dialog is built; a dialog still held from an earlier call is
     * shown again with its earlier text.
     */
    private void showModifyNameDialog(String name) {
        if (modifyNameDialog == null) {
            modifyNameDialog = new ModifyNameDialog.Builder(requireContext())
                    .setCancelColor(R.color.service_nc_modify_dialog)
                    .setInitialText(name)
                    .build();

            modifyNameDialog.setOnShowingListener(new OnShowingListener() {
                @Override
                public void onConfirm(String deviceName) {
                    // The dialog stays open; the outcome comes back through the modify-name
                    // observer, which calls showSuccess or showError.
                    addDeviceViewModel.modifyDeviceName(deviceName);
                }

                @Override
                public void onCancel() {
                    // Cancel and shown-success both close the dialog and finish the activities;
                    // they differ only in whether the route is told finish or start.
                    dismissModifyNameDialog();
                    finishActivities();
                    NetworkConfigRoute.getInstance().notifyFinish();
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

    private void dismissModifyNameDialog() {
        if (modifyNameDialog != null) {
            modifyNameDialog.dismiss();
            modifyNameDialog = null;
        }
    }

    /**
     * Shared by the Boolean event observers: a null event gives null, otherwise the result of
     * consume, and each caller returns early on null.
     */
    @Nullable
    private Boolean extractEventValue(@Nullable Event<Boolean> event) {
        if (event == null) {
            return null;
        }

        return event.consume();
    }

    /**
     * Finishes the host activity and, when its static instance is set, SelectNetworkModeActivity
     * as well.
     */
    private void finishActivities() {
        requireActivity().finish();
        if (SelectNetworkModeActivity.instance != null) {
            SelectNetworkModeActivity.instance.finish();
        }
    }

    private void setListeners() {
        // Each watcher keeps its own field, so afterTextChanged can tell whether the password was
        // edited.
        binding.passwordEdit.addTextChangedListener(new InputTextWatcher(binding.passwordEdit));
        binding.ssidEdit.addTextChangedListener(new InputTextWatcher(binding.ssidEdit));
        // The dialog callbacks are wired only in Wi-Fi mode; in other modes this fragment sets no
        // listener on it.
        if (deviceConnectViewModel.getNetworkType() == NetworkType.WIFI_NETWORK_MODEL) {
            connectDialog.setNetworkStatusListener(new OnNetworkStatusListener() {
                @Override
                public void onActiveDeviceClick() {
                }

                @Override
                public void cancelConfig() {
                    wifiConfigViewModel.cancelConfig();
                }

                @Override
                public void releaseConfig() {
                }

                // Reissue shows the countdown and then restarts configuration; reconnect restarts
                // without changing the dialog stage.
                @Override
                public void onReissueClick() {
                    connectDialog.showCountDownDialog();
                    String wifiPassword = binding.passwordEdit.getText().toString().trim();
                    wifiConfigViewModel.startConfig(getContext(), deviceConnectViewModel.getWifiSsid().get(), wifiPassword);
                }

                @Override
                public void onApConnectClick() {
                    // The codes passed to showToast are 2 for AP, 1 for Wi-Fi and 0 for wired,
                    // matching these three callbacks.
                    deviceConnectViewModel.showToast(2);
                }

                @Override
                public void onWifiConnectClick() {
                    deviceConnectViewModel.showToast(1);
                }

                @Override
                public void onWiredConnectClick() {
                    deviceConnectViewModel.showToast(0);
                }

                @Override
                public void login(APLoginInfo info) {

                }

                @Override
                public void activeDevice(String deviceSerial, String verificationCode) {
                    // The activation result returns through the activate-result observer, which
                    // resumes or fails the configuration.
                    activeDeviceViewModel.activate(deviceSerial, verificationCode);
                }

                @Override
                public void onConfigureKnownClick() {
                    addDeviceViewModel.addSmartNetBox();
                }

                @Override
                public void onVerificationTick() {
                    // Each verification timer tick notifies the NetworkConfigManager listeners.
                    NetworkConfigManager.getInstance().notifyConfigNetworkListeners();
                }

                @Override
                public void onReconnectClick() {
                    String wifiPassword = binding.passwordEdit.getText().toString().trim();
                    wifiConfigViewModel.startConfig(getContext(), deviceConnectViewModel.getWifiSsid().get(), wifiPassword);
                }
            });
        }

        binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same start sequence as the connecting-state observer, run directly from the
                // button.
                String wifiPassword = binding.passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(wifiPassword)) {
                    wifiPassword = "";
                }
                wifiConfigViewModel.startConfig(getContext(), deviceConnectViewModel.getWifiSsid().get(), wifiPassword);
                if (wifiConfigViewModel.useRequestDialog()) {
                    showRequestDialog();
                    connectDialog.dismiss();
                    requestDialog.setStepStatus(1, true);
                } else {
                    connectDialog.showCountDownDialog();
                }
            }
        });
        binding.switchPassworkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state marks a visible password: selecting shows plain text, and
                // deselecting masks it again.
                if (view.isSelected()) {
                    view.setSelected(false);
                    binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    view.setSelected(true);
                    binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after the transformation changes, using 0 when the
                // text is null.
                binding.passwordEdit.setSelection(binding.passwordEdit.getText() != null ?
                        binding.passwordEdit.getText().length() : 0);
            }
        });
        // Opens the system Wi-Fi settings screen so the user can join another network.
        binding.switchNetworkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去设置wifi
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        binding.preTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts a connected state of true to the shared view model.
                deviceConnectViewModel.postConnected(true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Confirm needs a non-blank SSID and a password that is blank or at least 8 characters: for
     * example "abc" disables both buttons, while "" or "12345678" enables them when the SSID is
     * filled.
     */
    private void updateButtonState() {
        boolean isWifiNameEmpty = TextUtils.isEmpty(binding.ssidEdit.getText().toString().trim());

        String wifiPassword = binding.passwordEdit.getText().toString().trim();
        boolean isPasswordEmpty = TextUtils.isEmpty(wifiPassword);
        boolean isPasswordLengthLegal = isPasswordEmpty || wifiPassword.length() >= 8;
        binding.confirmBtn.setEnabled(!isWifiNameEmpty && isPasswordLengthLegal);
        binding.preConfirm.setEnabled(!isWifiNameEmpty && isPasswordLengthLegal);
    }

    /**
     * Any toast already showing is dismissed first, so sweetToast refers to the single toast on
     * screen.
     */
    private void showErrorToast(String errorDesc) {
        dismissToast();
        ErrorSweetToast toast = new ErrorSweetToast(getContext());
        toast.setTitle(errorDesc)
                .enableDefaultTimeout()
                .setCancelableByBack(true)
                .show();
        sweetToast = toast;
    }

    private void dismissToast() {
        if (sweetToast != null) {
            sweetToast.dismiss();
            sweetToast = null;
        }
    }

    /**
     * Clears the error toast, then builds the dialog once with 60 as its second argument and shows
     * it.
     */
    private void showRequestDialog() {
        dismissToast();
        if (requestDialog == null) {
            requestDialog = new RequestDialog(requireActivity(), 60);
            // Cancelling stops configuration, shows the configure-point dialog and closes this
            // one; the listener must return a value, so null is returned.
            requestDialog.setCancelListener(() -> {
                wifiConfigViewModel.cancelConfig();
                connectDialog.showConfigurePointDialog();
                requestDialog.dismiss();
                return null;
            });
        }

        requestDialog.show();
    }
}
