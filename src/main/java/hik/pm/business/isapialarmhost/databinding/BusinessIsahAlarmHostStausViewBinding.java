/*
 * Declares the binding for the alarm host status view layout, holding its battery, mobile and wifi
 * text views for callers to fill directly; it binds no variables, so the concrete subclass only
 * has to find the views.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BusinessIsahAlarmHostStausViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView batteryStateTv;
    @NonNull
    public final TextView mobileStateTv;
    @NonNull
    public final TextView wifiStateTv;

    protected BusinessIsahAlarmHostStausViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView batteryStateTv
            , TextView mobileStateTv
            , TextView wifiStateTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryStateTv = batteryStateTv;
        this.mobileStateTv = mobileStateTv;
        this.wifiStateTv = wifiStateTv;
    }

}
