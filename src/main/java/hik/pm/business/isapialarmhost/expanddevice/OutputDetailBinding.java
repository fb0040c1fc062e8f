/*
 * Abstract base for the output detail screen's binding. It holds fourteen views as final public
 * fields and three view models that a subclass stores through the abstract setters. The
 * constructor takes the views in one fixed order and assigns each to its field once, so screens
 * reach the views through these fields instead of looking them up by id. The three getters only
 * return what was last stored in the matching field, and each returns null until then; anything a
 * setter does beyond that belongs to the subclass.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import android.widget.LinearLayout;
import hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputDetailViewModel;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputSettingViewModel;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputTypeSettingViewModel;

/**
 * Binding base of OutputDetailBinding: the views in the order the Impl hands them in.
 */
public abstract class OutputDetailBinding extends ViewDataBinding {
    @NonNull
    public final hik.pm.widget.settingview.LSettingItem alarmToFullScreenItem;

    @NonNull
    public final android.widget.TextView outputChargeTv;

    @NonNull
    public final android.widget.LinearLayout outputDelayLl;

    @NonNull
    public final android.widget.TextView outputDelayTimeTv;

    @NonNull
    public final android.widget.LinearLayout outputLl;

    @NonNull
    public final android.widget.LinearLayout outputNameLl;

    @NonNull
    public final android.widget.TextView outputNameTv;

    @NonNull
    public final android.widget.TextView outputStateTv;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat outputSwitch;

    @NonNull
    public final android.widget.LinearLayout outputTypeLl;

    @NonNull
    public final android.widget.TextView outputTypeTv;

    @NonNull
    public final hik.pm.widget.settingview.LSettingItem ruleOutputLinkItem;

    @NonNull
    public final android.widget.TextView tamperEvidentTv;

    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    @Bindable
    protected OutputTypeSettingViewModel mTypeViewModel;

    @Bindable
    protected OutputSettingViewModel mSettingViewModel;

    @Bindable
    protected OutputDetailViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass may register.
     * The views after it must come in this parameter order: several TextViews, LinearLayouts and
     * both LSettingItems share types, so a swapped pair still compiles but fills the wrong field.
     */
    protected OutputDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            hik.pm.widget.settingview.LSettingItem alarmToFullScreenItem,
            android.widget.TextView outputChargeTv,
            android.widget.LinearLayout outputDelayLl,
            android.widget.TextView outputDelayTimeTv,
            android.widget.LinearLayout outputLl,
            android.widget.LinearLayout outputNameLl,
            android.widget.TextView outputNameTv,
            android.widget.TextView outputStateTv,
            androidx.appcompat.widget.SwitchCompat outputSwitch,
            android.widget.LinearLayout outputTypeLl,
            android.widget.TextView outputTypeTv,
            hik.pm.widget.settingview.LSettingItem ruleOutputLinkItem,
            android.widget.TextView tamperEvidentTv,
            hik.pm.widget.titlebar.TitleBar titleBar) {
        // The base constructor runs first and keeps the root view and slot count before any field
        // here is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmToFullScreenItem = alarmToFullScreenItem;
        this.outputChargeTv = outputChargeTv;
        this.outputDelayLl = outputDelayLl;
        this.outputDelayTimeTv = outputDelayTimeTv;
        this.outputLl = outputLl;
        this.outputNameLl = outputNameLl;
        this.outputNameTv = outputNameTv;
        this.outputStateTv = outputStateTv;
        this.outputSwitch = outputSwitch;
        this.outputTypeLl = outputTypeLl;
        this.outputTypeTv = outputTypeTv;
        this.ruleOutputLinkItem = ruleOutputLinkItem;
        this.tamperEvidentTv = tamperEvidentTv;
        this.titleBar = titleBar;
    }

    /**
     * This setter is abstract, so the subclass decides which dirty bit and rebind a new type view
     * model causes.
     */
    public abstract void setTypeViewModel(@Nullable OutputTypeSettingViewModel typeViewModel);

    @Nullable
    public OutputTypeSettingViewModel getTypeViewModel() {
        return mTypeViewModel;
    }

    public abstract void setSettingViewModel(@Nullable OutputSettingViewModel settingViewModel);

    @Nullable
    public OutputSettingViewModel getSettingViewModel() {
        return mSettingViewModel;
    }

    public abstract void setViewModel(@Nullable OutputDetailViewModel viewModel);

    @Nullable
    public OutputDetailViewModel getViewModel() {
        return mViewModel;
    }
}
