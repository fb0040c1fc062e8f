/*
 * Declares the view handles of an area-type row: a name text, a selection view and a selection
 * icon, plus a bindable AreaSelectItem that a concrete binding reads. The constructor builds the
 * base class with the given local field count and only stores the three views it receives.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.area.AreaSelectItem;

public abstract class AreaTypeItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View selectedView;
    @NonNull
    public final ImageView selectedIcon;
    @Bindable
    protected AreaSelectItem mItem;

    protected AreaTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText, View selectedView, ImageView selectedIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.selectedView = selectedView;
        this.selectedIcon = selectedIcon;
    }

}
