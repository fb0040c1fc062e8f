/*
 * Connects this module's layout resources to their generated ViewDataBinding classes for Android
 * data binding. getDataBinder turns a layout resource id into a local number 1 to 16 through
 * layoutIdMap, then requires the root view's tag to equal "layout/<layout name>_0" before building
 * the matching binding class; a missing tag throws RuntimeException and a wrong tag throws
 * IllegalArgumentException. Resource ids outside the table give null. getLayoutId goes the other
 * way, from tag string to resource id, through a separate table that must stay in step with the
 * first, and collectDependencies returns the mappers of the modules this one builds on.
 */
package hik.pm.service.adddevice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.databinding.ServiceAdActivityWirelessReceiverBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdAddDeviceActivityBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdEzvizinputinfoFragmentBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdInputinfoFragmentBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdNetBoxFragmentBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdNetworkmodeFragmentBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdNetworkmodeItemBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdRoomPositionActivityBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdScanActivityBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdScanActivityNewBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdScanFragmentBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdSelectDeviceTypeItemBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdSelectDiviceTypeDialogBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdSelectDviceHeadItemBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdSmartLockAddFragmentBindingImpl;
import hik.pm.service.adddevice.databinding.ServiceAdWiredNetworkConnectionFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout ids and values are the case numbers used in getDataBinder;
     * SparseIntArray.get returns 0 for a missing key, which is why numbering starts at 1.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(16);

    static {
        // Each number here must equal the switch case that builds the binding for the same layout.
        layoutIdMap.put(R.layout.service_ad_activity_wireless_receiver, 1);
        layoutIdMap.put(R.layout.service_ad_add_device_activity, 2);
        layoutIdMap.put(R.layout.service_ad_ezvizinputinfo_fragment, 3);
        layoutIdMap.put(R.layout.service_ad_inputinfo_fragment, 4);
        layoutIdMap.put(R.layout.service_ad_net_box_fragment, 5);
        layoutIdMap.put(R.layout.service_ad_networkmode_fragment, 6);
        layoutIdMap.put(R.layout.service_ad_networkmode_item, 7);
        layoutIdMap.put(R.layout.service_ad_room_position_activity, 8);
        layoutIdMap.put(R.layout.service_ad_scan_activity, 9);
        layoutIdMap.put(R.layout.service_ad_scan_activity_new, 10);
        layoutIdMap.put(R.layout.service_ad_scan_fragment, 11);
        layoutIdMap.put(R.layout.service_ad_select_device_type_item, 12);
        layoutIdMap.put(R.layout.service_ad_select_divice_type_dialog, 13);
        layoutIdMap.put(R.layout.service_ad_select_dvice_head_item, 14);
        layoutIdMap.put(R.layout.service_ad_smart_lock_add_fragment, 15);
        // Sixteen entries, matching the initial capacity given above.
        layoutIdMap.put(R.layout.service_ad_wired_network_connection_fragment, 16);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A result of 0 means the layout does not belong to this module and the method falls
        // through to return null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is checked only for known layouts; views of other layouts may have no tag at
            // all without an error.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string, the layout file name plus "_0"; any other
            // value throws and the message shows the tag received.
            switch (localizedLayoutId) {
                case 1: {
                    // Example: a view from service_ad_activity_wireless_receiver must carry the
                    // tag "layout/service_ad_activity_wireless_receiver_0" to get a
                    // ServiceAdActivityWirelessReceiverBindingImpl.
                    if ("layout/service_ad_activity_wireless_receiver_0".equals(tag)) {
                        return new ServiceAdActivityWirelessReceiverBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_activity_wireless_receiver is invalid. Received: " + tag);
                }
                case 2: {
                    // equals is called on the string literal, so a non-string tag simply fails the
                    // match and leads to the throw below.
                    if ("layout/service_ad_add_device_activity_0".equals(tag)) {
                        return new ServiceAdAddDeviceActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_add_device_activity is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/service_ad_ezvizinputinfo_fragment_0".equals(tag)) {
                        return new ServiceAdEzvizinputinfoFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_ezvizinputinfo_fragment is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/service_ad_inputinfo_fragment_0".equals(tag)) {
                        return new ServiceAdInputinfoFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_inputinfo_fragment is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/service_ad_net_box_fragment_0".equals(tag)) {
                        return new ServiceAdNetBoxFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_net_box_fragment is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/service_ad_networkmode_fragment_0".equals(tag)) {
                        return new ServiceAdNetworkmodeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_networkmode_fragment is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/service_ad_networkmode_item_0".equals(tag)) {
                        return new ServiceAdNetworkmodeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_networkmode_item is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/service_ad_room_position_activity_0".equals(tag)) {
                        return new ServiceAdRoomPositionActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_room_position_activity is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/service_ad_scan_activity_0".equals(tag)) {
                        return new ServiceAdScanActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_scan_activity is invalid. Received: " + tag);
                }
                case 10: {
                    // This layout name extends service_ad_scan_activity, yet case 9 and case 10
                    // compare whole tags, so neither accepts the other's view.
                    if ("layout/service_ad_scan_activity_new_0".equals(tag)) {
                        return new ServiceAdScanActivityNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_scan_activity_new is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/service_ad_scan_fragment_0".equals(tag)) {
                        return new ServiceAdScanFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_scan_fragment is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/service_ad_select_device_type_item_0".equals(tag)) {
                        return new ServiceAdSelectDeviceTypeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_select_device_type_item is invalid. Received: " + tag);
                }
                case 13: {
                    // The tag must spell the layout file name exactly as it stands, "divice"
                    // included, or this case throws.
                    if ("layout/service_ad_select_divice_type_dialog_0".equals(tag)) {
                        return new ServiceAdSelectDiviceTypeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_select_divice_type_dialog is invalid. Received: " + tag);
                }
                case 14: {
                    // Same rule for "dvice": the string has to match the layout file name
                    // character for character.
                    if ("layout/service_ad_select_dvice_head_item_0".equals(tag)) {
                        return new ServiceAdSelectDviceHeadItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_select_dvice_head_item is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/service_ad_smart_lock_add_fragment_0".equals(tag)) {
                        return new ServiceAdSmartLockAddFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_smart_lock_add_fragment is invalid. Received: " + tag);
                }
                case 16: {
                    // Last case; keep it in step with entry 16 in layoutIdMap and with the
                    // matching key in InnerLayoutIdLookup.
                    if ("layout/service_ad_wired_network_connection_fragment_0".equals(tag)) {
                        return new ServiceAdWiredNetworkConnectionFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for service_ad_wired_network_connection_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in layoutIdMap.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup is done.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for this module's layouts; a missing
            // tag still throws.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same value an unknown tag gives.
        if (tag == null) {
            return 0;
        }
        // Unknown tags give 0, matching the not-found value of layoutIdMap.
        Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a new list on each call holding six mappers, one per dependency, and the
        // capacity of 6 matches that count.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
        result.add(new hik.pm.service.network.setting.DataBinderMapperImpl());
        result.add(new hik.pm.service.scanner.device.DataBinderMapperImpl());
        result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
        result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
        return result;
    }

    /**
     * Maps numeric binding variable ids 0 to 17 to their names, with 0 reserved for "_all".
     */
    private static class InnerBrLookup {
        static final SparseArray<String> brKeys = new SparseArray<String>(19);

        static {
            brKeys.put(0, "_all");
            brKeys.put(1, "iSelectMode");
            brKeys.put(2, "sadpModel");
            brKeys.put(3, "wifiInfo");
            brKeys.put(4, "networkModelInfo");
            brKeys.put(5, "openNetworkInfo");
            brKeys.put(6, "setModel");
            brKeys.put(7, "viewModel");
            brKeys.put(8, "selectViewModel");
            brKeys.put(9, "network");
            brKeys.put(10, "item");
            brKeys.put(11, "scanViewModel");
            brKeys.put(12, "adapter");
            brKeys.put(13, "networkPoint");
            brKeys.put(14, "addViewModel");
            brKeys.put(15, "newWorkModel");
            brKeys.put(16, "addModel");
            brKeys.put(17, "info");
        }
    }

    /**
     * Being a nested class, its map is built only when getLayoutId first reads it, not when the
     * outer class loads.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(16);

        static {
            // Each key is the exact tag that getDataBinder compares against, and each value the
            // resource id that layoutIdMap maps to the same case.
            layoutIds.put("layout/service_ad_activity_wireless_receiver_0", R.layout.service_ad_activity_wireless_receiver);
            layoutIds.put("layout/service_ad_add_device_activity_0", R.layout.service_ad_add_device_activity);
            layoutIds.put("layout/service_ad_ezvizinputinfo_fragment_0", R.layout.service_ad_ezvizinputinfo_fragment);
            layoutIds.put("layout/service_ad_inputinfo_fragment_0", R.layout.service_ad_inputinfo_fragment);
            layoutIds.put("layout/service_ad_net_box_fragment_0", R.layout.service_ad_net_box_fragment);
            layoutIds.put("layout/service_ad_networkmode_fragment_0", R.layout.service_ad_networkmode_fragment);
            layoutIds.put("layout/service_ad_networkmode_item_0", R.layout.service_ad_networkmode_item);
            layoutIds.put("layout/service_ad_room_position_activity_0", R.layout.service_ad_room_position_activity);
            layoutIds.put("layout/service_ad_scan_activity_0", R.layout.service_ad_scan_activity);
            layoutIds.put("layout/service_ad_scan_activity_new_0", R.layout.service_ad_scan_activity_new);
            layoutIds.put("layout/service_ad_scan_fragment_0", R.layout.service_ad_scan_fragment);
            layoutIds.put("layout/service_ad_select_device_type_item_0", R.layout.service_ad_select_device_type_item);
            layoutIds.put("layout/service_ad_select_divice_type_dialog_0", R.layout.service_ad_select_divice_type_dialog);
            layoutIds.put("layout/service_ad_select_dvice_head_item_0", R.layout.service_ad_select_dvice_head_item);
            layoutIds.put("layout/service_ad_smart_lock_add_fragment_0", R.layout.service_ad_smart_lock_add_fragment);
            layoutIds.put("layout/service_ad_wired_network_connection_fragment_0", R.layout.service_ad_wired_network_connection_fragment);
        }
    }
}
