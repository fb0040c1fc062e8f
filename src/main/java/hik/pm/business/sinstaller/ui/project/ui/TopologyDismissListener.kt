/*
 * Click listener that closes the SweetDialog it was built with whenever its view is tapped.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.view.View

import hik.pm.widget.sweetdialog.SweetDialog

internal class TopologyDismissListener(private val dialog: SweetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
