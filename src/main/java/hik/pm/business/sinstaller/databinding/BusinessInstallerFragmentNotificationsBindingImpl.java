/*
 * Locates 22 views by id under a RelativeLayout root (seven RelativeLayout rows plus image views
 * and text views) and casts them into the base binding's fields. No local fields or expressions
 * exist, so the dirty-flag word only records that a rebind was requested, and executeBindings
 * simply clears it.
 */
package hik.pm.business.sinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.sinstaller.R;

public class BusinessInstallerFragmentNotificationsBindingImpl extends BusinessInstallerFragmentNotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The ids take slots 1 through 22 and slot 0 is the root, which gives the 23-slot array
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_icon, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.user_name, 3);
        sViewsWithIds.put(R.id.modify_password, 4);
        sViewsWithIds.put(R.id.mine_image_tool, 5);
        sViewsWithIds.put(R.id.tool_image, 6);
        sViewsWithIds.put(R.id.mine_project, 7);
        sViewsWithIds.put(R.id.project_image, 8);
        sViewsWithIds.put(R.id.project_text, 9);
        sViewsWithIds.put(R.id.project_card, 10);
        sViewsWithIds.put(R.id.mine_wifi_tool, 11);
        sViewsWithIds.put(R.id.wifi_tool_image, 12);
        sViewsWithIds.put(R.id.mine_network_tool, 13);
        sViewsWithIds.put(R.id.net_tool_image, 14);
        sViewsWithIds.put(R.id.mine_set, 15);
        sViewsWithIds.put(R.id.set_image, 16);
        sViewsWithIds.put(R.id.set_text, 17);
        sViewsWithIds.put(R.id.mine_statics, 18);
        sViewsWithIds.put(R.id.tool_statics, 19);
        sViewsWithIds.put(R.id.mine_problem, 20);
        sViewsWithIds.put(R.id.problem_image, 21);
        sViewsWithIds.put(R.id.problem_text, 22);
    }

    public BusinessInstallerFragmentNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private BusinessInstallerFragmentNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, and arguments follow the base constructor's order, not slot
        // order. The seven RelativeLayout rows (slots 5, 13, 20, 7, 15, 18, 11) come first, and
        // slot 12 (wifi_tool_image) comes last. Any edit must keep each cast matched to its slot's
        // view type.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[5], (RelativeLayout) bindings[13], (RelativeLayout) bindings[20], (RelativeLayout) bindings[7], (RelativeLayout) bindings[15], (RelativeLayout) bindings[18], (RelativeLayout) bindings[11], (TextView) bindings[4], (TextView) bindings[2], (ImageView) bindings[14], (ImageView) bindings[21], (TextView) bindings[22], (TextView) bindings[10], (ImageView) bindings[8], (TextView) bindings[9], (ImageView) bindings[16], (TextView) bindings[17], (ImageView) bindings[6], (ImageView) bindings[19], (ImageView) bindings[1], (TextView) bindings[3], (ImageView) bindings[12]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's marker tag before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single flag; a non-zero value means a rebind is pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Cleared under the lock; no views are bound from it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
