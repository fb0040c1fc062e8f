/*
 * Second step of AP-mode setup, where the user enters the Wi‑Fi name and password that flow into
 * the shared DeviceConnectNetworkViewModel. Text watchers push each non-blank edit into the view
 * model and recompute whether confirm is enabled. Confirm saves the name and password pair to
 * key-store preferences and sets nextClicked. When the connecting LiveData turns true, the typed
 * password is copied into the view model and the flow advances. Typing a known network name
 * restores its saved password one second later.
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
import androidx.lifecycle.ViewModelProviders;

import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionTwoFragmentBinding;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.tool.utils.persisitence.EncryptionType;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

public class APNetworkConnectionTwoFragment extends Fragment {
    private ServiceNcApNetworkConnectionTwoFragmentBinding binding;
    private DeviceConnectNetworkViewModel viewModel;


    public static APNetworkConnectionTwoFragment newInstance() {
        return new APNetworkConnectionTwoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_nc_ap_network_connection_two_fragment, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity()).get(DeviceConnectNetworkViewModel.class);
        binding.setViewModel(viewModel);
        // Places the cursor after any text already in the name field.
        moveCursorToEnd();
        observeViewModel();
        bindListeners();
    }

    private void moveCursorToEnd() {
        EditText wifiNameEditText = binding.ssidEdit;
        wifiNameEditText.setSelection(wifiNameEditText.getText().length());
    }

    private void observeViewModel() {
        // Both observers use this fragment as lifecycle owner, so they stop delivering once it is
        // destroyed.
        viewModel.getHideKeyboardEvent().observe(this, (e) -> KeyboardUtil.hideKeyboard(binding.passwordEdit));
        viewModel.getConnecting().observe(this, (connecting) -> {
            // A null value counts as not connecting; the password is trimmed before it is stored.
            String password = binding.passwordEdit.getText().toString().trim();
            if (connecting != null && connecting) {
                viewModel.setWifiPassword(password);
                viewModel.setBssid(viewModel.getWifiSsid().get());
                viewModel.setIpAddress(viewModel.getWifiPassword().get());
                // Runs after the view model fields are written, so the next step reads the updated
                // values.
                viewModel.postNextStep(true);
            }
        });
    }

    private void bindListeners() {
        binding.passwordEdit.addTextChangedListener(new InputTextWatcher(binding.passwordEdit));
        binding.ssidEdit.addTextChangedListener(new InputTextWatcher(binding.ssidEdit));
        // The button's selected state tracks visibility: selected shows the password as plain
        // text, unselected masks it.
        binding.switchPassworkIv.setOnClickListener((v) -> {
            if (v.isSelected()) {
                v.setSelected(false);
                binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                v.setSelected(true);
                binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end after the switch, or at 0 when there is no text.
            binding.passwordEdit.setSelection(binding.passwordEdit.getText() != null
                    ? binding.passwordEdit.getText().length() : 0);
        });
        binding.switchNetworkTv.setOnClickListener((v) ->
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        binding.preConfirm.setOnClickListener((v) ->
                viewModel.postConnected(true));
        // The pair is saved only when both fields are non-empty, keyed by the trimmed name with
        // the password stored untrimmed; nextClicked is set either way.
        binding.confirmBtn.setOnClickListener((v) -> {
            if (!binding.ssidEdit.getText().toString().isEmpty() &&
                    !binding.passwordEdit.getText().toString().isEmpty()) {
                SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
                        .putValue(binding.ssidEdit.getText().toString().trim(),
                                binding.passwordEdit.getText().toString());
            }
            viewModel.setNextClicked(true);
        });
    }

    /**
     * The name is required and the password may be empty or at least 8 characters after trimming.
     * Example: "abc" gives length 3 and disables confirm, an empty password enables it, and "
     * abcdefg " trims to 7 and disables it.
     */
    private void updateNextButtonState() {
        String wifiName = binding.ssidEdit.getText().toString().trim();
        boolean wifiNameEmpty = TextUtils.isEmpty(wifiName);

        String wifiPw = binding.passwordEdit.getText().toString().trim();
        boolean wifiPwEmpty = TextUtils.isEmpty(wifiPw);

        boolean pwLengthOk = wifiPwEmpty || wifiPw.length() >= 8;

        boolean enable = !wifiNameEmpty && pwLengthOk;

        binding.confirmBtn.setEnabled(enable);
        binding.confirmTv.setEnabled(enable);
    }

    /**
     * One watcher per field; editText tells afterTextChanged which view model setter to call.
     */
    private class InputTextWatcher implements TextWatcher {

        private final EditText editText;
        private String lastText;
        private boolean isReady = true;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
            // Disables confirm as soon as an empty field starts changing; afterTextChanged
            // recomputes the final state.
            if (lastText.length() == 0) {
                binding.confirmBtn.setEnabled(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // A false flag skips exactly one callback and re-arms itself.
            if (!isReady) {
                isReady = true;
                return;
            }
            // Whitespace-only text counts as empty and is not pushed to the view model.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                if (editText == binding.passwordEdit) {
                    viewModel.setWifiPassword(s.toString().trim());
                } else if (editText == binding.ssidEdit) {
                    viewModel.setWifiSsid(s.toString().trim());
                    // Fill in a password saved earlier for this network name
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String password = SharedPreferenceUtil2
                                    .getInstance(EncryptionType.KEY_STORE)
                                    .getValue(s.toString().trim(), "");
                            // The empty default means no saved entry, so the current password is
                            // left as is.
                            if (!password.isEmpty()) {
                                viewModel.setWifiPassword(password);
                            }
                        }
                    }, 1000);
                }
                updateNextButtonState();
            } else {
                // The recompute below uses both fields, so an empty password with a valid name
                // still ends with confirm enabled.
                binding.confirmBtn.setEnabled(false);
            }
            updateNextButtonState();
        }
    }
}
