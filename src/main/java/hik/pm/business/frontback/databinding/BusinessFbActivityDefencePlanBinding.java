/*
 * Holds the views of the defence-plan layout and its DefencePlanViewModel variable. A subclass
 * fills them through the constructor and implements setViewModel. The views are final, so each
 * binding keeps the views it was built with.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import hik.pm.widget.weekpicker.WeekPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.device.viewmodel.DefencePlanViewModel;

/**
 * The views of the defence-plan layout (business_fb_activity_defence_plan), in the order its Impl hands them in.
 */
public abstract class BusinessFbActivityDefencePlanBinding extends ViewDataBinding {

    @Bindable
    protected DefencePlanViewModel viewModel;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final LinearLayout endTimeLayout;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final LinearLayout startTimeLayout;

    @NonNull
    public final WeekPicker weekPicker;

    /**
     * Views are matched by position: swapping two TextView arguments would still compile but bind
     * the wrong view, and _localFieldCount is passed unchanged to ViewDataBinding.
     */
    protected BusinessFbActivityDefencePlanBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelTv, TextView endTimeText, LinearLayout endTimeLayout, TextView saveTv, TextView startTimeText, LinearLayout startTimeLayout, WeekPicker weekPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelTv = cancelTv;
        this.endTimeText = endTimeText;
        this.endTimeLayout = endTimeLayout;
        this.saveTv = saveTv;
        this.startTimeText = startTimeText;
        this.startTimeLayout = startTimeLayout;
        this.weekPicker = weekPicker;
    }

    public abstract void setViewModel(@Nullable DefencePlanViewModel viewModel);
}
