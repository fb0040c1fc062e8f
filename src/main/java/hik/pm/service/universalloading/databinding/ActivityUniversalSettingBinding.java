/*
 * Declares the settings screen binding: the SettingView root and a bindable view model that the
 * subclass's setViewModel stores and rebinds from.
 */
package hik.pm.service.universalloading.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.universalloading.UniversalSettingViewModel;
import hik.pm.widget.universalloading.SettingView;

public abstract class ActivityUniversalSettingBinding extends ViewDataBinding {

    @NonNull
    public final SettingView settingView;

    @Bindable
    protected UniversalSettingViewModel viewModel;

    protected ActivityUniversalSettingBinding(Object bindingComponent, View root, int localFieldCount, SettingView settingView) {
        super(bindingComponent, root, localFieldCount);
        this.settingView = settingView;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable UniversalSettingViewModel viewModel);
}
