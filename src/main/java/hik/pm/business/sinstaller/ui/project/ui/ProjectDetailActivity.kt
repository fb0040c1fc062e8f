/*
 * Shows one installer project: its header details, its bound or frozen state, and its device list,
 * backed by ProjectDetailViewModel LiveData events. onCreate builds the views, registers every
 * observer and click listener, and then requests the project detail. A successful detail sets
 * bindStatus, frozenStatus and frozenTime and calls updateProjectState, which starts the device
 * refresh; device results then flow into updateDeviceList and the adapter. A DeviceDispatcher,
 * registered in onCreate and removed in onDestroy, only records flags (needRefresh,
 * selectedDeviceSerial) that onResume acts on later. When the intent marks the project as virtual,
 * a fixed built-in device list replaces server data and most actions show a tip instead.
 */
package hik.pm.business.sinstaller.ui.project.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.videogo.util.LocalInfo

import hik.pm.business.augustus.video.api.IAugustusVideoApi
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.business.sinstaller.message.MessageListActivity
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.project.BaseActivity
import hik.pm.business.sinstaller.ui.project.viewmodel.DeviceItemViewModel
import hik.pm.business.sinstaller.ui.project.viewmodel.DeviceListItemViewModel
import hik.pm.business.sinstaller.ui.project.viewmodel.ProjectDetailViewModel
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.adddevice.external.AddDeviceManager
import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.adddevice.presentation.scanner.ScanActivity
import hik.pm.service.cloud.device.DeviceDispatcher
import hik.pm.service.cloud.device.DeviceDispatcherController
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.UiDeliverStatus
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.service.hikcloud.account.HikCloudStore
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.sentinelsinstaller.data.device.Source
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfo
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore
import hik.pm.service.sentinelsinstaller.request.home.HomeInstallerRequest
import hik.pm.tool.permission.CustomPermissions
import hik.pm.tool.permission.OnPermission
import hik.pm.tool.permission.Permission
import hik.pm.widget.CommonToastType
import hik.pm.widget.bubbleview.BubbleDialog
import hik.pm.widget.bubbleview.BubbleLayout
import hik.pm.widget.modify.dialog.ModifyNameDialog
import hik.pm.widget.modify.dialog.OnShowingListener
import hik.pm.widget.refresh_layout.PtrDefaultHandler
import hik.pm.widget.refresh_layout.PtrFrameLayout
import hik.pm.widget.refresh_layout.PtrHandler
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener
import hik.pm.widget.titlebar.TitleBar

import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * One screen per project id. All state below is filled from intent extras, view-model events and
 * dispatcher callbacks, and is read back by the click handlers.
 */
class ProjectDetailActivity : BaseActivity() {
    /**
     * The trust-share dialog. It is built once in initTrustDialog, shown each time
     * deviceTrustEvent succeeds, and dismissed in onDestroy if it is still showing.
     */
    private lateinit var sweetDialog: SweetDialog
    /**
     * Set by the dispatcher when a device is updated or deleted elsewhere. onResume clears it
     * before calling refreshProject, so each batch of changes causes one refresh when the screen
     * returns.
     */
    private var needRefresh: Boolean = false
    /**
     * Taken from ProjectInfoStore when the screen starts. When the detail loads, its name, owner,
     * address, remark and industry fields are overwritten in place.
     */
    private var currentProjectInfo: ProjectInfo? = null

    /**
     * Read from the PROJECT_ID extra in initProjectInfo. It is the id for every request map and is
     * passed on to child activities, so it must be set before any request or click handler runs.
     */
    private lateinit var projectId: String
    /**
     * Kept as a field so that updateDeviceList can hand new items to the same builder the adapter
     * was built from before it calls notifyDataSetChanged.
     */
    private val adapterBuilder = ProjectAdapter.Builder()
    private lateinit var projectDetailViewModel: ProjectDetailViewModel

    private lateinit var customView: View
    private lateinit var cancel: ImageView
    private lateinit var share: LinearLayout
    /**
     * bubbleDialog and the five menu rows below are reassigned each time createSettingDialog runs.
     * bindSettingMenuClicks reads them, so it must run after that.
     */
    private lateinit var bubbleDialog: BubbleDialog
    private lateinit var deviceDeliverLL: LinearLayout
    private lateinit var depositLL: LinearLayout
    private lateinit var operationLL: LinearLayout
    private lateinit var projectEditLL: LinearLayout
    private lateinit var projectDel: LinearLayout
    /**
     * Reassigned on every remark edit. The modifyResultEvent observer dismisses this dialog or
     * shows an error in it, so that observer assumes a remark dialog has been opened first.
     */
    private lateinit var dialog: ModifyNameDialog

    /**
     * Both values come from a successful deviceTrustEvent. The share button sends trustUuid and
     * embeds companyName in the text; with no uuid, a tap only closes the dialog.
     */
    private var companyName: String? = null
    private var trustUuid: String? = null
    /**
     * Serial of the device most recently reported as added by the dispatcher. onResume drops it
     * from the list, and openDeviceDetail refuses it. It is cleared when that device is deleted or
     * on pull-to-refresh.
     */
    private var selectedDeviceSerial: String? = null
    /**
     * frozenStatus, bindStatus and frozenTime are copied from the project detail, with null read
     * as 0, 0 and "". bindStatus 1 takes the bound layout. Otherwise frozenStatus 2 shows the lock
     * layout, while 1 and 0 show the unbound banner with different texts.
     */
    private var frozenStatus: Int = 0
    private var bindStatus: Int = 0
    private var frozenTime: String = ""
    /**
     * The list last passed to updateDeviceList. The setting menu offers project deletion only
     * while it is empty.
     */
    private var deviceItems: List<DeviceItemViewModel> = listOf()
    /**
     * Read from KEY_VIRTUAL_PROJECT in onCreate, defaulting to false. When true, the device list
     * is the fixed set from buildVirtualDevices, and edit, add and settings taps show a tip.
     */
    private var virtualProject: Boolean = false

    /**
     * Created on first use in updateDeviceICCID and then reused for later ICCID uploads.
     */
    private var homeInstallerRequest: HomeInstallerRequest? = null

