/*
 * Creates bindings for this module's two layouts from a layout id and a view, and gives back
 * layout ids for layout tags. Layout resource ids are first turned into small local numbers, and
 * the view's tag must then match that layout's first variant before a binding is built.
 * collectDependencies lists other modules' mappers so a caller combining mappers can resolve their
 * layouts too.
 */
package hik.pm.service.universalloading;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.universalloading.databinding.ActivityUniversalSettingBindingImpl;
import hik.pm.service.universalloading.databinding.ServiceUlActivityUniversalDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYUNIVERSALSETTING = 1;

  private static final int LAYOUT_SERVICEULACTIVITYUNIVERSALDETAIL = 2;

  /**
   * Maps layout resource id to local number. get returns 0 for an unknown id, which the > 0 checks
   * treat as not handled here.
   */
  private static final SparseIntArray layoutIdByTag = new SparseIntArray(2);
  static {
    layoutIdByTag.put(hik.pm.service.universalloading.R.layout.activity_universal_setting, LAYOUT_ACTIVITYUNIVERSALSETTING);
    layoutIdByTag.put(hik.pm.service.universalloading.R.layout.service_ul_activity_universal_detail, LAYOUT_SERVICEULACTIVITYUNIVERSALDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdByTag.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout without a tag cannot be checked against its variant, so it is an error
        // rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUNIVERSALSETTING: {
          // Only the _0 tag is accepted; any other tag, such as one ending in _1, throws.
          if ("layout/activity_universal_setting_0".equals(tag)) {
            return new ActivityUniversalSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_universal_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICEULACTIVITYUNIVERSALDETAIL: {
          if ("layout/service_ul_activity_universal_detail_0".equals(tag)) {
            return new ServiceUlActivityUniversalDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_ul_activity_universal_detail is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layouts give null rather than an error.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This is the multi-root form. After the tag check, no layout here is built from several root
    // views, so every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdByTag.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag checks above: layout/activity_universal_setting_0 gives that
    // layout's resource id, and unknown tags give 0.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers of the modules whose layouts this module uses. The network-setting and scanner
    // mappers join through the merged mapper (androidx.databinding.DataBinderMapperImpl), which
    // takes each one the build holds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
    result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the map is built on first use of getLayoutId rather than when the
   * mapper loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(2);

    static {
      layoutIdByTag.put("layout/activity_universal_setting_0", hik.pm.service.universalloading.R.layout.activity_universal_setting);
      layoutIdByTag.put("layout/service_ul_activity_universal_detail_0", hik.pm.service.universalloading.R.layout.service_ul_activity_universal_detail);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> keys = new SparseArray<String>(12);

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
      keys.put(10, "universalViewModel");
    }
  }
}
