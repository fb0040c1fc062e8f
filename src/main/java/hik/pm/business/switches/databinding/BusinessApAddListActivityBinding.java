/*
 * Abstract binding for business_ap_add_list_activity that exposes the list's RecyclerView, an
 * add-device row with its text, a terminal device heading and the title bar, plus a bindable
 * APAddListViewModel. Screen code reads the views directly and hands in the view model through
 * setViewModel. The subclass version of setViewModel also marks the binding dirty, while
 * getViewModel only returns the stored reference.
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
 * Binding of the layout business_ap_add_list_activity: the views its screen reads, found by id, and the screen's view model.
 */
public abstract class BusinessApAddListActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView apAddRecycleView;
    @NonNull
    public final android.widget.LinearLayout deviceAddLayout;
    @NonNull
    public final android.widget.TextView deviceAddTv;
    @NonNull
    public final android.widget.TextView terminalDeviceTitle;
    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    /**
     * Written only by the subclass's setViewModel. It is null until that call, or after null is
     * passed.
     */
    @Bindable
    protected hik.pm.business.switches.ap.viewmodel.APAddListViewModel mViewModel;

    protected BusinessApAddListActivityBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView apAddRecycleView, android.widget.LinearLayout deviceAddLayout, android.widget.TextView deviceAddTv, android.widget.TextView terminalDeviceTitle, hik.pm.widget.titlebar.TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.apAddRecycleView = apAddRecycleView;
        this.deviceAddLayout = deviceAddLayout;
        this.deviceAddTv = deviceAddTv;
        this.terminalDeviceTitle = terminalDeviceTitle;
        this.titleBar = titleBar;
    }

    /**
     * Implementations must store the model and schedule a rebind; null is accepted and clears the
     * reference.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.switches.ap.viewmodel.APAddListViewModel viewModel);

    @Nullable
    public hik.pm.business.switches.ap.viewmodel.APAddListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the default component that DataBindingUtil holds, if one has been set.
     */
    @NonNull
    public static BusinessApAddListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.business_ap_add_list_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