    /**
     * Backs findView. Entries live as long as the activity, keyed by view id.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * Accepts every device. Its callbacks only set fields, and onResume applies them, so nothing
     * here touches views directly.
     */
    private val dispatcher = object : DeviceDispatcher() {
        override fun onDeviceAdded(device: CloudDevice) {
            selectedDeviceSerial = device.serialNo
        }

        override fun onDeviceUpdated(device: CloudDevice) {
            needRefresh = true
        }

        override fun onDeviceDeleted(device: CloudDevice) {
            needRefresh = true
            // The statistics label depends on the bind state when the delete arrives: bindStatus 0
            // gives one label, and any other value gives the other.
            if (bindStatus == 0) {
                StatisticsValue.setAddDeviceValue("未绑定")
            } else {
                StatisticsValue.setAddDeviceValue("已绑定")
            }
            // Clearing the serial means a deleted device is no longer excluded in onResume or
            // blocked in openDeviceDetail.
            if (selectedDeviceSerial == device.serialNo) {
                selectedDeviceSerial = null
            }
        }

        override fun onDevicesRefreshed(list: List<CloudDevice>) {
        }

        override fun accepts(device: CloudDevice): Boolean {
            return true
        }
    }

    /**
     * Order matters. initViews creates the share and cancel views that initClickListeners attaches
     * handlers to, and observers are registered before initProjectInfo sends the first detail
     * request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_installer_project_detail_activity)

        virtualProject = intent.getBooleanExtra(KEY_VIRTUAL_PROJECT, false)

        projectDetailViewModel = ViewModelProviders.of(this).get(ProjectDetailViewModel::class.java)
        initViews()
        observeViewModel()
        initClickListeners()

        initProjectInfo()

        LocalInfo.getInstance().ezAccesstoken.accessToken

        // Paired with removeDispatcher in onDestroy, so callbacks only arrive while this activity
        // exists.
        DeviceDispatcherController.addDispatcher(dispatcher)
    }


    /**
     * Loads the detail for the id in the intent. The result reaches the projectDetailEvent
     * observer, not this method.
     */
    private fun initProjectInfo() {
        currentProjectInfo = ProjectInfoStore.instance.currentProjectInfo

        val stringExtra = intent.getStringExtra(PROJECT_ID)
        projectId = stringExtra

        loadProjectDetail()
    }

    /**
     * Used only for virtual projects, after the detail succeeds. It builds eight fixed rows
     * locally and passes them to updateDeviceList, so no view-model sync or deliver count takes
     * part.
     */
    private fun buildVirtualDevices() {
        // No network refresh produces these rows, so the pull indicator is stopped here.
        findView<PtrFrameLayout>(R.id.swipe_refresh_layout).refreshComplete()

        // Sets the deliver header to the virtual-project text, because the undelivered count is
        // not computed for local rows.
        findView<TextView>(R.id.project_device_deliver_tv).setText(R.string.business_installer_kDeliverComplete_virtual)

        val deviceItems = arrayListOf<DeviceItemViewModel>()
        val switchCloudDevice =
            CloudDevice().apply {
                type = "DS-3E1309-S"
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                isMerged = true
                status = 1
            }

        // Each row pairs a locally built CloudDevice with fixed display strings. The rows are
        // added in the order they should appear in the list.
        val switchDeviceModel = DeviceItemViewModel(
            switchCloudDevice,
            "POE交换机",
            "DS-3E1309-S",
            "D61778324",
            "现场部署过程中，需要完成配置要求",
            true,
            true
        )

        val deviceCloudDevice =
            CloudDevice().apply {
                type = "DS-2CD3T46FWDA3-I"
                channelNum = 1
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                status = 1
            }
        val deviceModel = DeviceItemViewModel(
            deviceCloudDevice,
            "门口摄像机",
            "DS-2CD3T46FWDA3-I",
            "D61778324",
            "监控点是50米红外高清摄像头，焦距2.8mm的广角镜头",
            true,
            true
        )
        deviceItems.add(switchDeviceModel)
        deviceItems.add(deviceModel)

        val gardenDeviceCloudDevice =
            CloudDevice().apply {
                type = "DS-2CD3T46FWDA3-I"
                channelNum = 1
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                status = 1
            }
        val gardenDeviceModel = DeviceItemViewModel(
            gardenDeviceCloudDevice,
            "花园摄像机",
            "DS-2CD3T46FWDA3-I",
            "D61778324",
            "该设备需要每天定时检查监测情况",
            true,
            true
        )
        deviceItems.add(gardenDeviceModel)

        val acWifiCloudDevice =
            CloudDevice().apply {
                type = "DS-3WS16P-E"
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                isMerged = true
                status = 1
            }
        val acWifiDeviceModel = DeviceItemViewModel(
            acWifiCloudDevice,
            "AC一体化路由器",
            "DS-3WS16P-E",
            "D61778324",
            "",
            true,
            true
        )
        val bedRoomWifiCloudDevice =
            CloudDevice().apply {
                type = "DS-3WA12T-E"
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                isMerged = true
                status = 1
            }
        val bedRoomWifiDeviceModel = DeviceItemViewModel(
            bedRoomWifiCloudDevice,
            "书房AP面板",
            "DS-3WA12T-E",
            "D61778324",
            "",
            true,
            true
        )
        deviceItems.add(acWifiDeviceModel)
        deviceItems.add(bedRoomWifiDeviceModel)

        val firstFloorWifiCloudDevice =
            CloudDevice().apply {
                type = "DS-3WAF03-E"
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                isMerged = true
                status = 1
            }
        val firstFloorWifiDeviceModel = DeviceItemViewModel(
            firstFloorWifiCloudDevice,
            "一楼吸顶AP",
            "DS-3WAF03-E",
            "D61778324",
            "",
            true,
            true
        )
        deviceItems.add(firstFloorWifiDeviceModel)

        val intercomDeviceCloudDevice =
            CloudDevice().apply {
                type = "DS-KH8350-A"
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                isMerged = true
                status = 1
            }
        val intercomDeviceModel = DeviceItemViewModel(
            intercomDeviceCloudDevice,
            "入户室内机",
            "DS-KH8350-A",
            "D61778324",
            "",
            true,
            true
        )
        deviceItems.add(intercomDeviceModel)


        val alarmHostDeviceCloudDevice =
            CloudDevice().apply {
                type = "DS-PWA32-HS"
                source = Source.Installer
                deliverStatus = DeliverStatus.Undelivered
                isMerged = true
                status = 1
            }
        val alarmHostDeviceModel = DeviceItemViewModel(
            alarmHostDeviceCloudDevice,
            "报警主机",
            "DS-PWA32-HS",
            "D61778324",
            "该设备需要每天定时检查监测情况，并且需要及时记录异常情况",
            true,
            true
        )
        deviceItems.add(alarmHostDeviceModel)


        // Eight rows, so updateDeviceList takes its non-empty branch: it shows the list and
        // notifies the adapter.
        updateDeviceList(deviceItems)
    }

