/*
 * Fills a topology group device row from a GroupItemViewModel. It shows the name, type name, IP
 * address, icon, and a state text and color. Nothing in the model is observed: the field count is
 * 0 and onFieldChange always returns false. Views refresh only when setViewModel sets bit 0x1 or
 * invalidateAll sets bit 0x2. A change inside the model therefore needs another setViewModel call
 * before the row shows it.
 */
package hik.pm.business.switches.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.BR;
import hik.pm.business.switches.R;

@SuppressWarnings("unchecked")
public class GroupDeviceItemBindingImpl extends GroupDeviceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The node image layout has no expression and is found by id into slot 6. Slots 0 to 5 are
        // the root and the five bound views.
        sViewsWithIds.put(R.id.node_img_layout, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public GroupDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GroupDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes 0 observable slots, since every value is read through a plain getter.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNodeName.setTag(null);
        this.ivNodeIcon.setTag(null);
        this.tvTitle.setTag(null);
        this.tvStatus.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Stores the model, sets 0x1, notifies listeners of BR.scanViewModel and asks for a rebind.
     * The next executeBindings pass then rereads all six values.
     */
    @Override
    public void setViewModel(@Nullable hik.pm.business.switches.topo.GroupItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.scanViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Both dirty bits lead to the same work. The mask 0x3 matches a new model or a full refresh,
     * so each pass that does anything rereads and rewrites every bound view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName2 = null;
        hik.pm.business.switches.topo.GroupItemViewModel viewModel = mViewModel;
        int viewModelIconRes = 0;
        java.lang.String viewModelIpAddress2 = null;
        java.lang.String viewModelTypeName2 = null;
        int viewModelStateColorRes = 0;
        int viewModelStateTextRes = 0;

        // With no model, the strings stay null and the three resource ints stay 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read scanViewModel.name2
                    viewModelName2 = viewModel.getName();
                    // read scanViewModel.typeName2
                    viewModelTypeName2 = viewModel.getTypeName();
                    // read scanViewModel.stateColorRes
                    viewModelStateColorRes = viewModel.getStateColorRes();
                    // read scanViewModel.iconRes
                    viewModelIconRes = viewModel.getIconRes();
                    // read scanViewModel.ipAddress2
                    viewModelIpAddress2 = viewModel.getIpAddress();
                    // read scanViewModel.stateTextRes
                    viewModelStateTextRes = viewModel.getStateTextRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // tvNodeName shows the IP address and tvTitle shows the name. The node-named view
            // holds the address, not the name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNodeName, viewModelIpAddress2);
            hik.pm.business.switches.view.SwitchBindingAdapter.bindImageResource(this.ivNodeIcon, viewModelIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelName2);
            // The state values go straight to TextView.setText(int) and setTextColor(int). The
            // first is looked up as a string resource id, and the second is applied as the color
            // value itself.
            this.tvStatus.setText(viewModelStateTextRes);
            this.tvStatus.setTextColor(viewModelStateColorRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, viewModelTypeName2);
        }
    }
}
