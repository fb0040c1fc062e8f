/*
 * Declares the views and the bindable SADPSearchViewModel for a wired-network connection fragment.
 * An implementation supplies the already-located views at construction and binds the model given
 * through setViewModel. The views are public final and fixed for the binding's life.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.ui.networkmode.viewmodel.SADPSearchViewModel;
import hik.pm.service.network.setting.ui.widget.SmoothCheckBox;
import hik.pm.widget.loadingindicator.AVLoadingIndicatorView;

public abstract class ServiceNcWiredNetworkConnectionFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SmoothCheckBox checkBox;
    @NonNull
    public final Button connectBtn;
    @NonNull
    public final TextView tipTv;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final AVLoadingIndicatorView loadingIndicator;

    @Bindable
    protected SADPSearchViewModel viewModel;

    /**
     * _localFieldCount is the number of observable slots the implementation registers; the views
     * are passed in already located.
     */
    protected ServiceNcWiredNetworkConnectionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SmoothCheckBox checkBox
            , Button connectBtn
            , TextView tipTv
            , LinearLayout container
            , TextView statusTv
            , AVLoadingIndicatorView loadingIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.connectBtn = connectBtn;
        this.tipTv = tipTv;
        this.container = container;
        this.statusTv = statusTv;
        this.loadingIndicator = loadingIndicator;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setViewModel(@Nullable SADPSearchViewModel viewModel);

}