    /**
     * Bound projects (bindStatus 1) hide the state banner, show the number row and the topology,
     * settings and add actions, and start a refresh with the virtual flag. Unbound projects show
     * the banner and branch on frozenStatus. A frozenStatus other than 0, 1 or 2 leaves only the
     * banner change.
     */
    private fun updateProjectState() {
        if (1 == bindStatus) {
            findView<RelativeLayout>(R.id.project_state_hint).visibility = View.GONE
            findView<LinearLayout>(R.id.project_number).visibility = View.VISIBLE
            findView<PtrFrameLayout>(R.id.swipe_refresh_layout).autoRefresh()
            projectDetailViewModel.refreshDeviceList(virtualProject)
            findView<ImageView>(R.id.setting_iv).visibility = View.VISIBLE
            findView<ImageView>(R.id.ivTopology).visibility = View.VISIBLE
            findView<LinearLayout>(R.id.add_device_ll).visibility = View.VISIBLE
        } else {
            findView<RelativeLayout>(R.id.project_state_hint).visibility = View.VISIBLE
            findView<LinearLayout>(R.id.project_number).visibility = View.GONE
            // Locked project: yellow, unselected banner, no actions, and the empty layout shows
            // the lock hint in place of the add hint.
            when (frozenStatus) {
                2 -> {
                    findView<RelativeLayout>(R.id.project_state_hint).isSelected = false
                    findView<RelativeLayout>(R.id.project_state_hint)
                        .setBackgroundResource(R.color.business_installer_device_status_yellow)
                    findView<TextView>(R.id.project_state_text).text =
                        getString(R.string.business_installer_project_state_lock)
                    findView<ImageView>(R.id.ivTopology).visibility = View.GONE
                    findView<ImageView>(R.id.setting_iv).visibility = View.GONE
                    findView<LinearLayout>(R.id.add_device_ll).visibility = View.GONE
                    findView<NestedScrollView>(R.id.no_device_layout).visibility =
                        View.VISIBLE
                    findView<TextView>(R.id.project_add_hint).visibility = View.GONE
                    findView<TextView>(R.id.project_lock_hint).visibility = View.VISIBLE
                }

                // frozenStatus 1 and 0 differ only in which string is formatted with frozenTime.
                // Both then take the blue banner, refresh path and guide.
                1 -> {
                    findView<TextView>(R.id.project_state_text).text = getString(
                        R.string.business_installer_project_state_no_binding_on,
                        frozenTime
                    )
                    showBoundState()
                    showGuideIfNeeded()
                }

                0 -> {
                    findView<TextView>(R.id.project_state_text).text = getString(
                        R.string.business_installer_project_state_no_binding,
                        frozenTime
                    )
                    showBoundState()
                    showGuideIfNeeded()
                }
            }
        }
    }

    /**
     * The guide overlay shows until it is tapped once. The flag is stored in HikCloudStore, so
     * later visits hide it at once.
     */
    private fun showGuideIfNeeded() {
        if (!HikCloudStore.isProjectDetailGuideShown) {
            findView<View>(R.id.detail_guide).visibility = View.VISIBLE
            findView<View>(R.id.detail_guide)
                .setOnClickListener {
                    HikCloudStore.setProjectDetailGuideShown(true)
                    findView<View>(R.id.detail_guide).visibility = View.GONE
                }
        } else {
            findView<View>(R.id.detail_guide).visibility = View.GONE
        }
    }

    /**
     * Used for the two unbound frozenStatus cases. It marks the banner selected and blue, shows
     * settings and add, hides the empty layout and starts a device refresh. This refresh call
     * passes no virtual flag, unlike the bound branch, and the topology icon is not touched here.
     */
    private fun showBoundState() {
        findView<RelativeLayout>(R.id.project_state_hint).isSelected = true
        findView<RelativeLayout>(R.id.project_state_hint)
            .setBackgroundResource(R.color.business_installer_blue)
        findView<ImageView>(R.id.setting_iv).visibility = View.VISIBLE
        findView<LinearLayout>(R.id.add_device_ll).visibility = View.VISIBLE
        findView<NestedScrollView>(R.id.no_device_layout).visibility = View.GONE
        findView<PtrFrameLayout>(R.id.swipe_refresh_layout).autoRefresh()
        projectDetailViewModel.refreshDeviceList()
    }

    /**
     * Deferred work from the dispatcher runs here, so changes made in screens opened from this one
     * are applied when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            refreshProject()
        }
        // While a newly added serial is recorded, every resume broadcasts to the project list and
        // asks the view model to drop that serial and recompute its lists. The filtered list
        // returns through excludedDeviceEvent.
        selectedDeviceSerial?.let {
            val intent = Intent("sinstaller.project.list")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            projectDetailViewModel.excludeDeviceBySerial(it)
            projectDetailViewModel.updateDeviceLists()
        }
    }

    /**
     * The detail request takes a one-entry map whose "id" key holds projectId.
     */
    private fun loadProjectDetail() {
        val projectIdParams = mutableMapOf<String, String>()
        projectIdParams["id"] = projectId
        projectDetailViewModel.loadProjectDetail(projectIdParams)
    }

    /**
     * Sends the local "sinstaller.project.list" broadcast so that any receiver of it can reload,
     * then asks for the device list again with the virtual flag.
     */
    private fun refreshProject() {
        val intent = Intent("sinstaller.project.list")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        projectDetailViewModel.refreshDeviceList(virtualProject)
    }

    private fun initViews() {
        initStatusBar()
        initTrustDialog()
        initRecyclerView()
    }

    /**
     * Sizes the placeholder view to the status bar height, so the content below starts under the
     * bar rather than behind it.
     */
    private fun initStatusBar() {
        val statusHeight = TitleBar.getStatusBarHeight(this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            statusHeight
        )
        findView<View>(R.id.status_bar_over).layoutParams = params
    }

    /**
     * The dialog and its custom view are built once. The share and cancel views are kept so
     * initClickListeners can wire them.
     */
    private fun initTrustDialog() {
        sweetDialog = SweetDialog(this)
        sweetDialog
            .setBackgroundColorRes(R.color.business_installer_transparent)

        customView = View.inflate(
            this,
            R.layout.business_installer_project_request_trust_dialog,
            null
        )
        share = customView.findViewById(R.id.project_request_trust_share_ll)
        cancel = customView.findViewById(R.id.project_request_trust_share_cancel_img)
        sweetDialog.setCustomView(customView)
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        findView<RecyclerView>(R.id.recyclerview).layoutManager =
            linearLayoutManager

        initDeviceAdapter()
    }

