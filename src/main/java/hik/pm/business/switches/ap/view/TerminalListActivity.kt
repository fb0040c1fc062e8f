/*
 * Shows the terminals connected to one device as a two-level list: each outer row is a non-empty
 * SSID and holds a nested list of that SSID's terminals. The device serial from the intent keys
 * the view model factory. The MAC-prefix brand map is loaded in onCreate so the inner binders can
 * use it. When there are no SSIDs, an empty-state layout is shown instead.
 */
package hik.pm.business.switches.ap.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.ac.utils.MacDevice
import hik.pm.business.switches.ap.viewmodel.TerminalListViewModel
import hik.pm.business.switches.common.TerminalMapping
import hik.pm.business.switches.databinding.BusinessTerminalListActivityBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.business.switches.view.kadapter.KAdapterFactory
import hik.pm.business.switches.view.kadapter.KotlinAdapter
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.service.coredata.switches.ac.TerminalInfoAdapter
import hik.pm.tool.statusbar.StatusBarUtil

class TerminalListActivity : BaseActivity() {

    private lateinit var binding: BusinessTerminalListActivityBinding
    private lateinit var viewModel: TerminalListViewModel

    private lateinit var adapter: KotlinAdapter<String>
    /**
     * Maps a lowercase six-character MAC prefix to a brand name, which is then looked up in
     * TerminalMapping.brandIcons.
     */
    private lateinit var macDevice: Map<String, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        binding = DataBindingUtil.setContentView<BusinessTerminalListActivityBinding>(
            this, R.layout.business_terminal_list_activity)
        val serialNumber = intent.getStringExtra("KEY_DEVICE_SERIAL")
        val factory = ViewModelFactory(serialNumber)
        viewModel = ViewModelProviders.of(this, factory).get(TerminalListViewModel::class.java)
        binding.setViewModel(viewModel)
        // Must run before any inner row binds, because macDevice is lateinit and reading it
        // earlier would throw.
        loadMacDevice()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = KAdapterFactory.create<String> {
            layoutId { R.layout.business_terminal_device_title_item }
            dataSource { viewModel.nonEmptySsids }
            bindView { p,vh,d->
                vh.itemView.findViewById<TextView>(R.id.terminal_device_title).text = d
               // Each title row that binds builds a new inner adapter for its nested RecyclerView,
               // keyed by the row's SSID.
               initTerminalRecycleView(vh.itemView.findViewById<RecyclerView>(R.id.terminalRecycleView), d)
            }
        }
        adapter.attachTo(binding.recyclerView)
        // Only a non-empty SSID list triggers a refresh; otherwise the empty layout replaces the
        // list.
        if (viewModel.nonEmptySsids.isNotEmpty()) {
            adapter.notifyDataChanged()
        } else {
            adapter.setEmptyView(R.layout.business_ac_device_empty){}
        }
        binding.titleBar.setLeftClickListener(View.OnClickListener { finish() })
    }

    private fun loadMacDevice() {
        macDevice = MacDevice.getMac(this@TerminalListActivity)
    }

    /**
     * Builds and attaches the terminal adapter for one SSID, resolving the brand icon and signal
     * icon for each terminal.
     */
    private fun initTerminalRecycleView(view: RecyclerView, ssid: String) {
        KAdapterFactory.create<TerminalInfoAdapter> {
            layoutId { R.layout.business_terminal_device_item }
            // The !! throws if the map has no entry for this SSID, so it relies on every SSID in
            // nonEmptySsids being a key of getTerminalsBySsid().
            dataSource { viewModel.getTerminalsBySsid()[ssid]!!}
            bindView { p,vh,d->
                vh.itemView.findViewById<TextView>(R.id.device_name_item_tv).text = if (d.devName.isEmpty()) getString(R.string.business_ac_device_name_empty) else d.devName
                //信号频宽
                vh.itemView.findViewById<TextView>(R.id.device_type_item_tv).text = TerminalMapping.getBandName(d.rfFlag)
                vh.itemView.findViewById<TextView>(R.id.connectTimeTv).text =
                    AcUtils.formatSecondsAgo(d.connectTime)
                //Mac设备
                val array = d.mac.replace("-", "")
                // For example, "AA-BB-CC-11-22-33" becomes "AABBCC112233", and the key looked up
                // is "aabbcc". The MAC needs at least six characters after the dashes are removed.
                val brandName = macDevice[array.substring(0,6).toLowerCase()]
                // Falls back to the unknown-device icon when the prefix has no brand or the brand
                // has no icon.
                val iconId = TerminalMapping.brandIcons[brandName] ?: R.drawable.business_sw_unknown
                vh.itemView.findViewById<ImageView>(R.id.device_item_iv).setImageResource(iconId)
                //信号强度
                vh.itemView.findViewById<ImageView>(R.id.device_isOnline_item_tv).setImageResource(TerminalMapping.getWifiSignalIcon(d.rssi))
            }
        }.attachTo(view)
    }

}
