/*
 * Shows a project's operation logs in a pull-to-refresh list with a floating date bar and a dashed
 * time line sized to the visible rows. onCreate builds the views and adapter, starts the first
 * load from the "projectId" extra, then observes the view model's result events and log list. Each
 * delivered list is copied into messageList in reversed order, and both the adapter and the
 * dash-line callback read that list. Scrolling tracks the first visible position, which drives the
 * date title, and triggers paging through onLoadListener.
 */
package hik.pm.business.sinstaller.message

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.tool.utils.DensityUtil
import hik.pm.tool.utils.ScreenUtil
import android.widget.TextView
import hik.pm.widget.titlebar.TitleBar

class MessageListActivity : BaseActivity() {

    private lateinit var viewModel: MessageViewModel
    private lateinit var listAdapter: MessageListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Captured in onScrollStateChanged, so it stays 0 until the first scroll state change.
     */
    private var suspensionBarHeight: Int = 0
    /**
     * First visible adapter position; the floating date title is always read for this position.
     */
    private var currentPosition = 0
    private var projectId : String? = null
    private val messageList: MutableList<MessageListItemViewModel> = ArrayList()
    /**
     * Cleared when a paging load starts and set again only by the error-layout retry; while false,
     * each result also calls setLoading(false).
     */
    private var isInitialLoad: Boolean = true
    private val refreshLayout by lazy { findViewById<RefreshLayout>(R.id.refreshLayout) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val titleBar by lazy { findViewById<TitleBar>(R.id.titleBar) }
    private val suspensionBar by lazy { findViewById<View>(R.id.suspensionBar) }
    private val messageDate by lazy { findViewById<TextView>(R.id.messageDate) }
    private val timeDashLine by lazy { findViewById<View>(R.id.timeDashLine) }
    private val noMessageLayout by lazy { findViewById<View>(R.id.noMessageLayout) }
    private val errorMessageLayout by lazy { findViewById<View>(R.id.errorMessageLayout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sinstaller_message_list_activity)
        viewModel = ViewModelProviders.of(this)[MessageViewModel::class.java]
        initView()
        // The load starts before observing, but LiveData hands its latest value to a new observer,
        // so an early result is still shown.
        loadMessages()
        observeLiveData()
        initListeners()
    }

    private fun loadMessages() {
        projectId = intent.getStringExtra("projectId")
        // Without the extra, nothing is loaded and the spinner is never started.
        projectId?.let { projectId ->
            refreshLayout.isRefreshing = true
            viewModel.loadOperationLogs(projectId)
        }
    }

    private fun observeLiveData() {
        viewModel.resultEvent.observe(this, Observer {
            when (it.state) {
                Status.SUCCESS -> resetRefreshState()
                Status.FAILED -> {
                    resetRefreshState()
                    if (!isInitialLoad) {
                        refreshLayout.setLoading(false)
                    }
                    showErrorToast(it.error!!.description)
                    noMessageLayout.visibility = GONE
                    suspensionBar.visibility = GONE
                    // The error layout appears only when nothing has been loaded yet; otherwise
                    // the earlier rows stay visible.
                    if (messageList.isEmpty()) {
                        errorMessageLayout.visibility = VISIBLE
                    } else {
                        errorMessageLayout.visibility = GONE
                    }
                }
                else -> {
                }
            }
        })

        viewModel.getOperationLogs().observe(this, Observer {
            if(!isInitialLoad) {
                refreshLayout.setLoading(false)
            }
            messageList.clear()
            messageList.addAll(it)
            // Display order is the reverse of the view model's order, e.g. [a, b, c] is shown as
            // [c, b, a].
            messageList.reverse()
            errorMessageLayout.visibility = GONE

            if (messageList.isEmpty()) {
                suspensionBar.visibility = GONE
                timeDashLine.visibility = GONE
                noMessageLayout.visibility = VISIBLE
                recyclerView.visibility = GONE
            } else {
                suspensionBar.visibility = VISIBLE
                timeDashLine.visibility = VISIBLE
                noMessageLayout.visibility = GONE
                recyclerView.visibility = VISIBLE
            }
            listAdapter.updateMessages(messageList, viewModel.hasMoreLogs())
            updateMessageDate()

            // Paging stays off for an empty list even if the view model reports more logs.
            refreshLayout.setEnableLoadMore(viewModel.hasMoreLogs() && messageList.isNotEmpty())
        })
    }

    private fun initView() {
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            projectId?.let { it1 -> viewModel.loadOperationLogs(it1) }
        }
        refreshLayout.setProgressViewOffset(false, 150, 400)
        refreshLayout.setProgressViewEndTarget(false, 400)

        titleBar.run {
            setTitleRes(R.string.business_installer_kOperationLogs)
            setLeftIcon(R.mipmap.business_installer_back_icon_dark)
            setRightVisible(false)
            setTitleTextColor(android.R.color.black)
            setTitleBarBackground(android.R.color.white)
            setLeftClickListener(View.OnClickListener { finish() })
        }
        timeDashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        linearLayoutManager = LinearLayoutManager(this)
        listAdapter = MessageListAdapter(this, recyclerView, {
            // Size the dashed time line to the visible items, capped to the space below the title bar
            recyclerView.post {
                // Posting defers the measurement until after layout, so the visible positions and
                // row heights are current.
                var dashLineLength: Int = 0
                val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
                // With no rows, both positions are -1, the loop runs once, findViewByPosition
                // returns null and the length stays 0.
                for (i in firstVisiblePosition..lastVisiblePosition) {
                    dashLineLength += linearLayoutManager.findViewByPosition(i)?.height ?: 0
                }

                // For example, a 1920 px screen with a 60 px status bar at density 3 gives 1920 -
                // 60 - 207 = 1653 px.
                val maxHeight =
                    ScreenUtil.getScreenHeight(this) - ScreenUtil.getStatusBarHeight(this) - DensityUtil.dpToPx(this, 69f)

                val layoutParams: ViewGroup.LayoutParams = timeDashLine.layoutParams
                layoutParams.height = if (dashLineLength <= maxHeight) dashLineLength else maxHeight

                // A zero height hides the line even when messages exist.
                if(layoutParams.height != 0) {
                    if (messageList.isEmpty()) {
                        timeDashLine.visibility = GONE
                    } else {
                        timeDashLine.visibility = VISIBLE
                    }
                } else {
                    timeDashLine.visibility = GONE
                }
            }
        })

        recyclerView.run {
            layoutManager = linearLayoutManager
            adapter = listAdapter
            itemAnimator?.run {
                changeDuration = 300
                moveDuration = 300
            }
            setHasFixedSize(true)

        }
    }

