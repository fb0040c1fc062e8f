/*
 * Extension that checks or unchecks the CompoundButton with id rightIcon_switch inside an
 * LSettingItem.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import hik.pm.widget.settingview.LSettingItem

fun LSettingItem.setSwitchChecked(checked: Boolean) {
    findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked = checked
}
