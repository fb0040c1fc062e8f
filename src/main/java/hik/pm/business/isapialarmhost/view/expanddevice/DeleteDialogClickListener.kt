/*
 * Closes the sweet dialog with its animation when the dialog button is clicked, then asks the
 * owning receiver activity's view model to run initHubBusiness.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import hik.pm.widget.sweetdialog.SweetDialog

internal class DeleteDialogClickListener(activity: WirelessReceiverActivity) : SweetDialog.OnSweetClickListener {
    private val activity: WirelessReceiverActivity
    override fun onClick(sweetDialog: SweetDialog) {
        sweetDialog.dismissWithAnimation()
        activity.viewModel.initHubBusiness()
    }

    init {
        this.activity = activity
    }
}
