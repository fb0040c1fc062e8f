/*
 * Declares the views and view model for the subsystem automatic arm and disarm binding. It holds
 * five setting rows as final references and a bindable SystemTimeSettingViewModel, which the
 * subclass reads to show the arm and disarm times.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.view.alarmhost.SystemTimeSettingViewModel;
import hik.pm.widget.settingview.LSettingItem;

public abstract class BusinessIsahSubsystemSetingItemBinding extends ViewDataBinding {
    @NonNull
    public final LSettingItem autoArmItem;

    @NonNull
    public final LSettingItem disarmTimeItem;

    @NonNull
    public final LSettingItem autoDisarmItem;

    @NonNull
    public final LSettingItem armTimeItem;

    @NonNull
    public final LSettingItem exceptWeekendsItem;

    @Bindable
    protected SystemTimeSettingViewModel viewModel;

    /**
     * The int is the number of observables the subclass watches. Rows are stored in parameter
     * order, so the subclass's casts must follow that order.
     */
    protected BusinessIsahSubsystemSetingItemBinding(Object obj, View view, int i, LSettingItem lSettingItem, LSettingItem lSettingItem2, LSettingItem lSettingItem3, LSettingItem lSettingItem4, LSettingItem lSettingItem5) {
        super(obj, view, i);
        this.autoArmItem = lSettingItem;
        this.disarmTimeItem = lSettingItem2;
        this.autoDisarmItem = lSettingItem3;
        this.armTimeItem = lSettingItem4;
        this.exceptWeekendsItem = lSettingItem5;
    }

    /**
     * Accepts null, in which case both time rows are hidden and their text is set to null.
     */
    public abstract void setViewModel(@Nullable SystemTimeSettingViewModel systemTimeSettingViewModel);
}
