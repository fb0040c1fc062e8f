/*
 * Lets the user edit the current project's name, address, owner, remark and industry type, and
 * sends only the fields that changed. onCreate takes projectInfo from ProjectInfoStore and
 * requests the project types. It then fills the fields, wires the listeners and starts observing
 * the submit result. A type picked in the bottom popup is stored as an id in industryType and
 * shown as its description in project_type_tv. On success the screen broadcasts
 * "sinstaller.project.list", writes the edited values back into projectInfo and finishes with
 * RESULT_OK.
 */
package hik.pm.business.sinstaller.ui.project.ui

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
import hik.pm.business.sinstaller.ui.project.BaseActivity
import hik.pm.business.sinstaller.ui.project.util.enable
import hik.pm.business.sinstaller.ui.project.viewmodel.ProjectTypeViewModel
import hik.pm.business.sinstaller.ui.project.viewmodel.ScanViewModel
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.data.project.ProjectType
import hik.pm.widget.CommonToastType
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.titlebar.TitleBar

class ProjectEditActivity: BaseActivity() {
    /**
     * Selected industry type id. It starts as the saved value and changes only when a popup item
     * is clicked; it is compared with projectInfo.industryType to detect a change.
     */
    private var industryType: String? = null

    private lateinit var popupLayout: PopupLayout
    /**
     * Saved values that every change check compares against; they are overwritten only after a
     * successful submit.
     */
    private lateinit var projectInfo: ProjectInfo
    private lateinit var scanViewModel: ScanViewModel
    private lateinit var projectTypeRecyclerView: RecyclerView
    private val projectTypeViewModel: ProjectTypeViewModel by lazy {
        ViewModelProviders.of(this).get(ProjectTypeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_edit_project_activity)
        scanViewModel = ViewModelProviders.of(this).get(ScanViewModel::class.java)
        // Precondition: a current project must be set in ProjectInfoStore before this screen
        // starts, otherwise the `!!` throws here.
        projectInfo = ProjectInfoStore.instance.currentProjectInfo!!
        industryType = projectInfo.industryType
        // The load is requested before initViews registers its observer; that observer still
        // receives the latest value once it is registered.
        loadProjectTypes()
        initViews()
        initEvent()
        observeSubmitResult()
    }

    private fun loadProjectTypes() {
        projectTypeViewModel.loadProjectTypes()
    }

