/*
 * Maps smart device codes and indexes to Android string and image resources. The air conditioner
 * mode enum pairs each numeric mode code with the string resource for its display name. A static
 * lookup turns a raw code into that resource. A separate array lists device icon resources,
 * indexed by device type.
 */
package hik.pm.business.visualintercom.common.constant;

import androidx.annotation.StringRes;

import hik.pm.business.visualintercom.R;

/**
 * 智能设备管理的常量类
 *
 */
public class SmartDeviceConstants {

  /**
   * Each constant keeps a device-side code and a string resource id; UNKNOWN uses code -1 and is
   * also the fallback for unmatched codes.
   */
  public enum AirConditionerMode {

    UNKNOWN(-1, R.string.business_visual_intercom_kUnknown),
    REFRIGERATION(1, R.string.business_visual_intercom_kRefrigeration),
    HEATING(2, R.string.business_visual_intercom_kHeating),
    AIRSUPPLY(3, R.string.business_visual_intercom_kAirsupply),
    DEHUMIDIFICATION(4, R.string.business_visual_intercom_kDehumidification);

    private int code;

    private int nameResId;

    AirConditionerMode(int code, @StringRes int nameResId) {
      this.code = code;
      this.nameResId = nameResId;
    }

    public int getCode() {
      return code;
    }

    public int getNameResId() {
      return nameResId;
    }

    /**
     * Linear search over every mode: code 2 returns the heating name, while code 0 or 7 matches
     * nothing and falls through to UNKNOWN's name.
     */
    public static int getNameResIdByCode(int code) {
      for (AirConditionerMode mode : AirConditionerMode.values()) {
        if (mode.getCode() == code) {
          return mode.getNameResId();
        }
      }
      return UNKNOWN.getNameResId();
    }
  }

  /**
   * 几种智能设备的图标资源数组 index意义：
   * 0：1 路开关 1：2 路开关 2：3 路开关 3：智能调节开关 4：一位插座 5：两位插座 6：窗帘卷帘 7：空调 8：新风系统 9：地暖 10：场景模式
   */
  public static final int[] deviceIconResIds =
      new int[]{R.mipmap.business_visual_intercom_switch_1, R.mipmap.business_visual_intercom_switch_2,
          R.mipmap.business_visual_intercom_switch_3, R.mipmap.business_visual_intercom_adject_switch,
          R.mipmap.business_visual_intercom_socket_1, R.mipmap.business_visual_intercom_socket_2,
          R.mipmap.business_visual_intercom_curtain, R.mipmap.business_visual_intercom_aircond,
          R.mipmap.business_visual_intercom_ventilation_systems, R.mipmap.business_visual_intercom_heat_cool,
          R.mipmap.business_visual_intercom_scene_switch};


}
