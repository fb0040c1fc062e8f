/*
 * Binds the smart-lock add screen to a DeviceAddRequestViewModel: the add button's enabled state
 * follows the view model's getNextEnabled() observable and the tip text follows its
 * getDeviceName() observable. Changes to either observable, to the view model variable, or a full
 * invalidation each set their own bit in dirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock and refreshes only the views whose bits are set. The
 * observables are re-registered on each pass that reads them, so changes to them come back through
 * onFieldChange.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.add.DeviceAddRequestViewModel;

public class ServiceAdSmartLockAddFragmentBindingImpl extends ServiceAdSmartLockAddFragmentBinding {

    /**
     * Stays null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Gives room_position_layout slot 3 of the bindings array, which the constructor casts to
     * LinearLayout.
     */
    @Nullable
    private static final SparseIntArray viewIndexById;

    static {
        includedLayouts = null;
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.room_position_layout, 3);
    }

    @NonNull
    private final FrameLayout rootFrameLayout;
    /**
     * Bits: 0x1 enabled observable changed, 0x2 tip-text observable changed, 0x4 view model
     * variable set, 0x8 full invalidation. Starting at -1 marks everything pending until the
     * constructor's invalidateAll sets 0x8.
     */
    private long dirtyFlags = -1L;

    public ServiceAdSmartLockAddFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds 4 views: the root at 0, the tip TextView at 1, the add Button at 2 and the room
        // layout at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, includedLayouts, viewIndexById));
    }

    private ServiceAdSmartLockAddFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch, one per registration slot (0
        // and 1).
        super(bindingComponent, root, 2,
            (Button) bindings[2],
            (TextView) bindings[1],
            (LinearLayout) bindings[3]
        );
        // Clears the tags that were used to find the views, so they do not keep binding markers.
        this.addButton.setTag(null);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.tipText.setTag(null);

        setRootTag(root);
        // Schedules the first binding pass, so the button and text are set even if setViewModel is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both 0xd and 0xe, so a full invalidation refreshes both the
                // button and the text.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceAddRequestViewModel variable) {
        // Sets bit 0x4, which both masks include, so a new view model (or null) refreshes both
        // views.
        this.mViewModel = variable;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 for the
        // enabled flag and 1 for the tip text.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((ObservableBoolean) variable, fieldId);
            case 1 :
                return onTextChanged((ObservableField<String>) variable, fieldId);
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean ob, int fieldId) {
        // Observable changes arrive here with BR._all, which marks the button dirty. Any other
        // field id is ignored and returns false, so it does not trigger a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onTextChanged(ObservableField<String> ob, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass sets a new bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeviceAddRequestViewModel viewModel = this.mViewModel;
        boolean addButtonEnabled = false;
        ObservableField<String> tipTxt = null;
        ObservableBoolean viewModelIsWiredNetwork = null;
        java.lang.String tipTxtGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is 0x1|0x4|0x8. A change to the tip text alone (0x2) gives 0x2 & 0xd = 0, so
                // the button is left alone.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel
                        viewModelIsWiredNetwork = viewModel.getNextEnabled();
                    }
                    // Passing null when the view model is absent drops the slot-0 registration, so
                    // an old view model's observable no longer triggers rebinds.
                    updateRegistration(0, viewModelIsWiredNetwork);

                    // With no view model or no observable, addButtonEnabled keeps its default of
                    // false and the button is disabled.
                    if (viewModelIsWiredNetwork != null) {
                        // read addButtonEnabled
                        addButtonEnabled = viewModelIsWiredNetwork.get();
                    }
                }
                // 0xe is 0x2|0x4|0x8. A change to the enabled flag alone (0x1) gives 0x1 & 0xe =
                // 0, so the text is not rewritten.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read tipTxt
                        tipTxt = viewModel.getDeviceName();
                    }
                    updateRegistration(1, tipTxt);

                    if (tipTxt != null) {
                        // read tipTxt.get()
                        tipTxtGet = tipTxt.get();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.addButton.setEnabled(addButtonEnabled);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // tipTxtGet is null when the view model or its field is missing, and that null is
            // passed to the text adapter as is.
            TextViewBindingAdapter.setText(this.tipText, tipTxtGet);
        }
    }
}
