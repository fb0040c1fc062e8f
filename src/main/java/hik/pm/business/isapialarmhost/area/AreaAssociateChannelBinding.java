/*
 * Holds the views of a screen that lists associated channels: a ListView and a TitleBar, both
 * handed in by the subclass constructor, plus the adapter to show in that list. Subclasses
 * implement setAssociatedChannelAdapter to store the adapter and push it into channelList during a
 * binding pass.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.view.area.AssociatedChannelAdapter;
import hik.pm.widget.titlebar.TitleBar;

public abstract class AreaAssociateChannelBinding extends ViewDataBinding {
    @NonNull
    public final ListView channelList;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Read by the subclass's binding pass; stays null until the setter is called.
     */
    @Bindable
    protected AssociatedChannelAdapter mAssociatedChannelAdapter;

    protected AreaAssociateChannelBinding(Object bindingComponent, View root, int localFieldCount,
                                          ListView channelList, TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.channelList = channelList;
        this.titleBar = titleBar;
    }

    public abstract void setAssociatedChannelAdapter(@Nullable AssociatedChannelAdapter associatedChannelAdapter);
}
