/*
 * Abstract binding for business_ap_list_activity that exposes a RecyclerView, a placeholder view
 * named empty, a SlidingTabLayout and the title bar, plus a bindable APListViewModel. Callers read
 * the views directly. The subclass's setViewModel stores the model, though no view in this layout
 * is bound from it.
 */
package hik.pm.business.switches.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.R;

/**
 * Binding of the layout business_ap_list_activity: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessApListActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView apRecycleView;
    @NonNull
    public final android.view.View empty;
    @NonNull
    public final hik.pm.widget.tablayout.SlidingTabLayout tabLayout;
    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    /**
     * Written only by setViewModel and returned unchanged by getViewModel; it is null until set.
     */
    @Bindable
    protected hik.pm.business.switches.ap.viewmodel.APListViewModel mViewModel;

    /**
     * Stores views already located and cast by the subclass; localFieldCount arrives as 0 because
     * no observable field is tracked.
     */
    protected BusinessApListActivityBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView apRecycleView, android.view.View empty, hik.pm.widget.tablayout.SlidingTabLayout tabLayout, hik.pm.widget.titlebar.TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.apRecycleView = apRecycleView;
        this.empty = empty;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
    }

    /**
     * Accepts null; the implementation stores the model and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.switches.ap.viewmodel.APListViewModel viewModel);

    @Nullable
    public hik.pm.business.switches.ap.viewmodel.APListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static BusinessApListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ap_list_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
