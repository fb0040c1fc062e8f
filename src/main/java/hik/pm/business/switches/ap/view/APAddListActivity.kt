/*
 * Shows the AP devices waiting to be added under the device whose serial arrives in the intent,
 * runs the batch add and marks each row's progress. onCreate binds the layout and builds the view
 * model, then calls initView, observeViewModel and initEvent in that order. The view model owns
 * apDeviceList, and the adapter reads its rows from it. resourceLiveData events carry a row index;
 * the activity writes that row's status, then redraws only that row. The text of the single bottom
 * button holds the flow's state, which moves from add to stop to finish and back to add.
 */
package hik.pm.business.switches.ap.view

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.ap.viewmodel.APAddListViewModel
import hik.pm.business.switches.databinding.BusinessApAddListActivityBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.business.switches.view.kadapter.KAdapterFactory
import hik.pm.business.switches.view.kadapter.KotlinAdapter
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.service.coredata.switches.ac.APDeviceData
import hik.pm.service.coredata.switches.ac.Status
import hik.pm.tool.permission.CustomPermissions
import hik.pm.tool.permission.OnPermission
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.CommonPopupWindow
import hik.pm.widget.sweetdialog.SweetDialog

class APAddListActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs, because the adapter's data source, the title
     * count and the back handler all read it.
     */
    private lateinit var viewModel: APAddListViewModel
    private lateinit var binding: BusinessApAddListActivityBinding
    /**
     * Set in initView and used by the observers, which call notifyItemChanged on it.
     */
    private lateinit var adapter: KotlinAdapter<APDeviceData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_ap_add_list_activity)
        // May be null if the extra is absent; it is passed unchanged to ViewModelFactory.
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        // Obtained from ViewModelProviders, so the same view model is returned across
        // configuration changes, and apDeviceList and the add job's state are kept with it.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(deviceSerial))
            .get(APAddListViewModel::class.java)
        binding.viewModel = viewModel
        initView()
        observeViewModel()
        initEvent()
    }

    private fun initView() {
        binding.apAddRecycleView.layoutManager = LinearLayoutManager(this)
        // Rows come from viewModel.apDeviceList through a lambda, and the observers update items
        // of that same list before notifying.
        adapter = KAdapterFactory.create<APDeviceData> {
            layoutId {
                R.layout.business_ap_device_item
            }
            dataSource {
                viewModel.apDeviceList
            }
            // Each status branch sets every indicator's visibility, because holders are reused: an
            // indicator left untouched would keep the look of the item bound there before. The
            // name text is always the same fixed label.
            bindView { position, holder, item ->
                holder.itemView.findViewById<TextView>(R.id.device_name_item_tv).text = "未命名的AP"
                holder.itemView.findViewById<ImageView>(R.id.device_item_iv).setImageResource(AcUtils.getApItemIcon(item.deviceType))
                // The mapping is: LOADING shows the spinner row; SUCCESS shows the success icon;
                // ERROR shows either the waiting label or the failure icon and cause; any other
                // status shows the waiting label.
                when (item.status) {
                    Status.LOADING -> {
                        // Loading starts only when it isn't already running, so rebinding a row
                        // that is still loading doesn't restart the animation.
                        if (!holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).isLoading()) {
                            holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).startLoading()
                        }
                        holder.itemView.findViewById<ImageView>(R.id.device_add_success).visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.device_add_error).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.device_add_loading).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.device_wait_add).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv).visibility = View.GONE

                    }
                    Status.SUCCESS -> {
                        if (holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).isLoading()) {
                            holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).stopLoading()
                        }
                        holder.itemView.findViewById<ImageView>(R.id.device_add_success).visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.device_add_error).visibility = View.GONE
                        holder.itemView.findViewById<LinearLayout>(R.id.device_add_loading).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.device_wait_add).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv).visibility = View.GONE

                    }
                    Status.ERROR -> {
                        // An ERROR whose message equals this marker text is drawn like a device
                        // still waiting to be added, not as a failure. For example, ERROR with
                        // that marker shows device_wait_add, while ERROR with any other message
                        // shows the error icon and the formatted cause.
                        if (item.errorMessage == "待添加") {
                            if (holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).isLoading()) {
                                holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).stopLoading()
                            }
                            holder.itemView.findViewById<ImageView>(R.id.device_add_success).visibility = View.GONE
                            holder.itemView.findViewById<ImageView>(R.id.device_add_error).visibility = View.GONE
                            holder.itemView.findViewById<LinearLayout>(R.id.device_add_loading).visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.device_wait_add).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv).visibility = View.GONE
                        } else {
                            if (holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).isLoading()) {
                                holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).stopLoading()
                            }
                            holder.itemView.findViewById<ImageView>(R.id.device_add_success).visibility = View.GONE
                            holder.itemView.findViewById<ImageView>(R.id.device_add_error).visibility = View.VISIBLE
                            holder.itemView.findViewById<LinearLayout>(R.id.device_add_loading).visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.device_wait_add).visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv).text =
                                getString(R.string.business_ap_add_error, item.errorMessage)
                        }

                    }
                    else -> {
                        if (holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).isLoading()) {
                            holder.itemView.findViewById<ChrysanthemumView>(R.id.chrysanthemumView).stopLoading()
                        }
                        holder.itemView.findViewById<ImageView>(R.id.device_add_success).visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.device_add_error).visibility = View.GONE

                        holder.itemView.findViewById<LinearLayout>(R.id.device_add_loading).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.device_wait_add).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.device_fail_cause_item_tv).visibility = View.GONE
                    }
                }
                // The online label is hidden for every row on this screen.
                holder.itemView.findViewById<TextView>(R.id.device_isOnline_item_tv).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.device_type_item_tv).text = item.deviceType
                holder.itemView.findViewById<TextView>(R.id.device_serial_item_tv).text = item.deviceSerial
            }
        }
        adapter.attachTo(binding.apAddRecycleView)
        // The count is computed once, while the view is built.
        binding.terminalDeviceTitle.text = "未添加设备(" + viewModel.buildApDeviceList().size + ')'
        // Back closes at once when the add job is finished; otherwise the user must confirm,
        // because leaving stops the add.
        binding.titleBar.setLeftClickListener { v ->
            if (viewModel.isAddJobFinished()) {
                finish()
            } else {
                showExitConfirmDialog()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.resourceLiveData.observe(this, Observer {
            // A null result means the event was already handled, so a redelivered event is not
            // applied to the list twice.
            val result = it.getContentIfNotHandled() ?: return@Observer
            val apDeviceList = viewModel.apDeviceList
            // result.status comes from the add-device presentation Status, and each branch maps it
            // onto the coredata Status that bindView switches on.
            when (result.status) {
                hik.pm.service.adddevice.presentation.Status.LOADING -> {
                    // result.data is the index of the row to update; when it is null the event is
                    // ignored.
                    val index = result.data ?: return@Observer
                    apDeviceList[index].status = Status.LOADING
                    adapter.notifyItemChanged(index)
                }
                hik.pm.service.adddevice.presentation.Status.SUCCESS -> {
                    val index = result.data ?: return@Observer
                    apDeviceList[index].status = Status.SUCCESS
                    adapter.notifyItemChanged(index)
                }
                hik.pm.service.adddevice.presentation.Status.ERROR -> {
                    val index = result.data ?: return@Observer
                    // The message is stored along with the status, so bindView can choose between
                    // the waiting look and the failure look for this row.
                    apDeviceList[index].errorMessage = result.errorMessage
                    apDeviceList[index].status = Status.ERROR
                    adapter.notifyItemChanged(index)
                }
                else -> {
                }
            }
        })
        // When the finished count reaches the list size, for example 3 finished out of 3 devices,
        // the button switches to the finish text without any click.
        viewModel.finishedIndexesLiveData.observe(this, Observer {
            if (it.size == viewModel.buildApDeviceList().size) {
                binding.deviceAddTv.setText(R.string.business_ap_kFinish)
            }
        })
    }

    /**
     * One popup instance serves both start and stop, so its confirm text and listener are set
     * again on every click before it is shown.
     */
    private fun initEvent() {
        val popup = CommonPopupWindow(this).setDetailVisibility(View.GONE)
            .setConfirmText(R.string.business_ap_kDeviceAddStart)
            .setConfirmTextColor(R.color.business_sw_blue_text)
        binding.deviceAddLayout.setOnClickListener {
            // The button's current text decides the branch; the text set in each branch chooses
            // what the next click does.
            if (resources.getString(R.string.business_ap_kDeviceAdd) == binding.deviceAddTv.text) {
                // The location permission request is started here, but the popup below is shown in
                // the same click without waiting for its outcome.
                requestPermissions()
                popup.setConfirmText(R.string.business_ap_kDeviceAddStart)
                    .setOnConfirmListener {
                        // The label changes to stop before adding begins, so the next click takes
                        // the stop branch.
                        binding.deviceAddTv.setText(R.string.business_ap_kStop)
                        popup.dismiss()
                        viewModel.startAddingDevices()
                    }
                popup.show()
            } else if (resources.getString(R.string.business_ap_kStop) == binding.deviceAddTv.text) {
                popup.setConfirmText(R.string.business_ap_kDeviceAddStop)
                    .setOnConfirmListener {
                        popup.dismiss()
                        // After a cancel the label becomes finish, so the next click runs the
                        // finish branch.
                        binding.deviceAddTv.setText(R.string.business_ap_kFinish)
                        viewModel.cancelAddingDevices()
                    }
                popup.show()
            } else if (resources.getString(R.string.business_ap_kFinish) == binding.deviceAddTv.text) {
                // The label goes back to the add text first, so if the screen stays open, the next
                // click starts a new round.
                binding.deviceAddTv.text = getString(R.string.business_ap_kDeviceAdd)
                // If retainFailedDevices returns true, the activity returns RESULT_OK and closes.
                // Otherwise the adapter is pointed at viewModel.apDeviceList again and every row
                // is redrawn.
                if (viewModel.retainFailedDevices()) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    adapter.dataSource { viewModel.apDeviceList }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * This dialog is reached only from back while the add job is unfinished. The left button has
     * no listener set here; the right button stops adding and closes.
     */
    private fun showExitConfirmDialog() {
        SweetDialog(this).setTitleText("退出提醒")
            .setDetailsText("\n当前正在添加ap设备过程中\n退出将停止添加\n")
            .setLeftButtonText("取消")
            .setLeftButtonColor(R.color.business_fb_blue)
            .setRightButtonText("停止并退出")
            .setRightButtonColor(R.color.business_fb_blue)
            .setRightClickListener(object : SweetDialog.OnSweetClickListener {
                override fun onClick(sweetDialog: SweetDialog) {
                    // The label is set to finish before cancelling, the same as the stop branch in
                    // initEvent.
                    binding.deviceAddTv.setText(R.string.business_ap_kFinish)
                    viewModel.cancelAddingDevices()
                    sweetDialog.dismiss()
                    finish()
                }
            }).show()
    }

    /**
     * Refreshes through onResumeRefresh each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        onResumeRefresh()
    }

    private fun requestPermissions() {
        // Coarse and fine location are requested as one group. A grant runs the same refresh as
        // onResume, and a denial does nothing.
        CustomPermissions.with(this)
            .permission(
                arrayOf(
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            )
            .request(object : OnPermission {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    onResumeRefresh()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {}
            })
    }

    /**
     * The body is empty, so the calls from onResume and from a permission grant have no effect.
     */
    private fun onResumeRefresh() {
    }
}