    private fun initListeners() {
        recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Push the floating date bar up as the next date header reaches it
                if (listAdapter.getItemViewType(currentPosition + 1) == 2) {
                    // Only the header directly after the first visible row is checked, so the
                    // offset applies to one header at a time.
                    val view = linearLayoutManager.findViewByPosition(currentPosition + 1)
                    if (view != null) {
                        suspensionBar.run {
                            // With a 100 px bar and the header top at 40, y becomes -60, shifting
                            // the bar up so the header appears to push it out.
                            if (view.top <= suspensionBarHeight) {
                                y = -(suspensionBarHeight - view.top).toFloat()
                            } else {
                                y = 0f
                            }
                        }
                    }
                }

                // Once the first visible row changes, the bar snaps back to 0 and shows the new
                // row's date.
                if (currentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    suspensionBar.y = 0f
                    updateMessageDate()
                }
                // Paging is triggered from scrolling; startLoad is what ends up calling
                // onLoadListener.
                if (refreshLayout.shouldLoadMore()) {
                    refreshLayout.startLoad()
                }

            }

            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Read here because the bar has been laid out by the time scrolling starts, unlike
                // during onCreate.
                suspensionBarHeight = suspensionBar.height
            }
        })

        refreshLayout.onLoadListener = {
            isInitialLoad = false
            projectId?.let { it1 -> viewModel.loadOperationLogs(it1, false) }
        }

        errorMessageLayout.setOnClickListener {
            isInitialLoad = true
            // Marking the retry as initial keeps the observers from calling setLoading(false) for
            // it.
            projectId?.let { it1 -> viewModel.loadOperationLogs(it1) }
        }
        // Sets the title for position 0 before any data has arrived.
        updateMessageDate()
    }

    private fun updateMessageDate() {
        messageDate.text = listAdapter.getDateTitle(currentPosition)
    }

    private fun resetRefreshState() {
        // Only switches the spinner off when it is showing, so the setter is not called for loads
        // that never started it.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
    }
}
