/*
 * Collects the fields for adding a smart device under an indoor intercom station: a name, a
 * 16-character code typed in the serial field, the owning station and a room. Every value lives in
 * the activity-scoped DeviceAddRequestViewModel. Each edit or pick writes there and calls
 * updateSaveEnabled, which toggles the next button. Station and room choices come from two lazily
 * built popups, which are filled from the view model's device and room list results. The room
 * popup can only be opened after a station is picked. Problems are reported by posting failed
 * Resource events through the view model.
 */
package hik.pm.service.adddevice.presentation.add.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdInputinfoFragmentBinding;
import hik.pm.service.adddevice.external.AddDeviceManager;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.adddevice.presentation.Event;
import hik.pm.service.adddevice.presentation.Resource;
import hik.pm.service.adddevice.presentation.Status;
import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;
import hik.pm.service.adddevice.presentation.add.PopupLayoutDialog;
import hik.pm.service.adddevice.presentation.room.RoomViewModel;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.adddevice.presentation.util.GB2312;
import hik.pm.service.adddevice.presentation.widget.SpaceEditText;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.widget.text.edittext.ResetEditText;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SmartDeviceInputFragment extends Fragment {

    private ServiceAdInputinfoFragmentBinding binding;

    private DeviceAddRequestViewModel viewModel;

    private PopupLayoutDialog<RoomViewModel> roomDialog;
    private PopupLayoutDialog<DeviceEntity> deviceDialog;

    /**
     * Station picked in the device popup. It stays null until then, which blocks both the room
     * popup and the next button.
     */
    private DeviceEntity selectedDevice;

    /**
     * Upper limit for the device name, measured in UTF-8 bytes rather than characters.
     */
    private int maxNameBytes = 20;
    private int selectedPosition = -1;


    /**
     * The source DeviceAddViewModel travels serialized in the arguments under the key "viewModel",
     * which onActivityCreated reads back.
     */
    public static SmartDeviceInputFragment newInstance(DeviceAddViewModel viewModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("viewModel", viewModel);
        SmartDeviceInputFragment fragment = new SmartDeviceInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.service_ad_inputinfo_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DeviceAddViewModel addViewModel =
                (DeviceAddViewModel) getArguments().getSerializable("viewModel");

        // Taken from the activity, so the state set here is shared with whatever else obtains this
        // view model from the same activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(DeviceAddRequestViewModel.class);
        if (addViewModel != null) {
            viewModel.loadDeviceInfo(addViewModel);
            binding.setViewModel(viewModel);
            // Prefills the serial field and puts the cursor after its trimmed length.
            binding.serialNoEt.setText(addViewModel.getSerialNo());
            binding.serialNoEt.setSelection(binding.serialNoEt.getText().toString().trim().length());
        }

        observeViewModel();

        bindListeners();
    }

    private void bindListeners() {
        binding.deviceNameEt.addTextChangedListener(new InputTextWatcher(binding.deviceNameEt));
        binding.serialNoEt.setAfterTextChangedListener(new SpaceEditText.AfterTextChangedListener() {
            @Override
            public void afterTextChanged(String s) {
                // The serial field feeds the view model's MAC address, which updateSaveEnabled
                // checks for exactly 16 characters.
                viewModel.getMacAddress().set(s);
                updateSaveEnabled(viewModel.getMacAddress().get(), viewModel.getDeviceName().get(),
                        viewModel.getDeviceSerial().get());
            }
        });
        binding.belongDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stations that pass getIndoorDevices are offered. With none, an EMPTY result
                // goes to the add result and no popup opens.
                final List<DeviceEntity> devices = getIndoorDevices();
                if (devices.isEmpty()) {
                    Resource<Boolean> resource = new Resource<>(Status.EMPTY, false, "");
                    viewModel.getAddResult().setValue(new Event<>(resource));
                    return;
                }
                // The popup and its listener are built once, so a later reload reuses the list
                // captured on the first tap.
                if (deviceDialog == null) {
                    deviceDialog = new PopupLayoutDialog<>(requireContext());
                    deviceDialog.setItemClickListener(new PopupLayoutDialog.OnBelongDeviceItemClick<DeviceEntity>() {
                        @Override
                        public void onReloadClick() {
                            viewModel.getVisualIntercomAbility(devices);
                        }

                        @Override
                        public void onBindItem(@NotNull DeviceAdapter.ViewHolder holder, DeviceEntity item) {
                            holder.nameText.setText(item.getDeviceSerial());
                        }

                        @Override
                        public void onItemClick(DeviceEntity item) {
                            selectedDevice = item;
                            viewModel.getDeviceSerial().set(item.getDeviceSerial());
                            updateSaveEnabled(viewModel.getMacAddress().get(), viewModel.getDeviceName().get(),
                                    viewModel.getDeviceSerial().get());
                            deviceDialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {

                        }

                    });
                }
                // Shows the popup first, then asks the view model for the stations' ability; the
                // deviceListResult observer later fills the popup.
                deviceDialog.show();
                viewModel.getVisualIntercomAbility(devices);
            }
        });
        binding.roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDevice != null) {
                    if (roomDialog == null) {
                        roomDialog = new PopupLayoutDialog<>(getContext());
                        roomDialog.setItemClickListener(new PopupLayoutDialog.OnBelongDeviceItemClick<RoomViewModel>() {
                            @Override
                            public void onReloadClick() {
                                // Reads selectedDevice at tap time, so a reload follows the most
                                // recently picked station even though this listener is built only
                                // once.
                                viewModel.loadRooms(selectedDevice.getDeviceSerial());
                            }

                            @Override
                            public void onBindItem(@NotNull DeviceAdapter.ViewHolder holder, RoomViewModel item) {
                                holder.nameText.setText(item.getRoomName());
                            }

                            @Override
                            public void onItemClick(RoomViewModel item) {
                                // The room name goes into lockName and the room id into the area
                                // id.
                                viewModel.getLockName().set(item.getRoomName());
                                viewModel.setAreaId(item.getRoomId());
                                updateSaveEnabled(viewModel.getMacAddress().get(),
                                        viewModel.getDeviceName().get(), viewModel.getDeviceSerial().get());
                                roomDialog.dismiss();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                    }
                    roomDialog.show();
                    // Rooms are looked up on the selected owning device, so a device must be
                    // picked first.
                    roomDialog.setTitle(R.string.service_ad_kMyRoom);
                    viewModel.loadRooms(selectedDevice.getDeviceSerial());
                } else {
                    // Error messages from this screen are posted through getDeleteAllResult, as in
                    // the other input checks below.
                    Event<Resource<Boolean>> event = new Event<>(Resource.Companion.error("请先选中所属设备", false));
                    viewModel.getDeleteAllResult().setValue(event);
                }
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDevice != null) {
                    // The name is checked in characters against a limit the view model derives
                    // from the selected station. A name that is too long posts an error and stops
                    // before startDeviceAdd. With no station picked, the tap does nothing.
                    int maxLength = viewModel.getMaxNameLength(selectedDevice);
                    if (viewModel.getDeviceName().get().length() > maxLength) {
                        Event<Resource<Boolean>> event = new Event<>(Resource.Companion
                                .error(getString(R.string.service_ad_kSmartDeviceNameToolLong), false));
                        viewModel.getDeleteAllResult().setValue(event);
                        return;
                    }
                    viewModel.startDeviceAdd(selectedDevice.getDeviceSerial());
                }
            }
        });
    }

    private void observeViewModel() {
        // Drives the room popup from the status of each room list result. LOADING calls
        // showContent(true); SUCCESS calls showContent(false) and sets the rows; ERROR offers a
        // reload; EMPTY shows the no-data state. Results that arrive before the popup exists are
        // dropped.
        viewModel.getRoomListResult().observe(this, new Observer<Event<Resource<List<RoomViewModel>>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<List<RoomViewModel>>> event) {
                if (event == null) {
                    return;
                }
                Resource<List<RoomViewModel>> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                if (resource.getStatus() == Status.LOADING) {
                    if (roomDialog != null) {
                        roomDialog.showContent(true);
                    }
                } else if (resource.getStatus() == Status.SUCCESS) {
                    if (roomDialog != null) {
                        roomDialog.showContent(false);
                        roomDialog.setData(resource.getData());
                    }
                } else if (resource.getStatus() == Status.ERROR) {
                    if (roomDialog != null) {
                        roomDialog.showReload(true);
                    }
                } else if (resource.getStatus() == Status.EMPTY) {
                    if (roomDialog != null) {
                        roomDialog.showNoData(true);
                    }
                }
            }
        });
        // Only SUCCESS and LOADING change the station popup; other statuses are ignored. A SUCCESS
        // with null data clears the loading state but leaves the previous rows in place.
        viewModel.getDeviceListResult().observe(this, new Observer<Event<Resource<List<DeviceEntity>>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<List<DeviceEntity>>> event) {
                if (event == null) {
                    return;
                }
                Resource<List<DeviceEntity>> resource = event.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                switch (resource.getStatus()) {
                    case SUCCESS:
                        deviceDialog.showContent(false);
                        List<DeviceEntity> data = resource.getData();
                        if (data == null) {
                            return;
                        }
                        deviceDialog.setData(data);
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

    /**
     * Enables next only when all three values are non-empty and the first is exactly 16 characters
     * long. Callers pass the MAC address, device name and device serial, in that order. Example: a
     * 16-character MAC, the name "Door" and a picked serial give true; the same with a
     * 15-character MAC gives false.
     */
    private void updateSaveEnabled(String serialNo, String vifyCode, String lockName) {
        boolean enable = true;
        if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(vifyCode) || TextUtils.isEmpty(lockName)) {
            enable = false;
        }
        if (enable) {
            enable = serialNo.length() == 16;
        }
        viewModel.getNextEnabled().set(enable);
    }

    /**
     * Validates each edit of the device name field and, when an edit is rejected, puts back the
     * text from before it.
     */
    private class InputTextWatcher implements TextWatcher {

        private final ResetEditText editText;
        private String lastText = "";
        /**
         * While true, each change is validated. False makes afterTextChanged skip one change and
         * set it back to true; restoreText relies on this for its own setText.
         */
        private boolean skipNextChange = true;

        InputTextWatcher(ResetEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            // Keeps the pre-edit text as the value restoreText falls back to. An edit on an empty
            // field also turns next off at once.
            lastText = charSequence.toString();
            if (lastText.length() == 0) {
                viewModel.getNextEnabled().set(false);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the change produced by restoreText's own setText, which would otherwise be
            // validated a second time.
            if (!skipNextChange) {
                skipNextChange = true;
                return;
            }
            if (editText == binding.deviceNameEt) {
                // Accepts only text that passes both GB2312 helper checks and holds no single or
                // double quote. Otherwise an error is posted and the previous text restored,
                // leaving the view model's name unchanged.
                boolean isGb2312 = GB2312.isGb2312Only(s.toString())
                        && GB2312.canEncodeGb2312(s.toString());
                // The byte limit uses UTF-8, where an ASCII letter counts one byte and a Chinese
                // character three. So seven such characters (21 bytes) are rejected, while six (18
                // bytes) pass.
                byte[] bytes = ByteUtil.stringToBytesWithCharset(s.toString(), "utf-8");
                if (!isGb2312 || s.toString().contains("'") ||
                        s.toString().contains("\"")) {
                    Event<Resource<Boolean>> event = new Event<>(Resource.Companion
                            .error(getString(R.string.service_ad_kErrorIllegalCharacter), false));
                    viewModel.getDeleteAllResult().setValue(event);
                    restoreText();
                } else if (bytes.length > maxNameBytes) {
                    Event<Resource<Boolean>> event = new Event<>(Resource.Companion
                            .error(getString(R.string.service_ad_kErrorTextTooLong), false));
                    viewModel.getDeleteAllResult().setValue(event);
                    restoreText();
                } else {
                    // Stored trimmed, so leading and trailing spaces reach neither the view model
                    // nor the emptiness check.
                    viewModel.getDeviceName().set(s.toString().trim());
                }
            }
            // Runs on every handled edit, rejected ones included, so the next button tracks the
            // name the view model currently holds.
            updateSaveEnabled(viewModel.getMacAddress().get(), viewModel.getDeviceName().get(),
                    viewModel.getDeviceSerial().get());
        }

        /**
         * Moving the cursor to the end lets typing continue after the restored text.
         */
        private void restoreText() {
            skipNextChange = false;
            editText.setText(lastText);
            editText.setSelection(editText.length());
        }
    }

    /**
     * Filters AddDeviceManager's device list down to indoor video intercom stations whose device
     * code, split on '|', holds 1 at index 147.
     */
    private List<DeviceEntity> getIndoorDevices() {
        List<DeviceEntity> devices = new ArrayList<>();
        List<DeviceEntity> deviceEntities = AddDeviceManager.getInstance().getDeviceList();
        for (DeviceEntity entity : deviceEntities) {
            if (entity.getSubCategory() == DeviceSubCategory.VIDEO_INTERCOM_INDOOR) {
                String devCap = entity.getDeviceCode();
                String[] strs = devCap.split("\\|");
                // The device lists the program fills (the Flutter list, the installer's project)
                // carry no capability list: such a station is not offered.
                int isDynPwd = strs.length > 147 ? Integer.parseInt(strs[147]) : 0;
                boolean supportDynPwd = isDynPwd == 1;
                if (supportDynPwd) {
                    devices.add(entity);
                }
            }
        }

        return devices;
    }
}
