/*
 * Gates camera-based actions behind runtime permissions. Each check runs the callback at once when
 * every permission in its set is already held. Otherwise it asks through CustomPermissions, then
 * runs the callback from onGranted or shows a warning toast from onDenied. The two checks differ
 * only in their permission set: the scan check also asks for fine location.
 */
package hik.pm.service.adddevice.presentation.scanner

import android.Manifest
import android.app.Activity
import hik.pm.tool.permission.CustomPermissions
import hik.pm.tool.permission.OnPermission
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

object ScanPermissionUtils {
    /**
     * 选择扫描图片时需要的权限
     */
    private val scanPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val cameraStoragePermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun checkCameraPermission(context: Activity, start: () -> Unit) {
        if (CustomPermissions.hasPermission(context, cameraStoragePermissions)) {
            start()
        } else {
            CustomPermissions.with(context).permission(cameraStoragePermissions).request(object : OnPermission {
                // start runs here only when the camera is granted.
                override fun onGranted(granted: MutableList<String>, isAll: Boolean) {
                    if (granted.contains(Manifest.permission.CAMERA)) start()
                }

                override fun onDenied(denied: MutableList<String>, isNever: Boolean) {
                    ToastUtil(context, CommonToastType.WARN).show("请去设置授权")
                }
            })
        }
    }

    fun checkScanPermission(context: Activity, start: () -> Unit) {
        // Holding all four permissions skips the request, but missing any one of them, including
        // location, triggers it.
        if (CustomPermissions.hasPermission(context, scanPermissions)) {
            start()
        } else{
            CustomPermissions.with(context).permission(scanPermissions).request(object : OnPermission {
                override fun onGranted(granted: MutableList<String>, isAll: Boolean) {
                   // As in checkCameraPermission, a grant that leaves out location or storage
                   // still starts the scan, because only the camera is checked.
                   if (granted.contains(Manifest.permission.CAMERA)) start()
                }

                override fun onDenied(denied: MutableList<String>, isNever: Boolean) {
                    ToastUtil(context, CommonToastType.WARN).show("请去设置授权")
                }
            })
        }
    }

}
