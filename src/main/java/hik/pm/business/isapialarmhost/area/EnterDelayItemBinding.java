/*
 * Declares a time list row with a name text and a selected icon, plus the bindable area item that
 * the concrete subclass shows in them. The views are set once by the constructor; the item is set
 * through the abstract setter.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout business_isah_time_selected_list_item.
 */
public abstract class EnterDelayItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.ImageView selectedIcon;

    /**
     * Null until set; getAreaItem returns the stored reference unchanged.
     */
    @Bindable
    protected hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem mAreaItem;

    protected EnterDelayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView nameText,
            android.widget.ImageView selectedIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.selectedIcon = selectedIcon;
    }

    public abstract void setAreaItem(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem areaItem);

    @Nullable
    public hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem getAreaItem() {
        return mAreaItem;
    }
}
