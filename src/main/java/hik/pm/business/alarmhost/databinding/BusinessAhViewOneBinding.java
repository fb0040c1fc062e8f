/*
 * Abstract ViewDataBinding for a layout of six LinearLayout rows with twelve view fields. The
 * first row holds an image and a text, the second an image and a text, the third a text, the
 * fourth an image, and the fifth and sixth hold no child views here. It also holds a bindable
 * SubSystemViewModel, which a subclass sets through setSubSystemViewModel.
 */
package hik.pm.business.alarmhost.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.alarmhost.viewmodel.SubSystemViewModel;

public abstract class BusinessAhViewOneBinding extends ViewDataBinding {

    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final LinearLayout fourthLayout;
    @NonNull
    public final LinearLayout fifthLayout;
    @NonNull
    public final LinearLayout sixthLayout;

    /**
     * Protected so a subclass can read it while it evaluates bindings; callers change it only
     * through setSubSystemViewModel.
     */
    @Bindable
    protected SubSystemViewModel subSystemViewModel;

    protected BusinessAhViewOneBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, ImageView firstImage,LinearLayout firstLayout,TextView firstText, ImageView secondImage,
                                       LinearLayout secondLayout,TextView secondText,LinearLayout thirdLayout,TextView thirdText,ImageView fourthImage,
                                       LinearLayout fourthLayout,LinearLayout fifthLayout,LinearLayout sixthLayout) {
        // The base constructor runs first with the observable slot count. Each view argument is
        // then stored as given, so the NonNull promise on the fields depends on the caller.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.firstLayout = firstLayout;
        this.firstText = firstText;
        this.secondImage = secondImage;
        this.secondLayout = secondLayout;
        this.secondText = secondText;
        this.thirdLayout = thirdLayout;
        this.thirdText = thirdText;
        this.fourthImage = fourthImage;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
    }

    /**
     * An implementation must store the model and schedule a rebind, or the rows keep showing the
     * previous subsystem's state.
     */
    public abstract void setSubSystemViewModel(@Nullable SubSystemViewModel subSystemViewModel);

}
