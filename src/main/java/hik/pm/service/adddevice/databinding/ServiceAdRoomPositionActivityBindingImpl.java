/*
 * Maps the room-position layout and sets up its title bar. The only dirty bit, 0x1, is set by
 * invalidateAll, and the pass it triggers applies a back icon, white style, back visibility and
 * the room-position title through MyBindingAdapter. With no variables or observables, later passes
 * happen only after another invalidateAll.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.R;

public class ServiceAdRoomPositionActivityBindingImpl extends ServiceAdRoomPositionActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two lists are found by id at slots 2 and 3; slot 1 is the tagged title bar and slot
        // 0 the root LinearLayout, hence 4 slots.
        sViewsWithIds.put(R.id.recycler_view_room, 2);
        sViewsWithIds.put(R.id.more_room_rv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ServiceAdRoomPositionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ServiceAdRoomPositionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (hik.pm.business.visualintercom.common.view.MyRecycleView) bindings[3]
                , (hik.pm.business.visualintercom.common.view.MyRecycleView) bindings[2]
                , (hik.pm.widget.titlebar.TitleBar) bindings[1]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Resets to null the title bar's tag, which mapBindings used to find it.
        this.titleBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // All four calls run together whenever bit 0x1 is set, and the title string is read from
        // the title bar's resources on each such pass.
        if ((dirtyFlags & 0x1L) != 0) {

            hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter.setBackIcon(this.titleBar, true);
            hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter.setWhiteStyle(this.titleBar, true);
            hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter.setTitle(this.titleBar, titleBar.getResources().getString(R.string.service_ad_kRoomPosition));
            hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter.setBackVisible(this.titleBar, true);
        }
    }
}
