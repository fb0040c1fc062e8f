/*
 * Shows the installer's projects in a pull-to-refresh RecyclerView and switches the surrounding
 * home panels between list, empty and create states. onCreateView inflates and caches the views,
 * registers a local broadcast receiver, requests the tutorial video URL and the first data load,
 * then subscribes to the ProjectViewModel LiveData and wires the click handlers. Data goes from
 * loadHomeData into the view model. Its status event triggers a token request and a project load,
 * its result events toggle the error panel and end the refresh, and its project list event
 * rebuilds the adapter and calls showProjectList. The "sinstaller.project.list" broadcast, the
 * pull gesture and the retry text all re-enter loadHomeData.
 */
package hik.pm.business.sinstaller.ui.project

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.home.ui.adapter.DeviceImageAdapter
import hik.pm.business.sinstaller.ui.project.ui.ProjectAdapter
import hik.pm.business.sinstaller.ui.project.ui.ProjectDetailActivity
import hik.pm.business.sinstaller.ui.project.ui.ProjectNewActivity
import hik.pm.business.sinstaller.ui.project.ui.VideoActivity
import hik.pm.business.sinstaller.ui.user.ui.MineProjectEmptyActivity
import hik.pm.business.sinstaller.ui.user.ui.apply.ApplySubmitActivity
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.model.deviceMap
import hik.pm.service.cloud.device.model.getDeviceInfo
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.ezviz.device.utils.CategoryUtil
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.data.token.TokenStore
import hik.pm.tool.utils.DensityUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.refresh_layout.PtrDefaultHandler
import hik.pm.widget.refresh_layout.PtrFrameLayout
import hik.pm.widget.refresh_layout.PtrHandler
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener

class ProjectFragment : Fragment() {

