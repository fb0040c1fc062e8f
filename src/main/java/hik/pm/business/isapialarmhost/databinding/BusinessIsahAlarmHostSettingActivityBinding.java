/*
 * Declares public handles for the settings layout's views and a @Bindable SettingViewModel slot
 * for data binding. The concrete subclass finds each view in the inflated layout and passes all 23
 * to the protected constructor in declared order. setViewModel is left to the subclass, which
 * records the model and schedules a binding pass. That pass copies observed values onto these
 * views.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.isapialarmhost.view.alarmhost.CustomViewPage;
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.SettingViewModel;
import hik.pm.widget.settingview.LSettingItem;
import hik.pm.widget.tablayout.SlidingTabLayout;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BusinessIsahAlarmHostSettingActivityBinding extends ViewDataBinding {

    /**
     * The subclass's executeBindings decides which view-model value each view shows, not these
     * names. For example, this item's right text comes from deviceSerial.
     */
    @NonNull
    public final LSettingItem alarmHostNameItem;

    @NonNull
    public final LSettingItem deviceInfoItem;

    @NonNull
    public final LinearLayout alarmHostNameLayout;

    @NonNull
    public final LSettingItem autoSaveRecordItem;

    @NonNull
    public final LSettingItem checkUpdateItem;

    @NonNull
    public final Button rebootButton;

    @NonNull
    public final LinearLayout deviceInfoLayout;

    @NonNull
    public final LSettingItem serialNumberItem;

    @NonNull
    public final TextView serialNumberValue;

    @NonNull
    public final TextView alarmHostNameValue;

    @NonNull
    public final LSettingItem speakerVolumeItem;

    @NonNull
    public final TextView deviceInfoValue;

    @NonNull
    public final LSettingItem alarmHostNameSetItem;

    /**
     * Located by id and handed over only; no value is bound to it.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final LSettingItem autoSaveRecordSetItem;

    @NonNull
    public final LinearLayout serialLayout;

    @NonNull
    public final TextView speakerVolumeValue;

    /**
     * The binding sets only its maximum, from sysVolumeMax, and never its progress.
     */
    @NonNull
    public final SeekBar speakerVolumeSeekBar;

    @NonNull
    public final TextView checkUpdateValue;

    @NonNull
    public final SlidingTabLayout tabLayout;

    /**
     * Configured on each full rebind with a fixed title string resource; no view-model value
     * reaches it.
     */
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView rebootValue;

    /**
     * Shown or hidden together with tabLayout, based on the view model's loading flag.
     */
    @NonNull
    public final CustomViewPage customViewPager;

    /**
     * Null is allowed. The binding pass then writes null text values and a seek bar maximum of 0,
     * and reads each flag as false.
     */
    @Bindable
    protected SettingViewModel viewModel;

    /**
     * _localFieldCount sizes the base class's table of observed fields, and the subclass passes
     * 10. The subclass casts each argument from its slot array. Reordering these parameters would
     * silently swap same-typed views such as the LSettingItems.
     */
    protected BusinessIsahAlarmHostSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                          LSettingItem alarmHostNameItem, LSettingItem deviceInfoItem,
                                                          LinearLayout alarmHostNameLayout, LSettingItem autoSaveRecordItem,
                                                          LSettingItem checkUpdateItem, Button rebootButton,
                                                          LinearLayout deviceInfoLayout,
                                                          LSettingItem serialNumberItem, TextView serialNumberValue,
                                                          TextView alarmHostNameValue, LSettingItem speakerVolumeItem,
                                                          TextView deviceInfoValue, LSettingItem alarmHostNameSetItem,
                                                          SwipeRefreshLayout refreshLayout, LSettingItem autoSaveRecordSetItem,
                                                          LinearLayout serialLayout, TextView speakerVolumeValue,
                                                          SeekBar speakerVolumeSeekBar,
                                                          TextView checkUpdateValue, SlidingTabLayout tabLayout, TitleBar titleBar,
                                                          TextView rebootValue, CustomViewPage customViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmHostNameItem = alarmHostNameItem;
        this.deviceInfoItem = deviceInfoItem;
        this.alarmHostNameLayout = alarmHostNameLayout;
        this.autoSaveRecordItem = autoSaveRecordItem;
        this.checkUpdateItem = checkUpdateItem;
        this.rebootButton = rebootButton;
        this.deviceInfoLayout = deviceInfoLayout;
        this.serialNumberItem = serialNumberItem;
        this.serialNumberValue = serialNumberValue;
        this.alarmHostNameValue = alarmHostNameValue;
        this.speakerVolumeItem = speakerVolumeItem;
        this.deviceInfoValue = deviceInfoValue;
        this.alarmHostNameSetItem = alarmHostNameSetItem;
        this.refreshLayout = refreshLayout;
        this.autoSaveRecordSetItem = autoSaveRecordSetItem;
        this.serialLayout = serialLayout;
        this.speakerVolumeValue = speakerVolumeValue;
        this.speakerVolumeSeekBar = speakerVolumeSeekBar;
        this.checkUpdateValue = checkUpdateValue;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.rebootValue = rebootValue;
        this.customViewPager = customViewPager;
    }

    /**
     * Implementations store the model and set the view-model dirty bit. The views update on the
     * next binding pass.
     */
    public abstract void setViewModel(@Nullable SettingViewModel viewModel);

}
