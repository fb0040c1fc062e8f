/*
 * Lets the data binding runtime turn this module's three layout resources into their binding
 * classes. A layout id is first mapped to a local code from 1 to 3 through layoutCodes. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the matching
 * binding is built. getLayoutId does the reverse lookup from tag to layout id. Layouts that are
 * not registered give null or 0, and collectDependencies returns two further mappers for the
 * modules this one depends on.
 */
package hik.pm.business.combustiblegas;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.combustiblegas.databinding.BusinessCbdCombustiblegasStatusViewBindingImpl;
import hik.pm.business.combustiblegas.databinding.BusinessCgdCombustibleGasActivityBindingImpl;
import hik.pm.business.combustiblegas.databinding.BusinessSettingActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BUSINESSCBDCOMBUSTIBLEGASSTATUSVIEW = 1;

  private static final int LAYOUT_BUSINESSCGDCOMBUSTIBLEGASACTIVITY = 2;

  private static final int LAYOUT_BUSINESSSETTINGACTIVITY = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local codes start at 1 and 0 can mean
   * "not this module".
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(3);

  static {
    layoutCodes.put(R.layout.business_cbd_combustiblegas_status_view, LAYOUT_BUSINESSCBDCOMBUSTIBLEGASSTATUSVIEW);
    layoutCodes.put(R.layout.business_cgd_combustible_gas_activity, LAYOUT_BUSINESSCGDCOMBUSTIBLEGASACTIVITY);
    layoutCodes.put(R.layout.business_setting_activity, LAYOUT_BUSINESSSETTINGACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutCodes.get(layoutId);
    // A layout id from another module maps to 0 and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root view fails at once with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUSINESSCBDCOMBUSTIBLEGASSTATUSVIEW: {
          // The tag must match exactly. A tag for a different layout or configuration suffix
          // throws IllegalArgumentException instead of building the wrong binding class.
          if ("layout/business_cbd_combustiblegas_status_view_0".equals(tag)) {
            return new BusinessCbdCombustiblegasStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_cbd_combustiblegas_status_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSCGDCOMBUSTIBLEGASACTIVITY: {
          if ("layout/business_cgd_combustible_gas_activity_0".equals(tag)) {
            return new BusinessCgdCombustibleGasActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_cgd_combustible_gas_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BUSINESSSETTINGACTIVITY: {
          if ("layout/business_setting_activity_0".equals(tag)) {
            return new BusinessSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_setting_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null. None of the three layouts has a multi-root case, so a
    // registered id with a tagged first view still ends in null, while an untagged first view
    // throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "no match" value that layoutCodes uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a property id back to its name. As a nested holder class, it is only initialised when
   * first accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(4);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "vm");
      brNames.put(2, "viewModel");
    }
  }

  /**
   * Holder class, so the tag table is built the first time getLayoutId reads it. Its keys are the
   * same tag strings that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);

    static {
      layoutIdsByTag.put("layout/business_cbd_combustiblegas_status_view_0", R.layout.business_cbd_combustiblegas_status_view);
      layoutIdsByTag.put("layout/business_cgd_combustible_gas_activity_0", R.layout.business_cgd_combustible_gas_activity);
      layoutIdsByTag.put("layout/business_setting_activity_0", R.layout.business_setting_activity);
    }
  }
}
