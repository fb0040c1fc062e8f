/*
 * Works out which data-binding class to build for each of this module's layouts. A caller turns a
 * root view tag such as "layout/business_isah_alarmhost_0" into a layout resource id with
 * getLayoutId, then passes that id and the inflated view to getDataBinder. getDataBinder maps the
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP to a dense index from 1 to 37. It then checks that
 * the view's tag is exactly the string expected for that layout and constructs the matching
 * binding; ids it does not know yield null. collectDependencies names two mappers from other
 * packages to be consulted alongside this one. All tables are static and filled once in class
 * initialisers, so later calls only read them.
 */
package hik.pm.business.isapialarmhost;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.isapialarmhost.area.AreaAssociateChannelBindingImpl;
import hik.pm.business.isapialarmhost.area.AreaDetailBindingImpl;
import hik.pm.business.isapialarmhost.area.AreaEnterDelaySettingBindingImpl;
import hik.pm.business.isapialarmhost.area.AreaNameSettingBindingImpl;
import hik.pm.business.isapialarmhost.area.AreaSettingBindingImpl;
import hik.pm.business.isapialarmhost.area.AreaTimingModelBindingImpl;
import hik.pm.business.isapialarmhost.area.AreaTypeItemBindingImpl;
import hik.pm.business.isapialarmhost.area.AreaTypeSettingBindingImpl;
import hik.pm.business.isapialarmhost.area.AssociateChannelItemBindingImpl;
import hik.pm.business.isapialarmhost.area.EnterDelayItemBindingImpl;
import hik.pm.business.isapialarmhost.area.OutTimeSettingBindingImpl;
import hik.pm.business.isapialarmhost.area.TimingModelItemBindingImpl;
import hik.pm.business.isapialarmhost.card.CardAddBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityCommunicationStatusBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityRegisterModeBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahActivityWirelessReceiverBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostSettingActivityBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostStateActivityBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostStausViewBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmhostBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAreaItemLayoutBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardListItemLayoutBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardManageActivityBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahCardorremotecontrolSettingActivityBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahSubsystemSetingItemBindingImpl;
import hik.pm.business.isapialarmhost.databinding.BusinessIsahViewOneBindingImpl;
import hik.pm.business.isapialarmhost.exdevice.RemoteControlItemBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.CardReaderSettingBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.ExpandDeviceBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.KeypadLedSettingBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.KeypadSettingBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.OutputDetailBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.OutputModuleDetailBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.OutputSettingBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.RepeaterDetailBindingImpl;
import hik.pm.business.isapialarmhost.expanddevice.SirenDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three tables must stay in step: the index constants with INTERNAL_LAYOUT_ID_LOOKUP, the switch
 * in getDataBinder, and the tag map in InnerLayoutIdLookup. Adding a layout therefore needs a new
 * constant, a put, a case and a tag entry. Leaving out the put makes the layout resolve to null in
 * getDataBinder. Leaving out the tag entry makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
     * treats anything not above 0 as an unknown layout. A constant of 0 would therefore never
     * reach its switch case.
     */
    private static final int LAYOUT_BUSINESSISAHACTIVITYAREADETAIL = 1;

    private static final int LAYOUT_BUSINESSISAHACTIVITYAREASETTING = 2;

    private static final int LAYOUT_BUSINESSISAHACTIVITYAREATYPESELECT = 3;

    private static final int LAYOUT_BUSINESSISAHACTIVITYASSOCIATEDCHANNELSELECT = 4;

    private static final int LAYOUT_BUSINESSISAHACTIVITYCARDADD = 5;

    private static final int LAYOUT_BUSINESSISAHACTIVITYCARDREADERSETTING = 6;

    private static final int LAYOUT_BUSINESSISAHACTIVITYCOMMUNICATIONSTATUS = 7;

    private static final int LAYOUT_BUSINESSISAHACTIVITYEXPANDDEVICELIST = 8;

    private static final int LAYOUT_BUSINESSISAHACTIVITYKEYPADLEDSETTING = 9;

    private static final int LAYOUT_BUSINESSISAHACTIVITYKEYPADSETTING = 10;

    private static final int LAYOUT_BUSINESSISAHACTIVITYOUTPUTDETAIL = 11;

    private static final int LAYOUT_BUSINESSISAHACTIVITYOUTPUTMODULEDETAIL = 12;

    private static final int LAYOUT_BUSINESSISAHACTIVITYOUTPUTSETTING = 13;

    private static final int LAYOUT_BUSINESSISAHACTIVITYREGISTERMODE = 14;

    private static final int LAYOUT_BUSINESSISAHACTIVITYREPEATERDETAIL = 15;

    private static final int LAYOUT_BUSINESSISAHACTIVITYSIRENDETAIL = 16;

    private static final int LAYOUT_BUSINESSISAHACTIVITYTIMECONFIGURE = 17;

    private static final int LAYOUT_BUSINESSISAHACTIVITYTIMESELECT = 18;

    private static final int LAYOUT_BUSINESSISAHACTIVITYTIMINGMODELSELECT = 19;

    private static final int LAYOUT_BUSINESSISAHACTIVITYWIRELESSRECEIVER = 20;

    /**
     * Index 21 builds BusinessIsahAlarmHostActivityBindingImpl from the databinding package; like
     * the other entries from that package, its class name mirrors the resource name, while entries
     * from the area, card and device packages use their own names.
     */
    private static final int LAYOUT_BUSINESSISAHALARMHOSTACTIVITY = 21;

    private static final int LAYOUT_BUSINESSISAHALARMHOSTSETTINGACTIVITY = 22;

    private static final int LAYOUT_BUSINESSISAHALARMHOSTSTATEACTIVITY = 23;

    /**
     * The constant, the resource name business_isah_alarm_host_staus_view and the tag string all
     * use the form staus, so they must change together or the tag comparison in getDataBinder
     * fails.
     */
    private static final int LAYOUT_BUSINESSISAHALARMHOSTSTAUSVIEW = 24;

    /**
     * Index 25 is business_isah_alarmhost, a layout separate from
     * business_isah_alarm_host_activity at index 21; their tags differ only in underscores and
     * wording, so each must be kept exact.
     */
    private static final int LAYOUT_BUSINESSISAHALARMHOST = 25;

    private static final int LAYOUT_BUSINESSISAHAREAITEMLAYOUT = 26;

    private static final int LAYOUT_BUSINESSISAHAREATYPESELECTEDLISTITEM = 27;

    private static final int LAYOUT_BUSINESSISAHCARDLISTITEMLAYOUT = 28;

    private static final int LAYOUT_BUSINESSISAHCARDMANAGEACTIVITY = 29;

    private static final int LAYOUT_BUSINESSISAHCARDORREMOTECONTROLSETTINGACTIVITY = 30;

    private static final int LAYOUT_BUSINESSISAHCHANNELSELECTLISTITEM = 31;

    private static final int LAYOUT_BUSINESSISAHSETNAMEACTIVITY = 32;

    private static final int LAYOUT_BUSINESSISAHSUBSYSTEMSETINGITEM = 33;

    private static final int LAYOUT_BUSINESSISAHTIMESELECTEDLISTITEM = 34;

    private static final int LAYOUT_BUSINESSISAHTIMINGMODELSELECTLISTITEM = 35;

    private static final int LAYOUT_BUSINESSISAHVIEWONE = 36;

    /**
     * The highest index, 37, equals the number of layouts and the initial capacity given to both
     * lookup tables; indexes run from 1 to 37 with no gaps or repeats.
     */
    private static final int LAYOUT_BUSINESSISAHWIRELESSREMOTECONTROLITEMLAYOUT = 37;

    /**
     * Keys are R.layout resource ids and values are the small indexes above; a SparseIntArray maps
     * int to int without boxing and answers 0 for any id that was never put.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

    static {
        // Each put pairs one layout id with one index; the order of puts does not matter, but each
        // resource id must appear only once, since a second put for the same key would replace the
        // first index.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_areadetail, LAYOUT_BUSINESSISAHACTIVITYAREADETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_areasetting, LAYOUT_BUSINESSISAHACTIVITYAREASETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_areatypeselect, LAYOUT_BUSINESSISAHACTIVITYAREATYPESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_associatedchannel_select, LAYOUT_BUSINESSISAHACTIVITYASSOCIATEDCHANNELSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_card_add, LAYOUT_BUSINESSISAHACTIVITYCARDADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_cardreader_setting, LAYOUT_BUSINESSISAHACTIVITYCARDREADERSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_communication_status, LAYOUT_BUSINESSISAHACTIVITYCOMMUNICATIONSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_expand_device_list, LAYOUT_BUSINESSISAHACTIVITYEXPANDDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_keypad_led_setting, LAYOUT_BUSINESSISAHACTIVITYKEYPADLEDSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_keypad_setting, LAYOUT_BUSINESSISAHACTIVITYKEYPADSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_outputdetail, LAYOUT_BUSINESSISAHACTIVITYOUTPUTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_outputmoduledetail, LAYOUT_BUSINESSISAHACTIVITYOUTPUTMODULEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_outputsetting, LAYOUT_BUSINESSISAHACTIVITYOUTPUTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_register_mode, LAYOUT_BUSINESSISAHACTIVITYREGISTERMODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_repeaterdetail, LAYOUT_BUSINESSISAHACTIVITYREPEATERDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_sirendetail, LAYOUT_BUSINESSISAHACTIVITYSIRENDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_time_configure, LAYOUT_BUSINESSISAHACTIVITYTIMECONFIGURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_timeselect, LAYOUT_BUSINESSISAHACTIVITYTIMESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_timingmodelselect, LAYOUT_BUSINESSISAHACTIVITYTIMINGMODELSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_activity_wireless_receiver, LAYOUT_BUSINESSISAHACTIVITYWIRELESSRECEIVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_alarm_host_activity, LAYOUT_BUSINESSISAHALARMHOSTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_alarm_host_setting_activity, LAYOUT_BUSINESSISAHALARMHOSTSETTINGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_alarm_host_state_activity, LAYOUT_BUSINESSISAHALARMHOSTSTATEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_alarm_host_staus_view, LAYOUT_BUSINESSISAHALARMHOSTSTAUSVIEW);
        // business_isah_alarmhost and business_isah_alarm_host_activity are separate keys;
        // swapping their indexes would route each view to the other's case, where the tag check
        // would then throw.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_alarmhost, LAYOUT_BUSINESSISAHALARMHOST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_area_item_layout, LAYOUT_BUSINESSISAHAREAITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_areatype_selected_list_item, LAYOUT_BUSINESSISAHAREATYPESELECTEDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_card_list_item_layout, LAYOUT_BUSINESSISAHCARDLISTITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_card_manage_activity, LAYOUT_BUSINESSISAHCARDMANAGEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_cardorremotecontrol_setting_activity, LAYOUT_BUSINESSISAHCARDORREMOTECONTROLSETTINGACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_channel_select_list_item, LAYOUT_BUSINESSISAHCHANNELSELECTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_set_name_activity, LAYOUT_BUSINESSISAHSETNAMEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_subsystem_seting_item, LAYOUT_BUSINESSISAHSUBSYSTEMSETINGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_time_selected_list_item, LAYOUT_BUSINESSISAHTIMESELECTEDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_timingmodel_select_list_item, LAYOUT_BUSINESSISAHTIMINGMODELSELECTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_view_one, LAYOUT_BUSINESSISAHVIEWONE);
        // The last of 37 puts, matching the 37 cases in getDataBinder and the 37 tag entries in
        // InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_isah_wirelessremotecontrol_item_layout, LAYOUT_BUSINESSISAHWIRELESSREMOTECONTROLITEMLAYOUT);
    }

    /**
     * Builds the binding for a single root view. Example: layoutId
     * R.layout.business_isah_activity_sirendetail maps to 16, the view's tag must equal
     * "layout/business_isah_activity_sirendetail_0", and a new SirenDetailBindingImpl is returned.
     * A known layout with no tag throws RuntimeException, a known layout with another tag throws
     * IllegalArgumentException, and an unknown layout returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Missing keys come back as 0, which is how ids this mapper was not given are told apart
        // from this module's own layouts.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only ids put in the static block pass; any other id skips straight to the final null
        // without reading the view, so an untagged view with a foreign layout id does not throw
        // here.
        if(localizedLayoutId > 0) {
            // The tag is read from the root view passed in, so it has to be set on that view
            // before this call.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag cannot be matched to a binding, so this
                // fails before the switch instead of returning a binding for an unverified view.
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, and every index from 1 to 37 has a
            // case. Control therefore leaves the switch only for a value that the static block
            // never puts.
            switch(localizedLayoutId) {
                case  LAYOUT_BUSINESSISAHACTIVITYAREADETAIL: {
                    // The literal is on the left of equals, so a tag that is not a String simply
                    // fails the test and reaches the throw rather than causing a cast error.
                    if("layout/business_isah_activity_areadetail_0".equals(tag)) {
                        return new AreaDetailBindingImpl(component, view);
                    }
                    // Reached when a tag is present but differs in any character, for example when
                    // a view from another layout is passed with this layout's id.
                    throw new IllegalArgumentException("The tag for business_isah_activity_areadetail is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYAREASETTING: {
                    if("layout/business_isah_activity_areasetting_0".equals(tag)) {
                        return new AreaSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_areasetting is invalid. Received: " + tag);
                }
                // Index 3 builds AreaTypeSettingBindingImpl for the layout
                // business_isah_activity_areatypeselect, so the class name does not follow the
                // layout name here.
                case  LAYOUT_BUSINESSISAHACTIVITYAREATYPESELECT: {
                    if("layout/business_isah_activity_areatypeselect_0".equals(tag)) {
                        return new AreaTypeSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_areatypeselect is invalid. Received: " + tag);
                }
                // The associated-channel selection layout is bound by
                // AreaAssociateChannelBindingImpl from the area package.
                case  LAYOUT_BUSINESSISAHACTIVITYASSOCIATEDCHANNELSELECT: {
                    if("layout/business_isah_activity_associatedchannel_select_0".equals(tag)) {
                        return new AreaAssociateChannelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_associatedchannel_select is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYCARDADD: {
                    if("layout/business_isah_activity_card_add_0".equals(tag)) {
                        return new CardAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_card_add is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYCARDREADERSETTING: {
                    if("layout/business_isah_activity_cardreader_setting_0".equals(tag)) {
                        return new CardReaderSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_cardreader_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYCOMMUNICATIONSTATUS: {
                    if("layout/business_isah_activity_communication_status_0".equals(tag)) {
                        return new BusinessIsahActivityCommunicationStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_communication_status is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYEXPANDDEVICELIST: {
                    if("layout/business_isah_activity_expand_device_list_0".equals(tag)) {
                        return new ExpandDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_expand_device_list is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYKEYPADLEDSETTING: {
                    if("layout/business_isah_activity_keypad_led_setting_0".equals(tag)) {
                        return new KeypadLedSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_keypad_led_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYKEYPADSETTING: {
                    if("layout/business_isah_activity_keypad_setting_0".equals(tag)) {
                        return new KeypadSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_keypad_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYOUTPUTDETAIL: {
                    if("layout/business_isah_activity_outputdetail_0".equals(tag)) {
                        return new OutputDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_outputdetail is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYOUTPUTMODULEDETAIL: {
                    if("layout/business_isah_activity_outputmoduledetail_0".equals(tag)) {
                        return new OutputModuleDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_outputmoduledetail is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYOUTPUTSETTING: {
                    if("layout/business_isah_activity_outputsetting_0".equals(tag)) {
                        return new OutputSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_outputsetting is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYREGISTERMODE: {
                    if("layout/business_isah_activity_register_mode_0".equals(tag)) {
                        return new BusinessIsahActivityRegisterModeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_register_mode is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYREPEATERDETAIL: {
                    if("layout/business_isah_activity_repeaterdetail_0".equals(tag)) {
                        return new RepeaterDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_repeaterdetail is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYSIRENDETAIL: {
                    if("layout/business_isah_activity_sirendetail_0".equals(tag)) {
                        return new SirenDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_sirendetail is invalid. Received: " + tag);
                }
                // Index 17, the time-configure layout, yields OutTimeSettingBindingImpl; the
                // switch, not the names, decides which class a layout gets.
                case  LAYOUT_BUSINESSISAHACTIVITYTIMECONFIGURE: {
                    if("layout/business_isah_activity_time_configure_0".equals(tag)) {
                        return new OutTimeSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_time_configure is invalid. Received: " + tag);
                }
                // Index 18, business_isah_activity_timeselect, is bound by
                // AreaEnterDelaySettingBindingImpl.
                case  LAYOUT_BUSINESSISAHACTIVITYTIMESELECT: {
                    if("layout/business_isah_activity_timeselect_0".equals(tag)) {
                        return new AreaEnterDelaySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_timeselect is invalid. Received: " + tag);
                }
                // Index 19 builds AreaTimingModelBindingImpl; the matching list rows use index 35
                // and TimingModelItemBindingImpl, handled in their own case further down.
                case  LAYOUT_BUSINESSISAHACTIVITYTIMINGMODELSELECT: {
                    if("layout/business_isah_activity_timingmodelselect_0".equals(tag)) {
                        return new AreaTimingModelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_timingmodelselect is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHACTIVITYWIRELESSRECEIVER: {
                    if("layout/business_isah_activity_wireless_receiver_0".equals(tag)) {
                        return new BusinessIsahActivityWirelessReceiverBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_activity_wireless_receiver is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHALARMHOSTACTIVITY: {
                    if("layout/business_isah_alarm_host_activity_0".equals(tag)) {
                        return new BusinessIsahAlarmHostActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_alarm_host_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHALARMHOSTSETTINGACTIVITY: {
                    if("layout/business_isah_alarm_host_setting_activity_0".equals(tag)) {
                        return new BusinessIsahAlarmHostSettingActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_alarm_host_setting_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHALARMHOSTSTATEACTIVITY: {
                    if("layout/business_isah_alarm_host_state_activity_0".equals(tag)) {
                        return new BusinessIsahAlarmHostStateActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_alarm_host_state_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHALARMHOSTSTAUSVIEW: {
                    if("layout/business_isah_alarm_host_staus_view_0".equals(tag)) {
                        return new BusinessIsahAlarmHostStausViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_alarm_host_staus_view is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHALARMHOST: {
                    if("layout/business_isah_alarmhost_0".equals(tag)) {
                        return new BusinessIsahAlarmhostBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_alarmhost is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHAREAITEMLAYOUT: {
                    if("layout/business_isah_area_item_layout_0".equals(tag)) {
                        return new BusinessIsahAreaItemLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_area_item_layout is invalid. Received: " + tag);
                }
                // The area-type list item layout is bound by AreaTypeItemBindingImpl, a different
                // class from the AreaTypeSettingBindingImpl built for index 3.
                case  LAYOUT_BUSINESSISAHAREATYPESELECTEDLISTITEM: {
                    if("layout/business_isah_areatype_selected_list_item_0".equals(tag)) {
                        return new AreaTypeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_areatype_selected_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHCARDLISTITEMLAYOUT: {
                    if("layout/business_isah_card_list_item_layout_0".equals(tag)) {
                        return new BusinessIsahCardListItemLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_card_list_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHCARDMANAGEACTIVITY: {
                    if("layout/business_isah_card_manage_activity_0".equals(tag)) {
                        return new BusinessIsahCardManageActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_card_manage_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHCARDORREMOTECONTROLSETTINGACTIVITY: {
                    if("layout/business_isah_cardorremotecontrol_setting_activity_0".equals(tag)) {
                        return new BusinessIsahCardorremotecontrolSettingActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_cardorremotecontrol_setting_activity is invalid. Received: " + tag);
                }
                // Channel select list items use AssociateChannelItemBindingImpl, the item
                // counterpart of the AreaAssociateChannelBindingImpl built for index 4.
                case  LAYOUT_BUSINESSISAHCHANNELSELECTLISTITEM: {
                    if("layout/business_isah_channel_select_list_item_0".equals(tag)) {
                        return new AssociateChannelItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_channel_select_list_item is invalid. Received: " + tag);
                }
                // The set-name layout is bound by AreaNameSettingBindingImpl, even though its
                // resource name carries no area prefix.
                case  LAYOUT_BUSINESSISAHSETNAMEACTIVITY: {
                    if("layout/business_isah_set_name_activity_0".equals(tag)) {
                        return new AreaNameSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_set_name_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHSUBSYSTEMSETINGITEM: {
                    if("layout/business_isah_subsystem_seting_item_0".equals(tag)) {
                        return new BusinessIsahSubsystemSetingItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_subsystem_seting_item is invalid. Received: " + tag);
                }
                // The time-selected list item layout is bound by EnterDelayItemBindingImpl,
                // pairing with the AreaEnterDelaySettingBindingImpl built for index 18.
                case  LAYOUT_BUSINESSISAHTIMESELECTEDLISTITEM: {
                    if("layout/business_isah_time_selected_list_item_0".equals(tag)) {
                        return new EnterDelayItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_time_selected_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHTIMINGMODELSELECTLISTITEM: {
                    if("layout/business_isah_timingmodel_select_list_item_0".equals(tag)) {
                        return new TimingModelItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_timingmodel_select_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSISAHVIEWONE: {
                    if("layout/business_isah_view_one_0".equals(tag)) {
                        return new BusinessIsahViewOneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_isah_view_one is invalid. Received: " + tag);
                }
                // The wireless remote-control item layout is bound by RemoteControlItemBindingImpl
                // from the exdevice package, while the other device screens come from the
                // expanddevice package.
                case  LAYOUT_BUSINESSISAHWIRELESSREMOTECONTROLITEMLAYOUT: {
                    if("layout/business_isah_wirelessremotecontrol_item_layout_0".equals(tag)) {
                        return new RemoteControlItemBindingImpl(component, view);
                    }
                    // Like each throw above, this one reports both the layout name and the tag
                    // received, which identifies which inflated view reached the wrong case.
                    throw new IllegalArgumentException("The tag for business_isah_wirelessremotecontrol_item_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller
        // this mapper does not handle the layout, so another mapper, such as one from
        // collectDependencies, can be tried.
        return null;
    }

    /**
     * Variant that receives several root views. It returns null for a null or empty array. For a
     * known layout it requires a tag on the first view and throws RuntimeException if that tag is
     * absent, then returns null, as no case here builds a binding from several views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] below never indexes an empty array or dereferences a null
        // array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Ids this mapper was not given skip the tag check entirely, the same as in the
        // single-view method.
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; the other elements of the array are not
            // read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here with null.
        return null;
    }

    /**
     * Turns a root tag string back into its layout resource id. Example:
     * "layout/business_isah_view_one_0" yields R.layout.business_isah_view_one; a null tag or one
     * not in the table yields 0, so 0 means this mapper does not handle the tag.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The HashMap lookup is exact and case-sensitive, so a tag that differs from an entry in
        // any character gets null here and 0 from the method.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null check, so an unknown tag cannot raise a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Lists other mappers to be combined with this one; a new list is built on each call, sized
     * for its two entries, so callers may change it without affecting later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The base adapters mapper from the androidx data binding library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // The mapper from the hikcloud account service package, created fresh on each call like
        // the one above.
        result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
        return result;
    }

    /**
     * Maps binding variable ids to their names, from 0 for "_all" up to 14; the capacity of 16
     * leaves room above the 15 entries put here.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(16);

        static {
            // Id 0 is the "_all" entry. Each later id names one variable once, so similar names
            // such as viewModel, setViewModel and settingViewModel are distinct ids.
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "channelItem");
            sKeys.put(3, "settingViewModel");
            sKeys.put(4, "areaViewModel");
            sKeys.put(5, "alarmHost");
            sKeys.put(6, "outTypeViewModel");
            sKeys.put(7, "subSystemViewModel");
            sKeys.put(8, "areaType");
            sKeys.put(9, "viewModel");
            sKeys.put(10, "model");
            sKeys.put(11, "setViewModel");
            sKeys.put(12, "card");
            sKeys.put(13, "enterDelay");
            sKeys.put(14, "timingModel");
        }
    }

    /**
     * Holds the reverse of the tag check in getDataBinder: each key is the exact tag expected on a
     * root view, and each value is the R.layout id it belongs to. As a nested class, its map is
     * built only when getLayoutId first reads it.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Sized like INTERNAL_LAYOUT_ID_LOOKUP, with one entry for each of the 37 layouts.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

        static {
            // Each tag here must equal the literal tested in the matching getDataBinder case;
            // otherwise getLayoutId and getDataBinder disagree about the same view, giving a
            // layout id whose binding then fails the tag check.
            sKeys.put("layout/business_isah_activity_areadetail_0", R.layout.business_isah_activity_areadetail);
            sKeys.put("layout/business_isah_activity_areasetting_0", R.layout.business_isah_activity_areasetting);
            sKeys.put("layout/business_isah_activity_areatypeselect_0", R.layout.business_isah_activity_areatypeselect);
            sKeys.put("layout/business_isah_activity_associatedchannel_select_0", R.layout.business_isah_activity_associatedchannel_select);
            sKeys.put("layout/business_isah_activity_card_add_0", R.layout.business_isah_activity_card_add);
            sKeys.put("layout/business_isah_activity_cardreader_setting_0", R.layout.business_isah_activity_cardreader_setting);
            sKeys.put("layout/business_isah_activity_communication_status_0", R.layout.business_isah_activity_communication_status);
            sKeys.put("layout/business_isah_activity_expand_device_list_0", R.layout.business_isah_activity_expand_device_list);
            sKeys.put("layout/business_isah_activity_keypad_led_setting_0", R.layout.business_isah_activity_keypad_led_setting);
            sKeys.put("layout/business_isah_activity_keypad_setting_0", R.layout.business_isah_activity_keypad_setting);
            sKeys.put("layout/business_isah_activity_outputdetail_0", R.layout.business_isah_activity_outputdetail);
            sKeys.put("layout/business_isah_activity_outputmoduledetail_0", R.layout.business_isah_activity_outputmoduledetail);
            sKeys.put("layout/business_isah_activity_outputsetting_0", R.layout.business_isah_activity_outputsetting);
            sKeys.put("layout/business_isah_activity_register_mode_0", R.layout.business_isah_activity_register_mode);
            sKeys.put("layout/business_isah_activity_repeaterdetail_0", R.layout.business_isah_activity_repeaterdetail);
            sKeys.put("layout/business_isah_activity_sirendetail_0", R.layout.business_isah_activity_sirendetail);
            sKeys.put("layout/business_isah_activity_time_configure_0", R.layout.business_isah_activity_time_configure);
            sKeys.put("layout/business_isah_activity_timeselect_0", R.layout.business_isah_activity_timeselect);
            sKeys.put("layout/business_isah_activity_timingmodelselect_0", R.layout.business_isah_activity_timingmodelselect);
            sKeys.put("layout/business_isah_activity_wireless_receiver_0", R.layout.business_isah_activity_wireless_receiver);
            sKeys.put("layout/business_isah_alarm_host_activity_0", R.layout.business_isah_alarm_host_activity);
            sKeys.put("layout/business_isah_alarm_host_setting_activity_0", R.layout.business_isah_alarm_host_setting_activity);
            sKeys.put("layout/business_isah_alarm_host_state_activity_0", R.layout.business_isah_alarm_host_state_activity);
            sKeys.put("layout/business_isah_alarm_host_staus_view_0", R.layout.business_isah_alarm_host_staus_view);
            sKeys.put("layout/business_isah_alarmhost_0", R.layout.business_isah_alarmhost);
            sKeys.put("layout/business_isah_area_item_layout_0", R.layout.business_isah_area_item_layout);
            sKeys.put("layout/business_isah_areatype_selected_list_item_0", R.layout.business_isah_areatype_selected_list_item);
            sKeys.put("layout/business_isah_card_list_item_layout_0", R.layout.business_isah_card_list_item_layout);
            sKeys.put("layout/business_isah_card_manage_activity_0", R.layout.business_isah_card_manage_activity);
            sKeys.put("layout/business_isah_cardorremotecontrol_setting_activity_0", R.layout.business_isah_cardorremotecontrol_setting_activity);
            sKeys.put("layout/business_isah_channel_select_list_item_0", R.layout.business_isah_channel_select_list_item);
            sKeys.put("layout/business_isah_set_name_activity_0", R.layout.business_isah_set_name_activity);
            sKeys.put("layout/business_isah_subsystem_seting_item_0", R.layout.business_isah_subsystem_seting_item);
            sKeys.put("layout/business_isah_time_selected_list_item_0", R.layout.business_isah_time_selected_list_item);
            sKeys.put("layout/business_isah_timingmodel_select_list_item_0", R.layout.business_isah_timingmodel_select_list_item);
            sKeys.put("layout/business_isah_view_one_0", R.layout.business_isah_view_one);
            // The last entry pairs with index 37, whose case builds RemoteControlItemBindingImpl.
            sKeys.put("layout/business_isah_wirelessremotecontrol_item_layout_0", R.layout.business_isah_wirelessremotecontrol_item_layout);
        }
    }
}
