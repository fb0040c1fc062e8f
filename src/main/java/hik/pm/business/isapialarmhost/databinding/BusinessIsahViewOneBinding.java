/*
 * Declares the views and view model for a binding made of five LinearLayout sections, three
 * ImageViews and three TextViews, with a bindable SubSystemViewModel. Only the first, second and
 * fourth positions have an icon field, and only the first three have a label field. A concrete
 * subclass supplies the views and applies the model to them.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.subsystem.SubSystemViewModel;

public abstract class BusinessIsahViewOneBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final LinearLayout fifthLayout;

    /**
     * Protected so a subclass can read it while binding. Callers change it through setViewModel.
     */
    @Bindable
    protected SubSystemViewModel viewModel;

    /**
     * Views are assigned in parameter order, so a subclass must pass them in exactly this
     * sequence. The int goes to ViewDataBinding as the number of observables the subclass watches.
     */
    protected BusinessIsahViewOneBinding(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, TextView textView, ImageView imageView2, LinearLayout linearLayout2, TextView textView2, LinearLayout linearLayout3, TextView textView3, ImageView imageView3, LinearLayout linearLayout4, LinearLayout linearLayout5) {
        super(obj, view, i);
        this.firstIcon = imageView;
        this.firstLayout = linearLayout;
        this.firstLabel = textView;
        this.secondIcon = imageView2;
        this.secondLayout = linearLayout2;
        this.secondLabel = textView2;
        this.thirdLayout = linearLayout3;
        this.thirdLabel = textView3;
        this.fourthIcon = imageView3;
        this.fourthLayout = linearLayout4;
        this.fifthLayout = linearLayout5;
    }

    /**
     * Abstract: storing the model and refreshing the views are left to the concrete subclass.
     */
    public abstract void setViewModel(@Nullable SubSystemViewModel subSystemViewModel);
}
