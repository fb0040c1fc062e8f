/*
 * Shows a RequestWaitDialog with three fixed steps and reports progress on them. The caller
 * constructs it, calls show, marks each step through setStepStatus, and finally calls dismiss.
 * When the dialog's timer runs out, the time-up is passed on to cancelListener.
 */
package hik.pm.service.network.setting.ui.widget

import android.app.Activity
import hik.pm.service.network.setting.R
import hik.pm.widget.requestwaitdialog.RequestWaitDialog
import hik.pm.widget.requestwaitdialog.StepModel
import hik.pm.widget.requestwaitdialog.StepStatus

internal class RequestDialog(activity: Activity, currentTime: Int) {
    private val waitDialog: RequestWaitDialog = RequestWaitDialog(activity)
    var cancelListener: (() -> Unit)? = null

    init {
        //step1
        val model1 = StepModel(activity.getString(R.string.service_nc_kNetworkInformationDistribution), StepStatus.DEFAULT)
        //step2
        val model2 = StepModel("手机切换Wi-Fi", StepStatus.DEFAULT)
        //step3
        val model3 = StepModel(activity.getString(R.string.service_nc_kDeviceConnectWifi), StepStatus.DEFAULT)
        val steps = ArrayList<StepModel>()
        steps.add(model1)
        steps.add(model2)
        steps.add(model3)

        // The lambda reads cancelListener only when the time-up fires, so a listener assigned
        // after construction is still called; if it is null, nothing happens.
        waitDialog.timeUpCallback = { cancelListener?.invoke() }
        waitDialog.setSteps(steps).setCurrentTime(currentTime)
    }

    fun show() {
        waitDialog.show()
    }

    fun dismiss() {
        waitDialog.dismiss()
    }

    /**
     * True marks the step as completed and false marks it as an error.
     */
    fun setStepStatus(step: Int, isSuccess: Boolean) {
        if (isSuccess) {
            waitDialog.setCompletedStep(step)
        } else {
            waitDialog.setErrorStep(step)
        }
    }
}
