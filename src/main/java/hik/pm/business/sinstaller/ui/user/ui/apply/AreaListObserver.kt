/*
 * Turns a loading, success or error resource carrying the area list into UI on the
 * ApplySubmitActivity. On success it builds an AreaPickerDialog once, stores it on the activity,
 * and on later successes only shows it again if hidden. The dialog's callback copies the picked
 * levels into the activity's locationMap and writes their names into the position label. Loading
 * and error toggle the host's indicator, and an error also shows its message as a warning toast.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import android.widget.TextView
import androidx.lifecycle.Observer
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.utils.addresspick.AreaPickerDialog
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class AreaListObserver<T>(private val baseActivity: BaseActivity,
                       private val loadingText: String,
                       private val applyActivity: ApplySubmitActivity,
                       hostActivity: ApplySubmitActivity) : Observer<Resource<out T>> {
    override fun onChanged(resource: Resource<out T>) {
        when (resource.status) {
            Status.LOADING -> baseActivity.showLoading(loadingText)
            Status.SUCCESS -> {
                baseActivity.dismissLoading()
                // On SUCCESS the data must be non-null, or !! throws; the cast checks only that it
                // is an ArrayList, not its element type.
                val data = resource.data!!
                @Suppress("UNCHECKED_CAST")
                val areaList = data as ArrayList<LocationList>
                // The dialog is built from the first successful list only; later lists are ignored
                // while the dialog exists.
                if(applyActivity.areaPickerDialog == null){
                    applyActivity.areaPickerDialog = AreaPickerDialog(applyActivity.hostContext!!, areaList) {
                        // Clearing before putAll keeps levels from an earlier pick from mixing
                        // with the new one.
                        if(!applyActivity.locationMap.isEmpty()){
                            applyActivity.locationMap.clear()
                        }
                        applyActivity.locationMap.putAll(it)

                        // Show the address only once all four levels are picked
                        if(applyActivity.locationMap.size == 4)
                            // The map is read by keys 0 to 3 and the names are joined with no
                            // separator, so names A, B, C and D show as "ABCD".
                            applyActivity.findViewById<TextView>(R.id.tv_position).text = "${applyActivity.locationMap[0]?.name}${applyActivity.locationMap[1]?.name}" +
                                    "${applyActivity.locationMap[2]?.name}${applyActivity.locationMap[3]?.name}"
                    }
                }
                // The isShowing check keeps a repeated success from calling show on a dialog
                // already on screen.
                if(!applyActivity.areaPickerDialog!!.isShowing)
                    applyActivity.areaPickerDialog!!.show()
            }
            Status.ERROR -> {
                baseActivity.dismissLoading()
                val code = resource.code
                // On ERROR the message must be non-null, or !! throws before the toast.
                val errorMessage = resource.errorMessage!!
                ToastUtil(applyActivity.hostContext, CommonToastType.WARN).show(errorMessage)
            }
        }
    }
}
