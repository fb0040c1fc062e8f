/*
 * Holds the view references and the view-model slot for a device storage screen. Being abstract,
 * it is used through a subclass, which passes each view to the constructor and implements
 * setViewModel. Each view field is public and final and is assigned exactly once, so callers can
 * reach the views directly.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.device.viewmodel.DeviceStorageViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivityDeviceStorageBinding extends ViewDataBinding {

    /**
     * Protected, so it can be written only by subclasses or this package. Callers set it through
     * setViewModel, and the implementation reads it at each binding pass.
     */
    @Bindable
    protected DeviceStorageViewModel mViewModel;
    @NonNull

    public final TextView addPlanBtn;

    @NonNull
    public final TextView addPlanButton;

    @NonNull
    public final RelativeLayout addPlanLayout;

    @NonNull
    public final FrameLayout formatEmmcLayout;

    @NonNull
    public final FrameLayout formatSdLayout;

    @NonNull
    public final TextView sdStatusText;

    @NonNull
    public final TextView emmcStatusText;

    /**
     * Typed as a plain View, so without a cast only View methods such as setVisibility can be used
     * on it.
     */
    @NonNull
    public final View noExistLayout;

    @NonNull
    public final LinearLayout noRecordPlanLayout;

    @NonNull
    public final LinearLayout otherModeLayout;

    @NonNull
    public final TextView otherModeText;

    @NonNull
    public final LinearLayout recordPlanLayout;

    @NonNull
    public final RecyclerView recordPlanRecycler;

    @NonNull
    public final RecyclerView recordRecycler;

    @NonNull
    public final LinearLayout sdCardLayout;

    @NonNull
    public final TitleBar titleBar;

    /**
     * _localFieldCount sizes the observable listener slots in ViewDataBinding. The implementation
     * passes 3: two ObservableBooleans and the model. Views are stored in parameter order, so
     * arguments must follow that order.
     */
    protected BusinessFbActivityDeviceStorageBinding(Object _bindingComponent, View _root, int _localFieldCount
                                                     , TextView addPlanBtn, TextView addPlanButton, RelativeLayout addPlanLayout, FrameLayout formatEmmcLayout, FrameLayout formatSdLayout, TextView sdStatusText, TextView emmcStatusText, View noExistLayout, LinearLayout noRecordPlanLayout, LinearLayout otherModeLayout, TextView otherModeText, LinearLayout recordPlanLayout, RecyclerView recordPlanRecycler, RecyclerView recordRecycler, LinearLayout sdCardLayout, TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addPlanBtn = addPlanBtn;
        this.addPlanButton = addPlanButton;
        this.addPlanLayout = addPlanLayout;
        this.formatEmmcLayout = formatEmmcLayout;
        this.formatSdLayout = formatSdLayout;
        this.sdStatusText = sdStatusText;
        this.emmcStatusText = emmcStatusText;
        this.noExistLayout = noExistLayout;
        this.noRecordPlanLayout = noRecordPlanLayout;
        this.otherModeLayout = otherModeLayout;
        this.otherModeText = otherModeText;
        this.recordPlanLayout = recordPlanLayout;
        this.recordPlanRecycler = recordPlanRecycler;
        this.recordRecycler = recordRecycler;
        this.sdCardLayout = sdCardLayout;
        this.titleBar = titleBar;
    }

    /**
     * Accepts null. The implementation registers the model for property changes and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable DeviceStorageViewModel viewModel);
}
