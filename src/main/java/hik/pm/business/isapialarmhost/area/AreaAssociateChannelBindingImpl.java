/*
 * Binds an AssociatedChannelAdapter to the channel ListView. The setter stores the adapter, marks
 * a dirty bit and requests a rebind; the data-binding framework later calls executeBindings, which
 * snapshots and clears the bits and hands the adapter to the list. Construction maps the inflated
 * view tree into slots, then forces one full pass through invalidateAll. The dirtyFlags mask is
 * only read or written inside synchronized(this) blocks, so a setter and a binding pass never see
 * a half-updated mask.
 */
package hik.pm.business.isapialarmhost.area;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.view.area.AssociatedChannelAdapter;
import hik.pm.widget.titlebar.TitleBar;

public class AreaAssociateChannelBindingImpl extends AreaAssociateChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title bar is found by id into slot 2; slot 0 is the root and slot 1 the list.
        sViewsWithIds.put(R.id.title_bar, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 marks a new adapter and 0x2 a full refresh; the all-ones start value is replaced
     * with 0x2 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public AreaAssociateChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, list, title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AreaAssociateChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ListView) bindings[1]
                , (TitleBar) bindings[2]
        );
        this.channelList.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
    public void setAssociatedChannelAdapter(@Nullable AssociatedChannelAdapter AssociatedChannelAdapter) {
        this.mAssociatedChannelAdapter = AssociatedChannelAdapter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AssociatedChannelAdapter AssociatedChannelAdapter = this.mAssociatedChannelAdapter;
        // Either bit triggers the update: after construction the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the list gets whatever adapter is set, even null; after a setter call, 0x1 & 0x3 = 1
        // does the same.
        if ((dirtyFlags & 0x3L) != 0) {
            this.channelList.setAdapter(AssociatedChannelAdapter);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can mark
        // this binding dirty.
        return false;
    }
    //flag mapping
    //flag 0 (0x1L): adapter
    //flag 1 (0x2L): null
    //flag mapping end
}
