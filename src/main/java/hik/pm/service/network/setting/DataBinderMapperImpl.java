/*
 * Maps layout resource ids, view tags and variable ids to the data-binding classes for this
 * module's nine layouts. getDataBinder first translates the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 9. It then checks the root view's tag
 * against the one expected tag string before constructing the binding. getLayoutId runs the
 * reverse path, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * names variable ids through InnerBrLookup. collectDependencies returns mappers from other modules
 * so that their layouts can be resolved alongside these.
 */
package hik.pm.service.network.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.network.setting.databinding.ServiceNcActivityIpcNetworkBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionOneFragmentBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionThreeFragmentBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcApNetworkConnectionTwoFragmentBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcDeviceConnectNetworkActivityBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcIpcChoiceFragmentBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcIpcConnectNetworkFragmentBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcSelectNetworkModeActivityBindingImpl;
import hik.pm.service.network.setting.databinding.ServiceNcWiredNetworkConnectionFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because the lookup returns 0 for unknown resource ids, and 0 is read as
   * "not in this module".
   */
  private static final int LAYOUT_SERVICENCACTIVITYIPCNETWORK = 1;

  private static final int LAYOUT_SERVICENCAPNETWORKCONNECTIONONEFRAGMENT = 2;

  private static final int LAYOUT_SERVICENCAPNETWORKCONNECTIONTHREEFRAGMENT = 3;

  private static final int LAYOUT_SERVICENCAPNETWORKCONNECTIONTWOFRAGMENT = 4;

  private static final int LAYOUT_SERVICENCDEVICECONNECTNETWORKACTIVITY = 5;

  private static final int LAYOUT_SERVICENCIPCCHOICEFRAGMENT = 6;

  private static final int LAYOUT_SERVICENCIPCCONNECTNETWORKFRAGMENT = 7;

  private static final int LAYOUT_SERVICENCSELECTNETWORKMODEACTIVITY = 8;

  private static final int LAYOUT_SERVICENCWIREDNETWORKCONNECTIONFRAGMENT = 9;

  /**
   * Filled once in the static block below, keyed by R.layout id, with one of the nine local codes
   * as each value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Registration order does not matter; each resource id pairs with the constant that shares its
    // layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_activity_ipc_network, LAYOUT_SERVICENCACTIVITYIPCNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_ap_network_connection_one_fragment, LAYOUT_SERVICENCAPNETWORKCONNECTIONONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_ap_network_connection_three_fragment, LAYOUT_SERVICENCAPNETWORKCONNECTIONTHREEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_ap_network_connection_two_fragment, LAYOUT_SERVICENCAPNETWORKCONNECTIONTWOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_device_connect_network_activity, LAYOUT_SERVICENCDEVICECONNECTNETWORKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_ipc_choice_fragment, LAYOUT_SERVICENCIPCCHOICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_ipc_connect_network_fragment, LAYOUT_SERVICENCIPCCONNECTNETWORKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_select_network_mode_activity, LAYOUT_SERVICENCSELECTNETWORKMODEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_nc_wired_network_connection_fragment, LAYOUT_SERVICENCWIREDNETWORKCONNECTIONFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout from another module skips the
    // switch and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so this is a hard failure
      // rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SERVICENCACTIVITYIPCNETWORK: {
          // Each case accepts only the tag ending in _0 for its layout. Any other tag throws
          // IllegalArgumentException naming the layout and the tag received.
          if ("layout/service_nc_activity_ipc_network_0".equals(tag)) {
            return new ServiceNcActivityIpcNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_activity_ipc_network is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENCAPNETWORKCONNECTIONONEFRAGMENT: {
          if ("layout/service_nc_ap_network_connection_one_fragment_0".equals(tag)) {
            return new ServiceNcApNetworkConnectionOneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_ap_network_connection_one_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENCAPNETWORKCONNECTIONTHREEFRAGMENT: {
          if ("layout/service_nc_ap_network_connection_three_fragment_0".equals(tag)) {
            return new ServiceNcApNetworkConnectionThreeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_ap_network_connection_three_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENCAPNETWORKCONNECTIONTWOFRAGMENT: {
          if ("layout/service_nc_ap_network_connection_two_fragment_0".equals(tag)) {
            return new ServiceNcApNetworkConnectionTwoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_ap_network_connection_two_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENCDEVICECONNECTNETWORKACTIVITY: {
          if ("layout/service_nc_device_connect_network_activity_0".equals(tag)) {
            return new ServiceNcDeviceConnectNetworkActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_device_connect_network_activity is invalid. Received: " + tag);
        }
        // Example: R.layout.service_nc_ipc_choice_fragment maps to code 6, and only the tag
        // "layout/service_nc_ipc_choice_fragment_0" yields ServiceNcIpcChoiceFragmentBindingImpl;
        // any other tag on that layout throws.
        case  LAYOUT_SERVICENCIPCCHOICEFRAGMENT: {
          if ("layout/service_nc_ipc_choice_fragment_0".equals(tag)) {
            return new ServiceNcIpcChoiceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_ipc_choice_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENCIPCCONNECTNETWORKFRAGMENT: {
          if ("layout/service_nc_ipc_connect_network_fragment_0".equals(tag)) {
            return new ServiceNcIpcConnectNetworkFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_ipc_connect_network_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENCSELECTNETWORKMODEACTIVITY: {
          if ("layout/service_nc_select_network_mode_activity_0".equals(tag)) {
            return new ServiceNcSelectNetworkModeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_select_network_mode_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICENCWIREDNETWORKCONNECTIONFRAGMENT: {
          if ("layout/service_nc_wired_network_connection_fragment_0".equals(tag)) {
            return new ServiceNcWiredNetworkConnectionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_nc_wired_network_connection_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids missing from the lookup, which tells the caller this mapper
    // does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays give null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has a case here, so once a known layout passes the tag check the
      // result is still null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags and unknown tags both give 0, the no-layout value.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/service_nc_select_network_mode_activity_0" gives
    // R.layout.service_nc_select_network_mode_activity. The unboxing is guarded because a miss
    // returns null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids without an entry. Ids 0 to 7 are filled, so 2 gives "sadpModel" while 8
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The three mappers cover layouts in the base adapters library and the two other hik.pm
    // modules listed, so those layouts can be resolved through this mapper too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys are variable ids 0 to 7, with "_all" at 0 followed by the named variables used in this
     * module's layouts.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "iSelectMode");
      sKeys.put(2, "sadpModel");
      sKeys.put(3, "wifiInfo");
      sKeys.put(4, "networkModelInfo");
      sKeys.put(5, "openNetworkInfo");
      sKeys.put(6, "setModel");
      sKeys.put(7, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same nine layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by their _0 tags, so
     * getLayoutId and getDataBinder agree on which tag belongs to which layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/service_nc_activity_ipc_network_0", R.layout.service_nc_activity_ipc_network);
      sKeys.put("layout/service_nc_ap_network_connection_one_fragment_0", R.layout.service_nc_ap_network_connection_one_fragment);
      sKeys.put("layout/service_nc_ap_network_connection_three_fragment_0", R.layout.service_nc_ap_network_connection_three_fragment);
      sKeys.put("layout/service_nc_ap_network_connection_two_fragment_0", R.layout.service_nc_ap_network_connection_two_fragment);
      sKeys.put("layout/service_nc_device_connect_network_activity_0", R.layout.service_nc_device_connect_network_activity);
      sKeys.put("layout/service_nc_ipc_choice_fragment_0", R.layout.service_nc_ipc_choice_fragment);
      sKeys.put("layout/service_nc_ipc_connect_network_fragment_0", R.layout.service_nc_ipc_connect_network_fragment);
      sKeys.put("layout/service_nc_select_network_mode_activity_0", R.layout.service_nc_select_network_mode_activity);
      sKeys.put("layout/service_nc_wired_network_connection_fragment_0", R.layout.service_nc_wired_network_connection_fragment);
    }
  }
}
