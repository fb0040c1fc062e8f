/*
 * Fills the apply screen's category from a loaded project: loading shows the host's indicator, and
 * success turns the ProjectApplyData into a ProjectSortData that becomes the activity's sortData
 * and fills the category label. An error closes the indicator and shows the message as a warning
 * toast.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import android.widget.TextView
import androidx.lifecycle.Observer
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.base.BaseActivity
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.Status
import hik.pm.service.sentinelsinstaller.data.user.ProjectApplyData
import hik.pm.service.sentinelsinstaller.data.user.ProjectSortData
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil

class ProjectApplyObserver<T>(private val baseActivity: BaseActivity,
                              private val loadingText: String,
                              private val applyActivity: ApplySubmitActivity,
                              hostActivity: ApplySubmitActivity) : Observer<Resource<out T>> {
    override fun onChanged(resource: Resource<out T>) {
        when (resource.status) {
            Status.LOADING -> baseActivity.showLoading(loadingText)
            Status.SUCCESS -> {
                baseActivity.dismissLoading()
                val data = resource.data!!
                // The cast throws a ClassCastException if the data is not a ProjectApplyData.
                val projectApplyData = data as ProjectApplyData
                val customerType = projectApplyData.customerType
                val projectSortData = if(customerType != null) {
                    // The customer type is converted with toInt() and paired with the custom name
                    // and description from the same record.
                    ProjectSortData(customerType.toInt(), projectApplyData.customName, projectApplyData.customDesc, false)
                } else null
                // Assigned even when null, so a category chosen earlier is replaced by nothing.
                applyActivity.sortData = projectSortData
                // When customerType was null, sortData is null and the label is left empty.
                applyActivity.findViewById<TextView>(R.id.tv_sort).text = applyActivity.sortData?.name ?: ""
            }
            Status.ERROR -> {
                baseActivity.dismissLoading()
                val code = resource.code
                // The error message must be non-null here, or !! throws.
                val errorMessage = resource.errorMessage!!
                ToastUtil(applyActivity.hostContext, CommonToastType.WARN).show(errorMessage)
            }
        }
    }
}
