/*
 * Declares the siren detail layout's views as public final fields, together with a bindable
 * SirenViewModel, and leaves all binding work to a subclass. The subclass looks up and casts each
 * view, passes them to the constructor, which only stores them, and implements setViewModel.
 */
package hik.pm.business.isapialarmhost.expanddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.viewmodel.expanddevice.SirenViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.titlebar.TitleBar;

public abstract class SirenDetailBinding extends ViewDataBinding  {

    @NonNull
    public final ImageView sirenIcon;
    @NonNull
    public final TextView volumeValueText;
    @NonNull
    public final SwitchCompat sirenSwitch;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout sirenTimeLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final LinearLayout alarmLayout;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final LinearLayout timeRowLayout;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView volumeLevelText;
    @NonNull
    public final LinearLayout sirenNameLayout;
    @NonNull
    public final TextView sirenNameText;
    @NonNull
    public final LinearLayout stateLayout;
    @NonNull
    public final TextView modeText;
    @NonNull
    public final LSettingItem sirenTimeSetting;
    @NonNull
    public final TextView sirenTimeValueText;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ImageView sirenStateIcon;
    @NonNull
    public final SeekBar volumeSeekBar;
    @NonNull
    public final LinearLayout sirenDurationLayout;
    @NonNull
    public final LinearLayout volumeControlLayout;

    @Bindable
    protected SirenViewModel viewModel;

    /**
     * Arguments are assigned purely by position, so the subclass must pass the views in exactly
     * this order. Swapping two views of the same type still compiles but wires the wrong view to a
     * field. The volumeText parameter is stored in volumeValueText.
     */
    protected SirenDetailBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView sirenIcon
            , TextView volumeText
            , SwitchCompat sirenSwitch
            , TextView nameText
            , LinearLayout sirenTimeLayout
            , TextView timeText
            , LinearLayout alarmLayout
            , TextView durationText
            , LinearLayout timeRowLayout
            , TextView stateText
            , TextView volumeLevelText
            , LinearLayout sirenNameLayout
            , TextView sirenNameText
            , LinearLayout stateLayout
            , TextView modeText
            , LSettingItem sirenTimeSetting
            , TextView sirenTimeValueText
            , TitleBar titleBar
            , ImageView sirenStateIcon
            , SeekBar volumeSeekBar
            , LinearLayout sirenDurationLayout
            , LinearLayout volumeControlLayout
    ) {
        // localFieldCount sets how many observable slots the subclass may register through
        // updateRegistration. SirenDetailBindingImpl passes 14.
        super(bindingComponent, root, localFieldCount);
        this.sirenIcon = sirenIcon;
        this.volumeValueText = volumeText;
        this.sirenSwitch = sirenSwitch;
        this.nameText = nameText;
        this.sirenTimeLayout = sirenTimeLayout;
        this.timeText = timeText;
        this.alarmLayout = alarmLayout;
        this.durationText = durationText;
        this.timeRowLayout = timeRowLayout;
        this.stateText = stateText;
        this.volumeLevelText = volumeLevelText;
        this.sirenNameLayout = sirenNameLayout;
        this.sirenNameText = sirenNameText;
        this.stateLayout = stateLayout;
        this.modeText = modeText;
        this.sirenTimeSetting = sirenTimeSetting;
        this.sirenTimeValueText = sirenTimeValueText;
        this.titleBar = titleBar;
        this.sirenStateIcon = sirenStateIcon;
        this.volumeSeekBar = volumeSeekBar;
        this.sirenDurationLayout = sirenDurationLayout;
        this.volumeControlLayout = volumeControlLayout;
    }
    /**
     * Implemented by SirenDetailBindingImpl, which stores the model, sets its dirty bit and
     * requests a rebind. Null is accepted; every read in the next pass then falls back to null, 0
     * or false.
     */
    public abstract void setViewModel(@Nullable SirenViewModel viewModel);

}
