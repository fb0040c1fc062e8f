/*
 * Holds the views of a remote control row (a divider, three texts and a LinearLayout) as final
 * fields set once by the constructor. Unlike the other bindings it declares no bindable variable,
 * setter or getter, so any content has to be written to these views directly.
 */
package hik.pm.business.isapialarmhost.exdevice;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding base of RemoteControlItemBinding: the views in the order the Impl hands them in.
 */
public abstract class RemoteControlItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divideLine;

    @NonNull
    public final android.widget.TextView remoteControlItemEnable;

    @NonNull
    public final android.widget.TextView remoteControlSubSystem;

    @NonNull
    public final android.widget.TextView remotecontrolTv;

    @NonNull
    public final android.widget.LinearLayout rootView;

    /**
     * The five views are assigned in parameter order, which matches the field order.
     * _localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected RemoteControlItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View divideLine,
            android.widget.TextView remoteControlItemEnable,
            android.widget.TextView remoteControlSubSystem,
            android.widget.TextView remotecontrolTv,
            android.widget.LinearLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divideLine = divideLine;
        this.remoteControlItemEnable = remoteControlItemEnable;
        this.remoteControlSubSystem = remoteControlSubSystem;
        this.remotecontrolTv = remotecontrolTv;
        this.rootView = rootView;
    }
}
