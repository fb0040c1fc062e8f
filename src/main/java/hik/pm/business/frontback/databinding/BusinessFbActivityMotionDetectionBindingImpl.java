/*
 * Connects the motion-detection layout's views to this binding. The layout has no binding
 * expressions, so executeBindings only clears the dirty bits. setViewModel stores the view model
 * without setting bits or requesting a rebind. onFieldChange routes slot 0 to onChangeViewModel,
 * which sets 0x1 on a BR._all change; invalidateAll uses 0x2.
 */
package hik.pm.business.frontback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.BR;
import hik.pm.business.frontback.R;
import hik.pm.business.frontback.device.ui.widget.AutoFlowLayout;
import hik.pm.business.frontback.device.viewmodel.MotionDetectionViewModel;

public class BusinessFbActivityMotionDetectionBindingImpl extends BusinessFbActivityMotionDetectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.detectionIv, 1);
        sViewsWithIds.put(R.id.autoLayout, 2);
        sViewsWithIds.put(R.id.rl_bg, 3);
        sViewsWithIds.put(R.id.cancel_tv, 4);
        sViewsWithIds.put(R.id.save_tv, 5);
        sViewsWithIds.put(R.id.clear_tv, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll lowers it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public BusinessFbActivityMotionDetectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven entries: the root LinearLayout at index 0 and the six views from sViewsWithIds at
        // 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BusinessFbActivityMotionDetectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, the one onFieldChange handles as case 0.
        super(bindingComponent, root, 1
                , (AutoFlowLayout) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MotionDetectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MotionDetectionViewModel ViewModel) {
        // Only stores the reference, so mDirtyFlags and hasPendingBindings are unaffected by this
        // call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MotionDetectionViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(MotionDetectionViewModel ViewModel, int fieldId) {
        // Only BR._all sets 0x1; returning true asks for a rebind, whose pass then just clears the
        // bits.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
