/*
 * Binds a WirelessReceiverViewModel to the wireless-receiver screen. Bits 0x1 and 0x2 track the
 * observed name and address fields in registration slots 0 and 1, 0x4 the view model and 0x8 a
 * full invalidation. executeBindings puts the name into the first setting item and the title-bar
 * title, the address into the second item, and on a full invalidation applies the title bar's
 * fixed visibility settings. The delete button is only located by id and gets no bound value.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.WirelessReceiverViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessIsahActivityWirelessReceiverBindingImpl extends BusinessIsahActivityWirelessReceiverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the delete button is found by id, into slot 4; the other views are found by binding
        // tag, which is why the constructor clears only their tags.
        sViewsWithIds.put(R.id.delete_btn, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public BusinessIsahActivityWirelessReceiverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 the title bar, 2 and 3 the setting items, 4 the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BusinessIsahActivityWirelessReceiverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the name observable, slot 1 for the address observable.
        super(bindingComponent, root, 2
            , (Button) bindings[4]
            , (LSettingItem) bindings[2]
            , (LSettingItem) bindings[3]
            , (TitleBar) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstSettingItem.setTag(null);
        this.secondSettingItem.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both field masks (0xd, 0xe) include 0x8, so this single bit refreshes every
                // view.
                mDirtyFlags = 0x8L;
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
            setViewModel((WirelessReceiverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WirelessReceiverViewModel ViewModel) {
        this.wirelessReceiverViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new model re-reads name and address but skips the
            // 0x8 title-bar setup.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateRegistration in executeBindings: 0 name, 1 address; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelLabel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelValue((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelLabel(ObservableField<String> ModelLabel, int fieldId) {
        // Only field id BR._all marks the bit. Other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
                return true;
        }
        return false;
    }
    /**
     * Slot 1, the address field: sets bit 0x2 under the same BR._all rule as the name handler.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing under the lock lets a change that arrives mid-bind set fresh bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelValueJavaLangObjectNull = null;
        WirelessReceiverViewModel viewModel = wirelessReceiverViewModel;
        java.lang.String modelLabelJavaLangObjectNull;

        // 0xf covers all four bits. Example: if only the address changed, flags are 0x2; 0x2 & 0xd
        // is zero and 0x2 & 0xe is non-zero, so only the second item is written and the title
        // keeps its text.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> nameField = viewModel != null ? viewModel.getName() : null;
                updateRegistration(0, nameField);
                // A null model or field gives a null name, which is then shown in both the first
                // item and the title.
                modelLabelJavaLangObjectNull = nameField != null ? nameField.get() : null;
            } else {
                modelLabelJavaLangObjectNull = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> addressField = viewModel != null ? viewModel.getAddress() : null;
                updateRegistration(1, addressField);
                if (addressField != null) {
                    modelValueJavaLangObjectNull = addressField.get();
                }
            }
        } else {
            modelLabelJavaLangObjectNull = null;
        }
        // The name feeds both the first item and the title-bar title, so both change together
        // under mask 0xd.
        if ((dirtyFlags & 0xdL) != 0) {
            this.firstSettingItem.setRightText(modelLabelJavaLangObjectNull);
            MyBindingAdapter.setTitleBarTitle(this.titleBar, modelLabelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.secondSettingItem.setRightText(modelValueJavaLangObjectNull);
        }
        // Runs only on a full invalidation, from the constructor or a later invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            MyBindingAdapter.setTitleBarVisible(this.titleBar, false);
            this.titleBar.setLeftVisible(true);
            MyBindingAdapter.setViewVisible(this.titleBar, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
