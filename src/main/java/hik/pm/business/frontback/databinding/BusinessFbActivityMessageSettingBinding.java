/*
 * Holds final typed references to the message-setting layout's views and the DefencePlanViewModel
 * they are bound to. BusinessFbActivityMessageSettingBindingImpl passes the views into the
 * constructor and implements setViewModel.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.device.viewmodel.DefencePlanViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityMessageSettingBinding extends ViewDataBinding {
    @NonNull
    public final TextView addPlanButtonText;
    @NonNull
    public final TextView addPlanButton;
    @NonNull
    public final RelativeLayout addPlanLayout;
    @NonNull
    public final RecyclerView defencePlanRecycler;
    @NonNull
    public final LSettingItem deviceMessageItem;
    @NonNull
    public final LinearLayout planContainer;
    @NonNull
    public final TitleBar titleBar;
    @Bindable
    protected DefencePlanViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass listens on. Each view
     * reference is assigned exactly once here and stays final.
     */
    protected BusinessFbActivityMessageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView addPlanButtonText
            , TextView addPlanButton
            , RelativeLayout addPlanLayout
            , RecyclerView defencePlanRecycler
            , LSettingItem deviceMessageItem
            , LinearLayout planContainer
            , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPlanButtonText = addPlanButtonText;
        this.addPlanButton = addPlanButton;
        this.addPlanLayout = addPlanLayout;
        this.defencePlanRecycler = defencePlanRecycler;
        this.deviceMessageItem = deviceMessageItem;
        this.planContainer = planContainer;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable DefencePlanViewModel viewModel);
}