    /**
     * The adapter starts with an empty list. bind casts each item to DeviceItemViewModel, so only
     * those may be passed to setItems. The online cell shows "-" for untrusted devices; otherwise
     * it shows online or offline from enabled.
     */
    private fun initDeviceAdapter() {
        findView<RecyclerView>(R.id.recyclerview)
            .adapter = adapterBuilder.setItems(arrayListOf<Any>())
            .setLayoutId(R.layout.business_installer_project_device_item)
            .setBindView(object : ProjectAdapter.BindView {
                override fun bind(viewHolder: ProjectAdapter.ProjectViewHolder, obj: Any?) {
                    val projectDeviceItem = obj as DeviceItemViewModel
                    viewHolder.itemView
                        .findViewById<TextView>(R.id.device_name_item_tv).text =
                        projectDeviceItem.deviceName


                    if (projectDeviceItem.getUiDeliverStatus() == UiDeliverStatus.Untrusted) {
                        viewHolder.itemView
                            .findViewById<TextView>(R.id.device_is_online_item_tv)
                            .text = "-"
                    } else {
                        if (projectDeviceItem.enabled) {
                            viewHolder.itemView.findViewById<TextView>(R.id.device_is_online_item_tv)
                                .setText(R.string.business_installer_kDeviceOnline)
                        } else {
                            viewHolder.itemView.findViewById<TextView>(R.id.device_is_online_item_tv)
                                .setText(R.string.business_installer_kDeviceOffline)
                        }
                    }

                    val deliverStatusTextView =
                        viewHolder.itemView.findViewById<TextView>(R.id.device_deliver_status_item_tv)
                    updateDeliverStatus(projectDeviceItem, deliverStatusTextView)

                    // A null or empty remark shows the no-remark string instead of blank text.
                    if (!TextUtils.isEmpty(projectDeviceItem.remark)) {
                        viewHolder.itemView
                            .findViewById<TextView>(R.id.device_remark_item_tv)
                            .text =
                            projectDeviceItem.remark
                    } else {
                        viewHolder.itemView.findViewById<TextView>(R.id.device_remark_item_tv)
                            .setText(R.string.business_installer_kNotRemark)
                    }

                    // The edit button opens the remark dialog, or just the tip on a virtual
                    // project.
                    viewHolder.itemView.findViewById<TextView>(R.id.device_remark_edit_tv)
                        .setOnClickListener {
                            if (virtualProject) {
                                showVirtualProjectTip()
                            } else {
                                showRemarkEditDialog(projectDeviceItem)
                            }
                        }

                    // Tapping the remark text expands or collapses the edit button for that row
                    // through toggleRemark.
                    viewHolder.itemView.findViewById<TextView>(R.id.device_remark_item_tv)
                        .setOnClickListener {
                            toggleRemark(projectDeviceItem, viewHolder)
                        }

                    // Tapping the row opens device detail. The Boolean that openDeviceDetail
                    // returns is ignored here.
                    viewHolder.itemView.setOnClickListener {
                        openDeviceDetail(projectDeviceItem)
                    }

                    bindDeviceIcon(viewHolder, projectDeviceItem)
                }
            })
            .build()
    }


    /**
     * Trusted, Untrusted and Undelivered each set a text, a text colour and a background shape.
     * Any other status leaves the TextView as it was.
     */
    private fun updateDeliverStatus(
        projectDeviceItem: DeviceItemViewModel,
        deliverStatusTextView: TextView
    ) {
        when (projectDeviceItem.getUiDeliverStatus()) {
            UiDeliverStatus.Trusted -> {
                deliverStatusTextView.setText(R.string.business_installer_kDeviceTrust)
                setStatusTextColor(
                    deliverStatusTextView,
                    R.color.business_installer_device_status_blue
                )
                deliverStatusTextView
                    .setBackgroundResource(R.drawable.business_installer_new_project_blue_shape)
            }
            UiDeliverStatus.Untrusted -> {
                deliverStatusTextView.setText(R.string.business_installer_kDeviceNotTrust)
                setStatusTextColor(
                    deliverStatusTextView,
                    R.color.business_installer_device_status_gray
                )
                deliverStatusTextView
                    .setBackgroundResource(R.drawable.business_installer_new_project_gray_shape)
            }
            UiDeliverStatus.Undelivered -> {
                deliverStatusTextView.setText(R.string.business_installer_kDeviceNotDeliver)
                setStatusTextColor(
                    deliverStatusTextView,
                    R.color.business_installer_device_status_yellow
                )
                deliverStatusTextView
                    .setBackgroundResource(R.drawable.business_installer_new_project_yellow_shape)
            }
            else -> {
            }
        }
    }


