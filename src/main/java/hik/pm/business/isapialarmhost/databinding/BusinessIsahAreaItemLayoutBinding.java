package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.area.AreaItemViewModel;

/**
 * Binding of layout business_isah_area_item_layout (one zone row); the views in the order the
 * Impl hands them in.
 */
public abstract class BusinessIsahAreaItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView electricityIconView;
    @NonNull
    public final ImageView notWiredView;
    @NonNull
    public final RelativeLayout areaOfflineMaskview;
    @NonNull
    public final TextView zoneNameView;
    @NonNull
    public final ImageView relatedChannelView;
    @NonNull
    public final ProgressBar areastatusProgressbar;
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final Button controlBtn1;
    @NonNull
    public final Button bypassButton;
    @NonNull
    public final ImageView signalIconView;
    @NonNull
    public final RelativeLayout statusBgView;
    @NonNull
    public final ImageView statusIconView;
    @NonNull
    public final ImageView zoneIconView;

    @Bindable
    protected AreaItemViewModel viewModel;

    protected BusinessIsahAreaItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView electricityIconView, ImageView notWiredView, RelativeLayout areaOfflineMaskview,
            TextView zoneNameView, ImageView relatedChannelView, ProgressBar areastatusProgressbar,
            TextView statusTextView, Button controlBtn1, Button bypassButton, ImageView signalIconView,
            RelativeLayout statusBgView, ImageView statusIconView, ImageView zoneIconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.electricityIconView = electricityIconView;
        this.notWiredView = notWiredView;
        this.areaOfflineMaskview = areaOfflineMaskview;
        this.zoneNameView = zoneNameView;
        this.relatedChannelView = relatedChannelView;
        this.areastatusProgressbar = areastatusProgressbar;
        this.statusTextView = statusTextView;
        this.controlBtn1 = controlBtn1;
        this.bypassButton = bypassButton;
        this.signalIconView = signalIconView;
        this.statusBgView = statusBgView;
        this.statusIconView = statusIconView;
        this.zoneIconView = zoneIconView;
    }

    public abstract void setViewModel(@Nullable AreaItemViewModel viewModel);

    @Nullable
    public AreaItemViewModel getViewModel() {
        return viewModel;
    }
}
