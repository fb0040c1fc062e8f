/*
 * Abstract data-binding base for the IPC Wi-Fi choice. It has the same view types and order as the
 * AP Wi-Fi entry binding, but its text fields are wifiNameEt and wifiPasswordEt and its bound
 * variable is an IpcNetworkViewModel. The constructor stores each view once, and setViewModel,
 * implemented by the subclass, fills the protected field and accepts null.
 */
package hik.pm.service.network.setting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hik.pm.service.network.setting.ui.networkmode.ipc.IpcNetworkViewModel;

/**
 * Views and view model of the IPC Wi-Fi choice layout, in the order its Impl hands them in.
 */
public abstract class ServiceNcIpcChoiceFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout confirmBtn;
    @NonNull
    public final TextView confirmTv;
    @NonNull
    public final LinearLayout preConfirm;
    @NonNull
    public final TextView preTv;
    @NonNull
    public final TextView switchNetworkTv;
    @NonNull
    public final ImageView switchPassworkIv;
    @NonNull
    public final TextInputEditText wifiNameEt;
    @NonNull
    public final TextInputEditText wifiPasswordEt;

    /**
     * Null until setViewModel is called, because the constructor does not take it.
     */
    @Bindable
    protected IpcNetworkViewModel viewModel;

    /**
     * Three TextViews, two LinearLayouts and two TextInputEditTexts share types. A swapped
     * argument would still compile and bind the wrong widget, so the order has to match the
     * subclass call exactly.
     */
    protected ServiceNcIpcChoiceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout confirmBtn, TextView confirmTv, LinearLayout preConfirm, TextView preTv,
            TextView switchNetworkTv, ImageView switchPassworkIv, TextInputEditText wifiNameEt,
            TextInputEditText wifiPasswordEt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.confirmTv = confirmTv;
        this.preConfirm = preConfirm;
        this.preTv = preTv;
        this.switchNetworkTv = switchNetworkTv;
        this.switchPassworkIv = switchPassworkIv;
        this.wifiNameEt = wifiNameEt;
        this.wifiPasswordEt = wifiPasswordEt;
    }

    public abstract void setViewModel(@Nullable IpcNetworkViewModel viewModel);
}
