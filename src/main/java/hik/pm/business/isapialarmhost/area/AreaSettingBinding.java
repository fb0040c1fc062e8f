/*
 * Abstract data-binding base for the zone settings page. It holds one final field for each of the
 * layout's 32 views and the bound AreaSettingViewModel in mViewModel. The generated subclass calls
 * the protected constructor with all the views, which sets up ViewDataBinding and then stores
 * them. The model arrives later through setViewModel and is read back with getViewModel. Most rows
 * appear as a LinearLayout container paired with the TextView that shows its value.
 */
package hik.pm.business.isapialarmhost.area;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base of AreaSettingBinding: the views in the order the Impl hands them in.
 */
public abstract class AreaSettingBinding extends ViewDataBinding {
    /**
     * A row's container and its value view are separate fields. Some pairs are not adjacent: for
     * example, delayTimeLl and delayTimeTv have other views between them.
     */
    @NonNull
    public final android.widget.LinearLayout areanameLl;

    @NonNull
    public final android.widget.TextView areanameTv;

    @NonNull
    public final android.widget.LinearLayout areatypeLl;

    @NonNull
    public final android.widget.TextView areatypeTv;

    @NonNull
    public final android.widget.LinearLayout associatedLl;

    @NonNull
    public final android.widget.TextView associatedValue;

    @NonNull
    public final android.widget.LinearLayout delayTimeLl;

    @NonNull
    public final android.widget.LinearLayout doorBellLl;

    /**
     * The only android.widget.Button among the fields.
     */
    @NonNull
    public final android.widget.Button deleteBtn;

    @NonNull
    public final android.widget.LinearLayout detectorTypeLl;

    @NonNull
    public final android.widget.TextView delayTimeTv;

    @NonNull
    public final android.widget.LinearLayout doubleZoneLl;

    @NonNull
    public final android.widget.LinearLayout enterdelayLl;

    @NonNull
    public final android.widget.TextView detectorTypeValue;

    @NonNull
    public final android.widget.TextView entertimetip;

    @NonNull
    public final android.widget.LinearLayout extendZoneLl;

    @NonNull
    public final android.widget.TextView extendZoneTv;

    @NonNull
    public final android.widget.LinearLayout relatedAreaLl;

    @NonNull
    public final android.widget.TextView relatedAreaTv;

    @NonNull
    public final android.widget.LinearLayout silentLl;

    @NonNull
    public final android.widget.LinearLayout timeoutBypassLl;

    /**
     * Setting isChecked from code fires any attached OnCheckedChangeListener. Because of this, a
     * value pushed from the model can come back as if the user had changed it.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switcherBypass;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switcherDoorBell;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switcherDoubleZone;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switcherMute;

    @NonNull
    public final android.widget.LinearLayout timeoutLl;

    @NonNull
    public final android.widget.LinearLayout timeoutModelLl;

    /**
     * The value view is declared before its container here, unlike the other row pairs.
     */
    @NonNull
    public final android.widget.TextView timeoutddTv;

    @NonNull
    public final android.widget.LinearLayout timeoutddLl;

    /**
     * A TextView field. It is distinct from the BR id of the same name, which is a bound variable.
     */
    @NonNull
    public final android.widget.TextView timingModel;

    @NonNull
    public final android.widget.TextView timeouttip;

    @NonNull
    public final hik.pm.widget.titlebar.TitleBar titleBar;

    /**
     * Written by the subclass's setViewModel and returned by getViewModel. It is null until a
     * model is set.
     */
    @Bindable
    protected hik.pm.business.isapialarmhost.viewmodel.area.AreaSettingViewModel mViewModel;

    /**
     * The 32 views arrive in the declaration order of the fields above. Neighbours of one type,
     * such as the four SwitchCompat parameters, can be swapped without a compile error, so the
     * subclass call must match this order exactly.
     */
    protected AreaSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout areanameLl,
            android.widget.TextView areanameTv,
            android.widget.LinearLayout areatypeLl,
            android.widget.TextView areatypeTv,
            android.widget.LinearLayout associatedLl,
            android.widget.TextView associatedValue,
            android.widget.LinearLayout delayTimeLl,
            android.widget.LinearLayout doorBellLl,
            android.widget.Button deleteBtn,
            android.widget.LinearLayout detectorTypeLl,
            android.widget.TextView delayTimeTv,
            android.widget.LinearLayout doubleZoneLl,
            android.widget.LinearLayout enterdelayLl,
            android.widget.TextView detectorTypeValue,
            android.widget.TextView entertimetip,
            android.widget.LinearLayout extendZoneLl,
            android.widget.TextView extendZoneTv,
            android.widget.LinearLayout relatedAreaLl,
            android.widget.TextView relatedAreaTv,
            android.widget.LinearLayout silentLl,
            android.widget.LinearLayout timeoutBypassLl,
            androidx.appcompat.widget.SwitchCompat switcherBypass,
            androidx.appcompat.widget.SwitchCompat switcherDoorBell,
            androidx.appcompat.widget.SwitchCompat switcherDoubleZone,
            androidx.appcompat.widget.SwitchCompat switcherMute,
            android.widget.LinearLayout timeoutLl,
            android.widget.LinearLayout timeoutModelLl,
            android.widget.TextView timeoutddTv,
            android.widget.LinearLayout timeoutddLl,
            android.widget.TextView timingModel,
            android.widget.TextView timeouttip,
            hik.pm.widget.titlebar.TitleBar titleBar) {
        // Java requires the superclass to be set up before any view is stored. The count sizes the
        // observer slots that ViewDataBinding keeps for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.areanameLl = areanameLl;
        this.areanameTv = areanameTv;
        this.areatypeLl = areatypeLl;
        this.areatypeTv = areatypeTv;
        this.associatedLl = associatedLl;
        this.associatedValue = associatedValue;
        this.delayTimeLl = delayTimeLl;
        this.doorBellLl = doorBellLl;
        this.deleteBtn = deleteBtn;
        this.detectorTypeLl = detectorTypeLl;
        this.delayTimeTv = delayTimeTv;
        this.doubleZoneLl = doubleZoneLl;
        this.enterdelayLl = enterdelayLl;
        this.detectorTypeValue = detectorTypeValue;
        this.entertimetip = entertimetip;
        this.extendZoneLl = extendZoneLl;
        this.extendZoneTv = extendZoneTv;
        this.relatedAreaLl = relatedAreaLl;
        this.relatedAreaTv = relatedAreaTv;
        this.silentLl = silentLl;
        this.timeoutBypassLl = timeoutBypassLl;
        this.switcherBypass = switcherBypass;
        this.switcherDoorBell = switcherDoorBell;
        this.switcherDoubleZone = switcherDoubleZone;
        this.switcherMute = switcherMute;
        this.timeoutLl = timeoutLl;
        this.timeoutModelLl = timeoutModelLl;
        this.timeoutddTv = timeoutddTv;
        this.timeoutddLl = timeoutddLl;
        this.timingModel = timingModel;
        this.timeouttip = timeouttip;
        this.titleBar = titleBar;
    }

    /**
     * Implemented by the layout's generated subclass. It accepts null.
     */
    public abstract void setViewModel(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.AreaSettingViewModel ViewModel);

    @Nullable
    public hik.pm.business.isapialarmhost.viewmodel.area.AreaSettingViewModel getViewModel() {
        // Returns the stored model without creating one. It is null before any setViewModel call.
        return mViewModel;
    }
}
