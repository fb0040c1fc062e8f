/*
 * Declares the four views of a channel selection row: a camera image, title and subtitle texts,
 * and a check icon. It also holds the bindable channel item that the concrete subclass shows in
 * them. The views are fixed at construction; the item is assigned through the abstract setter and
 * read back by getChannelItem.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout business_isah_channel_select_list_item.
 */
public abstract class AssociateChannelItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cameraImageView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.ImageView checkedIcon;

    /**
     * Null until set; when the subclass rebinds with a null item, the row's views keep what they
     * showed before.
     */
    @Bindable
    protected hik.pm.business.isapialarmhost.viewmodel.area.ChannelSelectItem mChannelItem;

    protected AssociateChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView cameraImageView,
            android.widget.TextView titleText,
            android.widget.TextView subtitleText,
            android.widget.ImageView checkedIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraImageView = cameraImageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.checkedIcon = checkedIcon;
    }

    public abstract void setChannelItem(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.ChannelSelectItem channelItem);

    @Nullable
    public hik.pm.business.isapialarmhost.viewmodel.area.ChannelSelectItem getChannelItem() {
        return mChannelItem;
    }
}
