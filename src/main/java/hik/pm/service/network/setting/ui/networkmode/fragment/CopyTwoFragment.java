/*
 * Inflates the same layout as the second AP-mode step with no view model, observers or text
 * watchers attached, so the name and password fields stay unbound and the buttons do nothing
 * beyond what the layout itself defines after the root is returned.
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
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionTwoFragmentBinding;

public class CopyTwoFragment extends Fragment {
    public static CopyTwoFragment newInstance() {
        return new CopyTwoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Local binding with no view model set, so data-bound expressions in the layout get no
        // values.
        ServiceNcApNetworkConnectionTwoFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.service_nc_ap_network_connection_two_fragment, container, false);
        return binding.getRoot();
    }
}
