/*
 * Concrete binding that fills the register-mode screen from a RegisterModeViewModel. mDirtyFlags
 * keeps one bit per input: 0x1 to 0x8 for the four observed fields in registration slots 0 to 3,
 * 0x10 for the view model itself and 0x20 for a full invalidation, which also drives the fixed
 * title-bar setup. setViewModel and field-change callbacks set bits and request a rebind;
 * executeBindings takes and clears the bits under the lock, re-registers the observables whose
 * bits are set and writes only the affected views.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.RegisterModeViewModel;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessIsahActivityRegisterModeBindingImpl extends BusinessIsahActivityRegisterModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds all five views by their binding tags, and the
        // constructor then sets each of those tags to null.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public BusinessIsahActivityRegisterModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root LinearLayout, 1 the title bar, 2 and 3 the setting items, 4 the
        // action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BusinessIsahActivityRegisterModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, one registration slot for each observable read in executeBindings.
        super(bindingComponent, root, 4
            , (Button) bindings[4]
            , (TitleBar) bindings[1]
            , (LSettingItem) bindings[2]
            , (LSettingItem) bindings[3]
            );
        this.mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar.setTag(null);
        this.firstSettingItem.setTag(null);
        this.secondSettingItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every field mask (0x31, 0x32, 0x34, 0x38) contains 0x20, so this one bit
                // refreshes all views. Example: 0x20 & 0x31 = 0x20, which is non-zero, so the
                // button text is read again.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.model is the only variable; any other id changes nothing and returns false.
        if (BR.model == variableId) {
            setViewModel((RegisterModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RegisterModeViewModel ViewModel) {
        // Bit 0x10 is in every field mask, so a new model makes all four observables be re-read
        // and re-registered; 0x20 is not set, so the title bar setup is not repeated.
        this.registerModeViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 register-mode
        // text, 1 receiver text, 2 selection validity, 3 type text. Each handler sets the matching
        // low bit; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLabel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelValue((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModelEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id BR._all marks the bit. Other ids are ignored and
     * return false.
     */
    private boolean onChangeModelLabel(ObservableField<String> ModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    /**
     * Slot 1: sets bit 0x2, which feeds the second setting item, under the same BR._all rule.
     */
    private boolean onChangeModelValue(ObservableField<String> ModelValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
                return true;
        }
        return false;
    }
    /**
     * Slot 2: sets bit 0x4, which drives the action button's enabled state.
     */
    private boolean onChangeModelEnabled(ObservableBoolean ModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
                return true;
        }
        return false;
    }
    /**
     * Slot 3: sets bit 0x8, which feeds the first setting item.
     */
    private boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during the bind sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local; with a null model every field is null, so texts
        // become null, the button is disabled, and null is passed to updateRegistration for each
        // slot.
        RegisterModeViewModel viewModel = registerModeViewModel;
        java.lang.String firstItemText = null;
        java.lang.String buttonText;
        java.lang.String secondItemText;
        boolean buttonEnabled;

        // 0x3f covers all six bits. Each inner mask is one field bit plus 0x10 and 0x20, so a
        // field is re-read when it changed, the model changed, or everything was invalidated.
        // Example: if only the receiver text changed, flags are 0x2; 0x2 & 0x32 is non-zero while
        // 0x2 & 0x31, 0x34 and 0x38 are zero, so only the second item is rebound.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<String> buttonTextField = viewModel != null ? viewModel.getRegisterModeText() : null;
                // Registering slot 0 makes later changes of this field reach onFieldChange as
                // localFieldId 0.
                updateRegistration(0, buttonTextField);
                buttonText = buttonTextField != null ? buttonTextField.get() : null;
            } else {
                buttonText = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> secondItemField = viewModel != null ? viewModel.getReceiverText() : null;
                updateRegistration(1, secondItemField);
                secondItemText = secondItemField != null ? secondItemField.get() : null;
            } else {
                secondItemText = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean enabledField = viewModel != null ? viewModel.isSelectionValid() : null;
                updateRegistration(2, enabledField);
                // A missing model or field falls back to false, which disables the button.
                buttonEnabled = enabledField != null ? enabledField.get() : false;
            } else {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> firstItemField = viewModel != null ? viewModel.getTypeText() : null;
                updateRegistration(3, firstItemField);
                if (firstItemField != null) {
                    firstItemText = firstItemField.get();
                }
            }
        } else {
            firstItemText = null;
            buttonText = null;
            secondItemText = null;
            buttonEnabled = false;
        }

        // Each view is written under the same mask used to compute its value, so a default left in
        // a skipped branch is never applied.
        if ((dirtyFlags & 0x34L) != 0) {
            this.actionButton.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
        }
        // Runs only on a full invalidation, as the constructor triggers once: passes false to
        // setTitleBarVisible, sets the title from a string resource, shows the left side and
        // passes true to setViewVisible.
        if ((dirtyFlags & 0x20L) != 0) {
            MyBindingAdapter.setTitleBarVisible(this.titleBar, false);
            MyBindingAdapter.setTitleBarTitle(this.titleBar, this.titleBar.getResources().getString(R.string.business_isah_kRegisterModel));
            this.titleBar.setLeftVisible(true);
            MyBindingAdapter.setViewVisible(this.titleBar, true);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.firstSettingItem.setRightText(firstItemText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.secondSettingItem.setRightText(secondItemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
