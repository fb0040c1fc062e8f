/*
 * Reboots the device through the hosting activity's view model when the dialog is confirmed;
 * cancel does nothing.
 */
package hik.pm.service.universalloading

import android.view.View
import hik.pm.widget.sweetdialog.dialog.DialogListener

class ReminderDialogListener(private val activity: UniversalSettingActivity<*>) : DialogListener {

    override fun onCancel(view: View) {

    }

    override fun onConfirm(view: View) {
        activity.viewModel.reboot()
    }

}
