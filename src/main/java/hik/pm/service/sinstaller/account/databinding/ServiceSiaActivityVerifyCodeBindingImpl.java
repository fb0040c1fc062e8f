/*
 * Binds the verify-code screen, mapping its root, an included title bar and eight id views into
 * superclass fields, and keeps the title bar's binding in step with its own. Pending work is kept
 * as bits in mDirtyFlags, set and cleared under a lock on this object. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also reach the title binding. No
 * expressions are bound, so a rebind only runs the title's bindings.
 */
package hik.pm.service.sinstaller.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.rengwuxian.materialedittext.MaterialEditText;

import hik.pm.service.sinstaller.account.BR;
import hik.pm.service.sinstaller.account.R;

public class ServiceSiaActivityVerifyCodeBindingImpl extends ServiceSiaActivityVerifyCodeBinding {

    /**
     * Root slot 0 includes the title layout, whose binding goes into slot 1 of the 10-slot mapped
     * array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id views and their slots, 2 to 9, in that array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"service_sia_layout_title"}, new int[]{1}, new int[]{R.layout.service_sia_layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_hint, 2);
        sViewsWithIds.put(R.id.rl_move, 3);
        sViewsWithIds.put(R.id.code_sms, 4);
        sViewsWithIds.put(R.id.get_code, 5);
        sViewsWithIds.put(R.id.code_fetch, 6);
        sViewsWithIds.put(R.id.code_clear, 7);
        sViewsWithIds.put(R.id.code_line, 8);
        sViewsWithIds.put(R.id.bt_login, 9);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ServiceSiaActivityVerifyCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ServiceSiaActivityVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, the title binding, handled in onFieldChange. The casts take
        // each view from the slot listed above.
        super(bindingComponent, root, 1
                , (TextView) bindings[9]
                , (ImageView) bindings[7]
                , (TextView) bindings[6]
                , (View) bindings[8]
                , (MaterialEditText) bindings[4]
                , (FrameLayout) bindings[5]
                , (RelativeLayout) bindings[3]
                , (ServiceSiaLayoutTitleBinding) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Overwrites the field's all-bits start value with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit 0x2.
            mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title counts too, so this can be true while this binding's own bits
        // are clear.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleBinding((ServiceSiaLayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBinding(ServiceSiaLayoutTitleBinding TitleBinding, int fieldId) {
        // Only a whole-object change of the title marks bit 0x1; other property ids are reported
        // unhandled.
        if (fieldId == BR.all) {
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
            // Read and zeroed in one locked step, so a change during the pass sets bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
