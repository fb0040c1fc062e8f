/*
 * Declares the views and the bindable IpcConnectNetworkViewModel that
 * ServiceNcIpcConnectNetworkFragmentBindingImpl fills in and binds. Callers use the public final
 * views directly and hand over the model through setViewModel. The view references are fixed at
 * construction, while the model can be swapped at any time.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.ui.networkmode.ipc.IpcConnectNetworkViewModel;

public abstract class ServiceNcIpcConnectNetworkFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView ipAddressTv;
    @NonNull
    public final LinearLayout confirmBtn;
    @NonNull
    public final TextView confirmTv;
    @NonNull
    public final TextView copyPasswordTv;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout mobileLayout;
    @NonNull
    public final TextView mobileTv;
    @NonNull
    public final TextView passwordTv;
    @NonNull
    public final RelativeLayout rvLayout;
    @NonNull
    public final TextView ssidTv;

    @Bindable
    protected IpcConnectNetworkViewModel viewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers (three in
     * ServiceNcIpcConnectNetworkFragmentBindingImpl); the views arrive already taken from its
     * bindings array.
     */
    protected ServiceNcIpcConnectNetworkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView ipAddressTv
            , LinearLayout confirmBtn
            , TextView confirmTv
            , TextView copyPasswordTv
            , ImageView imageView
            , FrameLayout mobileLayout
            , TextView mobileTv
            , TextView passwordTv
            , RelativeLayout rvLayout
            , TextView ssidTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ipAddressTv = ipAddressTv;
        this.confirmBtn = confirmBtn;
        this.confirmTv = confirmTv;
        this.copyPasswordTv = copyPasswordTv;
        this.imageView = imageView;
        this.mobileLayout = mobileLayout;
        this.mobileTv = mobileTv;
        this.passwordTv = passwordTv;
        this.rvLayout = rvLayout;
        this.ssidTv = ssidTv;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable IpcConnectNetworkViewModel viewModel);

}
