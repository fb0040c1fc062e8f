/*
 * Resolves a layout resource id to the binding class of one of this module's six account layouts.
 * getDataBinder first turns the resource id into a local constant through layoutIdMap, then checks
 * that the root view carries the exact tag expected for that layout before it builds the binding.
 * getLayoutId goes the other way, from a tag to the resource id. Layouts this module does not own
 * yield null or 0, and collectDependencies adds the library's base adapters mapper so that its
 * layouts are resolved as well.
 */
package hik.pm.service.sinstaller.account;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityLoginCodeBindingImpl;
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityLoginPasswordBindingImpl;
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivitySetPasswordBindingImpl;
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityVerifyBindingImpl;
import hik.pm.service.sinstaller.account.databinding.ServiceSiaActivityVerifyCodeBindingImpl;
import hik.pm.service.sinstaller.account.databinding.ServiceSiaLayoutTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's binding layouts (by resource id and root tag) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
   * this module's layout" in getDataBinder.
   */
  private static final int LAYOUT_SERVICESIAACTIVITYLOGINCODE = 1;
  private static final int LAYOUT_SERVICESIAACTIVITYLOGINPASSWORD = 2;
  private static final int LAYOUT_SERVICESIAACTIVITYSETPASSWORD = 3;
  private static final int LAYOUT_SERVICESIAACTIVITYVERIFY = 4;
  private static final int LAYOUT_SERVICESIAACTIVITYVERIFYCODE = 5;
  private static final int LAYOUT_SERVICESIALAYOUTTITLE = 6;

  /**
   * The initial capacity of 6 matches the six entries put in the static block.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(R.layout.service_sia_activity_login_code, LAYOUT_SERVICESIAACTIVITYLOGINCODE);
    layoutIdMap.put(R.layout.service_sia_activity_login_password, LAYOUT_SERVICESIAACTIVITYLOGINPASSWORD);
    layoutIdMap.put(R.layout.service_sia_activity_set_password, LAYOUT_SERVICESIAACTIVITYSETPASSWORD);
    layoutIdMap.put(R.layout.service_sia_activity_verify, LAYOUT_SERVICESIAACTIVITYVERIFY);
    layoutIdMap.put(R.layout.service_sia_activity_verify_code, LAYOUT_SERVICESIAACTIVITYVERIFYCODE);
    layoutIdMap.put(R.layout.service_sia_layout_title, LAYOUT_SERVICESIALAYOUTTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is not in the map, so get returns 0, the branch is
    // skipped and the method returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      // A root without any tag was not inflated from a binding layout, so this fails fast with a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_SERVICESIAACTIVITYLOGINCODE: {
          // Only this exact tag is accepted; any other tag on a root of this layout throws instead
          // of returning null, so a mismatched layout is reported at once.
          if ("layout/service_sia_activity_login_code_0".equals(tag)) {
            return new ServiceSiaActivityLoginCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sia_activity_login_code is invalid. Received: " + tag);
        }
        case LAYOUT_SERVICESIAACTIVITYLOGINPASSWORD: {
          if ("layout/service_sia_activity_login_password_0".equals(tag)) {
            return new ServiceSiaActivityLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sia_activity_login_password is invalid. Received: " + tag);
        }
        case LAYOUT_SERVICESIAACTIVITYSETPASSWORD: {
          if ("layout/service_sia_activity_set_password_0".equals(tag)) {
            return new ServiceSiaActivitySetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sia_activity_set_password is invalid. Received: " + tag);
        }
        case LAYOUT_SERVICESIAACTIVITYVERIFY: {
          if ("layout/service_sia_activity_verify_0".equals(tag)) {
            return new ServiceSiaActivityVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sia_activity_verify is invalid. Received: " + tag);
        }
        case LAYOUT_SERVICESIAACTIVITYVERIFYCODE: {
          if ("layout/service_sia_activity_verify_code_0".equals(tag)) {
            return new ServiceSiaActivityVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sia_activity_verify_code is invalid. Received: " + tag);
        }
        case LAYOUT_SERVICESIALAYOUTTITLE: {
          if ("layout/service_sia_layout_title_0".equals(tag)) {
            return new ServiceSiaLayoutTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_sia_layout_title is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Binding from several root views is not handled for any layout here; null leaves it to other
    // mappers.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same "not this module's" value as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data-binding library is returned as a dependency so that
    // its bindings are found too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the tag map is built only when getLayoutId first touches it, not when the mapper
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are exactly the tags checked in getDataBinder; both tables must change together
     * when a layout is added.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(6);

    static {
      layoutIds.put("layout/service_sia_activity_login_code_0", R.layout.service_sia_activity_login_code);
      layoutIds.put("layout/service_sia_activity_login_password_0", R.layout.service_sia_activity_login_password);
      layoutIds.put("layout/service_sia_activity_set_password_0", R.layout.service_sia_activity_set_password);
      layoutIds.put("layout/service_sia_activity_verify_0", R.layout.service_sia_activity_verify);
      layoutIds.put("layout/service_sia_activity_verify_code_0", R.layout.service_sia_activity_verify_code);
      layoutIds.put("layout/service_sia_layout_title_0", R.layout.service_sia_layout_title);
    }
  }
}
