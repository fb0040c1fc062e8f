/*
 * Shows the AP entries added to a device, whose serial comes from the intent, as a list that tabs
 * filter to all, online or offline entries. onCreate loads the device into APListViewModel before
 * initTab and initView run, because both read its lists. initTab builds tab titles that include
 * counts, plus a listener that swaps the adapter's data source. initView creates the adapter over
 * the full list and opens APDetailActivity when a row is tapped. The tapped ApInfo is kept so
 * onActivityResult can write a returned name into it and redraw the list.
 */
package hik.pm.business.switches.ap.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.ap.viewmodel.APListViewModel
import hik.pm.business.switches.databinding.BusinessApListActivityBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.business.switches.view.kadapter.KAdapterFactory
import hik.pm.business.switches.view.kadapter.KotlinAdapter
import hik.pm.business.switches.view.kadapter.TabEntity
import hik.pm.service.coredata.switches.ac.ApInfo
import hik.pm.service.coredata.switches.ac.ApStatus
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.tablayout.listener.CustomTabEntity
import hik.pm.widget.tablayout.listener.OnTabSelectListener

class APListActivity : BaseActivity() {

    private val tabEntities = ArrayList<CustomTabEntity>()
    private lateinit var binding: BusinessApListActivityBinding
    private lateinit var viewModel: APListViewModel
    private lateinit var adapter: KotlinAdapter<ApInfo>
    private lateinit var tabSelectListener: OnTabSelectListener
    /**
     * Holds the last row the user tapped. It is set only in the row click handler, so it can still
     * be uninitialized when a result arrives, which onActivityResult checks for.
     */
    private lateinit var mApInfo: ApInfo
    private lateinit var deviceSerial: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        binding =
            DataBindingUtil.setContentView(this, R.layout.business_ap_list_activity)
        viewModel = ViewModelProviders.of(this)[APListViewModel::class.java]
        // This must run before initTab and initView, which read the view model's lists for the
        // counts and the initial rows.
        viewModel.loadDevice(deviceSerial)
        binding.viewModel = viewModel
        initTab()
        initView()
    }

    private fun initTab() {
        binding.titleBar.setLeftClickListener(View.OnClickListener { finish() })
        // The page-level empty view is decided once here from the added list and is not updated
        // when tabs change.
        var apList = viewModel.getApAddedList()

        if (apList == null || apList.isEmpty()) {
            binding.empty.visibility = View.VISIBLE
        } else {
            binding.empty.visibility = View.GONE
        }
        // The counts are fixed when the tabs are built; for example, 5 added, 3 online and 2
        // offline give titles formatted with 5, 3 and 2, and these titles are not refreshed later.
        val mTabTitles = arrayOf(getString(R.string.business_ap_device_list_all,viewModel.getApAddedList().size),
            getString(R.string.business_ap_device_list_online,viewModel.onlineApList.size),
            getString(R.string.business_ap_device_list_offline,viewModel.offlineApList.size))
        // The positions 0, 1 and 2 follow the order of mTabTitles: all, online, offline.
        tabSelectListener = object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        if (viewModel.getApAddedList().isNotEmpty()) {
                            // Each branch first shows or removes the adapter's own empty layout
                            // for the chosen list, then points the adapter at that list and
                            // redraws.
                            adapter.removeEmptyView()
                        } else {
                            adapter.setEmptyView(R.layout.business_ap_list_empty) {}
                        }
                        // The data source is a lambda, so the adapter reads the current view model
                        // list rather than a snapshot.
                        adapter.dataSource { viewModel.getApAddedList() }
                        adapter.notifyDataChanged()
                    }
                    1 -> {
                        if (viewModel.onlineApList.isNotEmpty()) {
                            adapter.removeEmptyView()
                        } else {
                            adapter.setEmptyView(R.layout.business_ap_list_empty) {}
                        }
                        adapter.dataSource { viewModel.onlineApList }
                        adapter.notifyDataChanged()
                    }
                    2 -> {
                        if (viewModel.offlineApList.isNotEmpty()) {
                            adapter.removeEmptyView()
                        } else {
                            adapter.setEmptyView(R.layout.business_ap_list_empty) {}
                        }
                        adapter.dataSource { viewModel.offlineApList }
                        adapter.notifyDataChanged()
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        }
        // The entities are added in title order, so each tab position matches a branch in
        // onTabSelect.
        for (i in mTabTitles.indices) {
            tabEntities.add(TabEntity(mTabTitles[i]))
        }
        binding.tabLayout.setTabData(tabEntities)
        binding.tabLayout.setOnTabSelectListener(tabSelectListener)
    }

    private fun initView() {
        binding.apRecycleView.layoutManager = LinearLayoutManager(this)
        // The adapter starts on the full added list, which matches the first tab.
        adapter= KAdapterFactory.create {
            layoutId { R.layout.business_ap_device_item }
            dataSource { viewModel.getApAddedList() }
            bindView { _, vh, data ->
                vh.itemView.findViewById<TextView>(R.id.device_name_item_tv).text = data.apName

                // Only the OFFLINE state value gives the offline label, colour and shape; any
                // other status shows as online.
                if (data.apStatus == ApStatus.OFFLINE.state) {
                    vh.itemView.findViewById<TextView>(R.id.device_isOnline_item_tv)
                        .setText(R.string.business_ap_kDeviceOffline)
                    vh.itemView.findViewById<TextView>(R.id.device_isOnline_item_tv)
                        .setTextColorRes(R.color.business_ap_device_item_offline_color)
                    vh.itemView.findViewById<TextView>(R.id.device_isOnline_item_tv)
                        .setBackgroundResource(R.drawable.business_ap_device_item_offline_shape)
                } else {
                    vh.itemView.findViewById<TextView>(R.id.device_isOnline_item_tv)
                        .setText(R.string.business_ap_kDeviceOnline)
                    vh.itemView.findViewById<TextView>(R.id.device_isOnline_item_tv)
                        .setTextColorRes(R.color.business_ap_device_item_online_color)
                    vh.itemView.findViewById<TextView>(R.id.device_isOnline_item_tv)
                        .setBackgroundResource(R.drawable.business_ap_device_item_online_shape)
                }
                vh.itemView.findViewById<TextView>(R.id.device_type_item_tv).text = data.apModel
                vh.itemView.findViewById<TextView>(R.id.device_serial_item_tv).text = data.apSeqNum
                // The icon is picked from the AP model string through AcUtils.
                vh.itemView.findViewById<ImageView>(R.id.device_item_iv)
                    .setImageResource(AcUtils.getApItemIcon(data.apModel))
                // The tapped item is saved before launching the detail screen with request code 2,
                // so the result can be applied to that same item.
                vh.itemView.findViewById<LinearLayout>(R.id.root_view).setOnClickListener {
                    mApInfo = data
                    val intent = Intent(this@APListActivity,APDetailActivity::class.java)
                    intent.putExtra("KEY_DEVICE_SERIAL",data.apSeqNum)
                    this@APListActivity.startActivityForResult(intent,2)
                }
            }
        }
        adapter.attachTo(binding.apRecycleView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2: returning from APDetailActivity, which may have renamed the AP
        if (requestCode == 2) {
            // The extra is absent when the detail screen returns without data, which gives null
            // here.
            var name = data?.getStringExtra("name")
            // Only a non-empty name is applied, and it is written directly onto the stored item so
            // the next bind shows it.
            if (!name.isNullOrEmpty() && ::mApInfo.isInitialized) {
                mApInfo.apName = name
            }
            // The list is redrawn for every result with this request code, even when no name came
            // back.
            adapter.notifyDataChanged()
        }
    }

    /**
     * This resolves the colour resource with the view's own context before setting it, because
     * setTextColor needs a colour value, not a resource id.
     */
    private fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        setTextColor(color)
    }
}
