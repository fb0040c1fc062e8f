/*
 * Consumer of a Throwable whose accept does nothing with the error.
 */
package hik.pm.business.sinstaller.ui.user.utils.dialog

import io.reactivex.functions.Consumer

private
class ProjectSortDialogInitData3 : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
