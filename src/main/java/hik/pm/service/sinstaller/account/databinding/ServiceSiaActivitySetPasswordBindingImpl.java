/*
 * Builds the set-password binding. mapBindings walks the inflated tree once and fills a
 * twelve-slot array: the root at 0, the included title binding at 1 and ten views found by id at 2
 * to 11. The private constructor casts those slots into the parent's fields. With no bound
 * expressions of its own, the dirty-flag word only records a title change or a full refresh, and
 * executeBindings clears it and rebinds the title. Each override that touches binding state also
 * forwards the call to titleLayout.
 */
package hik.pm.service.sinstaller.account.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class ServiceSiaActivitySetPasswordBindingImpl extends ServiceSiaActivitySetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 12 equals one root, one title include and ten id'd views, and matches the count
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"service_sia_layout_title"}, new int[] {1}, new int[] {R.layout.service_sia_layout_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_title_hint, 3);
        sViewsWithIds.put(R.id.rl_move, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.phone_clear, 6);
        sViewsWithIds.put(R.id.phone_line, 7);
        sViewsWithIds.put(R.id.code_sms, 8);
        sViewsWithIds.put(R.id.code_clear, 9);
        sViewsWithIds.put(R.id.code_line, 10);
        sViewsWithIds.put(R.id.bt_login, 11);
    }

    /**
     * Slot 0 is cast to RelativeLayout, hence this type.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    public ServiceSiaActivitySetPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is fully mapped before the private constructor casts it, so none of the
        // parent's fields refer to views that do not yet exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ServiceSiaActivitySetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 reserves local field 0 for the title binding. For example, slot 5
        // (R.id.phone) becomes phoneInput and slot 11 (bt_login) becomes btLogin.
        super(bindingComponent, root, 1
                , (TextView) bindings[11]
                , (ImageView) bindings[9]
                , (View) bindings[10]
                , (MaterialEditText) bindings[8]
                , (MaterialEditText) bindings[5]
                , (ImageView) bindings[6]
                , (View) bindings[7]
                , (RelativeLayout) bindings[4]
                , (ServiceSiaLayoutTitleBinding) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root loses its layout tag, and setRootTag then tags it with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the first bind, turning the initial dirty word of -1 into 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 with 0x2; the word stays non-zero, so a rebind is still
                // due.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if its own word is non-zero or the title binding still has work.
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
        // The included title layout observes under the same lifecycle owner as this screen.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the title binding, is watched; other ids report no change.
                return onTitleChanged((ServiceSiaLayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ServiceSiaLayoutTitleBinding Title, int fieldId) {
        // Only the title's viewModel property dirties this binding; returning true makes
        // ViewDataBinding request a rebind.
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
            // The flags are snapshotted and reset atomically, so updates that arrive during the
            // bind queue another pass.
            mDirtyFlags = 0;
        }
        // Rebinding the title is all this screen's bind step does.
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): title binding changed
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
