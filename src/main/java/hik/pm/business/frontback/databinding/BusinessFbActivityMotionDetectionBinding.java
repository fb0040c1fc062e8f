/*
 * Holds typed references to the motion-detection layout's views and to its
 * MotionDetectionViewModel variable. The views include an AutoFlowLayout, the detection image, a
 * background layout, and the cancel, clear and save texts.
 * BusinessFbActivityMotionDetectionBindingImpl supplies the views and implements setViewModel.
 */
package hik.pm.business.frontback.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.device.ui.widget.AutoFlowLayout;
import hik.pm.business.frontback.device.viewmodel.MotionDetectionViewModel;

public abstract class BusinessFbActivityMotionDetectionBinding extends ViewDataBinding {
    @NonNull
    public final AutoFlowLayout autoFlowLayout;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView clearText;
    @NonNull
    public final ImageView detectionImage;
    @NonNull
    public final RelativeLayout backgroundLayout;
    @NonNull
    public final TextView saveText;
    @Bindable
    protected MotionDetectionViewModel mViewModel;

    /**
     * _localFieldCount is the subclass's number of observable slots; each view reference is final
     * and set once here.
     */
    protected BusinessFbActivityMotionDetectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AutoFlowLayout autoFlowLayout
            , TextView cancelText
            , TextView clearText
            , ImageView detectionImage
            , RelativeLayout backgroundLayout
            , TextView saveText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoFlowLayout = autoFlowLayout;
        this.cancelText = cancelText;
        this.clearText = clearText;
        this.detectionImage = detectionImage;
        this.backgroundLayout = backgroundLayout;
        this.saveText = saveText;
    }

    public abstract void setViewModel(@Nullable MotionDetectionViewModel viewModel);
}
