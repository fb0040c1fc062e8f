/*
 * Data-binding mapper for this module that declares no layouts of its own. Its layout table and
 * tag table are empty, so both binder lookups return null and getLayoutId returns 0 for any tag.
 * Real bindings come from the two mappers returned by collectDependencies, which the data-binding
 * library consults as dependencies.
 */
package hik.pm.service.hikcloud.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  private static final SparseIntArray layoutIds;
  
  static  {
    layoutIds = new SparseIntArray(0);  
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, and this table is empty, so the tag check
    // runs only for ids that have been put into it.
    if(layoutIds.get(layoutId) > 0) {  
      if(view.getTag() == null) {  
        throw new RuntimeException("view must have a tag");  
      }  
    }  
    return null;  
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {  
      return null;  
    }  
    if(layoutIds.get(layoutId) > 0) {  
      if(views[0].getTag() == null) {  
        throw new RuntimeException("view must have a tag");  
      }  
    }  
    return null;  
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {  
      return 0;  
    }  
    // An unknown tag maps to 0 through the null check, which avoids unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);  
    return tmpVal == null ? 0 : tmpVal;  
  }
  
  private static class InnerLayoutIdLookup {  
    static final HashMap<String, Integer> sKeys;
    
    static  {
      sKeys = new HashMap<String, Integer>(0);  
    }  
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);  
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());  
    result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());  
    return result;  
  }
  
  private static class InnerBrLookup {  
    static final SparseArray<String> sKeys;  
    
    static  {
      sKeys = new SparseArray<String>(2);  
      sKeys.put(0, "_all");  
    }  
  }
}
