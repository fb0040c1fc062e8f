/*
 * Shows a timed error toast on the host activity; requireActivity throws if the fragment is not
 * attached.
 */
package hik.pm.business.switches.view

import androidx.fragment.app.Fragment
import hik.pm.widget.sweettoast.preset.ErrorSweetToast

fun Fragment.showError(message: String) {
    ErrorSweetToast(requireActivity()).setTitle(message).enableDefaultTimeout().show()
}
