/*
 * Shows the net box association screen: a confirm button and a help text whose link opens
 * AssociateHelpManualActivity. It works through the activity-scoped AddDeviceInputInfoViewModel,
 * switching it into net box mode once the activity is ready and setting the confirm flag when the
 * button is tapped. setupViews needs both the binding from onCreateView and the view model from
 * onActivityCreated, so it runs last there.
 */
package hik.pm.service.adddevice.presentation.add.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdNetBoxFragmentBinding;
import hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel;
import hik.pm.service.adddevice.presentation.add.AssociateHelpManualActivity;

public class NetBoxAddFragment extends Fragment {

    private ServiceAdNetBoxFragmentBinding binding;
    private AddDeviceInputInfoViewModel viewModel;

    public static NetBoxAddFragment newInstance() {
        return new NetBoxAddFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_ad_net_box_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Obtained from the activity, so this fragment shares one instance with the activity and
        // anything else that asks the same activity for it.
        viewModel = ViewModelProviders.of(getActivity()).get(AddDeviceInputInfoViewModel.class);
        viewModel.setNetBoxMode(true);
        setupViews();
    }

    private void setupViews() {
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.setNetBoxConfirm(true);
            }
        });
        // The searched text is the whole string, so start is 0 and end is its length, which makes
        // the entire text the link.
        String text = getString(R.string.service_ad_kAssociateHelpManual);
        int start = text.indexOf(getString(R.string.service_ad_kAssociateHelpManual));
        int end = start + getString(R.string.service_ad_kAssociateHelpManual).length();
        SpannableStringBuilder pOrderStringBuilder = new SpannableStringBuilder(text);
        pOrderStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                NetBoxAddFragment.this.startActivity(
                        new Intent(getContext(),AssociateHelpManualActivity.class));
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same range as the clickable span, so the linked text is shown in the link
        // colour.
        pOrderStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.service_ad_blue)), start,
                end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.associateTv.setText(pOrderStringBuilder);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        binding.associateTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
