/*
 * Holds the views of the entry-delay screen: a time ListView, a RelativeLayout and an ImageView
 * for a tip, and a TitleBar, all handed in by the subclass constructor. The TimeSelectAdapter
 * passed to setTimeSelectAdapter is kept in mTimeSelectAdapter for the subclass to attach to
 * timeList during binding.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.view.area.TimeSelectAdapter;
import hik.pm.widget.titlebar.TitleBar;

public abstract class AreaEnterDelaySettingBinding extends ViewDataBinding {
    @NonNull
    public final ListView timeList;
    @NonNull
    public final RelativeLayout timeSetLayout;
    @NonNull
    public final ImageView tipImage;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Null until setTimeSelectAdapter runs; on the first pass a null adapter is still pushed to
     * the list.
     */
    @Bindable
    protected TimeSelectAdapter mTimeSelectAdapter;

    protected AreaEnterDelaySettingBinding(Object bindingComponent, View root, int localFieldCount,
                                           ListView timeList, RelativeLayout timeSetLayout, ImageView tipImage,
                                           TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.timeList = timeList;
        this.timeSetLayout = timeSetLayout;
        this.tipImage = tipImage;
        this.titleBar = titleBar;
    }

    public abstract void setTimeSelectAdapter(@Nullable TimeSelectAdapter timeSelectAdapter);
}
