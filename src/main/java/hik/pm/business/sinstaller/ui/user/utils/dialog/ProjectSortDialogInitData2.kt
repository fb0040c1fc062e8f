/*
 * Consumer that resets a ProjectSortDialog when it receives a ProjectSortData list, working
 * directly on the dialog's internal sortItems and adapter.
 */
package hik.pm.business.sinstaller.ui.user.utils.dialog

import hik.pm.service.sentinelsinstaller.data.user.ProjectSortData
import io.reactivex.functions.Consumer

private
class ProjectSortDialogInitData2 internal constructor(private val dialog: ProjectSortDialog) : Consumer<ArrayList<ProjectSortData>> {
    // Empties the dialog's sort list and refreshes the adapter
    @Throws(Exception::class)
    override fun accept(projectSortData: ArrayList<ProjectSortData>) {
        // The dialog must already be created, because adapter is lateinit and set in onCreate.
        dialog.sortItems.clear()
        dialog.adapter.notifyDataSetChanged()
    }
}
