/*
 * Declares the view-holding base for the supplement light settings screen. It keeps final
 * references to the light layout, brightness seek bar, light switch and its row, the recycler list
 * and the title bar, plus a bindable SupplementLightViewModel set by subclasses. The constructor
 * only stores the views it is given, so the subclass chooses which inflated view fills each field.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.device.viewmodel.SupplementLightViewModel;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivitySupplementLightConfigBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout lightLayout;
    @NonNull
    public final SeekBar brightnessSeekBar;
    @NonNull
    public final SwitchCompat lightSwitch;
    @NonNull
    public final RelativeLayout lightSwitchLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;

    @Bindable
    protected SupplementLightViewModel viewModel;

    protected BusinessFbActivitySupplementLightConfigBinding(Object bindingComponent, View view, int localFieldCount,
                                                                 LinearLayout lightLayout, SeekBar brightnessSeekBar,
                                                                 SwitchCompat lightSwitch, RelativeLayout lightSwitchLayout,
                                                                 RecyclerView recyclerView, TitleBar titleBar) {
        super(bindingComponent, view, localFieldCount);
        this.lightLayout = lightLayout;
        this.brightnessSeekBar = brightnessSeekBar;
        this.lightSwitch = lightSwitch;
        this.lightSwitchLayout = lightSwitchLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    /**
     * The subclass implements this to store the model and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable SupplementLightViewModel viewModel);

}
