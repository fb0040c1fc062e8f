/*
 * Declares the binding for the alarm host state screen. It holds the title bar view and a bindable
 * AlarmHostStateViewModel, and leaves storing the model and scheduling a refresh to the concrete
 * subclass through setViewModel.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostStateViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahAlarmHostStateActivityBinding extends ViewDataBinding {
    /**
     * The subclass reads this field during each binding pass; it stays null until setViewModel is
     * called.
     */
    @Bindable
    protected AlarmHostStateViewModel mViewModel;
    @NonNull
    public final TitleBar titleBar;

    protected BusinessIsahAlarmHostStateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable
                                              AlarmHostStateViewModel viewModel);

}
