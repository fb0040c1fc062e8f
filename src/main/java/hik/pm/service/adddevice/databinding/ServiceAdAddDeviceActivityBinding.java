/*
 * Abstract data-binding base for the add-device screen. It holds the frame layout, progress bar,
 * title bar and cycling view pager from the layout, plus a bindable view model. The generated
 * subclass passes these views into the constructor and implements setViewModel. It then uses that
 * view model to drive the progress bar and a text view.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.viewpager.HorizontalInfiniteCycleViewPager;

public abstract class ServiceAdAddDeviceActivityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TitleBar titleBar;
    /**
     * The infinite cycle pager; the subclass's bindings never set it, so it is configured only by
     * code that holds this binding.
     */
    @NonNull
    public final HorizontalInfiniteCycleViewPager viewPager;
    @Bindable
    protected AddDeviceInputInfoViewModel viewModel;

    protected ServiceAdAddDeviceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, ProgressBar progressBar, TitleBar titleBar, HorizontalInfiniteCycleViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable AddDeviceInputInfoViewModel viewModel);
}
