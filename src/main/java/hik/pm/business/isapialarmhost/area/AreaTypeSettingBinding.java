/*
 * Declares the area-type selection screen's list view and title bar, both set once by the
 * constructor. It also holds a bindable adapter that the concrete subclass writes through
 * setAreaTypeAdapter.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout business_isah_activity_areatypeselect.
 */
public abstract class AreaTypeSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ListView listView;

    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    /**
     * Null until a setter assigns it; getAreaTypeAdapter returns the stored reference as is.
     */
    @Bindable
    protected hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter mAreaTypeAdapter;

    protected AreaTypeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ListView listView,
            hik.pm.widget.titlebar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleBar = titleBar;
    }

    public abstract void setAreaTypeAdapter(@Nullable hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter areaTypeAdapter);

    @Nullable
    public hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter getAreaTypeAdapter() {
        return mAreaTypeAdapter;
    }
}
