/*
 * Holds the views of the area-name screen: a ResetEditText for the name, a Button and a TitleBar,
 * all handed in by the subclass constructor. setViewModel supplies the AreaNameSettingViewModel
 * whose zoneName the subclass shows in nameEdit and keeps watching for changes.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.area.AreaNameSettingViewModel;
import hik.pm.widget.text.edittext.ResetEditText;
import hik.pm.widget.titlebar.TitleBar;

public abstract class AreaNameSettingBinding extends ViewDataBinding {
    @NonNull
    public final ResetEditText nameEdit;
    @NonNull
    public final Button setNameButton;
    @NonNull
    public final TitleBar titleBar;
    /**
     * May be null; the binding then shows a null name.
     */
    @Bindable
    protected AreaNameSettingViewModel mViewModel;

    protected AreaNameSettingBinding(Object bindingComponent, View root, int localFieldCount,
                                     ResetEditText nameEdit, Button setNameButton, TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.nameEdit = nameEdit;
        this.setNameButton = setNameButton;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.AreaNameSettingViewModel viewModel);
}
