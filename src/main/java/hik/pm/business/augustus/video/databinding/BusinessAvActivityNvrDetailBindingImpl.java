/*
 * Data-binding implementation for the NVR detail screen layout. A static table assigns each
 * id-bearing view a slot in a 22-entry array, mapBindings fills that array from the inflated root,
 * and the private constructor hands the slots to the superclass as typed view fields. The layout
 * binds no variables, so the dirty-flag methods only track whether a rebind is pending, and
 * executeBindings has nothing to evaluate.
 */
package hik.pm.business.augustus.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.augustus.video.R;

public class BusinessAvActivityNvrDetailBindingImpl extends BusinessAvActivityNvrDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        // Slots 1 to 21 come from this table, and slot 0 is left for the root view, which is why
        // mapBindings is asked for 22 entries. Example: R.id.ivBack maps to 8, so bindings[8] is
        // cast to ImageView and passed as the thirteenth view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.device_image, 3);
        sViewsWithIds.put(R.id.device_name, 4);
        sViewsWithIds.put(R.id.device_type, 5);
        sViewsWithIds.put(R.id.online_status, 6);
        sViewsWithIds.put(R.id.device_online, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.iv_set, 9);
        sViewsWithIds.put(R.id.iv_share, 10);
        sViewsWithIds.put(R.id.head_chanel_name, 11);
        sViewsWithIds.put(R.id.chanel_hint, 12);
        sViewsWithIds.put(R.id.chanel_switch, 13);
        sViewsWithIds.put(R.id.play_all_btn, 14);
        sViewsWithIds.put(R.id.relativeLayout, 15);
        sViewsWithIds.put(R.id.video_list_recycler_view, 16);
        sViewsWithIds.put(R.id.frameLayout_error_page, 17);
        sViewsWithIds.put(R.id.error_page_image, 18);
        sViewsWithIds.put(R.id.error_page_hint, 19);
        sViewsWithIds.put(R.id.mobile_net_tip_layout, 20);
        sViewsWithIds.put(R.id.play_button, 21);
    }

    public BusinessAvActivityNvrDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludedLayouts, sViewsWithIds));
    }
    private BusinessAvActivityNvrDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view arguments must follow the superclass constructor's parameter order exactly; a
        // slot in the wrong position would be cast to the wrong view type or land in the wrong
        // field. The 0 is the count of observed fields, consistent with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (hik.pm.business.augustus.video.main.nvr.MySwipeRefreshLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            );
        // The root's layout tag is cleared before setRootTag stores this binding on the root, and
        // invalidateAll then schedules the first binding pass.
        refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting flag 0 marks the single, empty binding as dirty; the lock orders this write with
        // the read in hasPendingBindings and the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        // Nothing is bound from data, so a pass only resets the flags, after which
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;

    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