    /**
     * Resolves the colour resource against the TextView's own context, so it follows that
     * context's theme and configuration.
     */
    private fun setStatusTextColor(textView: TextView, @ColorRes colorId: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorId))
    }

    /**
     * The dialog starts from the current remark and allows at most 20 characters. On confirm, the
     * row's remark is changed before the request is sent. modifyResultEvent then refreshes the
     * adapter and dismisses the dialog, or shows the error inside it.
     */
    private fun showRemarkEditDialog(projectDeviceItem: DeviceItemViewModel) {
        dialog = ModifyNameDialog.Builder(this)
            .setInitialText(projectDeviceItem.remark)
            .setMaxLength(20)
            .setMode(ModifyNameDialog.DialogMode.EDIT_MODE)
            .build()
        dialog.setOnShowingListener(object : OnShowingListener {
            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onConfirm(newName: String) {
                val remarkParams = mutableMapOf<String, String>()
                remarkParams["deviceSerial"] = projectDeviceItem.deviceSerial
                remarkParams["deviceType"] = projectDeviceItem.deviceType
                remarkParams["projectId"] = projectId
                remarkParams["remark"] = newName
                projectDeviceItem.remark = newName
                projectDetailViewModel.updateRemark(remarkParams)
            }

            override fun onSucceedShown() {

            }
        })
        dialog.show()
    }

    /**
     * Virtual project: switch and front/back IPC rows open virtual screens; any other row shows
     * the tip. Real project: the row must be merged and not untrusted and must not be the
     * just-added serial, and then isDeviceAllowed must pass. Only then does it call the UI info's
     * showDetail, if the device has one. Each refusal shows a toast.
     */
    private fun openDeviceDetail(deviceItem: DeviceItemViewModel): Boolean {
        if (virtualProject) {
            when (deviceItem.deviceModel.subCategory) {
                DeviceSubCategory.SWITCH_SUB -> {
                    Gaia.getApi(ISwitchApi::class.java)?.startVirtualSwitchActivity(this)
                }
                DeviceSubCategory.FRONT_BACK_IPC -> {
                    Gaia.getApi(IAugustusVideoApi::class.java)
                        ?.startVirtualLivePlay(this, deviceItem.deviceName)
                }
                else -> {
                    showVirtualProjectTip()
                    return false
                }
            }
            return true
        } else {
            if (projectDetailViewModel.isMergedAndNotUntrusted(deviceItem.deviceModel)
                && selectedDeviceSerial != deviceItem.deviceModel.serialNo
            ) {
                GaiaLog.info(
                    "ProjectDetailActivity",
                    "[${deviceItem.deviceModel.serialNo}] showDetailEnabled = [true]"
                )
            } else {
                GaiaLog.info(
                    "ProjectDetailActivity",
                    "[${deviceItem.deviceModel.serialNo}] showDetailEnabled = [false]"
                )
                showToast(CommonToastType.TIP, R.string.business_installer_kNotPermission)
                return true
            }

            if (!projectDetailViewModel.isDeviceAllowed(deviceItem.deviceModel)) {
                showToast(CommonToastType.TIP, R.string.business_installer_kDeviceNotSupported)
                return true
            }
            deviceItem.deviceModel.getUiInfoOrNull()?.showDetail?.invoke(
                this,
                deviceItem.deviceModel.serialNo
            )
        }
        return false
    }

    /**
     * Flips the row's selected flag. Selected rows show the edit button and an up arrow;
     * unselected rows hide the button and show a down arrow.
     */
    private fun toggleRemark(
        deviceItem: DeviceItemViewModel,
        holder: ProjectAdapter.ProjectViewHolder
    ) {
        if (deviceItem.selected) {
            deviceItem.selected = false
            holder.itemView.findViewById<TextView>(R.id.device_remark_edit_tv).visibility =
                View.GONE
            val drawable = ContextCompat.getDrawable(
                this,
                R.mipmap.business_installer_device_remark_down_dark
            )
            holder.itemView.findViewById<TextView>(R.id.device_remark_item_tv)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            deviceItem.selected = true
            holder.itemView.findViewById<TextView>(R.id.device_remark_edit_tv).visibility =
                View.VISIBLE
            val drawable = ContextCompat.getDrawable(
                this,
                R.mipmap.business_installer_device_remark_up_dark
            )
            holder.itemView.findViewById<TextView>(R.id.device_remark_item_tv)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    /**
     * Sets the row icon from the device's UI info. If there is none, the image keeps whatever it
     * showed before.
     */
    fun bindDeviceIcon(
        viewHolder: ProjectAdapter.ProjectViewHolder,
        projectDevice: DeviceItemViewModel
    ) {
        projectDevice.deviceModel.getUiInfoOrNull()?.let {
            viewHolder.itemView.findViewById<ImageView>(R.id.device_item_iv)
                .setImageResource(it.iconResource)
        }
    }

    /**
     * Each observer maps one view-model event to view updates. Most handle SUCCESS and FAILED and
     * ignore other states.
     */
    private fun observeViewModel() {
        projectDetailViewModel.projectDetailEvent.observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> {
                    // A success without data is ignored, and the screen keeps its previous state.
                    val projectDetail = it.data ?: return@Observer
                    val oldProjectDetail = currentProjectInfo

                    // Keeps the store's current project object in step with the fresh detail, so
                    // the object that ProjectInfoStore hands out shows the same edits.
                    if (oldProjectDetail != null) {
                        oldProjectDetail.industryType = projectDetail.industryType
                        oldProjectDetail.ownerName = projectDetail.ownerName
                        oldProjectDetail.projectAddress = projectDetail.projectAddress
                        oldProjectDetail.remark = projectDetail.remark
                        oldProjectDetail.projectName = projectDetail.projectName
                    }

                    findView<TextView>(R.id.projectNameTv).text = projectDetail.projectName
                    // Nulls are replaced by defaults before updateProjectState reads these fields.
                    frozenStatus = projectDetail.frozenStatus ?: 0
                    bindStatus = projectDetail.bindStatus ?: 0
                    frozenTime = projectDetail.frozenTimeStr ?: ""
                    updateProjectState()
                    // The owner phone appears only when bindStatus is exactly 1. Otherwise a fixed
                    // unbound label is shown in gray.
                    if (projectDetail.bindStatus != null && 1 == projectDetail.bindStatus) {
                        findView<TextView>(R.id.project_owner_phone_tv).text =
                            projectDetail.ownerPhone
                        findView<TextView>(R.id.project_owner_phone_tv)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.business_installer_project_info_black_text
                                )
                            )
                    } else {
                        findView<TextView>(R.id.project_owner_phone_tv).setText("未绑定业主")
                        findView<TextView>(R.id.project_owner_phone_tv)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.business_installer_gray_btn
                                )
                            )
                    }


                    // formatCreateTime returns null if parsing fails, which leaves the text empty.
                    findView<TextView>(R.id.project_create_time_tv).text =
                        formatCreateTime(projectDetail.createTime!!)
                    findView<TextView>(R.id.project_id_tv).text = projectDetail.projectId

                    // An empty owner name or address is shown as a gray placeholder label. Real
                    // values use the black info colour.
                    if (projectDetail.ownerName!!.isEmpty()) {
                        findView<TextView>(R.id.project_owner_tv).text = "未填写"
                        findView<TextView>(R.id.project_owner_tv).setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.business_installer_gray_btn
                            )
                        )
                    } else {
                        findView<TextView>(R.id.project_owner_tv).text = projectDetail.ownerName
                        findView<TextView>(R.id.project_owner_tv)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.business_installer_project_info_black_text
                                )
                            )
                    }

                    if (projectDetail.projectAddress!!.isEmpty()) {
                        findView<TextView>(R.id.project_address_tv).text = "未填写"
                        findView<TextView>(R.id.project_address_tv)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.business_installer_gray_btn
                                )
                            )
                    } else {
                        findView<TextView>(R.id.project_address_tv).text =
                            projectDetail.projectAddress
                        findView<TextView>(R.id.project_address_tv)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.business_installer_project_info_black_text
                                )
                            )
                    }

                    // Virtual rows are built after the header fields, so they replace whatever the
                    // device refresh started by updateProjectState shows.
                    if (virtualProject) {
                        buildVirtualDevices()
                    }
                }
                Status.FAILED -> {
                    showToast(CommonToastType.ERROR, it!!.error!!.description)
                }

                else -> {
                }
            }
        })

        // Result of updateRemark from the remark dialog. On success the adapter redraws with the
        // new remark.
        projectDetailViewModel.modifyResultEvent.observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> {
                    findView<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                    dialog.dismiss()
                }
                Status.FAILED -> {
                    dialog.showError(it.error!!.description)
                }
                else -> {
                }
            }
        })

        // The view model sends the filtered list after excludeDeviceBySerial, and it replaces the
        // shown rows.
        projectDetailViewModel.excludedDeviceEvent.observe(this, Observer {
            updateDeviceList(it)
        })


        // On success the pull indicator stops, the items and projectId go to requestSyncData, the
        // rows are shown, and the derived lists are recomputed. On failure, error code 300109 is
        // not shown as a toast; every other failure is.
        projectDetailViewModel.deviceListLiveData.observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> {
                    val items = it.data!!
                    findView<PtrFrameLayout>(R.id.swipe_refresh_layout).refreshComplete()
                    projectDetailViewModel.requestSyncData(items, projectId)
                    updateDeviceList(items)
                    projectDetailViewModel.updateDeviceLists()
                }

                Status.FAILED -> {
                    findView<PtrFrameLayout>(R.id.swipe_refresh_layout).refreshComplete()
                    val error = it.error!!
                    if (error.errorCode != 300109) {
                        showToast(CommonToastType.ERROR, error.description)
                    }
                }

                else -> {
                }
            }
        })

        // Triggered by the deposit menu item through loadDeviceTrust. Its company name and uuid
        // feed the share dialog it opens.
        projectDetailViewModel.deviceTrustEvent.observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> {
                    companyName = it.data?.companyName
                    trustUuid = it.data?.uuid
                    sweetDialog.show()
                }

                Status.FAILED -> {
                    showToast(CommonToastType.ERROR, it.error!!.description)
                }

                else -> {
                }
            }
        })

        // On success it broadcasts so the project list can reload, shows a toast and closes this
        // screen.
        projectDetailViewModel.deleteProjectEvent.observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> {
                    val intent = Intent("sinstaller.project.list")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    showToast(CommonToastType.SUCCESS, "删除成功")
                    finish()
                }
                Status.FAILED -> {
                    showToast(CommonToastType.ERROR, it.error!!.description)
                }
                else -> {
                }
            }
        })

        // With no items, the deliver count shows "-". Otherwise the undelivered list drives the
        // header: an empty list shows the completion text, and three undelivered devices show "3".
        // Every emission, empty or not, is also pushed to AddDeviceManager.
        projectDetailViewModel.deviceListItemEvent.observe(
            this,
            Observer<List<DeviceListItemViewModel>> {
                if (it.isEmpty()) {
                    findView<TextView>(R.id.project_device_deliver_tv)
                        .setText(R.string.business_installer_kDeliverNumber)
                    findView<TextView>(R.id.project_device_deliver_num_tv).text = "-"
                } else {
                    projectDetailViewModel.undeliveredDeviceEvent.observe(
                        this,
                        Observer<List<DeviceItemViewModel>> {
                            if (it == null) {
                                return@Observer
                            }
                            if (it.isEmpty()) {
                                findView<TextView>(R.id.project_device_deliver_num_tv).text = ""
                                findView<TextView>(R.id.project_device_deliver_tv)
                                    .setText(R.string.business_installer_kDeliverComplete)
                            } else {
                                findView<TextView>(R.id.project_device_deliver_tv)
                                    .setText(R.string.business_installer_kDeliverNumber)
                                findView<TextView>(R.id.project_device_deliver_num_tv).text =
                                    it.size.toString()
                            }
                        })
                }

                addDevicesToManager(it)

            })

        // Only failures of the share data request are shown. A success needs no view change here.
        projectDetailViewModel.shareDataEvent.observe(this, Observer {
            when (it.state) {
                Status.FAILED -> {
                    showToast(CommonToastType.ERROR, it.error!!.description)
                }
                else -> {
                }
            }
        })
    }

    /**
     * An empty list hides the list and shows the empty layout with the add hint, which replaces a
     * lock hint set earlier. A non-empty list updates the adapter and then uploads ICCIDs.
     */
    private fun updateDeviceList(deviceItems: List<DeviceItemViewModel>) {
        this.deviceItems = deviceItems
        if (deviceItems.isEmpty()) {
            findView<LinearLayout>(R.id.device_list_ll).visibility = View.GONE
            findView<NestedScrollView>(R.id.no_device_layout).visibility = View.VISIBLE
            findView<TextView>(R.id.project_add_hint).visibility = View.VISIBLE
            findView<TextView>(R.id.project_lock_hint).visibility = View.GONE
        } else {
            findView<LinearLayout>(R.id.device_list_ll).visibility = View.VISIBLE
            findView<NestedScrollView>(R.id.no_device_layout).visibility = View.GONE
            adapterBuilder.setItems(deviceItems)
            findView<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()

            updateDeviceICCID(deviceItems)
        }
    }

    /**
     * Collects the serial of every enabled item whose type contains "GL" (case-sensitive) and
     * sends them in one request. For example, an enabled "X-GL" and a disabled "Y-GL" send one
     * serial. Nothing is sent when none match, and errors are only printed.
     */
    @SuppressLint("CheckResult")
    private fun updateDeviceICCID(deviceItems: List<DeviceItemViewModel>) {
        val iccids = mutableListOf<String>()
        deviceItems.forEach { item ->
            if (item.enabled && item.deviceType.contains("GL")) {
                iccids.add(item.deviceSerial)
            }
        }
        if (iccids.isNotEmpty()) {
            if (homeInstallerRequest == null) {
                homeInstallerRequest = HomeInstallerRequest()
            }

            homeInstallerRequest!!.addOrUpdateIccids(iccids)
                .subscribe({ }, { it.printStackTrace() })
        }
    }

    private fun addDevicesToManager(items: List<DeviceListItemViewModel>) {
        val entities = arrayListOf<DeviceEntity>()
        // A smart lock box with a null or empty lock list adds no entity. Note that the two
        // DeviceEntity constructors take deviceCode and the serial in different argument
        // positions.
        items.forEach { item ->
            if (item.subCategory == DeviceSubCategory.SMART_LOCK_BOX) {
                ///获取智能锁列表
                val locks =
                    NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(item.deviceSerial)
                if (locks != null && locks.isNotEmpty()) {
                    locks.forEach { lock ->
                        entities.add(
                            DeviceEntity(
                                item.deviceSerial,
                                lock.lockName,
                                item.category,
                                item.subCategory,
                                item.deviceCode,
                                lock.isOnline,
                                item.deliverStatus,
                                item.trustStatus,
                                lock.lockSerialNo
                            )
                        )
                    }
                }
            } else {
                entities.add(
                    DeviceEntity(
                        item.deviceSerial,
                        item.deviceName,
                        item.category,
                        item.subCategory,
                        item.serialNo,
                        item.deliverStatus,
                        item.trustStatus,
                        item.deviceCode
                    )
                )
            }
        }
        // This replaces the manager's whole device list, so an empty input clears it. Each device
        // that is not a smart lock box becomes one entity; a box becomes one entity per lock.
        AddDeviceManager.getInstance().deviceList = entities
    }

    /**
     * Wires every static click and refresh handler once. share and cancel must already exist,
     * which is why initViews runs first.
     */
    private fun initClickListeners() {
        findView<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Any
        // collapse makes the offset negative and disables it.
        findView<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener { _, verticalOffset ->
            findView<PtrFrameLayout>(R.id.swipe_refresh_layout).setEnabled(verticalOffset >= 0)
        }

        findView<PtrFrameLayout>(R.id.swipe_refresh_layout).setPtrHandlerByDefault(object :
            PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
            }

            // A manual refresh forgets the just-added serial, so that device is listed and can be
            // opened again. It then reloads both the detail and the devices.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                selectedDeviceSerial = null
                loadProjectDetail()
                refreshProject()
            }
        })


        // Virtual projects open the virtual topology. Real projects open the switch topology only
        // if the view model has a switch device, and otherwise offer the alternative topology
        // dialog.
        findView<ImageView>(R.id.ivTopology).setOnClickListener {
            if (virtualProject) {
                Gaia.getApi(ISwitchApi::class.java)?.startVirtualTopology(this)
            } else {
                if (projectDetailViewModel.hasSwitchDevice()) {
                    StatisticsValue.showTopology()
                    Gaia.getApi(ISwitchApi::class.java).startTopologyActivity(this)
                } else {
                    initTopologyDialog()
                }
            }

        }

        // The menu is rebuilt on every tap, so its row visibility follows the current bind state
        // and device list. The clicks are bound after the rows exist.
        findView<ImageView>(R.id.setting_iv).setOnClickListener {
            if (virtualProject) {
                showVirtualProjectTip()
            } else {
                createSettingDialog()
                bindSettingMenuClicks()
            }
        }
        // Adding a device needs the camera permission before the scanner opens.
        findView<LinearLayout>(R.id.add_device_ll).setOnClickListener {
            if (virtualProject) {
                showVirtualProjectTip()
            } else {
                requestScanPermission()
            }
        }

        // Shares the uuid only if one was received. The dialog closes either way.
        share.setOnClickListener {
            trustUuid?.let { this@ProjectDetailActivity.sendShareIntent(it) }
            sweetDialog.dismiss()
        }
        cancel.setOnClickListener { sweetDialog.dismiss() }

        // Opens binding with the project id and a fixed owner-name extra. A RESULT_OK return
        // reloads the detail and the devices.
        findView<TextView>(R.id.project_state_binding).setOnClickListener {
            StatisticsValue.setBindingValue("项目详情页入口")
            val intent = Intent(
                this@ProjectDetailActivity,
                ProjectBindingActivity::class.java
            )
            intent.putExtra(ProjectDetailActivity.PROJECT_ID, projectId)
            intent.putExtra(ProjectDetailActivity.OWNER_NAME, "绑定业主")
            startActivityForResult(intent, REQUEST_PROJECT_BINDING_RESULT)
        }
    }

    /**
     * If the permission is already granted, the scanner opens at once. Otherwise it opens after
     * the user grants it, and a denial shows a toast asking the user to grant it in settings.
     */
    private fun requestScanPermission() {
        if (CustomPermissions.isGranted(this, Permission.Group.CAMERA)) {
            startActivity(Intent(this@ProjectDetailActivity, ScanActivity::class.java))
        } else {
            CustomPermissions.with(this).permission(Permission.Group.CAMERA)
                .request(object : OnPermission {
                    override fun onGranted(
                        granted: List<String>,
                        all: Boolean
                    ) {
                        startActivity(Intent(this@ProjectDetailActivity, ScanActivity::class.java))
                    }

                    override fun onDenied(
                        denied: List<String>,
                        never: Boolean
                    ) {
                        showToast(CommonToastType.WARN, "请去设置授权");
                    }
                })
        }
    }

    /**
     * Builds a new dialog on each call. Its second button asks the installer API's page listener,
     * if one is set, to open the other topology, then closes the dialog.
     */
    private fun initTopologyDialog() {
        val topologyDialog =
            SweetDialog(this).apply {
                setBackgroundColorRes(R.color.business_installer_transparent)
            }
        val topologyView =
            View.inflate(this, R.layout.business_installer_topology_dialog, null)
        val closeTopologyTextView = topologyView.findViewById<TextView>(R.id.close_topology_tv)
        val goToSentinelsTopologyTextView =
            topologyView.findViewById<TextView>(R.id.go_sentinels_topology_tv)
        topologyDialog.setCustomView(topologyView)
        topologyDialog.show()
        closeTopologyTextView.setOnClickListener {
            topologyDialog.dismiss()
        }
        goToSentinelsTopologyTextView.setOnClickListener {
            Gaia.getApi(ISentinelsInstallerApi::class.java)
                .openPageListener?.openSentinelsTopology(this@ProjectDetailActivity)
            topologyDialog.dismiss()
        }
    }

    /**
     * Deliver and deposit are hidden when bindStatus is 0 and frozenStatus is 0 or 1. For example,
     * bindStatus 0 with frozenStatus 2 shows them. Delete appears only when deviceItems is empty.
     * The bubble is anchored below the settings icon.
     */
    private fun createSettingDialog() {
        val bubbleLayout = BubbleLayout(findView<ImageView>(R.id.setting_iv).context)
        bubbleLayout.bubbleColor =
                ContextCompat.getColor(this, R.color.business_installer_bubble_black_bg)
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.business_installer_device_setting_dialog, null)
        deviceDeliverLL = contentView.findViewById(R.id.device_deliver_ll)
        depositLL = contentView.findViewById(R.id.deposit_ll)
        operationLL = contentView.findViewById(R.id.operationLL)
        projectEditLL = contentView.findViewById(R.id.project_edit_ll)
        projectDel = contentView.findViewById(R.id.project_delete_ll)

        if (bindStatus == 0 && (frozenStatus == 1 || frozenStatus == 0)) {
            deviceDeliverLL.visibility = View.GONE
            depositLL.visibility = View.GONE
        } else {
            deviceDeliverLL.visibility = View.VISIBLE
            depositLL.visibility = View.VISIBLE
        }

        if (deviceItems.isEmpty()) {
            projectDel.visibility = View.VISIBLE
        } else {
            projectDel.visibility = View.GONE
        }
        bubbleDialog =
            BubbleDialog(this)
                .setOffsetY(-1 * 35).setTransparentBackground()
                .setBubbleContentView(contentView)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(findView<ImageView>(R.id.setting_iv))
                .setBubbleLayout<BubbleDialog>(bubbleLayout)
        bubbleDialog.show()
    }

    /**
     * Deliver opens only if the current undelivered list is non-empty, otherwise it shows a
     * warning. Operation opens messages, deposit requests trust data, delete asks for
     * confirmation, and edit opens the edit screen. Each item closes the bubble.
     */
    private fun bindSettingMenuClicks() {
        deviceDeliverLL.setOnClickListener {
            bubbleDialog.dismiss()
            StatisticsValue.startProjectDetail()
            val devices = projectDetailViewModel.undeliveredDeviceEvent.getValue()
            if (devices != null && !devices.isEmpty()) {
                val intent =
                    Intent(this@ProjectDetailActivity, ProjectDeviceDeliverActivity::class.java)
                intent.putExtra(PROJECT_ID, projectId)
                startActivityForResult(intent, REQUEST_DEVICE_DELIVER_RESULT)
            } else {
                showToast(CommonToastType.WARN, R.string.business_installer_kNotDeliverDeviced)
            }
        }

        operationLL.setOnClickListener {
            StatisticsValue.pauseProjectDetail()
            val intent = Intent(this@ProjectDetailActivity, MessageListActivity::class.java)
            intent.putExtra(PROJECT_ID, projectId)
            startActivity(intent)
            bubbleDialog.dismiss()
        }

        depositLL.setOnClickListener {
            StatisticsValue.resumeProjectDetail()
            val depositParams = mutableMapOf<String, String>()
            depositParams["id"] = projectId
            projectDetailViewModel.loadDeviceTrust(depositParams)
            bubbleDialog.dismiss()
        }

        // The confirm dialog names the project using the title TextView's current text. Cancel
        // only closes the bubble; confirm sends the delete request, whose result
        // deleteProjectEvent handles.
        projectDel.setOnClickListener {
            val activity = this@ProjectDetailActivity
            val title = getString(R.string.business_installer_project_delete_title)
            val content = getString(
                R.string.business_installer_project_delete_content,
                findView<TextView>(R.id.projectNameTv).text.toString()
            )
            val left = getString(R.string.business_installer_project_delete_left)
            val right = getString(R.string.business_installer_project_delete_right)
            val listener = object : DialogListener {
                override fun onCancel(v: View) {
                    bubbleDialog.dismiss()
                }

                override fun onConfirm(v: View) {
                    val deleteParam = mutableMapOf<String, String>()
                    deleteParam["id"] = projectId
                    projectDetailViewModel.deleteProject(deleteParam)
                    bubbleDialog.dismiss()
                }
            }

            with(CommonDialog(
                activity, -1, title, content, left, right, listener
            )) { show() }
        }

        // The edit screen is started without extras. A RESULT_OK return reloads the detail and
        // shows a success toast.
        projectEditLL.setOnClickListener {
            StatisticsValue.finishProjectDetail()
            bubbleDialog.dismiss()
            val intent = Intent(this@ProjectDetailActivity, ProjectEditActivity::class.java)
            startActivityForResult(intent, REQUEST_PROJECT_EDIT_RESULT)
        }
    }


    /**
     * The shared text is the share prefix, companyName, the service text, the uuid and a trailing
     * "#", joined in that order. The chooser title is the uuid itself.
     */
    private fun sendShareIntent(shareText: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        shareIntent.putExtra(
            Intent.EXTRA_TEXT, getString(R.string.business_installer_kShareText)
                    + companyName
                    + getString(R.string.business_installer_kShareTextService)
                    + shareText + "#"
        )
        startActivity(Intent.createChooser(shareIntent, shareText))
    }

    /**
     * Only RESULT_OK is acted on. Edit reloads the detail, binding reloads both the detail and the
     * devices, and deliver reloads the devices only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_PROJECT_EDIT_RESULT -> {
                    loadProjectDetail()
                    showToast(
                        CommonToastType.SUCCESS,
                        R.string.business_installer_kProjectInfoUpdateSuccess
                    )
                }
                REQUEST_PROJECT_BINDING_RESULT -> {
                    loadProjectDetail()
                    refreshProject()
                }

                REQUEST_DEVICE_DELIVER_RESULT -> {
                    refreshProject()
                }
            }
        }
    }

    /**
     * The input is parsed as yyyy-MM-dd'T'HH:mm:ss in the default locale and time zone. Text after
     * the seconds is ignored, because DateFormat.parse(String) needs only a matching prefix.
     * Date.toString gives the English "EEE MMM dd HH:mm:ss zzz yyyy" form, which is parsed back
     * with Locale.US and printed as yyyy.MM.dd. Any exception gives null.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatCreateTime(createTime: String): String? {
        var formatFirst = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var createTimeStr: String? = null
        try {
            val time = formatFirst.parse(createTime)
            if (time != null) {
                val createDateStrFirst = time.toString()
                formatFirst = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
                val parseFirst = formatFirst.parse(createDateStrFirst)
                val formatEnd = SimpleDateFormat("yyyy.MM.dd")
                createTimeStr = formatEnd.format(parseFirst)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return createTimeStr
    }

    /**
     * Unregisters the dispatcher so that device events stop once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        DeviceDispatcherController.removeDispatcher(dispatcher)
        if (sweetDialog.isShowing) {
            sweetDialog.dismiss()
        }
    }

    // Looks up a view by id once and caches it
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findView(id: Int): T {
        // A null lookup is also cached, but it is looked up again on the next call. The cast is
        // unchecked and erased, so a wrong T fails where the caller uses the result.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view as T
    }

    /**
     * The request codes tell onActivityResult which child returned. PROJECT_ID is also the key
     * this screen uses for the child activities it starts.
     */
    companion object {
        private const val REQUEST_PROJECT_EDIT_RESULT = 1
        private const val REQUEST_DEVICE_DELIVER_RESULT = 2
        private const val REQUEST_PROJECT_BINDING_RESULT = 3
        const val PROJECT_ID = "projectId"
        const val OWNER_NAME = "initialName"
        const val KEY_VIRTUAL_PROJECT = "KEY_VIRTUAL_PROJECT"
    }
}
