/*
 * Declares typed handles for the timing-model selection layout, a ListView and a TitleBar, plus a
 * bindable TimingModelSelectAdapter that a concrete binding places on the list.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.view.area.TimingModelSelectAdapter;
import hik.pm.widget.titlebar.TitleBar;

public abstract class AreaTimingModelBinding extends ViewDataBinding {
    @NonNull
    public final ListView listView;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected TimingModelSelectAdapter mAdapter;

    protected AreaTimingModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView listView, TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleBar = titleBar;
    }
    /**
     * Implementations store the adapter and schedule a rebind that passes it to listView; null
     * leaves the list without an adapter.
     */
    public abstract void setAdapter(@Nullable hik.pm.business.isapialarmhost.view.area.TimingModelSelectAdapter Adapter);

}
