/*
 * Inflates the same layout as the first AP-mode step but adds no view model, listeners or dialogs,
 * so its views show only what the layout itself defines, and nothing can change them after
 * inflation because the binding is not kept.
 */
package hik.pm.service.network.setting.ui.networkmode.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionOneFragmentBinding;

public class CopyOneFragment extends Fragment {
    public static CopyOneFragment newInstance() {
        return new CopyOneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Local binding, dropped once the root is returned.
        ServiceNcApNetworkConnectionOneFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.service_nc_ap_network_connection_one_fragment, container, false);
        return binding.getRoot();
    }
}
