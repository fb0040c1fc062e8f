/*
 * Lets the user pick an indoor video intercom unit and then add a smart lock to it. Tapping the
 * container filters the AddDeviceManager list to indoor units, opens a reusable popup, and asks
 * the activity-scoped DeviceAddRequestViewModel for smart lock capability on those units. An
 * observer on the view model's device list result drives the popup between loading and content.
 * Picking an item stores it and enables next, and the add button sends the chosen unit's serial
 * with a localized name.
 */
package hik.pm.service.adddevice.presentation.add.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdSmartLockAddFragmentBinding;
import hik.pm.service.adddevice.external.AddDeviceManager;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.adddevice.presentation.Event;
import hik.pm.service.adddevice.presentation.Resource;
import hik.pm.service.adddevice.presentation.Status;
import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;
import hik.pm.service.adddevice.presentation.add.PopupLayoutDialog;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SmartLockAddFragment extends Fragment {
    private ServiceAdSmartLockAddFragmentBinding binding;
    private DeviceAddRequestViewModel requestViewModel;
    /**
     * Null until an item is picked in the popup; while null the add button does nothing.
     */
    private DeviceEntity selectedDevice;
    /**
     * Created on the first container tap and kept for later taps, so the item listener is attached
     * only once.
     */
    private PopupLayoutDialog<DeviceEntity> deviceDialog;

    public static SmartLockAddFragment newInstance() {
        return new SmartLockAddFragment();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                      @Nullable Bundle bundle) {
        binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.service_ad_smart_lock_add_fragment, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken from the activity so this fragment shares request state with the activity's other
        // screens.
        requestViewModel =
                ViewModelProviders.of(requireActivity()).get(DeviceAddRequestViewModel.class);
        binding.setViewModel(requestViewModel);
        observeDevices();
        bindListeners();
    }

    private void bindListeners() {
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedDevice != null) {
                    // The second argument is the localized label from service_ad_kSmartLock, not a
                    // name the user typed.
                    requestViewModel.addSmartLock(selectedDevice.getDeviceSerial(),
                            getContext().getString(R.string.service_ad_kSmartLock));
                }
            }
        });
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DeviceEntity> list = getIndoorDevices();
                // With no indoor units, an EMPTY status is posted through the delete-all result
                // event instead of opening the popup, and no capability request is made.
                if (list.isEmpty()) {
                    requestViewModel.getDeleteAllResult().setValue(new Event<>(
                            new Resource<Boolean>(Status.EMPTY, false, "")));
                    return;
                }
                if (deviceDialog == null) {
                    deviceDialog = new PopupLayoutDialog<>(requireContext());
                    deviceDialog.setItemClickListener(
                            new PopupLayoutDialog.OnBelongDeviceItemClick<DeviceEntity>() {
                                @Override
                                public void onBindItem(@NotNull DeviceAdapter.ViewHolder holder,
                                                       DeviceEntity data) {
                                    holder.nameText.setText(data.getDeviceName());
                                }

                                @Override
                                public void onItemClick(@NotNull DeviceEntity data) {
                                    selectedDevice = data;
                                    // Mirrors the pick into the bound name field and the
                                    // next-enabled flag, so the layout updates through data
                                    // binding.
                                    requestViewModel.getDeviceName().set(data.getDeviceName());
                                    requestViewModel.getNextEnabled().set(true);
                                    deviceDialog.dismiss();
                                }

                                @Override
                                public void onDismiss() {

                                }

                                @Override
                                public void onReloadClick() {

                                }
                            });
                }
                // The dialog is shown before the request starts, so the observer finds it non-null
                // when results arrive.
                deviceDialog.show();
                requestViewModel.getVisualIntercomSmartLockCap(list);
            }
        });
    }

    // 只保留室内机
    private List<DeviceEntity> getIndoorDevices() {
        List<DeviceEntity> list = new ArrayList<>();
        for (DeviceEntity deviceEntity : AddDeviceManager
                .getInstance()
                .getDeviceList()) {
            // Compares by identity against the enum constant, so entries with any other or null
            // subcategory are dropped.
            if (deviceEntity.getSubCategory() == DeviceSubCategory.VIDEO_INTERCOM_INDOOR) {
                list.add(deviceEntity);
            }
        }
        return list;
    }

    private void observeDevices() {
        requestViewModel.getDeviceListResult().observe(
            this, new Observer<Event<Resource<List<DeviceEntity>>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<List<DeviceEntity>>> tResource) {
                // Results that arrive before the first container tap are ignored, since there is
                // no dialog yet.
                if (tResource == null || deviceDialog == null) {
                    return;
                }
                // A null here is treated as nothing to do, so a result that has already been
                // handled is not applied to the dialog again.
                Resource<List<DeviceEntity>> value = tResource.getContentIfNotHandled();
                if (value == null) {
                    return;
                }
                switch (value.getStatus()) {
                    case SUCCESS:
                        // Success calls showContent(false) before the data check, so a null list
                        // still changes the dialog's mode but keeps its previous items.
                        deviceDialog.showContent(false);
                        List<DeviceEntity> list = value.getData();
                        if (list == null) {
                            return;
                        }
                        deviceDialog.setData(list);
                        break;
                    case LOADING:
                        deviceDialog.showContent(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
