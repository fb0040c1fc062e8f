/*
 * Shows the first step of an AP-mode network setup, where the user must confirm the device has
 * been reset before the connect button is enabled. The checkbox, the tip text and the last dialog
 * button all write that confirmation into the activity-scoped DeviceConnectNetworkViewModel. The
 * last dialog button also moves the flow on with postNextStep(true). The binding is created in
 * onCreateView and must exist before onActivityCreated attaches the view model and listeners. One
 * SweetDialog is reused: the tone dialog creates it, the reset dialog swaps its content, and
 * finishing sets it back to null.
 */
package hik.pm.service.network.setting.ui.networkmode.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionOneFragmentBinding;
import hik.pm.service.network.setting.ui.networkmode.DeviceConnectNetworkViewModel;
import hik.pm.service.network.setting.ui.widget.SmoothCheckBox;
import hik.pm.widget.sweetdialog.SweetDialog;

public class APNetworkConnectionOneFragment extends Fragment {

    /**
     * Obtained from the host activity, so every fragment of that activity that asks for this class
     * gets the same instance and sees the same state.
     */
    private DeviceConnectNetworkViewModel viewModel;
    private ServiceNcApNetworkConnectionOneFragmentBinding binding;
    /**
     * Created lazily by showPointToneDialog and cleared when the reset dialog's button finishes
     * the step; showResetDialog dereferences it, so it must run only after the tone dialog has
     * created it.
     */
    private SweetDialog dialog;

    public static APNetworkConnectionOneFragment newInstance() {
        return new APNetworkConnectionOneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The last argument is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.service_nc_ap_network_connection_one_fragment, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(requireActivity()).get(DeviceConnectNetworkViewModel.class);
        binding.setViewModel(viewModel);
        bindListeners();
    }

    private void bindListeners() {
        binding.checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // The connect button follows the checkbox both ways, so unchecking disables it
                // again.
                binding.connectButton.setEnabled(isChecked);
                viewModel.setResetConfirmed(isChecked);
            }
        });

        binding.tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip text flips the checkbox with animation and stores the new state,
                // so the text works as the checkbox's label.
                boolean checked = binding.checkbox.isChecked();
                binding.checkbox.setChecked(!checked, true);
                viewModel.setResetConfirmed(!checked);
            }
        });

        binding.netWorkPoint.setOnClickListener((v) -> showPointToneDialog());
    }

    private void showPointToneDialog() {
        // Built once and kept; it is made non-cancelable only at creation.
        if (dialog == null) {
            dialog = new SweetDialog(requireContext());
            dialog.withCancelable(false);
        }
        // A fresh content view is inflated on each call, so the listener below is bound to the
        // views actually shown.
        View view = View.inflate(requireContext(), R.layout.service_nc_point_tone_dialog, null);
        dialog.setCustomView(view);
        TextView resetComplete = view.findViewById(R.id.resetComplete);
        TextView networkConfigTv = view.findViewById(R.id.networkConfigTv);
        networkConfigTv.setText(R.string.service_nc_kPleasePressUntilIndicatorLightRed);
        // Leads to the reset dialog, which replaces this content inside the same dialog object.
        resetComplete.setOnClickListener((v) -> showResetDialog());
        dialog.show();
    }

    private void showResetDialog() {
        //创建视图
        View view = View.inflate(requireContext(), R.layout.service_nc_reset_dialog, null);
        TextView blueFastLamp = view.findViewById(R.id.blueFastLamp);
        TextView networkConfigTv = view.findViewById(R.id.networkConfigTv);
        ImageView scannerIv = view.findViewById(R.id.scanner_iv);
        startRotation(scannerIv);
        // Finishing marks the checkbox, closes the dialog and drops it so the next tone dialog
        // builds a new one, then advances the flow.
        blueFastLamp.setOnClickListener((v) -> {
            binding.checkbox.setChecked(true, true);
            dialog.dismiss();
            dialog = null;
            viewModel.postNextStep(true);
        });
        // Swap the content of an already visible dialog instead of showing it again
        if (dialog.isShowing()) {
            dialog.setCustomView(view).dismissQuietly();
        } else {
            dialog.show();
        }
    }

    /**
     * Spins the view one full turn per second at constant speed, repeating without end; starting
     * on attach and cancelling on detach ties the animation to the dialog being on screen.
     */
    private void startRotation(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000L);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                objectAnimator.start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                objectAnimator.cancel();
            }
        });
    }
}
