/*
 * Binds a DeviceAddRequestViewModel to an input-info fragment layout: five observable fields of
 * the view model drive four text views and the enabled state of the next button. Each observable
 * owns one bit of dirtyFlags (0x1 subsystem name, 0x2 device serial, 0x4 lock name, 0x8
 * next-enabled, 0x10 device name), setViewModel sets 0x20 and invalidateAll sets 0x40. Setters and
 * change callbacks only set bits and request a rebind. executeBindings later takes and clears the
 * bits, refreshes just the views whose masks they hit, and re-registers each observable it reads
 * so the listeners follow the current view model.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.R;

public class ServiceAdInputinfoFragmentBindingImpl extends ServiceAdInputinfoFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored at array
        // slots 6 to 8; slot 0 is the root and slots 1 to 5 the tagged views, which is why
        // mapBindings is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deviceMac, 6);
        sViewsWithIds.put(R.id.belong_device_layout, 7);
        sViewsWithIds.put(R.id.room_position_layout, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.TextView textViewTwo;
    @NonNull
    private final android.widget.TextView textViewOne;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x40
     * before any binding pass runs.
     */
    private long dirtyFlags = -1L;

    public ServiceAdInputinfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ServiceAdInputinfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the local field ids 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.Button) bindings[5]
                , (hik.pm.service.adddevice.presentation.widget.SpaceEditText) bindings[6]
                , (hik.pm.widget.text.edittext.ResetEditText) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[8]
                );
        // Resets to null the tags that mapBindings used to locate the bound views.
        this.nextButton.setTag(null);
        this.deviceNameEt.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textViewTwo = (android.widget.TextView) bindings[2];
        this.textViewTwo.setTag(null);
        this.textViewOne = (android.widget.TextView) bindings[4];
        this.textViewOne.setTag(null);

        this.textViewThree.setTag(null);
        // The first full pass runs even before setViewModel; with no view model the texts are set
        // to null and the button is disabled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 alone matches every mask in executeBindings (0x61,
                // 0x62, 0x64, 0x68, 0x70), so one pass refreshes all five views.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a pending setViewModel, means executeBindings
            // still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of all five masks, so a new view model, or null, re-reads and
            // re-registers every observable on the next pass.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 subsystem name, 1 device
        // serial, 2 lock name, 3 next-enabled, 4 device name; an unknown slot returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTextField0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTextField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTextField2((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCheckedField((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeTextField4((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextField0(ObservableField<String> TextField0, int fieldId) {
        // ObservableField.set reports its change with BR._all, so only that id marks the field
        // dirty, here and in the four handlers below; returning true tells the framework a rebind
        // is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField1(ObservableField<String> TextField1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField2(ObservableField<String> TextField2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckedField(ObservableBoolean CheckedField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextField4(ObservableField<String> TextField4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the same lock means a change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel viewModel = this.viewModel;
        // viewModel.getSubSystemName()
        ObservableField<String> viewModelThirdText = null;
        // viewModel.getDeviceSerial()
        ObservableField<String> viewModelFirstText = null;
        // viewModel.getLockName()
        ObservableField<String> viewModelSecondText = null;
        // viewModel.getNextEnabled().get()
        boolean buttonEnabled = false;
        // viewModel.getDeviceName()
        ObservableField<String> viewModelInputText = null;
        // viewModel.getDeviceName().get()
        String inputText = null;
        // viewModel.getLockName().get()
        String secondText = null;
        // viewModel.getNextEnabled()
        ObservableBoolean viewModelButtonEnabled = null;
        // viewModel.getSubSystemName().get()
        String thirdText = null;
        // viewModel.getDeviceSerial().get()
        String firstText = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: lockName.set(...) alone leaves 0x4; 0x4 & 0x61 is 0, so this block is
            // skipped, while 0x4 & 0x64 is nonzero and only the lock name is read and written to
            // textViewTwo.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSubSystemName()
                        viewModelThirdText = viewModel.getSubSystemName();
                    }

                    // Registering a null observable drops the listener on slot 0, so a replaced or
                    // removed view model stops dirtying this binding; a null view model or field
                    // leaves thirdText null.
                    updateRegistration(0, viewModelThirdText);


                    if (viewModelThirdText != null) {
                        // read viewModel.getSubSystemName().get()
                        thirdText = viewModelThirdText.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDeviceSerial()
                        viewModelFirstText = viewModel.getDeviceSerial();
                    }

                    updateRegistration(1, viewModelFirstText);


                    if (viewModelFirstText != null) {
                        // read viewModel.getDeviceSerial().get()
                        firstText = viewModelFirstText.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLockName()
                        viewModelSecondText = viewModel.getLockName();
                    }

                    updateRegistration(2, viewModelSecondText);


                    if (viewModelSecondText != null) {
                        // read viewModel.getLockName().get()
                        secondText = viewModelSecondText.get();
                    }
            }
            // With no view model or no next-enabled field, buttonEnabled stays false and the
            // button is disabled.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNextEnabled()
                        viewModelButtonEnabled = viewModel.getNextEnabled();
                    }

                    updateRegistration(3, viewModelButtonEnabled);


                    if (viewModelButtonEnabled != null) {
                        // read viewModel.getNextEnabled().get()
                        buttonEnabled = viewModelButtonEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDeviceName()
                        viewModelInputText = viewModel.getDeviceName();
                    }

                    updateRegistration(4, viewModelInputText);


                    if (viewModelInputText != null) {
                        // read viewModel.getDeviceName().get()
                        inputText = viewModelInputText.get();
                    }
            }
        }
        // Each write mask equals its read mask, so a view is written only in a pass that read its
        // value; views whose bits are clear keep what they show.
        if ((dirtyFlags & 0x68L) != 0) {

            this.nextButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            TextViewBindingAdapter.setText(this.deviceNameEt, inputText);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.textViewTwo, secondText);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.textViewOne, firstText);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.textViewThree, thirdText);
        }
    }
}
