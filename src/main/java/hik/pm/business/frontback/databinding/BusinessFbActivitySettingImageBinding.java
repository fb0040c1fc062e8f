/*
 * Holds typed references to the image-setting screen's views and the bound ImageSettingViewModel,
 * for a subclass that does the actual binding. The constructor stores each view once and passes
 * the bookkeeping arguments on to ViewDataBinding. setViewModel is left abstract so that the
 * implementation can set its dirty state and request a rebind.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.frontback.device.viewmodel.ImageSettingViewModel;
import hik.pm.widget.refresh_layout.loading.CameraLoading;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessFbActivitySettingImageBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout captureFailLayout;
    @Bindable
    protected ImageSettingViewModel viewModel;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LSettingItem firstSettingItem;
    @NonNull
    public final LSettingItem secondSettingItem;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final CameraLoading loadingView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LSettingItem thirdSettingItem;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView captureFailText;
    @NonNull
    public final LSettingItem fourthSettingItem;
    @NonNull
    public final SeekBar secondSeekBar;

    /**
     * The implementation casts entries of its mapped view array in exactly this parameter order.
     * Reordering the parameters would hand a view to the wrong field or throw at the cast.
     */
    protected BusinessFbActivitySettingImageBinding(Object object, View view, int i,
                                                    LinearLayout linearLayout,
                                                    ImageView imageView,
                                                    LSettingItem lSettingItem,
                                                    LSettingItem lSettingItem2,
                                                    RelativeLayout relativeLayout,
                                                    SeekBar seekBar, CameraLoading cameraLoading,
                                                    RecyclerView recyclerView,
                                                    LSettingItem lSettingItem3, TitleBar titleBar,
                                                    TextView textView,
                                                    LSettingItem lSettingItem4,
                                                    SeekBar seekBar2) {
        // i is the number of observable fields the subclass tracks; the base class uses it to size
        // its listener slots.
        super(object, view, i);
        this.captureFailLayout = linearLayout;
        this.imageView = imageView;
        this.firstSettingItem = lSettingItem;
        this.secondSettingItem = lSettingItem2;
        this.relativeLayout = relativeLayout;
        this.seekBar = seekBar;
        this.loadingView = cameraLoading;
        this.recyclerView = recyclerView;
        this.thirdSettingItem = lSettingItem3;
        this.titleBar = titleBar;
        this.captureFailText = textView;
        this.fourthSettingItem = lSettingItem4;
        this.secondSeekBar = seekBar2;
    }

    /**
     * The shown implementation stores the model, sets its view-model dirty bit and requests a
     * rebind. It accepts null, which hides every flag-driven view on the next pass.
     */
    public abstract void setViewModel(@Nullable ImageSettingViewModel imageSettingViewModel);
}
