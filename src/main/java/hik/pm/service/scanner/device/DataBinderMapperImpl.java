/*
 * Resolves this module's layouts to their binding classes. getLayoutId turns a layout tag string
 * into a layout resource id. getDataBinder maps that id to a small local number through
 * layoutIdMap, checks that the root view's tag matches the expected tag, and builds the matching
 * BindingImpl. collectDependencies lists the mappers of the packages this module depends on. An
 * unknown tag gives 0 and an unknown layout id gives null, while a known layout with the wrong tag
 * throws.
 */
package hik.pm.service.scanner.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.scanner.device.databinding.ServiceSdActivityAddDeviceBindingImpl;
import hik.pm.service.scanner.device.databinding.ServiceSdDeviceInputFragmentBindingImpl;
import hik.pm.service.scanner.device.databinding.ServiceSdSelectDeviceTypeItemBindingImpl;
import hik.pm.service.scanner.device.databinding.ServiceSdSelectDviceHeadItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not in this module".
   */
  private static final int LAYOUT_SERVICESDACTIVITYADDDEVICE = 1;

  private static final int LAYOUT_SERVICESDDEVICEINPUTFRAGMENT = 2;

  private static final int LAYOUT_SERVICESDSELECTDEVICETYPEITEM = 3;

  private static final int LAYOUT_SERVICESDSELECTDVICEHEADITEM = 4;

  /**
   * Maps R.layout ids to the local numbers above and is sized for exactly four entries.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(4);

  static {
    layoutIdMap.put(R.layout.service_sd_activity_add_device, LAYOUT_SERVICESDACTIVITYADDDEVICE);
    layoutIdMap.put(R.layout.service_sd_device_input_fragment, LAYOUT_SERVICESDDEVICEINPUTFRAGMENT);
    layoutIdMap.put(R.layout.service_sd_select_device_type_item, LAYOUT_SERVICESDSELECTDEVICETYPEITEM);
    layoutIdMap.put(R.layout.service_sd_select_dvice_head_item, LAYOUT_SERVICESDSELECTDVICEHEADITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.service_sd_device_input_fragment gives 2, while a layout id that is not
    // registered here gives 0 and falls through to null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag throws here. A non-null tag that differs from the exact string for this
      // layout throws IllegalArgumentException in its case below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its layout, which is the single tag per layout
      // listed in InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  LAYOUT_SERVICESDACTIVITYADDDEVICE: {
          if ("layout/service_sd_activity_add_device_0".equals(tag)) {
            return new ServiceSdActivityAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sd_activity_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICESDDEVICEINPUTFRAGMENT: {
          if ("layout/service_sd_device_input_fragment_0".equals(tag)) {
            return new ServiceSdDeviceInputFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sd_device_input_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICESDSELECTDEVICETYPEITEM: {
          if ("layout/service_sd_select_device_type_item_0".equals(tag)) {
            return new ServiceSdSelectDeviceTypeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sd_select_device_type_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICESDSELECTDVICEHEADITEM: {
          if ("layout/service_sd_select_dvice_head_item_0".equals(tag)) {
            return new ServiceSdSelectDviceHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sd_select_dvice_head_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not registered in layoutIdMap.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array yields null before any lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the value used for "no layout".
    if (tag == null) {
      return 0;
    }
    // Example: "layout/service_sd_activity_add_device_0" returns
    // R.layout.service_sd_activity_add_device, and an unlisted tag returns 0 instead of throwing.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers from other packages, each created anew on every call.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    result.add(new hik.pm.service.network.setting.DataBinderMapperImpl());
    result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so the tag-to-layout map is built only when getLayoutId first touches it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Its keys are the same tag strings that getDataBinder compares against.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

    static {
      layoutIds.put("layout/service_sd_activity_add_device_0", R.layout.service_sd_activity_add_device);
      layoutIds.put("layout/service_sd_device_input_fragment_0", R.layout.service_sd_device_input_fragment);
      layoutIds.put("layout/service_sd_select_device_type_item_0", R.layout.service_sd_select_device_type_item);
      layoutIds.put("layout/service_sd_select_dvice_head_item_0", R.layout.service_sd_select_dvice_head_item);
    }
  }

  // Variable id to variable name table.
  private static class InnerBrLookup {
    static final SparseArray<String> keys = new SparseArray<String>(11);

    static {
      keys.put(0, "_all");
      keys.put(1, "iSelectMode");
      keys.put(2, "sadpModel");
      keys.put(3, "wifiInfo");
      keys.put(4, "networkModelInfo");
      keys.put(5, "openNetworkInfo");
      keys.put(6, "setModel");
      keys.put(7, "viewModel");
      keys.put(8, "selectViewModel");
      keys.put(9, "network");
    }
  }
}
