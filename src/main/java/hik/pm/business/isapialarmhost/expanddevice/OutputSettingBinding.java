/*
 * Declares the views of an output-settings layout and a bindable OutputSettingViewModel slot.
 * Concrete subclasses receive the already-located views through the constructor, store them in
 * public final fields, and implement setSettingViewModel to drive updates from the model.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Base type callers hold; the view references are fixed at construction and the model is set
 * afterwards through setSettingViewModel.
 */
public abstract class OutputSettingBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout delayLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout outputLayout;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final LinearLayout typeLayout;
    @NonNull
    public final TextView delayText;
    @NonNull
    public final TitleBar titleBar;
    // variables
    @Bindable
    protected OutputSettingViewModel settingViewModel;


    /**
     * _localFieldCount tells ViewDataBinding how many observables the subclass may watch. The
     * views must be passed in exactly this parameter order, because each is stored to the field of
     * the same name.
     */
    protected OutputSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout delayLayout
        , TextView nameText
        , LinearLayout outputLayout
        , LinearLayout nameLayout
        , TextView typeText
        , LinearLayout typeLayout
        , TextView delayText
        , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delayLayout = delayLayout;
        this.nameText = nameText;
        this.outputLayout = outputLayout;
        this.nameLayout = nameLayout;
        this.typeText = typeText;
        this.typeLayout = typeLayout;
        this.delayText = delayText;
        this.titleBar = titleBar;
    }
    /**
     * Subclasses store the model in settingViewModel and schedule a rebind.
     */
    public abstract void setSettingViewModel(@Nullable OutputSettingViewModel settingViewModel);
}
