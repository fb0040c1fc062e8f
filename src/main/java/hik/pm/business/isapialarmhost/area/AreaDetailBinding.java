/*
 * Abstract data-binding base for the zone detail page. It keeps a final reference to each of the
 * layout's 27 views and the bound AreaDetailViewModel. The protected constructor sets up
 * ViewDataBinding and then stores the views in parameter order. The generated subclass stores the
 * model through setViewModel, and getViewModel reads it back.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import hik.pm.business.isapialarmhost.view.manager.DetectorTypeEnum;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaDetailViewModel;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Binding base of AreaDetailBinding: the views in the order the Impl hands them in.
 */
public abstract class AreaDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView abnormalStatusIcon;

    @NonNull
    public final android.widget.TextView addZoneText;

    @NonNull
    public final android.widget.TextView areaTv;

    @NonNull
    public final android.widget.TextView addressManageText;

    /**
     * Icons and texts for statuses such as alarm, arm, bypass, cover, tamper and photo failure are
     * separate fields, so each icon and text pair is reached through two fields.
     */
    @NonNull
    public final android.widget.ImageView alarmIcon;

    @NonNull
    public final android.widget.TextView alarmText;

    @NonNull
    public final android.widget.ImageView armIcon;

    @NonNull
    public final android.widget.TextView armStatusText;

    @NonNull
    public final android.widget.LinearLayout addressManageLayout;

    @NonNull
    public final android.widget.TextView batteryText;

    @NonNull
    public final android.widget.ImageView batteryIcon;

    @NonNull
    public final android.widget.TextView bypassText;

    /**
     * Declared as an ImageView, so callers get ImageView methods from it.
     */
    @NonNull
    public final android.widget.ImageView cameraCoverLayout;

    @NonNull
    public final android.widget.TextView channelNameText;

    @NonNull
    public final android.widget.ImageView bypassIcon;

    @NonNull
    public final android.widget.ImageView channelIcon;

    @NonNull
    public final android.widget.TextView channelNumberText;

    @NonNull
    public final android.widget.TextView coverStatusText;

    @NonNull
    public final android.widget.TextView coverText;

    @NonNull
    public final android.widget.ImageView coverIcon;

    @NonNull
    public final android.widget.TextView photoFailedText;

    @NonNull
    public final android.widget.ImageView photoFailedIcon;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.ImageView tamperIcon;

    @NonNull
    public final android.widget.TextView tamperText;

    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    /**
     * Declared after titleBar, and it is also the last constructor parameter. A new view has to
     * take the same position in both the field list and the subclass call.
     */
    @NonNull
    public final android.widget.LinearLayout linkageLayout;

    @Bindable
    protected AreaDetailViewModel mViewModel;

    /**
     * The 27 views arrive in this exact order. Many neighbours share a type, such as TextView
     * after TextView, so a reordered call compiles but binds the wrong views.
     */
    protected AreaDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView abnormalStatusIcon,
            android.widget.TextView addZoneText,
            android.widget.TextView areaTv,
            android.widget.TextView addressManageText,
            android.widget.ImageView alarmIcon,
            android.widget.TextView alarmText,
            android.widget.ImageView armIcon,
            android.widget.TextView armStatusText,
            android.widget.LinearLayout addressManageLayout,
            android.widget.TextView batteryText,
            android.widget.ImageView batteryIcon,
            android.widget.TextView bypassText,
            android.widget.ImageView cameraCoverLayout,
            android.widget.TextView channelNameText,
            android.widget.ImageView bypassIcon,
            android.widget.ImageView channelIcon,
            android.widget.TextView channelNumberText,
            android.widget.TextView coverStatusText,
            android.widget.TextView coverText,
            android.widget.ImageView coverIcon,
            android.widget.TextView photoFailedText,
            android.widget.ImageView photoFailedIcon,
            android.widget.TextView statusText,
            android.widget.ImageView tamperIcon,
            android.widget.TextView tamperText,
            hik.pm.widget.titlebar.TitleBar titleBar,
            android.widget.LinearLayout linkageLayout) {
        // ViewDataBinding takes the component, root and local field count before any view is
        // stored. The count sizes the observer slots that the superclass keeps for the subclass's
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.abnormalStatusIcon = abnormalStatusIcon;
        this.addZoneText = addZoneText;
        this.areaTv = areaTv;
        this.addressManageText = addressManageText;
        this.alarmIcon = alarmIcon;
        this.alarmText = alarmText;
        this.armIcon = armIcon;
        this.armStatusText = armStatusText;
        this.addressManageLayout = addressManageLayout;
        this.batteryText = batteryText;
        this.batteryIcon = batteryIcon;
        this.bypassText = bypassText;
        this.cameraCoverLayout = cameraCoverLayout;
        this.channelNameText = channelNameText;
        this.bypassIcon = bypassIcon;
        this.channelIcon = channelIcon;
        this.channelNumberText = channelNumberText;
        this.coverStatusText = coverStatusText;
        this.coverText = coverText;
        this.coverIcon = coverIcon;
        this.photoFailedText = photoFailedText;
        this.photoFailedIcon = photoFailedIcon;
        this.statusText = statusText;
        this.tamperIcon = tamperIcon;
        this.tamperText = tamperText;
        this.titleBar = titleBar;
        this.linkageLayout = linkageLayout;
    }

    /**
     * Accepts null. The layout's generated subclass implements the storing and the refresh of the
     * bound views.
     */
    public abstract void setViewModel(@Nullable AreaDetailViewModel model);

    @Nullable
    public AreaDetailViewModel getViewModel() {
        // Returns the stored model, or null before any model is set. It does not create one.
        return mViewModel;
    }
}
