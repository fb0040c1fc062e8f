/*
 * Consumer of a Disposable whose accept does nothing with it.
 */
package hik.pm.business.sinstaller.ui.user.utils.dialog

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

private
class ProjectSortDialogInitData1 : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
    }
}