    private fun initViews() {
        val title = findViewById<TitleBar>(R.id.title_bar)
        title.setTitleRes(R.string.business_installer_kProjectEdit)
        title.setLeftIcon(R.mipmap.business_installer_back_icon_dark)
        title.setRightVisible(false)
        title.setTitleTextColor(android.R.color.black)
        title.setTitleBarBackground(android.R.color.white)

        val projectInfo = projectInfo
        findViewById<EditText>(R.id.project_name_edit_text).setText(projectInfo.projectName)
        findViewById<EditText>(R.id.project_address_edit_text).setText(projectInfo.projectAddress)
        findViewById<EditText>(R.id.project_owner_name_edit_text).setText(projectInfo.ownerName)
        findViewById<EditText>(R.id.project_remark_edit_text).setText(projectInfo.remark)
        initProjectTypeDialog()
    }
    private fun initProjectTypeDialog() {
        val view = View.inflate(this, R.layout.business_installer_project_type_dialog, null)
        popupLayout = PopupLayout.create(this, view)
        popupLayout.setUseBackground(true)
        popupLayout.setHeight(500, true)
        popupLayout.setCloseOnTouchOutside(true)
        projectTypeRecyclerView = view.findViewById(R.id.selectList)
        val layoutManager = LinearLayoutManager(this)
        projectTypeRecyclerView.layoutManager = layoutManager
        projectTypeViewModel.getProjectTypes().observe(this, Observer {
            // Null or empty data is ignored, so the popup list has no adapter and project_type_tv
            // keeps its layout text.
            it.data?.takeIf { it.isNotEmpty() }?.let {
                // Show the description of the project's saved industry type
                it.forEach {
                    // Matches by id to show the saved type's description; if no id matches, the
                    // label stays as it was.
                    if (TextUtils.equals(it.id, projectInfo.industryType)) {
                        val projectTypeTxt = this.findViewById<TextView>(R.id.project_type_tv)
                        projectTypeTxt.text = it.desc
                    }
                }
                // A new adapter is built on each emission, replacing the previous one.
                projectTypeRecyclerView.adapter = ProjectAdapter.Builder()
                        .setItems(it)
                        .setLayoutId(R.layout.business_installer_project_type_item)
                        .setBindView(object : ProjectAdapter.BindView {
                            override fun bind(viewHolder: ProjectAdapter.ProjectViewHolder, item: Any?) {
                                item as ProjectType
                                val projectTypeTxt = this@ProjectEditActivity.findViewById<TextView>(R.id.project_type_tv)
                                val selectImg = viewHolder.itemView.findViewById<ImageView>(R.id.select_img)
                                // The check mark compares the shown description with item.desc,
                                // not ids, so two types sharing a description would both be
                                // marked.
                                if (TextUtils.equals(projectTypeTxt.text.toString(), item.desc)) {
                                    selectImg.visibility = android.view.View.VISIBLE
                                } else {
                                    selectImg.visibility = android.view.View.INVISIBLE
                                }
                                viewHolder.itemView.findViewById<TextView>(R.id.name).text = item.desc
                                // notifyDataSetChanged only schedules a rebind, which runs after
                                // this handler has updated project_type_tv, so the marks follow
                                // the new selection.
                                viewHolder.itemView.setOnClickListener {
                                    projectTypeRecyclerView.adapter?.notifyDataSetChanged()
                                    // The id is set before the label text, so any check triggered
                                    // by the text change already sees the new id.
                                    industryType = item.id
                                    val projectTypeTxt = this@ProjectEditActivity.findViewById<TextView>(R.id.project_type_tv)
                                    projectTypeTxt.text = item.desc
                                    popupLayout.dismiss()
                                }
                            }
                        }).build()
            }
        })
    }

    private fun initEvent() {
        val title = findViewById<TitleBar>(R.id.title_bar)
        title.setLeftClickListener(View.OnClickListener {
            finish()
        })
        val submitTxt = this.findViewById<TextView>(R.id.project_info_edit)
        val projectNameEditText = this.findViewById<EditText>(R.id.project_name_edit_text)
        // The same condition is registered for each of the five views: name and type must be
        // filled, and at least one value must differ from projectInfo.
        submitTxt.enable(projectNameEditText) {
            isRequiredFieldsFilled() && !isProjectInfoUnchanged()
        }
        val addressEditText = this.findViewById<EditText>(R.id.project_address_edit_text)
        submitTxt.enable(addressEditText) {
            isRequiredFieldsFilled() && !isProjectInfoUnchanged()
        }
        val ownerNameEditText = this.findViewById<EditText>(R.id.project_owner_name_edit_text)
        submitTxt.enable(ownerNameEditText) {
            isRequiredFieldsFilled() && !isProjectInfoUnchanged()
        }
        val projectTypeTxt = this.findViewById<TextView>(R.id.project_type_tv)
        submitTxt.enable(projectTypeTxt) {
            isRequiredFieldsFilled() && !isProjectInfoUnchanged()
        }
        val remarkEditText = this.findViewById<EditText>(R.id.project_remark_edit_text)
        submitTxt.enable(remarkEditText) {
            isRequiredFieldsFilled() && !isProjectInfoUnchanged()
        }
        submitTxt.setOnClickListener({
            // Extra guard in the handler: the button must be selected, and the values are compared
            // again at click time.
            if (!submitTxt.isSelected || isProjectInfoUnchanged()) {
                return@setOnClickListener
            }
            // Only the changed fields are sent
            val paramMap = HashMap<String, String>()
            // Comparison uses trimmed text, so a saved name "Site A" and a typed " Site A " count
            // as unchanged and the name is not sent.
            if (!TextUtils.equals(projectInfo.projectName, this.findViewById<EditText>(R.id.project_name_edit_text).text.trim().toString())) {
                paramMap.put("projectName", this.findViewById<EditText>(R.id.project_name_edit_text).text.trim().toString())
            }
            if (!TextUtils.equals(projectInfo.projectAddress, this.findViewById<EditText>(R.id.project_address_edit_text).text.trim().toString())) {
                paramMap.put("projectAddress", this.findViewById<EditText>(R.id.project_address_edit_text).text.trim().toString())
            }
            if (!TextUtils.equals(projectInfo.ownerName, this.findViewById<EditText>(R.id.project_owner_name_edit_text).text.trim().toString())) {
                paramMap.put("ownerName", this.findViewById<EditText>(R.id.project_owner_name_edit_text).text.trim().toString())
            }
            if (!TextUtils.equals(projectInfo.remark, this.findViewById<EditText>(R.id.project_remark_edit_text).text.trim().toString())) {
                paramMap.put("remark", this.findViewById<EditText>(R.id.project_remark_edit_text).text.trim().toString())
            }
            // The type is compared by id, not by the shown description.
            if (!TextUtils.equals(projectInfo.industryType, industryType)) {
                paramMap.put("industryType", industryType!!)
            }
            // projectId is added only when at least one field changed, so an unchanged form never
            // reaches scanProject.
            if (paramMap.isNotEmpty()) {
                paramMap["projectId"] = projectInfo.projectId
                scanViewModel.scanProject(paramMap, "\u4e8c\u7ef4\u7801\u521b\u5efa")
            }
        })
        val chooseProjectTypeBtn = this.findViewById<LinearLayout>(R.id.project_type_ll)
        chooseProjectTypeBtn.setOnClickListener({
            popupLayout.showAtBottom()
        })
    }

