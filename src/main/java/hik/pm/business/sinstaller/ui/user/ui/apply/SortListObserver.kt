/*
 * Turns the loaded list of project categories into a picker on the ApplySubmitActivity. On success
 * it builds a ProjectSortDialog once, stores it on the activity and shows it whenever hidden.
 * Picking an entry stores it as the activity's sortData. Type 0 opens SortCustomActivity for a
 * result under requestCodeSort, while any other type writes its name into the category label.
 * Loading and error toggle the host's indicator, and an error toasts its message.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.business.sinstaller.ui.user.utils.dialog.ProjectSortDialog
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.service.sentinelsinstaller.data.user.ProjectSortData
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class SortListObserver<T>(private val baseActivity: BaseActivity,
                       private val loadingText: String,
                       private val applyActivity: ApplySubmitActivity,
                       hostActivity: ApplySubmitActivity) : Observer<Resource<out T>> {
    override fun onChanged(resource: Resource<out T>) {
        when (resource.status) {
            Status.LOADING -> baseActivity.showLoading(loadingText)
            Status.SUCCESS -> {
                baseActivity.dismissLoading()
                val data = resource.data!!
                @Suppress("UNCHECKED_CAST")
                val sortList = data as ArrayList<ProjectSortData>
                // The dialog keeps the first list it was built with; later successes only show it
                // again.
                if(applyActivity.sortDialog == null){
                    applyActivity.sortDialog = ProjectSortDialog(applyActivity.hostContext!!, sortList) { i, data->
                        applyActivity.sortData = data
                        // Type 0 leaves the label untouched here and launches the custom screen
                        // instead, as long as the host context is set.
                        if(data.type == 0){
                            val intent = Intent(applyActivity.hostContext, SortCustomActivity::class.java)
                            applyActivity.startActivityForResult(intent, applyActivity.requestCodeSort)
                        }
                        else{
                            applyActivity.findViewById<TextView>(R.id.tv_sort).text = data.name
                        }
                    }
                }
                // The isShowing guard keeps a repeated success from calling show on a dialog
                // already on screen.
                if(!applyActivity.sortDialog!!.isShowing)
                    applyActivity.sortDialog!!.show()
            }
            Status.ERROR -> {
                baseActivity.dismissLoading()
                val code = resource.code
                // The error message must be non-null, or !! throws before the toast.
                val errorMessage = resource.errorMessage!!
                ToastUtil(applyActivity.hostContext, CommonToastType.WARN).show(errorMessage)
            }
        }
    }
}
