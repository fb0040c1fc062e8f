/*
 * Maps Android layout resource ids to the generated binding classes for this module's seventeen
 * layouts. A resource id is first turned into a local index from 1 to 17 through layoutIds.
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string
 * before it builds the binding. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup. collectDependencies returns the mappers of the libraries this
 * module binds against.
 */
package hik.pm.business.switches;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.switches.databinding.BusinessAcAcitivityAddWifiBindingImpl;
import hik.pm.business.switches.databinding.BusinessAcActivityDetailBindingImpl;
import hik.pm.business.switches.databinding.BusinessAcActivitySettingBindingImpl;
import hik.pm.business.switches.databinding.BusinessAcActivityWifiBindingImpl;
import hik.pm.business.switches.databinding.BusinessAcItemWifiBindingImpl;
import hik.pm.business.switches.databinding.BusinessApActivityRouteDetailBindingImpl;
import hik.pm.business.switches.databinding.BusinessApAddListActivityBindingImpl;
import hik.pm.business.switches.databinding.BusinessApDetailActivityBindingImpl;
import hik.pm.business.switches.databinding.BusinessApListActivityBindingImpl;
import hik.pm.business.switches.databinding.BusinessApWifiSettingActivityBindingImpl;
import hik.pm.business.switches.databinding.BusinessSwActivityDetailBindingImpl;
import hik.pm.business.switches.databinding.BusinessSwActivitySettingBindingImpl;
import hik.pm.business.switches.databinding.BusinessSwBridgeActivityDetailBindingImpl;
import hik.pm.business.switches.databinding.BusinessTerminalListActivityBindingImpl;
import hik.pm.business.switches.databinding.GroupDeviceItemBindingImpl;
import hik.pm.business.switches.databinding.TopologyDeviceItemBindingImpl;
import hik.pm.business.switches.databinding.TopologyRootSelectItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state: every table is static and filled once when its class loads, so any
 * instance behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each resource id to a local index from 1 to 17. SparseIntArray.get returns 0 for a
   * missing key, and the callers read 0 as a layout that does not belong to this module.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    // Each index here must match a case in the switch below; for example, index 14 has to build
    // GroupDeviceItemBindingImpl.
    layoutIds.put(R.layout.business_ac_acitivity_add_wifi, 1);
    layoutIds.put(R.layout.business_ac_activity_detail, 2);
    layoutIds.put(R.layout.business_ac_activity_setting, 3);
    layoutIds.put(R.layout.business_ac_activity_wifi, 4);
    layoutIds.put(R.layout.business_ac_item_wifi, 5);
    layoutIds.put(R.layout.business_ap_activity_route_detail, 6);
    layoutIds.put(R.layout.business_ap_add_list_activity, 7);
    layoutIds.put(R.layout.business_ap_detail_activity, 8);
    layoutIds.put(R.layout.business_ap_list_activity, 9);
    layoutIds.put(R.layout.business_ap_wifi_setting_activity, 10);
    layoutIds.put(R.layout.business_sw_activity_detail, 11);
    layoutIds.put(R.layout.business_sw_activity_setting, 12);
    layoutIds.put(R.layout.business_sw_bridge_activity_detail, 13);
    layoutIds.put(R.layout.business_sw_topo_layout_group_device_item, 14);
    layoutIds.put(R.layout.business_sw_topology_item, 15);
    layoutIds.put(R.layout.business_sw_topology_root_select_item, 16);
    layoutIds.put(R.layout.business_terminal_list_activity, 17);
  }

  /**
   * Returns null, not an exception, for a layout id outside this module. For a known layout it
   * throws if the root view has no tag or has a tag other than that layout's _0 tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.business_ap_list_activity gives 9 and leads to case 9; an unknown id gives
    // 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of this module's, so foreign
      // layouts never reach the tag check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's _0 tag. Any other value, even another layout's
      // valid tag, throws IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String just fails the
          // comparison and ends in the IllegalArgumentException below.
          if ("layout/business_ac_acitivity_add_wifi_0".equals(tag)) {
            return new BusinessAcAcitivityAddWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ac_acitivity_add_wifi is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/business_ac_activity_detail_0".equals(tag)) {
            return new BusinessAcActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ac_activity_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/business_ac_activity_setting_0".equals(tag)) {
            return new BusinessAcActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ac_activity_setting is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/business_ac_activity_wifi_0".equals(tag)) {
            return new BusinessAcActivityWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ac_activity_wifi is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/business_ac_item_wifi_0".equals(tag)) {
            return new BusinessAcItemWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ac_item_wifi is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/business_ap_activity_route_detail_0".equals(tag)) {
            return new BusinessApActivityRouteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ap_activity_route_detail is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/business_ap_add_list_activity_0".equals(tag)) {
            return new BusinessApAddListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ap_add_list_activity is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/business_ap_detail_activity_0".equals(tag)) {
            return new BusinessApDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ap_detail_activity is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/business_ap_list_activity_0".equals(tag)) {
            return new BusinessApListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ap_list_activity is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/business_ap_wifi_setting_activity_0".equals(tag)) {
            return new BusinessApWifiSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_ap_wifi_setting_activity is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/business_sw_activity_detail_0".equals(tag)) {
            return new BusinessSwActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_sw_activity_detail is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/business_sw_activity_setting_0".equals(tag)) {
            return new BusinessSwActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_sw_activity_setting is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/business_sw_bridge_activity_detail_0".equals(tag)) {
            return new BusinessSwBridgeActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_sw_bridge_activity_detail is invalid. Received: " + tag);
        }
        // From here on, the binding class names do not follow the layout names.
        // business_sw_topo_layout_group_device_item binds with GroupDeviceItemBindingImpl, and the
        // next two cases work the same way.
        case  14: {
          if ("layout/business_sw_topo_layout_group_device_item_0".equals(tag)) {
            return new GroupDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_sw_topo_layout_group_device_item is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/business_sw_topology_item_0".equals(tag)) {
            return new TopologyDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_sw_topology_item is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/business_sw_topology_root_select_item_0".equals(tag)) {
            return new TopologyRootSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_sw_topology_root_select_item is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/business_terminal_list_activity_0".equals(tag)) {
            return new BusinessTerminalListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_terminal_list_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from layoutIds, because every known index either returns a
    // binding or throws.
    return null;
  }

  /**
   * Overload for a binding with several root views. It never builds a binding: it returns null, or
   * it throws when a known layout's first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before layoutIds is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. If that element is null, getTag throws NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the binder lookup: a tag string gives its R.layout id, or 0 when the tag is null or
   * not registered. Example: "layout/business_ac_item_wifi_0" gives
   * R.layout.business_ac_item_wifi, while "layout/business_ac_item_wifi_1" gives 0 because only _0
   * tags are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 straight away, and InnerLayoutIdLookup is not touched or loaded.
    if (tag == null) {
      return 0;
    }
    // A missing key yields a null Integer, and unboxing that would throw NullPointerException, so
    // it is checked before the int is returned.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a new list on every call, so a caller may change the returned list without affecting
   * later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The add-device, network-setting and scanner mappers join through the merged mapper
    // (androidx.databinding.DataBinderMapperImpl), which takes each one the build holds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The list holds five entries: the base adapters mapper first, then the mappers of the service
    // and widget modules, in this order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
    result.add(new hik.pm.service.universalloading.DataBinderMapperImpl());
    result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps variable ids 0 to 18 to their names. The array is created with room for 20.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 is stored as "_all", while BR names the same id all.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "scanViewModel");
      sKeys.put(3, "adapter");
      sKeys.put(4, "networkPoint");
      sKeys.put(5, "addViewModel");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "newWorkModel");
      sKeys.put(8, "addModel");
      sKeys.put(9, "info");
      sKeys.put(10, "iSelectMode");
      sKeys.put(11, "sadpModel");
      sKeys.put(12, "wifiInfo");
      sKeys.put(13, "networkModelInfo");
      sKeys.put(14, "openNetworkInfo");
      sKeys.put(15, "setModel");
      sKeys.put(16, "selectViewModel");
      sKeys.put(17, "network");
      sKeys.put(18, "universalViewModel");
    }
  }

  /**
   * Java initialises a nested class only when it is first used, so this table is built on the
   * first getLayoutId call with a non-null tag, not when the mapper loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key must be the same string as the literal in the matching getDataBinder case; if
      // they differ, a tag that builds a binding would map to layout id 0 here.
      sKeys.put("layout/business_ac_acitivity_add_wifi_0", R.layout.business_ac_acitivity_add_wifi);
      sKeys.put("layout/business_ac_activity_detail_0", R.layout.business_ac_activity_detail);
      sKeys.put("layout/business_ac_activity_setting_0", R.layout.business_ac_activity_setting);
      sKeys.put("layout/business_ac_activity_wifi_0", R.layout.business_ac_activity_wifi);
      sKeys.put("layout/business_ac_item_wifi_0", R.layout.business_ac_item_wifi);
      sKeys.put("layout/business_ap_activity_route_detail_0", R.layout.business_ap_activity_route_detail);
      sKeys.put("layout/business_ap_add_list_activity_0", R.layout.business_ap_add_list_activity);
      sKeys.put("layout/business_ap_detail_activity_0", R.layout.business_ap_detail_activity);
      sKeys.put("layout/business_ap_list_activity_0", R.layout.business_ap_list_activity);
      sKeys.put("layout/business_ap_wifi_setting_activity_0", R.layout.business_ap_wifi_setting_activity);
      sKeys.put("layout/business_sw_activity_detail_0", R.layout.business_sw_activity_detail);
      sKeys.put("layout/business_sw_activity_setting_0", R.layout.business_sw_activity_setting);
      sKeys.put("layout/business_sw_bridge_activity_detail_0", R.layout.business_sw_bridge_activity_detail);
      sKeys.put("layout/business_sw_topo_layout_group_device_item_0", R.layout.business_sw_topo_layout_group_device_item);
      sKeys.put("layout/business_sw_topology_item_0", R.layout.business_sw_topology_item);
      sKeys.put("layout/business_sw_topology_root_select_item_0", R.layout.business_sw_topology_root_select_item);
      sKeys.put("layout/business_terminal_list_activity_0", R.layout.business_terminal_list_activity);
    }
  }
}
