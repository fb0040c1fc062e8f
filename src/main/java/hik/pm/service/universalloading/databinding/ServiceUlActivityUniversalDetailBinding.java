/*
 * Declares the device detail screen binding: a root frame, a loading view and a child frame, plus
 * a bindable UniversalViewModel that the subclass's setViewModel stores and binds into the loading
 * view.
 */
package hik.pm.service.universalloading.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.universalloading.UniversalViewModel;
import hik.pm.widget.universalloading.UniversalLoadingView;

public abstract class ServiceUlActivityUniversalDetailBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout childLayout;
    @NonNull
    public final UniversalLoadingView loadingView;
    @NonNull
    public final FrameLayout rootLayout;
    @Bindable
    protected UniversalViewModel viewModel;

    protected ServiceUlActivityUniversalDetailBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout childLayout, UniversalLoadingView loadingView, FrameLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.childLayout = childLayout;
        this.loadingView = loadingView;
        this.rootLayout = rootLayout;
    }

    /**
     * The subclass stores the model, flags it and schedules a rebind; a null model is allowed.
     */
    public abstract void setViewModel(@Nullable UniversalViewModel viewModel);
}