    /**
     * Only the name and the type label are required, both after trimming; address, owner and
     * remark may be blank.
     */
    private fun isRequiredFieldsFilled(): Boolean {
        return this.findViewById<EditText>(R.id.project_name_edit_text).text.trim().isNotEmpty()
                && this.findViewById<TextView>(R.id.project_type_tv).text.trim().isNotEmpty()
    }

    /**
     * Repeats the per-field tests of the submit handler, so any new editable field must be added
     * to both places.
     */
    private fun isProjectInfoUnchanged(): Boolean {
        return TextUtils.equals(projectInfo.projectName, this.findViewById<EditText>(R.id.project_name_edit_text).text.trim().toString())
                && TextUtils.equals(projectInfo.projectAddress, this.findViewById<EditText>(R.id.project_address_edit_text).text.trim().toString())
                && TextUtils.equals(projectInfo.ownerName, this.findViewById<EditText>(R.id.project_owner_name_edit_text).text.trim().toString())
                && TextUtils.equals(projectInfo.remark, this.findViewById<EditText>(R.id.project_remark_edit_text).text.trim().toString())
                && TextUtils.equals(projectInfo.industryType, industryType)
    }

    private fun observeSubmitResult() {
        // Handles only the outcome of the submit request from the click handler.
        scanViewModel.getProjectData().observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> {
                    // Local broadcast so that listeners for this action, such as a project list,
                    // can refresh.
                    val intent1 = Intent("sinstaller.project.list")
                    LocalBroadcastManager.getInstance(this@ProjectEditActivity).sendBroadcast(intent1)
                    val resultIntent = Intent()
                    // The fields are read again at success time rather than taken from the map
                    // that was sent, and are stored trimmed.
                    projectInfo.ownerName = this.findViewById<EditText>(R.id.project_owner_name_edit_text).text.trim().toString()
                    projectInfo.projectAddress = this.findViewById<EditText>(R.id.project_address_edit_text).text.trim().toString()
                    projectInfo.projectName = this.findViewById<EditText>(R.id.project_name_edit_text).text.trim().toString()
                    projectInfo.remark = this.findViewById<EditText>(R.id.project_remark_edit_text).text.trim().toString()
                    projectInfo.industryType = industryType
                    // The result intent carries no extras; a caller learns only RESULT_OK and can
                    // reread projectInfo.
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
                // On failure an error toast shows the description and the screen stays open; other
                // states do nothing.
                Status.FAILED -> showToast(CommonToastType.ERROR, it.error!!.description)
                else -> {
                }
            }
        })
    }
}
