/*
 * Builds the SMS-code login binding. mapBindings walks the inflated tree once and fills a
 * fifteen-slot array with the root, the included title binding and thirteen views found by id. The
 * private constructor casts those slots into the parent's fields. The screen binds no expressions
 * of its own, so its dirty-flag word only records a title change or a full refresh, and
 * executeBindings just clears that word and rebinds the title. Each override that touches binding
 * state also forwards the call to titleLayout, keeping the included layout in step.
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

public class ServiceSiaActivityLoginCodeBindingImpl extends ServiceSiaActivityLoginCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slot 1 the included title layout, whose layout id is placed at
        // index 1. Slots 2 to 14 are the views keyed by id below, and the size 15 must equal the
        // count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[] {"service_sia_layout_title"}, new int[] {1}, new int[] {R.layout.service_sia_layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.rl_move, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.phone_clear, 5);
        sViewsWithIds.put(R.id.phone_line, 6);
        sViewsWithIds.put(R.id.code_sms, 7);
        sViewsWithIds.put(R.id.get_code, 8);
        sViewsWithIds.put(R.id.code_fetch, 9);
        sViewsWithIds.put(R.id.code_clear, 10);
        sViewsWithIds.put(R.id.code_line, 11);
        sViewsWithIds.put(R.id.bt_login, 12);
        sViewsWithIds.put(R.id.no_code, 13);
        sViewsWithIds.put(R.id.login_span, 14);
    }

    /**
     * The root is a RelativeLayout because slot 0 is cast to that type in the private constructor.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    public ServiceSiaActivityLoginCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array is complete before the private constructor runs, so every view exists
        // by the time the parent stores it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ServiceSiaActivityLoginCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the title binding, which onFieldChange
        // sends to onTitleChanged. Each cast takes its slot from the table above; for example,
        // slot 4, from R.id.phone, becomes phoneInput.
        super(bindingComponent, root, 1
                , (TextView) bindings[12]
                , (ImageView) bindings[10]
                , (TextView) bindings[9]
                , (View) bindings[11]
                , (MaterialEditText) bindings[7]
                , (FrameLayout) bindings[8]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (MaterialEditText) bindings[4]
                , (ImageView) bindings[5]
                , (View) bindings[6]
                , (RelativeLayout) bindings[3]
                , (ServiceSiaLayoutTitleBinding) bindings[1]
                , (TextView) bindings[2]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then tags the root with this binding
        // instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first bind; this replaces the initial dirty word of -1 (all bits set) with
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending title-change bit is replaced by the
                // invalidate-all bit; the word is still non-zero, so a rebind stays pending.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock first; pending work inside the title binding also
            // counts as pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title layout gets the same lifecycle owner, so anything it observes follows
        // this screen.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the title binding, is observed; any other id reports no
                // change.
                return onTitleChanged((ServiceSiaLayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ServiceSiaLayoutTitleBinding Title, int fieldId) {
        // Only a change to the title's viewModel property dirties this binding; returning true
        // tells ViewDataBinding to schedule a rebind.
        if (fieldId == BR.viewModel) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are snapshotted and reset under the lock, so a change that arrives while the
            // title rebinds sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        // Rebinds the included title layout, the only bound content on this screen.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): title binding changed
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
