/*
 * Connects this module's layout resources to their binding classes for the AndroidX data binding
 * runtime. A layout resource id is first turned into a small index 1 to 26 through layoutIds.
 * getDataBinder switches on that index, checks that the root view's tag is exactly the one
 * expected string, and builds the matching binding. getLayoutId goes the other way, from a tag
 * string back to a resource id, through InnerLayoutIdLookup. The tables are filled once in static
 * initializers, and collectDependencies supplies the mappers of other modules so layouts this
 * class does not know can be resolved elsewhere.
 */
package hik.pm.business.frontback;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.frontback.databinding.BusinessFbActivityAlarmUnifyConfigBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDefencePlanBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceAreaBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceMoveBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceSettingBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceSettingTypeBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDeviceSettingBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityDeviceStorageBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityIpcSettingBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityMessageSettingBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityModifyDeviceNameBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityMotionDetectionBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityNvrIpcBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityNvrIpcInfoSettingBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivityRecordTrackBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivitySettingImageBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivitySolarEnergyBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbActivitySupplementLightConfigBindingImpl;
import hik.pm.business.frontback.databinding.BusinessFbDeviceStatusBindingImpl;
import hik.pm.business.frontback.databinding.DefencePlanItemBindingImpl;
import hik.pm.business.frontback.databinding.ImageFlipSelectItemBindingImpl;
import hik.pm.business.frontback.databinding.RecordPlanItemBindingImpl;
import hik.pm.business.frontback.databinding.RecordTrackItemBindingImpl;
import hik.pm.business.frontback.databinding.SupplementLightItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout is known here in three places that must agree: an entry in layoutIds, a case in
 * getDataBinder, and a tag key in InnerLayoutIdLookup whose string equals the one that case
 * compares against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to its switch index; the capacity of 26 equals the number of entries
   * put below. SparseIntArray.get returns 0 for an id that was never put, so 0 is reserved to mean
   * the layout does not belong to this module.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(26);

  static {
    // The indexes only label the cases in getDataBinder and carry no meaning of their own, but
    // each must be unique and must select the case that builds the binding for the same layout.
    layoutIds.put(R.layout.business_fb_activity_alarm_unify_config, 1);
    layoutIds.put(R.layout.business_fb_activity_defence_plan, 2);
    layoutIds.put(R.layout.business_fb_activity_detail, 3);
    layoutIds.put(R.layout.business_fb_activity_device_police, 4);
    layoutIds.put(R.layout.business_fb_activity_device_police_area, 5);
    layoutIds.put(R.layout.business_fb_activity_device_police_move, 6);
    layoutIds.put(R.layout.business_fb_activity_device_police_setting, 7);
    layoutIds.put(R.layout.business_fb_activity_device_police_setting_type, 8);
    layoutIds.put(R.layout.business_fb_activity_device_setting, 9);
    layoutIds.put(R.layout.business_fb_activity_device_storage, 10);
    layoutIds.put(R.layout.business_fb_activity_ipc_setting, 11);
    layoutIds.put(R.layout.business_fb_activity_message_setting, 12);
    layoutIds.put(R.layout.business_fb_activity_modify_device_name, 13);
    layoutIds.put(R.layout.business_fb_activity_motion_detection, 14);
    layoutIds.put(R.layout.business_fb_activity_nvr_ipc, 15);
    layoutIds.put(R.layout.business_fb_activity_nvr_ipc_info_setting, 16);
    layoutIds.put(R.layout.business_fb_activity_record_track, 17);
    layoutIds.put(R.layout.business_fb_activity_setting_image, 18);
    layoutIds.put(R.layout.business_fb_activity_solar_energy, 19);
    layoutIds.put(R.layout.business_fb_activity_supplement_light_config, 20);
    layoutIds.put(R.layout.business_fb_defence_plan_item, 21);
    layoutIds.put(R.layout.business_fb_device_status, 22);
    layoutIds.put(R.layout.business_fb_image_flip_select_item, 23);
    layoutIds.put(R.layout.business_fb_record_plan_item, 24);
    layoutIds.put(R.layout.business_fb_record_track_item, 25);
    layoutIds.put(R.layout.business_fb_supplement_light_item, 26);
  }

  /**
   * Builds the binding for one inflated root view. For example, the defence plan layout id maps to
   * index 2; case 2 then requires the tag "layout/business_fb_activity_defence_plan_0" and returns
   * a BusinessFbActivityDefencePlanBindingImpl, while any other tag on that view raises
   * IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here instead of an exception.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a positive index is handled, so layouts from other modules skip straight to the null
    // return below.
    if(localizedLayoutId > 0) {
      // The tag, not the layout id alone, is what each case checks before building, so a layout
      // belonging here must reach this point with its tag set.
      final Object tag = view.getTag();
      // A missing tag fails with RuntimeException rather than IllegalArgumentException, which
      // keeps "no tag" distinct from "wrong tag".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // String.equals is called on the literal, so the comparison holds for any tag object; a
          // tag that is not a String with exactly this text, including the trailing "_0", falls
          // through to the throw.
          if ("layout/business_fb_activity_alarm_unify_config_0".equals(tag)) {
            return new BusinessFbActivityAlarmUnifyConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_alarm_unify_config is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/business_fb_activity_defence_plan_0".equals(tag)) {
            return new BusinessFbActivityDefencePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_defence_plan is invalid. Received: " + tag);
        }
        case  3: {
          // Unlike the other cases, the class built here is named DetailBindingImpl rather than
          // after the layout.
          if ("layout/business_fb_activity_detail_0".equals(tag)) {
            return new DetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_detail is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/business_fb_activity_device_police_0".equals(tag)) {
            return new BusinessFbActivityDevicePoliceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_device_police is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/business_fb_activity_device_police_area_0".equals(tag)) {
            return new BusinessFbActivityDevicePoliceAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_device_police_area is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/business_fb_activity_device_police_move_0".equals(tag)) {
            return new BusinessFbActivityDevicePoliceMoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_device_police_move is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/business_fb_activity_device_police_setting_0".equals(tag)) {
            return new BusinessFbActivityDevicePoliceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_device_police_setting is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/business_fb_activity_device_police_setting_type_0".equals(tag)) {
            return new BusinessFbActivityDevicePoliceSettingTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_device_police_setting_type is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/business_fb_activity_device_setting_0".equals(tag)) {
            return new BusinessFbActivityDeviceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_device_setting is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/business_fb_activity_device_storage_0".equals(tag)) {
            return new BusinessFbActivityDeviceStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_device_storage is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/business_fb_activity_ipc_setting_0".equals(tag)) {
            return new BusinessFbActivityIpcSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_ipc_setting is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/business_fb_activity_message_setting_0".equals(tag)) {
            return new BusinessFbActivityMessageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_message_setting is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/business_fb_activity_modify_device_name_0".equals(tag)) {
            return new BusinessFbActivityModifyDeviceNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_modify_device_name is invalid. Received: " + tag);
        }
        case  14: {
          // This is the only case whose accepted tag starts with "layout-land/"; a view of this
          // layout carrying "layout/business_fb_activity_motion_detection_0" would reach the throw
          // below.
          if ("layout-land/business_fb_activity_motion_detection_0".equals(tag)) {
            return new BusinessFbActivityMotionDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_motion_detection is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/business_fb_activity_nvr_ipc_0".equals(tag)) {
            return new BusinessFbActivityNvrIpcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_nvr_ipc is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/business_fb_activity_nvr_ipc_info_setting_0".equals(tag)) {
            return new BusinessFbActivityNvrIpcInfoSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_nvr_ipc_info_setting is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/business_fb_activity_record_track_0".equals(tag)) {
            return new BusinessFbActivityRecordTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_record_track is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/business_fb_activity_setting_image_0".equals(tag)) {
            return new BusinessFbActivitySettingImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_setting_image is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/business_fb_activity_solar_energy_0".equals(tag)) {
            return new BusinessFbActivitySolarEnergyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_solar_energy is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/business_fb_activity_supplement_light_config_0".equals(tag)) {
            return new BusinessFbActivitySupplementLightConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_activity_supplement_light_config is invalid. Received: " + tag);
        }
        case  21: {
          // The item layouts from index 21 onward are checked the same way as the screen layouts;
          // the class names built for them drop the common prefix that the screen bindings keep.
          if ("layout/business_fb_defence_plan_item_0".equals(tag)) {
            return new DefencePlanItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_defence_plan_item is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/business_fb_device_status_0".equals(tag)) {
            return new BusinessFbDeviceStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_device_status is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/business_fb_image_flip_select_item_0".equals(tag)) {
            return new ImageFlipSelectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_image_flip_select_item is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/business_fb_record_plan_item_0".equals(tag)) {
            return new RecordPlanItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_record_plan_item is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/business_fb_record_track_item_0".equals(tag)) {
            return new RecordTrackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_record_track_item is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/business_fb_supplement_light_item_0".equals(tag)) {
            return new SupplementLightItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for business_fb_supplement_light_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is absent from layoutIds, because every index from 1 to 26 has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It returns null for a null or empty
   * array, and on every other path as well, after the tag check below.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, where 0 means the layout is not in this module.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. For example,
   * "layout/business_fb_device_status_0" returns R.layout.business_fb_device_status, while a null
   * tag or any string not in the table returns 0, the same "not ours" value that layoutIds uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown key, so the result is kept boxed until it has been
    // checked.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer directly would throw NullPointerException, hence the explicit
    // fallback to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a new list with seven mapper instances on each call: the AndroidX base adapters mapper
   * followed by the mappers of six other modules, so lookups this class cannot answer can be
   * passed on to them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the seven adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
    result.add(new hik.pm.service.network.setting.DataBinderMapperImpl());
    result.add(new hik.pm.service.scanner.device.DataBinderMapperImpl());
    result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
    result.add(new hik.pm.service.universalloading.DataBinderMapperImpl());
    result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a bindable property index to its name for 27 indexes, 0 to 26. Index 0 is "_all", and the
   * rest are property names such as "viewModel" at 7 and "vm" at 24.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Index 0 holds "_all" rather than a property name.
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
      sKeys.put(11, "signalStrength");
      sKeys.put(12, "electric");
      sKeys.put(13, "formatEMMCStatus");
      sKeys.put(14, "formatStatus");
      sKeys.put(15, "formatEMMCProgress");
      sKeys.put(16, "timingRecord");
      sKeys.put(17, "formatProgress");
      sKeys.put(18, "deviceName");
      sKeys.put(19, "modeDes");
      sKeys.put(20, "existentSd");
      sKeys.put(21, "existentEMMC");
      sKeys.put(22, "mode");
      sKeys.put(23, "signalImage");
      sKeys.put(24, "vm");
      sKeys.put(25, "electricVisible");
      sKeys.put(26, "electricImage");
    }
  }

  /**
   * Tag string to layout resource id, read by getLayoutId. Each key must be
   * character-for-character the tag that getDataBinder accepts for the same layout, including the
   * "layout-land/" key for motion detection, or the two directions of lookup will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Keys follow the pattern folder, slash, layout name, then "_0"; the values are the same
      // R.layout ids that key layoutIds.
      sKeys.put("layout/business_fb_activity_alarm_unify_config_0", R.layout.business_fb_activity_alarm_unify_config);
      sKeys.put("layout/business_fb_activity_defence_plan_0", R.layout.business_fb_activity_defence_plan);
      sKeys.put("layout/business_fb_activity_detail_0", R.layout.business_fb_activity_detail);
      sKeys.put("layout/business_fb_activity_device_police_0", R.layout.business_fb_activity_device_police);
      sKeys.put("layout/business_fb_activity_device_police_area_0", R.layout.business_fb_activity_device_police_area);
      sKeys.put("layout/business_fb_activity_device_police_move_0", R.layout.business_fb_activity_device_police_move);
      sKeys.put("layout/business_fb_activity_device_police_setting_0", R.layout.business_fb_activity_device_police_setting);
      sKeys.put("layout/business_fb_activity_device_police_setting_type_0", R.layout.business_fb_activity_device_police_setting_type);
      sKeys.put("layout/business_fb_activity_device_setting_0", R.layout.business_fb_activity_device_setting);
      sKeys.put("layout/business_fb_activity_device_storage_0", R.layout.business_fb_activity_device_storage);
      sKeys.put("layout/business_fb_activity_ipc_setting_0", R.layout.business_fb_activity_ipc_setting);
      sKeys.put("layout/business_fb_activity_message_setting_0", R.layout.business_fb_activity_message_setting);
      sKeys.put("layout/business_fb_activity_modify_device_name_0", R.layout.business_fb_activity_modify_device_name);
      sKeys.put("layout-land/business_fb_activity_motion_detection_0", R.layout.business_fb_activity_motion_detection);
      sKeys.put("layout/business_fb_activity_nvr_ipc_0", R.layout.business_fb_activity_nvr_ipc);
      sKeys.put("layout/business_fb_activity_nvr_ipc_info_setting_0", R.layout.business_fb_activity_nvr_ipc_info_setting);
      sKeys.put("layout/business_fb_activity_record_track_0", R.layout.business_fb_activity_record_track);
      sKeys.put("layout/business_fb_activity_setting_image_0", R.layout.business_fb_activity_setting_image);
      sKeys.put("layout/business_fb_activity_solar_energy_0", R.layout.business_fb_activity_solar_energy);
      sKeys.put("layout/business_fb_activity_supplement_light_config_0", R.layout.business_fb_activity_supplement_light_config);
      sKeys.put("layout/business_fb_defence_plan_item_0", R.layout.business_fb_defence_plan_item);
      sKeys.put("layout/business_fb_device_status_0", R.layout.business_fb_device_status);
      sKeys.put("layout/business_fb_image_flip_select_item_0", R.layout.business_fb_image_flip_select_item);
      sKeys.put("layout/business_fb_record_plan_item_0", R.layout.business_fb_record_plan_item);
      sKeys.put("layout/business_fb_record_track_item_0", R.layout.business_fb_record_track_item);
      sKeys.put("layout/business_fb_supplement_light_item_0", R.layout.business_fb_supplement_light_item);
    }
  }
}
