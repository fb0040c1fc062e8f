/*
 * Lists the given ProjectSortData entries in a bottom-anchored, full-width dialog and reports the
 * tapped entry's position and data through ClickListener before closing. onCreate copies the
 * constructor list into sortItems, builds a SelectSortAdapter over that copy and attaches it to
 * the RecyclerView with a vertical LinearLayoutManager. sortItems and adapter are internal so
 * ProjectSortDialogInitData2 can clear the list and refresh the view.
 */
package hik.pm.business.sinstaller.ui.user.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.ui.apply.adapter.SelectSortAdapter
import hik.pm.service.sentinelsinstaller.data.user.ProjectSortData
import io.reactivex.disposables.CompositeDisposable

class ProjectSortDialog(private val mContext: Context, private val sort:ArrayList<ProjectSortData>, private var ClickListener:(position:Int,data: ProjectSortData)->Unit) : Dialog(mContext,R.style.MyDialog) {

    private var disposables = CompositeDisposable()

    /**
     * This is a separate list filled from sort in initView, so clearing it leaves the caller's
     * list unchanged. The adapter reads this list, not sort.
     */
    internal var sortItems = ArrayList<ProjectSortData>()
    /**
     * Assigned only in initView, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: SelectSortAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_dialog_project_sort)
        initWindow()
        initView()


    }

    private fun initView(){
        sortItems.addAll(sort)
        val rvSort = findViewById<RecyclerView>(R.id.project_sort)
        adapter = SelectSortAdapter(mContext, sortItems) { position, data ->
            ClickListener(position,data)
            dismiss()
        }
        rvSort.adapter = adapter
        rvSort.layoutManager = LinearLayoutManager(mContext)

    }

    private fun initWindow(){
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

}