    private lateinit var projectRecycleView: RecyclerView
    private lateinit var ptrRefreshLayout: PtrFrameLayout
    private lateinit var newProjectIcon: ImageView
    /**
     * Created and registered in registerReceiver, and unregistered in onDestroy.
     */
    private lateinit var receiverRefreshTalk: ProjectListRefreshBroadCastReceiverTalk
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var intentFilter: IntentFilter
    private lateinit var homeVideo: RelativeLayout
    private lateinit var homeCreate: RelativeLayout
    private lateinit var homeApply: RelativeLayout
    private lateinit var regainTv: TextView
    /**
     * Replaced by a new adapter on every projectListEvent emission; showProjectList reads it, so
     * it must be assigned before that call.
     */
    private lateinit var projectAdapter: ProjectAdapter
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), and created on first access.
     */
    private val homeViewModel: ProjectViewModel by lazy {
        ViewModelProviders.of(this).get(ProjectViewModel::class.java)
    }

    /**
     * inflateView must run first, because observeViewModel and initClickListeners touch lateinit
     * views that inflateView assigns; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateView(inflater, container)
        registerReceiver()
        homeViewModel.loadVideoUrl()
        loadHomeData()
        observeViewModel()
        initClickListeners()
        return view
    }

    /**
     * localBroadcastManager is only assigned when a context is attached; registration then listens
     * for the single action added to the filter.
     */
    private fun registerReceiver() {
        context?.let {
            localBroadcastManager = LocalBroadcastManager.getInstance(it)
        }
        receiverRefreshTalk = ProjectListRefreshBroadCastReceiverTalk()
        intentFilter = IntentFilter()
        intentFilter.addAction("sinstaller.project.list")
        localBroadcastManager.registerReceiver(receiverRefreshTalk, intentFilter)
    }

    private fun initClickListeners() {
        // A pull starts the same load as the first screen; checkCanDoRefresh delegates to the
        // default handler, so a pull only starts when the content can be pulled down.
        ptrRefreshLayout.setPtrHandlerByDefault(object:PtrHandler{
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                loadHomeData()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }

        })
        // Privileged accounts and accounts for which canAddProject is true open the new-project
        // screen directly; all others get a dialog whose confirm button leads to the apply or mine
        // screen.
        newProjectIcon.setOnClickListener {
            if (homeViewModel.isPrivilegedAccount()) {
                openNewProject()
            } else if(homeViewModel.canAddProject()){
                openNewProject()
            } else {
                CommonDialog(context as Activity?, -1,
                        getString(R.string.business_installer_create_title),
                        getString(R.string.business_installer_create_content),
                        getString(R.string.business_installer_create_left_btn),
                        getString(R.string.business_installer_create_right_btn), object : DialogListener {
                    override fun onConfirm(v: View) {
                        StatisticsValue.setInstallerValue("提示弹窗")
                        openApplyOrMine()
                    }

                    // Cancelling only closes the dialog.
                    override fun onCancel(v: View) {}
                }).show()
            }
        }
        // Retry text for the error panel; it repeats the initial load.
        regainTv.setOnClickListener {
            loadHomeData()
        }
        homeVideo.setOnClickListener {
            playTutorialVideo()
        }
        // Stops the installer statistics before opening the new-project screen.
        homeCreate.setOnClickListener {
            StatisticsValue.stopInstaller()
            openNewProject()
        }
        homeApply.setOnClickListener {
            StatisticsValue.setInstallerValue("初始化页面")
            openApplyOrMine()
        }
    }

    /**
     * Plays only when the URL has already loaded; otherwise it requests the URL again and does
     * nothing else, so the user must tap again once it arrives.
     */
    private fun playTutorialVideo() {
        if (homeViewModel.videoUrl.isNotEmpty()){
            StatisticsValue.startInstaller()
            startActivity(Intent(context,
                    VideoActivity::class.java)
                    .putExtra("video_url", homeViewModel.videoUrl)
                    .putExtra("video_name", "项目教程"))
        } else {
            homeViewModel.loadVideoUrl()
        }
    }

    private fun openNewProject() {
        // Click debounce: statistics are reset and the screen is opened only when the click passes
        // AppUtils.isNotFastClick.
        if (AppUtils.isNotFastClick()) {
            StatisticsValue.resetAddProject()
            startActivity(Intent(context,
                    ProjectNewActivity::class.java))
        }
    }

    private fun openApplyOrMine() {
        // Branches on the exact string "0"; any other account name, null included, takes the else
        // branch.
        if (HikCloudAccount.installerAccountName == "0"){
            //去申请
            startActivity(Intent(context,
                    ApplySubmitActivity::class.java))
        } else {
            //去我的
            val intent = Intent(context, MineProjectEmptyActivity::class.java)
            // The account name is forwarded unchanged under the "sign" extra.
            intent.putExtra("sign", HikCloudAccount.installerAccountName)
            startActivity(intent)
        }
    }

    private fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the fragment returns the view and the container adds it.
        val rootView = inflater.inflate(R.layout.business_installer_fragment_home, container, false)
        projectRecycleView = rootView.findViewById(R.id.recyclerView)
        // Adds a 12 dp top gap above the item at layout position 0 only; later items keep their
        // normal offsets.
        projectRecycleView.addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DensityUtil.dip2px(rootView!!.context, 12.0f)
                }
            }
        })
        ptrRefreshLayout = rootView.findViewById(R.id.ptrRefreshLayout)
        newProjectIcon = rootView.findViewById(R.id.new_project_icon)
        // Hidden until showProjectList decides which state applies.
        newProjectIcon.visibility = View.GONE
        homeVideo = rootView.findViewById(R.id.home_state_video)
        homeCreate = rootView.findViewById(R.id.home_state_create)
        homeApply = rootView.findViewById(R.id.home_state_apply)
        regainTv = rootView.findViewById(R.id.regainTv)
        return rootView
    }

    /**
     * Only the name "1" sends the account status; every other value, "0" included, requests the
     * mine project data.
     */
    private fun loadHomeData() {
        if (HikCloudAccount.installerAccountName != "1") {
            homeViewModel.requestMineProject()
        } else {
            homeViewModel.postAccountStatus()
        }
    }

    private fun observeViewModel() {
        // Any emission, whatever its value, triggers requestBToken and then loadProjects, in that
        // order.
        homeViewModel.statusEvent.observe(viewLifecycleOwner, Observer {
            homeViewModel.requestBToken()
            homeViewModel.loadProjects()
        })
        // On failure the error panel and an error toast are shown and the refresh ends; on success
        // only the refresh ends. Other states are ignored, so the error panel stays as it was.
        homeViewModel.mineProjectInfo.observe(viewLifecycleOwner, Observer { resource->
            when (resource.state) {
                Status.FAILED -> {
                    showLoadingError()
                    ptrRefreshLayout.refreshComplete()
                    ToastUtil(context, CommonToastType.ERROR)
                            .show(resource.error!!.description)

                }
                Status.SUCCESS ->{
                    ptrRefreshLayout.refreshComplete()
                }
                else -> {}
            }
        })
        // Unlike mineProjectInfo, success here also hides the error panel and the loading view.
        homeViewModel.projectListResultEvent.observe(viewLifecycleOwner, Observer { resource->
            when (resource.state) {
                Status.FAILED -> {
                    showLoadingError()
                    ptrRefreshLayout.refreshComplete()
                    ToastUtil(context, CommonToastType.ERROR)
                            .show(resource.error!!.description)

                }
                Status.SUCCESS ->{
                    hideLoadingError()
                    ptrRefreshLayout.refreshComplete()
                }
                else -> {}
            }
        })
        homeViewModel.projectListEvent.observe(viewLifecycleOwner, Observer { items->
            projectAdapter = ProjectAdapter.Builder()
                    .setItems(items)
                    .setLayoutId(R.layout.business_installer_project_new_item)
                    .setBindView(object : ProjectAdapter.BindView {
                        // Runs for every row that is bound, including recycled rows, so every view
                        // property set in one branch is set again in the other branches.
                        override fun bind(holder: ProjectAdapter.ProjectViewHolder, data: Any?) {
                        val projectInfo = data as ProjectInfo
                        holder.itemView.findViewById<TextView>(R.id.project_name).text = projectInfo.projectName
                        // A null or empty address falls back to the fixed placeholder text.
                        if (projectInfo.projectAddress.isNullOrEmpty()){
                            holder.itemView.findViewById<TextView>(R.id.project_address).text = "地址未填写"
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.project_address).text = projectInfo.projectAddress
                        }

                        // A null or empty category list hides the device strip; otherwise the
                        // first 8 categories at most are mapped to icon resource ids, so 10
                        // categories give 8 icons.
                        if (projectInfo.categories == null || projectInfo.categories!!.isEmpty()) {
                            holder.itemView.findViewById<RecyclerView>(R.id.project_device).visibility = View.GONE
                        } else {
                            val deviceList: MutableList<Int> = mutableListOf()
                            projectInfo.categories?.take(8)?.forEach{categories->
                                val subCategory = CategoryUtil.getSubCategory(categories.deviceType)
                                // For an unknown sub-category, channelNum decides the icon: with
                                // channelNum 4 the NVR icon from deviceMap is used, and with 1 the
                                // IPC icon.
                                if (subCategory == DeviceSubCategory.UNKNOWN){
                                    if (categories.channelNum > 1) {
                                        deviceList.add(deviceMap[DeviceSubCategory.FRONT_BACK_NVR]?.iconResource!!)
                                    } else {
                                        deviceList.add(DeviceSubCategory.FRONT_BACK_IPC.getDeviceInfo(categories.deviceType, "").iconResource)
                                    }
                                } else {
                                    deviceList.add(subCategory!!.getDeviceInfo(categories.deviceType, "").iconResource)
                                }
                            }
                            holder.itemView.findViewById<RecyclerView>(R.id.project_device).visibility = View.VISIBLE
                            // A new image adapter and a horizontal layout manager are attached on
                            // each bind.
                            val adapter = DeviceImageAdapter(context!!)
                            holder.itemView.findViewById<RecyclerView>(R.id.project_device).adapter = adapter
                            holder.itemView.findViewById<RecyclerView>(R.id.project_device).layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
                            // The decoration is only added when none exists, because rows are
                            // recycled and bind runs many times; each added decoration would shift
                            // the icons again.
                            if (holder.itemView.findViewById<RecyclerView>(R.id.project_device).itemDecorationCount == 0) {
                                holder.itemView.findViewById<RecyclerView>(R.id.project_device).addItemDecoration(object : RecyclerView.ItemDecoration() {
                                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                                        super.getItemOffsets(outRect, view, parent, state)
                                        // Every icon after the first gets a negative 10 dp left
                                        // offset, so the icons overlap.
                                        if (parent.getChildLayoutPosition(view) != 0) outRect.left = -DensityUtil.dip2px(context, 10f)
                                    }
                                })
                            }
                            adapter.setImages(deviceList)
                        }
                        // A null or empty deviceNum is shown as 0; otherwise the string is parsed
                        // with toInt.
                        holder.itemView.findViewById<TextView>(R.id.device_number).text = getString(R.string.business_installer_test_project_all_number, if (projectInfo.deviceNum.isNullOrEmpty()) 0 else projectInfo.deviceNum!!.toInt())
                        when {
                            // bindStatus 1 is checked first, so a project with bindStatus 1 never
                            // shows the frozen state, even when frozenStatus is 2. A null status
                            // makes its branch false.
                            projectInfo.bindStatus?.equals(1) ?: false -> {
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).setTextColor(ContextCompat.getColor(context!!,R.color.business_installer_project_info_gray_text))
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.business_installer_project_unlock));
                                // The line is formatted with waitingDeliverDeviceNum, deliverNum
                                // (0 when null or empty) and trustedDeviceNum.
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).text = getString(R.string.business_installer_test_device_manager, projectInfo.waitingDeliverDeviceNum, (if (projectInfo.deliverNum.isNullOrEmpty()) 0 else projectInfo.deliverNum!!.toInt()), projectInfo.trustedDeviceNum)
                                holder.itemView.findViewById<ImageView>(R.id.project_icon_item_img).setImageResource(R.mipmap.business_installer_project_logo)
                            }
                            // frozenStatus 2 shows the red frozen message and the frozen logo,
                            // using the lock text size.
                            projectInfo.frozenStatus?.equals(2) ?: false -> {
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).setTextColor(ContextCompat.getColor(context!!,R.color.business_installer_red));
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.business_installer_project_lock));
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).text = "项目已冻结，请及时绑定业主"
                                holder.itemView.findViewById<ImageView>(R.id.project_icon_item_img).setImageResource(R.mipmap.business_installer_project_logo_frozen)
                            }
                            else -> {
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).setTextColor(ContextCompat.getColor(context!!,R.color.business_installer_project_info_gray_text));
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.business_installer_project_lock));
                                // All remaining projects show their freeze time through the
                                // kFreezeTime string and the binding logo.
                                val str = getString(R.string.business_installer_kFreezeTime, projectInfo.frozenTimeStr)
                                holder.itemView.findViewById<TextView>(R.id.device_manager_number).text = str;
                                holder.itemView.findViewById<ImageView>(R.id.project_icon_item_img).setImageResource(R.mipmap.business_installer_project_logo_binding)
                            }
                        }
                        holder.itemView.setOnClickListener {
                            val intent = Intent(context, ProjectDetailActivity::class.java)
                            intent.putExtra("projectId", projectInfo.projectId)
                            // Records this project as current in ProjectInfoStore and clears the
                            // stored trust token before the detail screen opens, so that screen
                            // starts without a trust token.
                            ProjectInfoStore.instance
                                    .setCurrentProjectInfo(projectInfo.projectId)
                            TokenStore.currentTrustToken = null
                            startActivity(intent)
                        }
                        }
                    })
                    .build()
            // Set before showProjectList, which calls setShowFooter on this adapter.
            projectRecycleView.adapter = projectAdapter
            showProjectList(items)
        })
    }

    /**
     * Picks one of four layouts from hasProjects and isPrivilegedAccount. With projects, the
     * create and no-data panels are hidden and the add icon is shown; non-privileged accounts also
     * get a selected bottom button showing installerStatus, which leads to apply or mine. Without
     * projects, privileged accounts see the no-data panel and an unselected bottom button that
     * plays the tutorial, while others see only the create panel and installer statistics are
     * paused.
     */
    private fun showProjectList(items: List<ProjectInfo>) {
        if (homeViewModel.hasProjects()) {
            requireView().findViewById<View>(R.id.home_create).visibility = View.GONE
            requireView().findViewById<View>(R.id.no_data_layout).visibility = View.GONE
            newProjectIcon.visibility = View.VISIBLE
            if (homeViewModel.isPrivilegedAccount()) {
                requireView().findViewById<RelativeLayout>(R.id.home_button).visibility = View.GONE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.home_button).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.home_button).isSelected = true
                requireView().findViewById<TextView>(R.id.bottom_icon).text = getString(R.string.business_installer_home_state_three_title)
                requireView().findViewById<TextView>(R.id.bottom_text).text = getString(R.string.business_installer_home_state_three_content, HikCloudAccount.installerStatus.toString())
                // The listener is set again on each list emission and replaces the previous one.
                requireView().findViewById<RelativeLayout>(R.id.home_button).setOnClickListener {
                    StatisticsValue.setInstallerValue("项目列表")
                    openApplyOrMine()
                }
            }
        } else {
            if (homeViewModel.isPrivilegedAccount()) {
                requireView().findViewById<View>(R.id.home_create).visibility = View.GONE
                requireView().findViewById<View>(R.id.no_data_layout).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.home_button).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.home_button).isSelected = false
                requireView().findViewById<TextView>(R.id.bottom_icon).text = getString(R.string.business_installer_home_state_one_title)
                requireView().findViewById<TextView>(R.id.bottom_text).text = getString(R.string.business_installer_home_state_one_content)
                requireView().findViewById<RelativeLayout>(R.id.home_button).setOnClickListener {
                    playTutorialVideo()
                }
                newProjectIcon.visibility = View.VISIBLE
            } else {
                StatisticsValue.pauseInstaller()
                requireView().findViewById<View>(R.id.home_create).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.create_attestation).text = getString(R.string.business_installer_home_state_three_content, HikCloudAccount.installerStatus.toString())
                requireView().findViewById<View>(R.id.no_data_layout).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.home_button).visibility = View.GONE
                newProjectIcon.visibility = View.GONE
            }
        }

        // The list footer follows the bottom button: it is shown for non-privileged accounts with
        // projects and for privileged accounts without projects.
        if (requireView().findViewById<RelativeLayout>(R.id.home_button).visibility == View.VISIBLE) {
            projectAdapter.setShowFooter(true)
        } else {
            projectAdapter.setShowFooter(false)
        }
    }

    /**
     * Also ends the refresh, so callers that already called refreshComplete call it twice.
     */
    private fun showLoadingError() {
        ptrRefreshLayout.refreshComplete()
        requireView().findViewById<View>(R.id.home_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.home_loading_error).visibility = View.VISIBLE
    }

    private fun hideLoadingError() {
        ptrRefreshLayout.refreshComplete()
        requireView().findViewById<View>(R.id.home_loading).visibility = View.GONE
        requireView().findViewById<View>(R.id.home_loading_error).visibility = View.GONE
    }

    /**
     * Unregisters only when a context is still attached; the receiver stays registered across view
     * recreation until the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (context != null) {
            localBroadcastManager.unregisterReceiver(receiverRefreshTalk)
        }
    }

    /**
     * An inner class so that it can call loadHomeData; every broadcast that passes the filter
     * reloads the home data and ignores the intent's contents.
     */
    inner class ProjectListRefreshBroadCastReceiverTalk : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            loadHomeData()
        }

    }

    companion object {
    }
}
