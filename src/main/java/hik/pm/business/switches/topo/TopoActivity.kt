/*
 * Shows a switch network topology as a tree and lets the user open the devices in it. onCreate
 * reads the virtual-mode flag, builds TopologyRootViewModel for that mode, wires the buttons and
 * then subscribes to the structures LiveData before asking for a load. Each SUCCESS result builds
 * a new TopoGraphAdapter over viewModel.graph, lays it out as a tree and fills the summary
 * counters. Node clicks either open a device page, the virtual switch or live view, or the group
 * device view. currentNode is shared between these click paths and records the node last acted on.
 */
package hik.pm.business.switches.topo

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.augustus.video.api.IAugustusVideoApi
import hik.pm.business.switches.R
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.business.switches.topo.graph.Graph
import hik.pm.business.switches.topo.graph.GraphAdapter
import hik.pm.business.switches.topo.graph.Node
import hik.pm.business.switches.topo.graph.TreeAlgorithm
import hik.pm.business.switches.topo.graph.TreeConfiguration
import hik.pm.business.switches.topo.graph.ViewHolder
import hik.pm.business.switches.view.BaseActivity
import hik.pm.business.switches.view.TopologyRootSelectView
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.TopologyRootViewModel
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.deviceUiInfo
import hik.pm.service.cloud.device.model.supportShowDetail
import hik.pm.service.coredata.switches.store.TopologyManager
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweettoast.SweetTextToast
import android.widget.ImageView
import android.widget.TextView
import hik.pm.business.switches.topo.graph.GraphView

/**
 * 拓扑图
 */
class TopoActivity : BaseActivity() {
    /**
     * Each of these properties calls findViewById on every access, so nothing is cached; they are
     * only valid after setContentView in onCreate.
     */
    private val backIv: ImageView get() = findViewById(R.id.backIv)
    private val refreshIv: ImageView get() = findViewById(R.id.refreshIv)
    private val graphView: GraphView get() = findViewById(R.id.graphView)
    private val cardView: View get() = findViewById(R.id.cardView)
    private val failLayout: View get() = findViewById(R.id.failLayout)
    private val infoTv: TextView get() = findViewById(R.id.infoTv)
    private val reloadTv: TextView get() = findViewById(R.id.reloadTv)
    private val switchDeviceCount: TextView get() = findViewById(R.id.switchDeviceCount)
    private val terminalDeviceCount: TextView get() = findViewById(R.id.terminalDeviceCount)
    private val abnormalDevice: TextView get() = findViewById(R.id.abnormalDevice)
    private val normalDevice: TextView get() = findViewById(R.id.normalDevice)


