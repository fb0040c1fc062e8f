/*
 * Maps layout ids and root-view tags to generated data-binding classes for this module, which has
 * one bound layout, the scene change item view. getDataBinder checks the layout id against the
 * lookup table and then the view's tag before it builds SceneChangeItemBindingImpl, and unknown
 * layouts yield null. collectDependencies lists the mappers of other modules whose layouts are
 * bound as well.
 */
package hik.pm.business.visualintercom;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.visualintercom.databinding.SceneChangeItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_BUSINESSVISCENECHANGEITEMVIEW = 1;

  /**
   * Translates a layout resource id into the local constant; ids not in the table read back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(hik.pm.business.visualintercom.R.layout.business_vi_scene_change_item_view, LAYOUT_BUSINESSVISCENECHANGEITEMVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not in this table, and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BUSINESSVISCENECHANGEITEMVIEW: {
          // The tag must match this exact string; any other tag value throws
          // IllegalArgumentException naming the tag it received.
          if ("layout/business_vi_scene_change_item_view_0".equals(tag)) {
            return new SceneChangeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_vi_scene_change_item_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has multiple root views, so this overload returns null even for a known
      // layout id once the tag is present.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverses the tag check: the tag string maps back to its layout resource id, and unknown tags
    // give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> dataBinderMappers = new ArrayList<DataBinderMapper>(3);
    dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dataBinderMappers.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    dataBinderMappers.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
    return dataBinderMappers;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/business_vi_scene_change_item_view_0", hik.pm.business.visualintercom.R.layout.business_vi_scene_change_item_view);
    }
  }
}
