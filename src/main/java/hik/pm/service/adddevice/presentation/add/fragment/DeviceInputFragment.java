/*
 * Collects the serial number, verification code and device name for adding a device, along with
 * the owning device, wireless receiver module, keypad and subsystem picks, and passes them to an
 * activity-scoped DeviceAddRequestViewModel. The per-flow DeviceAddViewModel arrives serialized in
 * the arguments. onActivityCreated binds it, registers the observers, then the click and text
 * listeners, and may submit at once. Each picker popup is built lazily on click, shown, and then
 * filled by a LiveData observer that unwraps Event-wrapped Resource states and ignores them when
 * its popup field is null. Text watchers reject invalid edits by restoring the previous text, and
 * every accepted change recomputes the add button through updateSubmitButton.
 */
package hik.pm.service.adddevice.presentation.add.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import hik.pm.business.alarmhost.api.IAlarmHostApi;
import hik.pm.business.isapialarmhost.api.IISAPIAlarmHostApi;
import hik.pm.frame.gaia.core.Gaia;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.data.ChoiceSubSystem;
import hik.pm.service.adddevice.databinding.ServiceAdEzvizinputinfoFragmentBinding;
import hik.pm.service.adddevice.external.DeviceEntity;
import hik.pm.service.adddevice.presentation.Event;
import hik.pm.service.adddevice.presentation.ExModuleOrKeypad;
import hik.pm.service.adddevice.presentation.Resource;
import hik.pm.service.adddevice.presentation.Status;
import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;
import hik.pm.service.adddevice.presentation.add.PopupLayoutDialog;
import hik.pm.service.adddevice.presentation.scanner.type.AddDeviceSubCategory;
import hik.pm.service.adddevice.presentation.scanner.type.DeviceAddViewModel;
import hik.pm.service.adddevice.presentation.util.GB2312;
import hik.pm.service.adddevice.presentation.widget.AddDeviceDialog;
import hik.pm.service.adddevice.presentation.widget.MultiSelectSystemDialog;
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule;
import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.KeyboardUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class DeviceInputFragment extends Fragment {
    /**
     * Upper limit, in GB2312 bytes, for the trimmed device name checked in InputTextWatcher. It
     * starts at 9 and is replaced by getMaxNameLength whenever an owning device is picked. The
     * serial-number limit is a separate literal 9, not this field.
     */
    private int maxTextLength = 9;
    /**
     * Set in onCreateView. Every listener and observer reaches the views through it, so none of
     * them may run before the view exists.
     */
    private ServiceAdEzvizinputinfoFragmentBinding binding;
    /**
     * Shared dialog helper taken from AddDeviceDialog.Companion.getInstance() in
     * onActivityCreated. It is used by the arm and disarm observers.
     */
    private AddDeviceDialog addDeviceDialog;
    /**
     * Each popup field is null until its layout is clicked. The listeners reset it to null on
     * dismiss, and the observers use null to drop results that arrive while no popup is open.
     */
    private PopupLayoutDialog<DeviceEntity> devicePopup;
    private PopupLayoutDialog<ExModuleOrKeypad> keypadPopup;
    private PopupLayoutDialog<ExtensionModule> extensionModulePopup;
    private PopupLayoutDialog<ChoiceSubSystem> subSystemPopup;
    /**
     * Rebuilt on every subsystem click for the wireless-siren category. The field lets onCancel
     * reach the dialog it belongs to.
     */
    private MultiSelectSystemDialog multiSelectDialog;
    /**
     * Read from the arguments in onCreateView. It carries the serial number, verify code, sub
     * category and device error that submit and updateSubmitButton read.
     */
    private DeviceAddViewModel deviceAddViewModel;
    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment's view and is
     * the same instance for other fragments of the activity.
     */
    private DeviceAddRequestViewModel deviceAddRequestViewModel;
    /**
     * The loading toast currently shown, or null. dismissLoading relies on the null check to be a
     * no-op when nothing is showing.
     */
    private SweetToast loadingToast;
    /** 所属设备 */
    private DeviceEntity selectedDevice;

    /**
     * Stores the view model under the key "viewModel", which onCreateView reads back with the same
     * key. Create the fragment through this method, because onCreateView calls getArguments()
     * without a null check.
     */
    public static DeviceInputFragment newInstance(DeviceAddViewModel deviceAddViewModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("viewModel", deviceAddViewModel);
        DeviceInputFragment deviceInputFragment = new DeviceInputFragment();
        deviceInputFragment.setArguments(bundle);
        return deviceInputFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.service_ad_ezvizinputinfo_fragment,
                container, false);
        // The cast requires that the Serializable stored under "viewModel" is a
        // DeviceAddViewModel, which newInstance guarantees.
        deviceAddViewModel =
                (DeviceAddViewModel) getArguments().getSerializable("viewModel");
        return binding.getRoot();
    }

    /**
     * The order matters. The request view model is bound before binding.setViewModel so the layout
     * sees bound state. Observers are registered before the listeners and before the automatic
     * submit, so results produced by those calls reach an observer.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping to requireActivity() returns the same instance on every recreation of this
        // fragment within that activity.
        deviceAddRequestViewModel =
                ViewModelProviders.of(requireActivity()).get(DeviceAddRequestViewModel.class);
        if (deviceAddViewModel != null) {
            // The application context is passed rather than the fragment's context, so nothing
            // stored by the view model holds on to the activity.
            deviceAddRequestViewModel.bindAddViewModel(deviceAddViewModel,
                    requireContext().getApplicationContext());
            binding.setViewModel(deviceAddRequestViewModel);
        }
        addDeviceDialog = AddDeviceDialog.Companion.getInstance();
        observeViewModels();
        bindViewListeners();
        // When both the serial number and the verify code are already filled in (for example from
        // a previous step), the form submits without a tap. The call is posted to the root view's
        // queue, so it runs after onActivityCreated returns and after work already queued on that
        // looper.
        if (!deviceAddViewModel.getSerialNo().isEmpty() && !deviceAddViewModel.getVerifyCode()
                .isEmpty()) {
            binding.getRoot().post(new Runnable() {
                @Override public void run() {
                    submit();
                }
            });
        }
    }

    /**
     * Hides the keyboard, then copies the trimmed edit texts back into deviceAddViewModel,
     * overwriting any pre-filled values with what the fields show. It then either reports a stored
     * device error or starts addDeviceEntry with selectedDevice, which may still be null.
     */
    private void submit() {
        KeyboardUtil.hideKeyboard(binding.serialNoEdit);
        KeyboardUtil.hideKeyboard(binding.verifyCodeEdit);
        deviceAddViewModel.setSerialNo(binding.serialNoEdit.getText().toString().trim());
        deviceAddViewModel.setVerifyCode(binding.verifyCodeEdit.getText().toString().trim());
        // For these four stored error codes no request is sent. Instead an error Resource is
        // posted to getSerialResult with the code turned into a string as its data. For example,
        // 120013 becomes the data "120013".
        if (deviceAddViewModel.getDeviceError() == 120020
                || deviceAddViewModel.getDeviceError() == 120029
                || deviceAddViewModel.getDeviceError() == 120013
                || deviceAddViewModel.getDeviceError() == 120022) {
            deviceAddRequestViewModel.getSerialResult()
                    .setValue(new Event(
                            Resource.Companion.error("添加失败", deviceAddViewModel.getDeviceError() + "")));
        } else {
            // This is the same call the add button makes, so both entry points submit identical
            // inputs apart from this error check.
            deviceAddRequestViewModel.addDeviceEntry(requireContext(), deviceAddViewModel,
                    selectedDevice);
        }
    }

    /**
     * Wires all user input. Three text watchers validate the fields, focus listeners show each
     * field's clear button only while that field has focus, and the layout clicks open the pickers
     * for the owning device, receiver module, keypad and subsystem.
     */
    private void bindViewListeners() {
        /* 输入框内容监听 */
        binding.serialNoEdit.addTextChangedListener(new InputTextWatcher(binding.serialNoEdit));
        // Each watcher is constructed with its own EditText, which afterTextChanged compares
        // against the binding's views to choose the validation rules.
        binding.verifyCodeEdit.addTextChangedListener(new InputTextWatcher(binding.verifyCodeEdit));
        binding.deviceNameEdit.addTextChangedListener(new InputTextWatcher(binding.deviceNameEdit));
        binding.serialNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                binding.serialNoClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        binding.serialNoClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The observable is cleared first, then setText("") fires the watcher, which
                // stores the empty trimmed text again and disables the add button through
                // updateSubmitButton. The serial field's value is kept in getMacAddress, not in a
                // serial field.
                deviceAddRequestViewModel.getMacAddress().set("");
                binding.serialNoEdit.setText("");
            }
        });
        binding.verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                binding.verifyCodeClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        binding.verifyCodeClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clears the verify-code observable before the view, just like the serial clear
                // button.
                deviceAddRequestViewModel.getVerifyCode().set("");
                binding.verifyCodeEdit.setText("");
            }
        });
        binding.deviceNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                binding.deviceNameClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        binding.deviceNameClear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing the name makes isValidName false in updateSubmitButton for the branches
                // that require a name.
                deviceAddRequestViewModel.getDeviceName().set("");
                binding.deviceNameEdit.setText("");
            }
        });
        //选择所属设备
        binding.belongDeviceLayout.setOnClickListener(new View.OnClickListener() {
            // Despite its name, isValidDeviceList is true when no device can be added. In that
            // case an empty Resource goes to getAddResult and no popup opens.
            @Override public void onClick(View v) {
                KeyboardUtil.hideKeyboard(binding.serialNoEdit);
                KeyboardUtil.hideKeyboard(binding.verifyCodeEdit);
                boolean isValidDeviceList = deviceAddRequestViewModel.getAddableDevices(
                        deviceAddViewModel.getSubCategory()).isEmpty();
                if (isValidDeviceList) {
                    deviceAddRequestViewModel.getAddResult().setValue(new Event<>(Resource.Companion.empty(true)));
                } else {
                    // A popup that is still open is reused. Item click and onDismiss set the field
                    // back to null, so the next click builds a fresh popup with a new listener.
                    if (devicePopup == null) {
                        devicePopup = new PopupLayoutDialog<>(requireContext());
                        devicePopup.setItemClickListener(
                                new PopupLayoutDialog.OnBelongDeviceItemClick<DeviceEntity>() {
                                    @Override public void onBindItem(
                                            @NotNull DeviceAdapter.ViewHolder holder,
                                            DeviceEntity data) {
                                        // Each row shows the device serial of its DeviceEntity.
                                        holder.nameText.setText(data.getDeviceSerial());
                                    }

                                    @Override
                                    public void onItemClick(@NotNull DeviceEntity deviceEntity) {
                                        // Picking an owning device resets the subsystem selection
                                        // to { -1 } with the "all" label and refreshes which
                                        // ability rows are shown. It then re-evaluates the add
                                        // button before closing the popup.
                                        selectedDevice = deviceEntity;
                                        deviceAddRequestViewModel.getDeviceSerial()
                                                .set(deviceEntity.getDeviceSerial());
                                        deviceAddRequestViewModel.setSubSystemNos(
                                                new int[] { -1 });
                                        deviceAddRequestViewModel.getSelectedSubSystemName()
                                                .set(getString(R.string.service_ad_kAll));
                                        deviceAddRequestViewModel.updateAbilityViews(
                                                deviceAddViewModel.getSubCategory(),
                                                deviceEntity);
                                        updateSubmitButton();
                                        devicePopup.dismiss();
                                        devicePopup = null;
                                        // The new limit comes from the chosen device. A name typed
                                        // earlier is only checked against it on its next edit.
                                        maxTextLength = deviceAddRequestViewModel.getMaxNameLength(selectedDevice);
                                    }

                                    @Override public void onDismiss() {
                                        devicePopup = null;
                                    }

                                    // Reload repeats the same request as the initial open, using
                                    // the current sub category.
                                    @Override public void onReloadClick() {
                                        deviceAddRequestViewModel.getAllAbilitys(
                                                deviceAddViewModel.getSubCategory());
                                    }
                                });
                    }
                    // The popup is shown before the request starts, so the device-list
                    // observer has a popup to fill.
                    devicePopup.show();
                    deviceAddRequestViewModel.getAllAbilitys(
                            deviceAddViewModel.getSubCategory());
                }
            }
        });
        //添加按钮
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            // Mirrors submit: the keyboard is hidden and the trimmed field texts are saved before
            // the request. Unlike submit, it does not check the stored device error.
            @Override public void onClick(View v) {
                KeyboardUtil.hideKeyboard(binding.serialNoEdit);
                KeyboardUtil.hideKeyboard(binding.verifyCodeEdit);
                deviceAddViewModel.setSerialNo(binding.serialNoEdit.getText().toString().trim());
                deviceAddViewModel.setVerifyCode(binding.verifyCodeEdit.getText().toString().trim());
                deviceAddRequestViewModel.addDeviceEntry(requireContext(),
                        deviceAddViewModel, selectedDevice);
            }
        });
        // 所属无线接收模块
        binding.wirelessReceiverLayout.setOnClickListener(new View.OnClickListener() {
            // Needs an owning device because the module list is loaded by its serial. Without one,
            // an error Resource goes to getDeleteAllResult, the same channel the watchers use for
            // input errors.
            @Override public void onClick(View v) {
                KeyboardUtil.hideKeyboard(binding.serialNoEdit);
                KeyboardUtil.hideKeyboard(binding.verifyCodeEdit);
                if (selectedDevice != null) {
                    if (extensionModulePopup == null) {
                        extensionModulePopup = new PopupLayoutDialog<>(requireContext());
                        extensionModulePopup.setItemClickListener(
                                new PopupLayoutDialog.OnBelongDeviceItemClick<ExtensionModule>() {
                                    @Override public void onBindItem(
                                            @NotNull DeviceAdapter.ViewHolder holder,
                                            ExtensionModule data) {
                                        // Modules are listed by name.
                                        holder.nameText.setText(data.getName());
                                    }

                                    @Override public void onItemClick(ExtensionModule data) {
                                        // The name fills the module field that updateSubmitButton
                                        // checks in the siren branch, and the module's address is
                                        // stored as the module id.
                                        deviceAddRequestViewModel.getModuleSerial()
                                                .set(data.getName());
                                        deviceAddRequestViewModel.setModuleId(data.getAddress());
                                        updateSubmitButton();
                                        extensionModulePopup.dismiss();
                                        extensionModulePopup = null;
                                    }

                                    @Override public void onDismiss() {
                                        extensionModulePopup = null;
                                    }

                                    @Override public void onReloadClick() {
                                        deviceAddRequestViewModel.loadExtensionModules(
                                                selectedDevice.getDeviceSerial());
                                    }
                                });
                    }
                    // The popup is shown before loading starts, so the LOADING, SUCCESS, ERROR and
                    // EMPTY states from getExtensionModuleResult have a popup to update.
                    extensionModulePopup.show();
                    extensionModulePopup.setTitle(R.string.service_ad_kWirelessReceiver);
                    deviceAddRequestViewModel.loadExtensionModules(selectedDevice.getDeviceSerial());
                } else {
                    Event<Resource<Boolean>> event
                            = new Event<>(
                            Resource.Companion.error("请先选中所属设备", false));
                    deviceAddRequestViewModel.getDeleteAllResult().setValue(event);
                }
            }
        });

        // 所属无线接收键盘
        binding.keypadLayout.setOnClickListener(new View.OnClickListener() {
            // Works like the receiver picker, but lists modules or keypads for the chosen device
            // through getKeypadList.
            @Override public void onClick(View v) {
                KeyboardUtil.hideKeyboard(binding.serialNoEdit);
                KeyboardUtil.hideKeyboard(binding.verifyCodeEdit);
                if (selectedDevice != null) {
                    if (keypadPopup == null) {
                        keypadPopup = new PopupLayoutDialog<>(requireContext());
                        keypadPopup.setItemClickListener(
                                new PopupLayoutDialog.OnBelongDeviceItemClick<ExModuleOrKeypad>() {
                                    @Override public void onBindItem(
                                            @NotNull DeviceAdapter.ViewHolder holder,
                                            ExModuleOrKeypad data) {
                                        holder.nameText.setText(data.getName());
                                    }

                                    @Override public void onItemClick(ExModuleOrKeypad data) {
                                        // The keypad name feeds isValidKeypadName, which the chime
                                        // branch of updateSubmitButton requires.
                                        deviceAddRequestViewModel.getKeypadName().set(data.getName());
                                        deviceAddRequestViewModel.setSelectedModule(data);
                                        updateSubmitButton();
                                        // Only dismiss() is called here, so the field is reset to
                                        // null only if dismissing reaches onDismiss.
                                        keypadPopup.dismiss();
                                    }

                                    @Override public void onDismiss() {
                                        keypadPopup = null;
                                    }

                                    @Override public void onReloadClick() {
                                        deviceAddRequestViewModel.getKeypadList(
                                                selectedDevice.getDeviceSerial());
                                    }
                                });
                    }
                    // The list is cleared before showing, so a reused popup does not display the
                    // previous device's entries while the new list loads.
                    keypadPopup.setData(new ArrayList<ExModuleOrKeypad>());
                    keypadPopup.show();
                    keypadPopup.setTitle(R.string.service_ad_kWirelessReceiverOrKeypad);
                    deviceAddRequestViewModel.getKeypadList(selectedDevice.getDeviceSerial());
                } else {
                    Event<Resource<Boolean>> event
                            = new Event<>(
                            Resource.Companion.error("请先选中所属设备", false));
                    deviceAddRequestViewModel.getDeleteAllResult().setValue(event);
                }
            }
        });
        // 所属子系统
        binding.subSystemLayout.setOnClickListener(new View.OnClickListener() {
            // Subsystem selection needs an owning device. Wireless sirens use a multi-select
            // dialog, while every other category uses a single-choice popup.
            @Override public void onClick(View v) {
                KeyboardUtil.hideKeyboard(binding.serialNoEdit);
                KeyboardUtil.hideKeyboard(binding.verifyCodeEdit);
                if (selectedDevice != null) {
                    if (deviceAddViewModel.getSubCategory()
                            == AddDeviceSubCategory.WIRELESS_SIREN) {
                        // The choices come from buildSubSystemChoices for the selected device, and
                        // the dialog object is rebuilt on every click.
                        multiSelectDialog = new MultiSelectSystemDialog(requireContext(),
                                deviceAddRequestViewModel.buildSubSystemChoices(
                                        selectedDevice.getDeviceSerial(), requireContext()),
                                new MultiSelectSystemDialog.OnSelectListener() {
                                    @Override public void onConfirm(
                                            @NotNull Set<Integer> selectedItems) {
                                        // The choices are rebuilt here to turn the selected item
                                        // ids back into labels and to compare counts against them.
                                        List<ChoiceSubSystem> choices
                                                = deviceAddRequestViewModel.buildSubSystemChoices(
                                                selectedDevice.getDeviceSerial(), requireContext());
                                        // When every choice is selected, the result collapses to {
                                        // -1 } with the "all" label. For example, with three
                                        // choices and three items selected, the subsystem numbers
                                        // become { -1 }.
                                        if (selectedItems.size() >= choices.size()) {
                                            deviceAddRequestViewModel.setSubSystemNos(
                                                    new int[] { -1 });
                                            deviceAddRequestViewModel.getSelectedSubSystemName()
                                                    .set(getString(R.string.service_ad_kAll));
                                        } else {
                                            StringBuilder builder = new StringBuilder();
                                            // Each selected item id is used as an index into
                                            // choices. For example, ids 0 and 2 produce
                                            // "desc0,desc2," before the trim below.
                                            for (Integer itemId : selectedItems) {
                                                builder.append(choices.get(itemId).getDes())
                                                        .append(",");
                                            }
                                            // Removes the trailing comma left by the loop, turning
                                            // "A,B," into "A,B".
                                            builder.deleteCharAt(builder.length() - 1);
                                            deviceAddRequestViewModel.getSelectedSubSystemName()
                                                    .set(builder.toString());
                                            // A partial selection keeps the selected ids
                                            // themselves, converted with toIntArray, as the
                                            // subsystem numbers.
                                            deviceAddRequestViewModel.setSubSystemNos(
                                                    deviceAddRequestViewModel.toIntArray(
                                                            selectedItems));
                                        }
                                    }

                                    @Override public void onCancel() {
                                        // Cancelling resets the dialog's checks to the subsystem
                                        // numbers the view model already holds.
                                        multiSelectDialog.removeSelection(
                                                deviceAddRequestViewModel.getSubSystemNos());
                                    }
                                });
                        // Pre-checks the current selection, which is { -1 } right after an owning
                        // device is picked.
                        multiSelectDialog.setSelection(deviceAddRequestViewModel.getSubSystemNos());
                        // hidePopup is the call that shows this dialog (showPopup closes it).
                        multiSelectDialog.hidePopup();
                    } else {
                        if (subSystemPopup == null) {
                            subSystemPopup = new PopupLayoutDialog<>(requireContext());
                            subSystemPopup.setItemClickListener(
                                    new PopupLayoutDialog.OnBelongDeviceItemClick<ChoiceSubSystem>() {
                                        @Override public void onBindItem(
                                                @NotNull DeviceAdapter.ViewHolder holder,
                                                ChoiceSubSystem data) {
                                            holder.nameText.setText(data.getDes());
                                        }

                                        @Override
                                        public void onItemClick(ChoiceSubSystem data) {
                                            deviceAddRequestViewModel.getSelectedSubSystemName()
                                                    .set(data.getDes());
                                            // In this popup the -1 entry stands for all subsystems
                                            // and is expanded to the device's concrete numbers
                                            // through buildSubSystemNos. The siren dialog, by
                                            // contrast, stores { -1 } itself.
                                            if (data.getSubSystemNo() == -1) {
                                                deviceAddRequestViewModel.setSubSystemNos(
                                                        deviceAddRequestViewModel.buildSubSystemNos(
                                                                selectedDevice.getDeviceSerial()));
                                            } else {
                                                deviceAddRequestViewModel.setSubSystemNos(
                                                        new int[] { data.getSubSystemNo() });
                                            }
                                            updateSubmitButton();
                                            subSystemPopup.dismiss();
                                        }

                                        @Override public void onDismiss() {
                                            subSystemPopup = null;
                                        }

                                        @Override public void onReloadClick() {
                                            // Reload repeats the initial load with the same device
                                            // serial and the application context.
                                            deviceAddRequestViewModel.loadSubSystemChoices(
                                                    selectedDevice.getDeviceSerial(),
                                                    getContext().getApplicationContext());
                                        }
                                    });
                        }
                        // The list is cleared before showing, for the same reason as the keypad
                        // popup.
                        subSystemPopup.setData(new ArrayList<ChoiceSubSystem>());
                        subSystemPopup.show();
                        subSystemPopup.setTitle(R.string.service_ad_kSubSystem);
                        deviceAddRequestViewModel.loadSubSystemChoices(
                                selectedDevice.getDeviceSerial(),
                                requireContext().getApplicationContext());
                    }
                } else {
                    // Reports the missing owning device through the same error channel as the
                    // other pickers.
                    Event<Resource<Boolean>> event
                            = new Event<>(
                            Resource.Companion.error("请先选中所属设备", false));
                    deviceAddRequestViewModel.getDeleteAllResult().setValue(event);
                }
            }
        });
    }

    /**
     * Registers all LiveData observers with the fragment as lifecycle owner. Every observer
     * unwraps its Event with getContentIfNotHandled, so each value is acted on once, and a value
     * redelivered on re-observation returns null and is skipped.
     */
    private void observeViewModels() {
        /* 观察拓展模块列表接口 */
        deviceAddRequestViewModel.getExtensionModuleResult()
                .observe(this, new Observer<Event<Resource<List<ExtensionModule>>>>() {
                    @Override public void onChanged(
                            @Nullable Event<Resource<List<ExtensionModule>>> listEvent) {
                        if (listEvent == null) {
                            return;
                        }
                        // A null result here means another observer already consumed this event.
                        Resource<List<ExtensionModule>> resource = listEvent.getContentIfNotHandled();
                        if (resource == null) {
                            return;
                        }
                        // Status mapping shared by the three list observers: LOADING calls
                        // showContent(true), SUCCESS calls showContent(false) and then setData,
                        // ERROR shows reload and EMPTY shows no-data. Any status is ignored while
                        // the popup is null.
                        if (resource.getStatus() == Status.LOADING) {
                            if (null != extensionModulePopup) {
                                extensionModulePopup.showContent(true);
                            }
                        } else if (resource.getStatus() == Status.SUCCESS) {
                            if (null != extensionModulePopup) {
                                extensionModulePopup.showContent(false);
                                extensionModulePopup.setData(resource.getData());
                            }
                        } else if (resource.getStatus() == Status.ERROR) {
                            if (null != extensionModulePopup) {
                                extensionModulePopup.showReload(true);
                            }
                        } else if (resource.getStatus() == Status.EMPTY) {
                            if (null != extensionModulePopup) {
                                extensionModulePopup.showNoData(true);
                            }
                        }
                    }
                });

        /*观察拓展模块列表*/
        deviceAddRequestViewModel.getExpandModuleResult()
                .observe(this, new Observer<Event<Resource<List<ExModuleOrKeypad>>>>() {
                    @Override public void onChanged(
                            @Nullable Event<Resource<List<ExModuleOrKeypad>>> listEvent) {
                        if (listEvent == null) {
                            return;
                        }
                        // Same status mapping as the extension module observer, applied to
                        // keypadPopup.
                        Resource<List<ExModuleOrKeypad>> moduleResource = listEvent.getContentIfNotHandled();
                        if (moduleResource == null) {
                            return;
                        }
                        if (moduleResource.getStatus() == Status.LOADING) {
                            if (null != keypadPopup) {
                                keypadPopup.showContent(true);
                            }
                        } else if (moduleResource.getStatus() == Status.SUCCESS) {
                            if (null != keypadPopup) {
                                keypadPopup.showContent(false);
                                keypadPopup.setData(moduleResource.getData());
                            }
                        } else if (moduleResource.getStatus() == Status.ERROR) {
                            if (null != keypadPopup) {
                                keypadPopup.showReload(true);
                            }
                        } else if (moduleResource.getStatus() == Status.EMPTY) {
                            if (null != keypadPopup) {
                                keypadPopup.showNoData(true);
                            }
                        }
                    }
                });

        /*观察子系统列表*/
        deviceAddRequestViewModel.getSubSystemChoices()
                .observe(this, new Observer<Event<Resource<List<ChoiceSubSystem>>>>() {
                    @Override public void onChanged(
                            @Nullable Event<Resource<List<ChoiceSubSystem>>> listEvent) {
                        if (listEvent == null) {
                            return;
                        }
                        // Same status mapping, applied to subSystemPopup.
                        Resource<List<ChoiceSubSystem>> listResource = listEvent.getContentIfNotHandled();
                        if (listResource == null) {
                            return;
                        }
                        if (listResource.getStatus() == Status.LOADING) {
                            if (null != subSystemPopup) {
                                subSystemPopup.showContent(true);
                            }
                        } else if (listResource.getStatus() == Status.SUCCESS) {
                            if (null != subSystemPopup) {
                                subSystemPopup.showContent(false);
                                subSystemPopup.setData(listResource.getData());
                            }
                        } else if (listResource.getStatus() == Status.ERROR) {
                            if (null != subSystemPopup) {
                                subSystemPopup.showReload(true);
                            }
                        } else if (listResource.getStatus() == Status.EMPTY) {
                            if (null != subSystemPopup) {
                                subSystemPopup.showNoData(true);
                            }
                        }
                    }
                });

        /* 撤防提示 */
        deviceAddRequestViewModel.getSubSystemDisarmResult()
                .observe(this, new Observer<Event<Resource<Boolean>>>() {
                    // Only SUCCESS acts. It asks the user to confirm, and on confirm
                    // handleDeviceCategory proceeds with the selected device's serial, the sub
                    // category and the device itself. The other callbacks do nothing.
                    @Override public void onChanged(@Nullable Event<Resource<Boolean>> resource) {
                        if (resource == null) return;
                        Event<Resource<Boolean>> tempEvent = resource;
                        Resource<Boolean> data = tempEvent.getContentIfNotHandled();
                        if (data == null) return;
                        if (data.getStatus() == Status.SUCCESS) {
                            addDeviceDialog.showConfirmDisarmDialog(requireContext(),
                                    new AddDeviceDialog.OnCallBack() {
                                        @Override public void onConfirm() {
                                            deviceAddRequestViewModel.handleDeviceCategory(
                                                    selectedDevice.getDeviceSerial(),
                                                    deviceAddViewModel.getSubCategory(),
                                                    selectedDevice);
                                        }

                                        @Override public void onLaterRecovery() {
                                        }

                                        @Override
                                        public void onRetryRecovery(@NonNull String errorCode) {
                                        }
                                    });
                        }
                    }
                });

        /* 布防 */
        deviceAddRequestViewModel.getSubSystemArmResult()
                .observe(this, new Observer<Event<Resource<Boolean>>>() {
                    // Drives the loading toast. LOADING shows it and SUCCESS hides it. ERROR hides
                    // it and then opens the disarmed dialog, which offers to continue or to open
                    // the alarm host's detail page.
                    @Override public void onChanged(@Nullable Event<Resource<Boolean>> resource) {
                        if (resource == null) return;
                        Event<Resource<Boolean>> tempEvent
                                = resource;
                        Resource<Boolean> data = tempEvent.getContentIfNotHandled();
                        if (data == null) return;
                        switch (data.getStatus()) {
                            case SUCCESS:
                                dismissLoading();
                                break;
                            case LOADING:
                                showLoading();
                                break;
                            case ERROR:
                                dismissLoading();
                                addDeviceDialog.showDisarmedDialog(requireContext(),
                                        new AddDeviceDialog.OnCallBack() {
                                            @Override public void onLaterRecovery() {
                                                // AXIOM_HUB_ALARM_HOST devices open their detail
                                                // page through IISAPIAlarmHostApi and all other
                                                // categories through IAlarmHostApi. Gaia.getApi may
                                                // return null, and then nothing opens.
                                                if (selectedDevice.getCategory()
                                                        == DeviceCategory.AXIOM_HUB_ALARM_HOST) {
                                                    final IISAPIAlarmHostApi apiImpl =
                                                            Gaia.getApi(IISAPIAlarmHostApi.class);
                                                    if (apiImpl != null) {
                                                        apiImpl.startAlarmHostDetailPage(
                                                                getContext(),
                                                                selectedDevice.getDeviceSerial());
                                                    }
                                                } else {
                                                    final IAlarmHostApi apiImpl =
                                                            Gaia.getApi(IAlarmHostApi.class);
                                                    if (apiImpl != null) {
                                                        apiImpl.startAlarmHostDetailPage(
                                                                getContext(),
                                                                selectedDevice.getDeviceSerial());
                                                    }
                                                }
                                            }

                                            @Override public void onConfirm() {
                                                // Confirming retries handleDeviceCategory with the
                                                // same arguments as the disarm confirmation.
                                                deviceAddRequestViewModel.handleDeviceCategory(
                                                        selectedDevice.getDeviceSerial(),
                                                        deviceAddViewModel.getSubCategory(),
                                                        selectedDevice);
                                            }

                                            @Override
                                            public void onRetryRecovery(@NonNull String errorCode) {
                                            }
                                        });
                                break;
                            default:
                                break;
                        }
                    }
                });

        /* 设备列表 */
        deviceAddRequestViewModel.getDeviceListResult()
                .observe(this, new Observer<Event<Resource<List<DeviceEntity>>>>() {
                    // Fills devicePopup with the devices that the current sub category can be
                    // added to.
                    @Override public void onChanged(
                            @Nullable Event<Resource<List<DeviceEntity>>> resourceEvent) {
                        if (resourceEvent == null) {
                            return;
                        }
                        Resource<List<DeviceEntity>> listResource = resourceEvent.getContentIfNotHandled();
                        if (listResource == null) {
                            return;
                        }
                        // Like the other list observers, a result that arrives after the popup
                        // was dismissed is dropped.
                        if (devicePopup == null) {
                            return;
                        }
                        switch (listResource.getStatus()) {
                            case LOADING:
                                devicePopup.showContent(true);
                                break;
                            // On SUCCESS the list is read from getAddableDevices for the current
                            // sub category, not from the resource's data, and is then narrowed by
                            // filterByAbility. An empty addable list shows reload, and an empty
                            // filtered list shows no-data instead of rows.
                            case SUCCESS:
                                devicePopup.showContent(false);
                                List<DeviceEntity> addableDevices =
                                        deviceAddRequestViewModel.getAddableDevices(
                                                deviceAddViewModel.getSubCategory());
                                if (addableDevices.isEmpty()) {
                                    devicePopup.showReload(true);
                                }
                                List<DeviceEntity> filteredList =
                                        deviceAddRequestViewModel.filterByAbility(
                                                deviceAddViewModel.getSubCategory(),
                                                addableDevices);
                                if (filteredList.isEmpty()) {
                                    devicePopup.showNoData(true);
                                } else {
                                    devicePopup.setData(filteredList);
                                }
                                break;
                            // LOADING is the only other status handled here, so ERROR and EMPTY
                            // leave the popup in its current state.
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * One instance per EditText. It records the text before each change and, when a change is
     * rejected, puts that text back. The listening flag keeps its own restore from being validated
     * again.
     */
    private class InputTextWatcher implements TextWatcher {
        private final EditText editText;
        /**
         * False only for the setText inside restoreText. The nested afterTextChanged call consumes
         * the flag, resets it and returns before any validation.
         */
        private boolean listening = true;
        private String lastText;

        InputTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The snapshot is taken before every change. If the field was empty, the button is
            // disabled until afterTextChanged recomputes it.
            lastText = s.toString();
            if (lastText.length() == 0) {
                binding.addButton.setEnabled(false);
            }
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable editable) {
            if (!listening) {
                listening = true;
                return;
            }
            // The field is identified by reference comparison with the binding's views, so each
            // watcher applies only its own rules.
            if (editText == binding.serialNoEdit) {
                // More than 9 characters is rejected. For example, typing a 10th character shows
                // the range error and restores the previous 9-character text. Accepted text is
                // stored trimmed in getMacAddress.
                if (editable.toString().length() > 9) {
                    deviceAddRequestViewModel.getDeleteAllResult()
                            .setValue(new Event<>(
                                    Resource.Companion.error(
                                            getString(R.string.service_ad_kErrorSerialNoRange),
                                            false)));
                    restoreText();
                } else {
                    deviceAddRequestViewModel.getMacAddress().set(editable.toString().trim());
                }
            } else if (editText == binding.verifyCodeEdit) {
                deviceAddRequestViewModel.getVerifyCode().set(editable.toString().trim());
            } else if (editText == binding.deviceNameEdit) {
                // The name must be GB2312-only, GB2312-encodable and free of single and double
                // quotes. Its size is the GB2312 byte count of the trimmed text, which counts each
                // Chinese character as 2 bytes and each ASCII character as 1. With the limit at 9,
                // four Chinese characters plus one letter (9 bytes) pass, while five Chinese
                // characters (10 bytes) are rejected.
                boolean isGB2312 = GB2312.isGb2312Only(editable.toString())
                        && GB2312.canEncodeGb2312(editable.toString());
                int nameLength = ByteUtil.stringToBytesWithCharset(editable.toString().trim(),
                        "GB2312").length;
                if (!isGB2312 || editable.toString().contains("'")
                        || editable.toString().contains("\"")) {
                    deviceAddRequestViewModel.getDeleteAllResult()
                            .setValue(new Event<>(
                                    Resource.Companion.error(
                                            getString(R.string.service_ad_kErrorIllegalCharacter),
                                            false)));
                    restoreText();
                } else if (nameLength > maxTextLength) {
                    deviceAddRequestViewModel.getDeleteAllResult()
                            .setValue(new Event<>(
                                    Resource.Companion.error(
                                            getString(R.string.service_ad_kErrorTextTooLong),
                                            false)));
                    restoreText();
                } else {
                    deviceAddRequestViewModel.getDeviceName().set(editable.toString().trim());
                }
            }
            // This also runs after a rejected edit. restoreText's setText runs the nested callback
            // first, so the button is recomputed from the restored text.
            updateSubmitButton();
        }

        /**
         * Clears listening before setText, because setText calls this watcher again synchronously.
         * The cursor is then moved to the end of the restored text.
         */
        private void restoreText() {
            listening = false;
            editText.setText(lastText);
            editText.setSelection(editText.length());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A new non-cancelable toast is created on every call and kept in loadingToast for
     * dismissLoading.
     */
    protected void showLoading() {
        loadingToast = new MaterialLoadingSweetToast(getContext());
        loadingToast.setCancelable(false);
        loadingToast.setDetailsRes(R.string.service_ad_kLoading).show();
    }

    protected void dismissLoading() {
        if (loadingToast != null) {
            loadingToast.dismiss();
            loadingToast = null;
        }
    }

    /**
     * Recomputes whether the add button is enabled from the raw, untrimmed field texts and the
     * view model state. Direct-add categories need a serial of exactly 9 characters and a
     * non-empty verify code. All other categories need an owning device, plus extra fields chosen
     * by the first branch whose flag is true.
     */
    private void updateSubmitButton() {
        String serial = binding.serialNoEdit.getText().toString();
        String verify = binding.verifyCodeEdit.getText().toString();
        String name = binding.deviceNameEdit.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(serial) || TextUtils.isEmpty(verify);
        // The exact length is checked on the untrimmed text, so "12345678" with a trailing space
        // also counts as 9.
        boolean isValidLen = serial.length() == 9;
        boolean isValidVerify = !TextUtils.isEmpty(verify);
        boolean isValidName = !TextUtils.isEmpty(name);
        if (deviceAddRequestViewModel.isDirectAddCategory(deviceAddViewModel.getSubCategory())) {
            binding.addButton.setEnabled(!isEmpty && isValidLen && isValidVerify);
        } else {
            boolean isValidDeviceSerial =
                    !TextUtils.isEmpty(deviceAddRequestViewModel.getDeviceSerial().get());
            boolean isValidModuleName =
                    !TextUtils.isEmpty(deviceAddRequestViewModel.getModuleSerial().get());
            boolean isValidKeypadName =
                    !TextUtils.isEmpty(deviceAddRequestViewModel.getKeypadName().get());
            // From here on, isEmpty checks only the serial, because the verify code is not
            // required when an owning device is used.
            isEmpty = TextUtils.isEmpty(serial);
            boolean result = false;
            // Branch priority is siren, then chime, then hidden tip, then relay, then the default.
            // For example, with the siren flag on, a 9-character serial, a picked device and a
            // picked module enable the button, whatever the name field holds.
            if (deviceAddRequestViewModel.getSirenEnabled().get()) {
                result = !isEmpty && isValidLen && isValidDeviceSerial && isValidModuleName;
            } else if (deviceAddRequestViewModel.getChimeEnabled().get()) {
                // Remote controls under the chime flag also need a non-empty name, while other
                // chime categories need only the device and the keypad.
                if (deviceAddViewModel.getSubCategory() == AddDeviceSubCategory.REMOTE_CONTROL) {
                    result =
                            isValidDeviceSerial && isValidKeypadName && isValidName;
                } else {
                    result = isValidDeviceSerial && isValidKeypadName;
                }
            } else if (!deviceAddRequestViewModel.getTipVisible().get()) {
                // When the tip is hidden, the serial is not checked at all. Only the owning device
                // and a name are required.
                result = isValidDeviceSerial && isValidName;
            } else if (deviceAddRequestViewModel.getRelayEnabled().get()) {
                result = !isEmpty && isValidLen && isValidDeviceSerial && isValidName;
            } else {
                result = !isEmpty && isValidLen && isValidDeviceSerial;
            }
            binding.addButton.setEnabled(result);
        }
    }
}