    private lateinit var viewModel: TopologyRootViewModel
    private lateinit var adapter: TopoGraphAdapter
    private lateinit var rootSelectView: TopologyRootSelectView
    private lateinit var groupDeviceView: GroupDeviceView
    private var currentNode: Node? = null
    /**
     * Set on the first onPause and never cleared, so every later onResume reloads.
     */
    private var paused = false
    /**
     * Chosen once in onCreate; it decides whether clicks open real device pages or the virtual
     * screens and tips.
     */
    private var virtualMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_sw_activity_topology)
        StatusBarUtil.setTransparent(this)
        // A missing KEY_VIRTUAL extra means false, which is the real-device mode.
        virtualMode = intent.getBooleanExtra("KEY_VIRTUAL", false)
        // The factory takes the mode, so the view model is built for the same mode as the
        // activity.
        viewModel = ViewModelProvider(this, ViewModelFactory(virtualMode))[TopologyRootViewModel::class.java]
        initView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume paused is still false, which avoids a second load next to the one in
        // observeViewModel.
        if (paused) {
            // Uses load(false), while the refresh and reload buttons call load() with its default
            // argument.
            viewModel.load(false)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    private fun initView() {
        rootSelectView = TopologyRootSelectView(this)
        groupDeviceView = GroupDeviceView(this)
        backIv.setOnClickListener { finish() }
        refreshIv.setOnClickListener {
            // The remembered node is dropped before a fresh graph is requested.
            currentNode = null
            viewModel.load()
        }
        graphView.setOnZoomListener {
            // The zoom value is shown as a percentage, so a value of 150 shows "150%", and the
            // same value is passed on to reportDeviceCount.
            SweetTextToast(this).setText("$it%").show()
            viewModel.reportDeviceCount(it)
        }
    }

    private fun changeRoot() {
        // The callback is set before show(), and it always uses the first stored topology, so at
        // least one topology must exist when a root is picked.
        rootSelectView.onRootSelected = { node ->
            val topology = TopologyManager.getTopologies()[0]
            viewModel.changeRoot(topology, node)
        }
        rootSelectView.show()
        rootSelectView.updateList(0)
    }

    private fun observeViewModel() {
        currentNode = null
        viewModel.getStructuresLiveData().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoadingById(R.string.business_sw_kLoading)
                Status.ERROR -> {
                    dismissLoading()
                    // The fail layout only replaces the card when no graph is on screen yet, so an
                    // error during a reload keeps the old graph and only shows the message.
                    if (cardView.visibility != View.VISIBLE) {
                        // 获取拓扑结构失败，显示加载失败UI
                        showFailLayout(R.string.business_sw_kGetTopologyFail)
                    }
                    // The ERROR state must carry a message; a null one throws here.
                    showError(it.errorMessage!!)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    // A SUCCESS without data throws IllegalArgumentException.
                    val structures = requireNotNull(it.data)
                    // An empty list shows the "no topology" text and leaves any earlier adapter in
                    // place.
                    if (structures.isEmpty()) {
                        showFailLayout(R.string.business_sw_kNoTopologyInfo)
                        return@Observer
                    }
                    cardView.visibility = View.VISIBLE
                    failLayout.visibility = View.GONE
                    // The graph drawn comes from the view model; the structures list only serves
                    // the emptiness check.
                    val graph = viewModel.graph
                    setupView(graph)
                }
                else -> Unit
            }
        })
        reloadTv.setOnClickListener { viewModel.load() }
        // load() is called only after the observer is registered, so its LOADING state reaches the
        // spinner.
        viewModel.load()
    }

    private fun showFailLayout(@StringRes infoRes: Int) {
        failLayout.visibility = View.VISIBLE
        cardView.visibility = View.GONE
        infoTv.setText(infoRes)
    }

    private fun setupView(graph: Graph) {
        // A new adapter is created on each success and replaces the previous one in graphView.
        adapter = TopoGraphAdapter(this, graph).apply {
            onItemClick = { position -> handleItemClick(position) }
            onCollapseClick = { node ->
                currentNode = node
                val curNode = currentNode!!
                if (curNode.isSelected) {
                    viewModel.countNormalNode(curNode)
                    graph.collapse(curNode)
                } else {
                    graph.expand(curNode)
                }
            }
            // In virtual mode the root cannot be changed, and a tip is shown instead.
            onRootChangeClick = {
                if (virtualMode) {
                    showVirtualProjectTip()
                } else {
                    changeRoot()
                }
            }
        }
        configureTreeAlgorithm(adapter)
        graphView.setAdapter(adapter)
        graphView.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, _, _ -> })
        // 交换机数量
        switchDeviceCount.text = graph.getSwitchCount().toString()
        // 终端数量
        terminalDeviceCount.text = graph.getTerminalCount().toString()
        //异常数量
        abnormalDevice.text = getString(R.string.business_sw_kAbnormalDeviceNum, graph.getAbnormalCount())
        //正常数量
        normalDevice.text = getString(R.string.business_sw_kNormalDeviceNum, graph.getNormalCount())
    }

    private fun handleItemClick(position: Int) {
        currentNode = adapter.getNode(position)
        val curNode = currentNode!!
        // Clicks on a focused node do nothing, but currentNode is still updated.
        if (curNode.isFocused) {
            return
        }
        // 视图类型 3 为组设备
        if (adapter.getItemViewType(position) != 3) {
            // 点击单点设备
            val node = curNode.topologyNodes.first()
            if (virtualMode) {
                // Only a virtual switch opens a screen; any other virtual device gets the tip. If
                // Gaia has no ISwitchApi, nothing happens.
                if (node.element.device.subCategory == DeviceSubCategory.SWITCH_SUB) {
                    // 虚拟交换机
                    Gaia.getApi(ISwitchApi::class.java)?.startVirtualSwitchActivity(this)
                } else {
                    showVirtualProjectTip()
                }
            } else {
                 // Devices the view model rejects show an error; accepted ones without UI info are
                 // silently skipped.
                 if (viewModel.canShowDetail(node)) {
                     node.element.device.getUiInfoOrNull()?.let { uiInfo ->
                         uiInfo.showDetail(this, node.element.device.serialNo)
                     }
                 } else {
                     showError(getString(R.string.business_sw_kDeviceNotSupported))
                 }
            }
        } else {
            // 点击组设备
            showGroupView()
            // The abnormal count for the group is requested after the group view is opened.
            viewModel.countAbnormalNode(curNode)
        }
    }

    /**
     * 配置树型算法
     */
    private fun configureTreeAlgorithm(adapter: GraphAdapter<ViewHolder>) {
        val configuration = TreeConfiguration.Builder()
                .setSeparation(30)
                .setOrientation(1)
                .build()
        // The tree uses a separation of 30 and orientation 1, and each new adapter gets its own
        // algorithm instance.
        adapter.setAlgorithm(TreeAlgorithm(configuration))
    }

    private fun showGroupView() {
        // The listener is set again on each open. In virtual mode only FRONT_BACK devices start a
        // virtual live play by name, and other devices are ignored.
        groupDeviceView.listener = { node ->
            if (virtualMode) {
                if (node.element.device.category == DeviceCategory.FRONT_BACK) {
                    Gaia.getApi(IAugustusVideoApi::class.java)?.startVirtualLivePlay(this, node.element.device.name)
                }
            } else {
                if (viewModel.canShowDetail(node)) {
                    node.element.device.getUiInfoOrNull()?.let { uiInfo ->
                        uiInfo.showDetail(this, node.element.device.serialNo)
                    }
                } else {
                    showError(getString(R.string.business_sw_kDeviceNotSupported))
                }
            }
        }
        // Any open group view is dismissed first, then the view shows the node set by
        // handleItemClick, which must be non-null here.
        groupDeviceView.dismiss()
        groupDeviceView.showNode(currentNode!!)
    }

}
