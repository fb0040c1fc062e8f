/*
 * Abstract data-binding base for the NVR channel settings screen. It keeps one final reference to
 * each view of the layout, so callers reach a view as a field instead of looking it up. The
 * protected constructor first hands the binding component, root view and local field count to
 * ViewDataBinding, then stores the views it is given. No bindable variable is declared here, so
 * nothing in this class asks for a rebind.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * The views of the NVR channel settings layout (business_fb_activity_nvr_ipc), in the order its Impl hands them in.
 */
public abstract class BusinessFbActivityNvrIpcBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout deviceAlarm;

    @NonNull
    public final TextView deviceAlarmHint;

    @NonNull
    public final TextView deviceAlarmText;

    @NonNull
    public final ImageView deviceHead;

    @NonNull
    public final ConstraintLayout deviceImage;

    @NonNull
    public final TextView deviceImageHint;

    @NonNull
    public final TextView deviceImageText;

    /**
     * deviceMessageSet and titleBar are the project's own widget types. The other fields are
     * platform or androidx views.
     */
    @NonNull
    public final LSettingItem deviceMessageSet;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final ConstraintLayout deviceSet;

    @NonNull
    public final TitleBar titleBar;

    /**
     * The subclass call must match this parameter order exactly. Neighbours of the same type, such
     * as deviceAlarmHint and deviceAlarmText, can be swapped without a compile error, and the
     * wrong view would then be bound.
     */
    protected BusinessFbActivityNvrIpcBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout deviceAlarm, TextView deviceAlarmHint, TextView deviceAlarmText, ImageView deviceHead, ConstraintLayout deviceImage, TextView deviceImageHint, TextView deviceImageText, LSettingItem deviceMessageSet, TextView deviceName, ConstraintLayout deviceSet, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceAlarm = deviceAlarm;
        this.deviceAlarmHint = deviceAlarmHint;
        this.deviceAlarmText = deviceAlarmText;
        this.deviceHead = deviceHead;
        this.deviceImage = deviceImage;
        this.deviceImageHint = deviceImageHint;
        this.deviceImageText = deviceImageText;
        this.deviceMessageSet = deviceMessageSet;
        this.deviceName = deviceName;
        this.deviceSet = deviceSet;
        this.titleBar = titleBar;
    }
}
