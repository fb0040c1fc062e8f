/*
 * Binds a channel selection row: the four views are found by id, and each rebind copies the
 * channel item's title, subtitle and checked state into them. setChannelItem stores the item, sets
 * dirty bit 0x1, announces BR.channelItem and requests a rebind. executeBindings then clears the
 * flags and reads whatever item is current.
 */
package hik.pm.business.isapialarmhost.area;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

/**
 * Views of business_isah_channel_select_list_item found by id; the root carries the tag layout/business_isah_channel_select_list_item_0.
 */
public class AssociateChannelItemBindingImpl extends AssociateChannelItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_image_view, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.checked_icon, 4);
    }

    // one bit per variable, then a full rebind
    private long mDirtyFlags = -1L;

    public AssociateChannelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0, and the camera image, title, subtitle and check icon in slots
        // 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AssociateChannelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Construction leaves the flags at 0x2. A setChannelItem before the first rebind makes
            // them 0x3, and the same rebind clears either value to 0.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setChannelItem(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.ChannelSelectItem channelItem) {
        this.mChannelItem = channelItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.channelItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        hik.pm.business.isapialarmhost.viewmodel.area.ChannelSelectItem channelItem = mChannelItem;
        // With a null item nothing is written, so the row keeps the text and icon state of its
        // previous item. The camera image is never set here.
        if (channelItem != null) {
            this.titleText.setText(channelItem.getTitle());
            this.subtitleText.setText(channelItem.getSubtitle());
            // A checked value of true gives VISIBLE. Otherwise INVISIBLE hides the icon but keeps
            // its space in the layout.
            this.checkedIcon.setVisibility(channelItem.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
