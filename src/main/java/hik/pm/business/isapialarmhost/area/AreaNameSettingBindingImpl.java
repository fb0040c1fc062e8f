/*
 * Shows the zoneName of an AreaNameSettingViewModel in the name edit field and keeps the field
 * current. Two events can dirty the binding: setViewModel sets bit 0x2, and a change reported by
 * the observed zoneName field sets bit 0x1 through onFieldChange; invalidateAll sets 0x4.
 * executeBindings takes the mask, re-registers slot 0 on the zoneName of the current view model,
 * reads its value and sets the text.
 */
package hik.pm.business.isapialarmhost.area;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaNameSettingViewModel;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public class AreaNameSettingBindingImpl extends AreaNameSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 2);
        // The button and the title bar are only looked up by id, into slots 3 and 2; only nameEdit
        // receives a value from the binding.
        sViewsWithIds.put(R.id.set_name_btn, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public AreaNameSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AreaNameSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for viewModel.zoneName.
        super(bindingComponent, root, 1
                , (ResetEditText) bindings[1]
                , (Button) bindings[3]
                , (TitleBar) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AreaNameSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registered field, so any other id is ignored.
            case 0:
                return onNameChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onNameChanged(ObservableField<String> zoneName, int fieldId) {
        // Only whole-object notifications count. ObservableField.set reports BR._all, so setting
        // zoneName to "Hall" sets bit 0x1, and returning true asks the framework for a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AreaNameSettingViewModel viewModel = this.mViewModel;
        String zoneNameGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> zoneName = viewModel != null ? viewModel.zoneName : null;
            // Re-registering slot 0 on every pass moves the listener to the field of a new view
            // model and drops the old one. With a null view model the slot is cleared and the text
            // becomes null.
            updateRegistration(0, zoneName);

            if (zoneName != null) {
                // read viewModel.zoneName
                zoneNameGet = zoneName.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // One-way only: nothing here copies typed text back into zoneName.
            TextViewBindingAdapter.setText(this.nameEdit, zoneNameGet);
        }
    }
    //flag mapping
    //flag 0 (0x1L): viewModel.zoneName
    //flag 1 (0x2L): viewModel
    //flag 2 (0x4L): null
    //flag mapping end
}
