/*
 * Resolves binding classes for this module's only mapped layout, the NVR detail screen, by layout
 * id or by layout tag. getDataBinder checks the root view's tag before building the binding.
 * collectDependencies lists the mappers of other modules so that their layouts can be resolved as
 * well.
 */
package hik.pm.business.augustus.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.augustus.video.databinding.BusinessAvActivityNvrDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper的内部实现，用来分发具体的layout对应的ViewDataBinding
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BUSINESSAVACTIVITYNVRDETAIL = 1;

  /**
   * Maps the resource id to a local constant. Any id not in this table reads back as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.business_av_activity_nvr_detail, LAYOUT_BUSINESSAVACTIVITYNVRDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout this module does not know
    // skips the switch and yields null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUSINESSAVACTIVITYNVRDETAIL: {
          // Only the exact _0 tag is accepted. Any other tag on this layout throws instead of
          // returning null, so a mismatched view fails loudly.
          if ("layout/business_av_activity_nvr_detail_0".equals(tag)) {
            return new BusinessAvActivityNvrDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_av_activity_nvr_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checks only the first view's tag. It returns null for every layout id, including this
    // module's own layout.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // Reverse lookup from tag to layout id. An unknown tag maps to 0, the same value a null tag
    // gets.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
    result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
    // network setting, scanner and universal loading join through the merged mapper, which takes
    // each module's mapper by name once its part is built
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Binding variable ids 0 to 10 paired with their names, with 0 reserved for _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "iSelectMode");
      sKeys.put(2, "sadpModel");
      sKeys.put(3, "wifiInfo");
      sKeys.put(4, "networkModelInfo");
      sKeys.put(5, "openNetworkInfo");
      sKeys.put(6, "setModel");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "selectViewModel");
      sKeys.put(9, "network");
      sKeys.put(10, "universalViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the one tag that getDataBinder accepts, keyed to the same layout id, so getLayoutId
     * and getDataBinder stay consistent.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/business_av_activity_nvr_detail_0", R.layout.business_av_activity_nvr_detail);
    }
  }
}
