/*
 * Abstract base for the repeater detail binding: eight views held as final public fields and one
 * view model set through an abstract setter. The getter returns the field viewModel, which is null
 * until something stores a model there.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.RepeaterViewModel;

/**
 * Binding base of RepeaterDetailBinding: the views in the order the Impl hands them in.
 */
public abstract class RepeaterDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout errorView;

    @NonNull
    public final android.widget.TextView countText;

    @NonNull
    public final android.widget.ImageView signalIcon;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.LinearLayout signalLayout;

    @NonNull
    public final android.widget.TextView serialText;

    @NonNull
    public final android.widget.TextView signalValueText;

    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    @Bindable
    protected RepeaterViewModel viewModel;

    /**
     * Four TextViews and two LinearLayouts share types here, so the parameter order is the only
     * thing that ties each view to its field.
     */
    protected RepeaterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout errorView,
            android.widget.TextView countText,
            android.widget.ImageView signalIcon,
            android.widget.TextView nameText,
            android.widget.LinearLayout signalLayout,
            android.widget.TextView serialText,
            android.widget.TextView signalValueText,
            hik.pm.widget.titlebar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.countText = countText;
        this.signalIcon = signalIcon;
        this.nameText = nameText;
        this.signalLayout = signalLayout;
        this.serialText = serialText;
        this.signalValueText = signalValueText;
        this.titleBar = titleBar;
    }

    /**
     * The getter below reads the field viewModel, so if a setter does not write that field,
     * getViewModel keeps returning the old value or null.
     */
    public abstract void setViewModel(@Nullable RepeaterViewModel ViewModel);

    @Nullable
    public RepeaterViewModel getViewModel() {
        return viewModel;
    }
}
