/*
 * Same shape as DeviceHomeInfo but without the level: resource ids plus a launcher, with the
 * drawable and both strings looked up from the application context whenever a getter runs.
 */
package hik.pm.service.cloud.device.model

import android.app.Activity
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.cloud.device.R

class DeviceUiInfo(
    @DrawableRes var iconResource: Int,
    @StringRes val typeNameResource: Int,
    @StringRes val categoryNameResource: Int = R.string.cloud_device_kDeviceTypeVisualSwitch,
    val showDetail: (Activity, String) -> Unit
) {
    /**
     * Nullable because Context.getDrawable is declared nullable.
     */
    val iconDrawable: Drawable?
        get() = Gaia.applicationContext.getDrawable(iconResource)

    val typeName: String
        get() = Gaia.applicationContext.getString(typeNameResource)

    val categoryName: String
        get() = Gaia.applicationContext.getString(categoryNameResource)
}
