/*
 * A form screen that gathers details for a new project, lets the user pick a project type from a
 * bottom popup list, and submits the form through ScanViewModel. onCreate gets the view models,
 * starts loading types, then builds the title bar and popup, which also registers both LiveData
 * observers, and finally wires the click handlers. Picking a type writes both industryType and the
 * type label, and validateForm reads that label to decide whether submitting is allowed.
 * createProject sends the form map to scanViewModel; the project-data observer then shows
 * progress, reports failure, or broadcasts the change, opens ProjectBindingActivity and closes
 * this screen.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.project.BaseActivity
import hik.pm.business.sinstaller.ui.project.util.enable
import hik.pm.business.sinstaller.ui.project.viewmodel.ProjectTypeViewModel
import hik.pm.business.sinstaller.ui.project.viewmodel.ScanViewModel
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.sentinelsinstaller.data.project.ProjectData
import hik.pm.service.sentinelsinstaller.data.project.ProjectType
import hik.pm.widget.CommonToastType
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.titlebar.TitleBar

class ProjectNewActivity : BaseActivity() {
    private lateinit var scanViewModel: ScanViewModel
    /**
     * Created lazily on first access, which happens in loadProjectTypes during onCreate.
     */
    private val projectTypeViewModel by lazy {
        ViewModelProviders.of(this).get(ProjectTypeViewModel::class.java)
    }

    private lateinit var popupLayout: PopupLayout
    private lateinit var projectTypeRecyclerView: RecyclerView
    /**
     * Holds the id of the chosen type and is sent as "industryType"; it keeps this initial value
     * until a list row is tapped.
     */
    private var industryType = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_new_project_activity)
        // Must be assigned before initTitleBar runs, because initProjectTypeDialog observes
        // scanViewModel.getProjectData() and the lateinit field would throw if still unset.
        scanViewModel = ViewModelProviders.of(this).get(ScanViewModel::class.java)
        loadProjectTypes()
        initTitleBar()
        initEvent()
    }

    private fun loadProjectTypes() {
        projectTypeViewModel.loadProjectTypes()
        // Both loads are started before the observers exist; a LiveData observer registered later
        // still receives the latest value once the activity is active.
        projectTypeViewModel.loadFlag()
    }

    private fun initTitleBar() {
        findViewById<TitleBar>(R.id.title_bar).also { titleBar ->
            titleBar.setTitle(getString(R.string.business_installer_kProjectNew))
            titleBar.setLeftIcon(R.mipmap.business_installer_back_icon_dark)
            titleBar.setRightVisible(false)
            titleBar.setTitleTextColor(android.R.color.black)
            titleBar.setTitleBarBackground(android.R.color.white)
        }

        initProjectTypeDialog()
    }

    private fun initEvent() {
        findViewById<TitleBar>(R.id.title_bar).setLeftClickListener {
            finish()
        }

        // The scan button is tied to both the name field and the type label, so validateForm is
        // the single condition used for either input.
        findViewById<TextView>(R.id.new_project_scan).also { scan ->
            findViewById<EditText>(R.id.project_name_edit_text).also { et1 ->
                scan.enable(et1) { validateForm() }
            }
            findViewById<TextView>(R.id.project_type_tv).also { et2 ->
                scan.enable(et2) { validateForm() }
            }

            scan.setOnClickListener {
                // The click only proceeds while the button is in its selected state, so tapping it
                // does nothing while it is not selected.
                if (scan.isSelected) {
                    StatisticsValue.finishAddProject()
                    createProject()
                }
            }
        }

        findViewById<LinearLayout>(R.id.project_type_ll).setOnClickListener {
            popupLayout.showAtBottom()
        }
    }

    private fun createProject() {
        // Every text field is trimmed; optional fields that are left empty are still sent as empty
        // strings rather than being left out of the map.
        val map = HashMap<String, String>()
        map["ownerName"] = findViewById<EditText>(R.id.project_owner_name_edit_text).text.toString().trim()
        map["projectAddress"] = findViewById<EditText>(R.id.project_address_edit_text).text.toString().trim()
        map["projectName"] = findViewById<EditText>(R.id.project_name_edit_text).text.toString().trim()
        map["remark"] = findViewById<EditText>(R.id.project_remark_edit_text).text.toString().trim()
        map["industryType"] = industryType

        // The result arrives asynchronously through the getProjectData observer registered in
        // initProjectTypeDialog, not as a return value.
        scanViewModel.scanProject(map, "匹配码创建")
    }


    private fun initProjectTypeDialog() {
        val content = View.inflate(this, R.layout.business_installer_project_type_dialog, null)
        popupLayout = PopupLayout.create(this, content).apply {
            this.setUseBackground(true)
            this.setHeight(500, true)
            this.setCloseOnTouchOutside(true)
        }
        projectTypeRecyclerView = content.findViewById<RecyclerView>(R.id.selectList).apply {
            val linearLayoutManagerVar = LinearLayoutManager(context)
            layoutManager = linearLayoutManagerVar
        }
        // The adapter is built only for a successful, non-empty list; an empty list or null data
        // leaves the popup without an adapter.
        projectTypeViewModel.getProjectTypes().observe(this, object : Observer<Resource<List<ProjectType>>> {
            override fun onChanged(t: Resource<List<ProjectType>>?) {
                when (t?.state) {
                    Status.SUCCESS -> {
                        t.data?.let { data ->
                            if (data.isNotEmpty()) {
                                projectTypeRecyclerView.adapter = ProjectAdapter.Builder()
                                    .setItems(data)
                                    .setLayoutId(R.layout.business_installer_project_type_item)
                                    .setBindView(object : ProjectAdapter.BindView {
                                        override fun bind(holder: ProjectAdapter.ProjectViewHolder, data: Any?) {
                                            val item = data as ProjectType
                                            val projectTypeTv = findViewById<TextView>(R.id.project_type_tv)

                                            // The check mark is matched by description text
                                            // against the label, so two types sharing a
                                            // description would both show as selected.
                                            if (TextUtils.equals(projectTypeTv.text.toString(), item.desc)) {
                                                holder.itemView.findViewById<ImageView>(R.id.select_img).visibility = View.VISIBLE
                                            } else {
                                                holder.itemView.findViewById<ImageView>(R.id.select_img).visibility = View.INVISIBLE
                                            }

                                            holder.itemView.findViewById<TextView>(R.id.name).text = item.desc
                                            holder.itemView.setOnClickListener {
                                                // notifyDataSetChanged only schedules rebinding, so
                                                // by the time rows are bound again the label already
                                                // holds the new description and the mark moves to
                                                // the tapped row.
                                                projectTypeRecyclerView.adapter?.notifyDataSetChanged()
                                                // industryType and the label are updated together;
                                                // the label drives the mark and validation, while
                                                // industryType is what createProject submits.
                                                industryType = item.id
                                                projectTypeTv.text = item.desc
                                                popupLayout.dismiss()
                                            }
                                        }
                                    })
                                    .build()
                            }
                        }

                    }
                    Status.LOADING -> {
                    }

                    Status.FAILED -> {
                        dismissLoading()
                        // A FAILED resource is expected to carry an error; if error is null, the
                        // !! throws.
                        showToast(CommonToastType.ERROR, t.error!!.description)
                    }
                    else -> {
                    }
                }
            }
        })

        scanViewModel.getProjectData().observe(this, object : Observer<Resource<ProjectData>> {
            override fun onChanged(t: Resource<ProjectData>?) {
                // A null resource has a null state and falls into the empty else branch.
                when (t?.state) {
                    Status.SUCCESS -> {
                        dismissLoading()
                        StatisticsValue.startAddProject()

                        // A local broadcast reaches only receivers in this app process that are
                        // registered for this action.
                        val intent = Intent("sinstaller.project.list")
                        LocalBroadcastManager.getInstance(this@ProjectNewActivity).sendBroadcast(intent)
                        Intent(this@ProjectNewActivity, ProjectBindingActivity::class.java).apply {
                            // If data is null, the projectId extra is put as null.
                            this.putExtra("projectId", t.data?.projectId)
                            this.putExtra("initialName", "新建项目")
                            startActivity(this)
                        }
                        // Finishing after starting the binding screen removes this form from the
                        // back stack, so Back from the binding screen does not return here.
                        finish()
                    }
                    Status.LOADING -> {
                        // The loading dialog shown here is dismissed on both SUCCESS and FAILED.
                        showLoading("创建中")
                    }

                    Status.FAILED -> {
                        dismissLoading()
                        showToast(CommonToastType.ERROR, t.error!!.description)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    private fun validateForm(): Boolean {
        // Both conditions ignore surrounding whitespace, so a name made only of spaces counts as
        // empty, and the type label stays empty until a row is tapped.
        val isEnable = findViewById<EditText>(R.id.project_name_edit_text).text.trim().isNotEmpty() && findViewById<TextView>(R.id.project_type_tv).text.trim().isNotEmpty()
        return isEnable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 10000 closes this screen; any other result or code
        // is ignored, and the success toast is shown right after finish is called.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                finish()
                showToast(CommonToastType.SUCCESS, R.string.business_installer_kCreateProjectSuccess)
            }
        }
    }
}
