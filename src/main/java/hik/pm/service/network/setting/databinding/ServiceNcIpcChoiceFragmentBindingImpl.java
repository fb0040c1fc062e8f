/*
 * Binds an IPC choice fragment's two text inputs to an IpcNetworkViewModel, one way from model to
 * view: the summary field feeds wifiNameEt and the tip field feeds wifiPasswordEt. setViewModel,
 * invalidateAll and the two field callbacks only set dirty bits and request a rebind.
 * executeBindings later consumes the bits and rewrites just the inputs whose source changed. The
 * remaining views are passed to the superclass without any binding logic.
 */
package hik.pm.service.network.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import hik.pm.service.network.setting.BR;
import hik.pm.service.network.setting.R;
import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkViewModel;

/**
 * Binds getSummary() to wifiNameEt and getTip() to wifiPasswordEt. Dirty bits: 1 = slot 0 (summary field), 2
 * = slot 1 (tip field), 4 = view model replaced, 8 = full rebind.
 */
public class ServiceNcIpcChoiceFragmentBindingImpl extends ServiceNcIpcChoiceFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {

        // These id-only views take slots 3 to 8 of the bindings array; slot 0 is the root and
        // slots 1 and 2 are the two bound inputs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switchNetworkTv, 3);
        sViewsWithIds.put(R.id.switchPassworkIv, 4);
        sViewsWithIds.put(R.id.confirmBtn, 5);
        sViewsWithIds.put(R.id.confirmTv, 6);
        sViewsWithIds.put(R.id.preConfirm, 7);
        sViewsWithIds.put(R.id.preTv, 8);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 8.
     */
    private long mDirtyFlags = -1L;

    public ServiceNcIpcChoiceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        // Nine slots in total, the highest index being preTv at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ServiceNcIpcChoiceFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
                                                  Object[] bindings) {
        // The 2 gives two observable slots: the summary field in slot 0 and the tip field in slot
        // 1.
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // mapBindings found the root and these two inputs by their tags, so the tags are cleared
        // once the views are held. setRootTag then ties the root to this binding.
        this.wifiNameEt.setTag(null);
        this.wifiPasswordEt.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone satisfies both 0xd and 0xe, so a full rebind rewrites both inputs.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means some bit has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable IpcNetworkViewModel viewModel) {
        // The model is stored before bit 4 is set, so the resulting pass reads it. Bit 4 matches
        // both masks, so both inputs refresh and both slots are re-registered on the new model's
        // fields.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the summary field and 1 the
        // tip field, whatever the handler names say.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSsidText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelPasswordText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSsidText(ObservableField<String> ViewModelSsidText, int fieldId) {
        // Only BR._all notifications count; any other field id returns false and triggers no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordText(ObservableField<String> ViewModelPasswordText, int fieldId) {
        // Sets bit 2, which only mask 0xe tests, so only wifiPasswordEt is rewritten.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so changes made during the pass set new bits
        // and are bound in the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String viewModelSsidTextViewModelSsidTextString = null;
        java.lang.String viewModelPasswordTextViewModelPasswordTextString = null;
        ObservableField<String> viewModelSsidText = null;
        hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelPasswordText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is bit 1, 4 or 8. Example: the summary field changes and bit 1 is set; 1 &
            // 0xd is nonzero and 1 & 0xe is zero, so wifiNameEt alone is updated.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSummary()
                    viewModelSsidText = viewModel.getSummary();
                }
                // Registering even a null field replaces whatever slot 0 observed before, so a
                // previous view model's field stops triggering rebinds.
                updateRegistration(0, viewModelSsidText);


                if (viewModelSsidText != null) {
                    // read viewModel.getSummary().get()
                    viewModelSsidTextViewModelSsidTextString = viewModelSsidText.get();
                }
            }
            // Mask 0xe is bit 2, 4 or 8; with a null view model the tip value stays null.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getTip()
                    viewModelPasswordText = viewModel.getTip();
                }
                updateRegistration(1, viewModelPasswordText);


                if (viewModelPasswordText != null) {
                    // read viewModel.getTip().get()
                    viewModelPasswordTextViewModelPasswordTextString = viewModelPasswordText.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Null clears wifiNameEt.
            TextViewBindingAdapter.setText(this.wifiNameEt, viewModelSsidTextViewModelSsidTextString);
        }
        // A change in only the summary field (bit 1) fails this mask, so wifiPasswordEt keeps
        // whatever it holds.
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.wifiPasswordEt, viewModelPasswordTextViewModelPasswordTextString);
        }
    }
}
