/*
 * Shows the alarm host's expansion devices in a pull-to-refresh list and opens a detail or
 * settings screen for the tapped one. The one dataList instance is given to the adapter and to the
 * view model's loadData and buildItems; the activity never adds to it itself and only calls
 * notifyDataSetChanged afterwards. Loads start from onCreate, the swipe gesture or a tap on the
 * error text, and all of them end in the single observer on viewModel.result, which stops the
 * spinner. A tap picks the screen by the runtime type of the item's data. Any screen that returns
 * RESULT_OK makes the list rebuild.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.common.BaseActivity
import hik.pm.business.isapialarmhost.expanddevice.ExpandDeviceBinding
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.ExpandDeviceViewModel
import hik.pm.service.coredata.alarmhost.entity.CardReader
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule
import hik.pm.service.coredata.alarmhost.entity.Keypad
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.service.coredata.alarmhost.entity.OutputModule
import hik.pm.service.coredata.alarmhost.entity.RemoteControl
import hik.pm.service.coredata.alarmhost.entity.Repeater
import hik.pm.service.coredata.alarmhost.entity.Siren
import hik.pm.tool.statusbar.StatusBarUtil

class ExpandDeviceListActivity : BaseActivity() {
    /**
     * Holds Any because only entries that are ExpandDeviceItem are acted on in openDeviceDetail;
     * other entries are shown but ignored on tap.
     */
    private val dataList = ArrayList<Any>()
    private lateinit var refreshView: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ExpandDeviceAdapter
    private lateinit var binding: ExpandDeviceBinding
    private lateinit var viewModel: ExpandDeviceViewModel

    /**
     * Activity创建时的逻辑处理
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_expand_device_list)
        viewModel = ViewModelProviders.of(this, ViewModelFactory(application)).get(
            ExpandDeviceViewModel::class.java
        )
        binding.setViewModel(viewModel)
        initView()
        // The observer is registered before the first fetch so its result has a listener to reach.
        observeViewModel()
        // A spinner started from code does not fire the refresh listener, so it is switched on
        // here and the fetch is called directly.
        refreshView.setRefreshing(true)
        fetchDeviceList()
    }

    private fun initView() {
        StatusBarUtil.initStatusBar(this)
        binding.titleBar.setLeftClickListener(View.OnClickListener { finish() })
        refreshView = binding.refreshLayout
        // The swipe gesture already shows the spinner, so only the fetch is needed here.
        refreshView.setOnRefreshListener { fetchDeviceList() }
        recyclerView = binding.deviceList
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView.setLayoutManager(layoutManager)
        adapter = ExpandDeviceAdapter(this, dataList)
        recyclerView.adapter = adapter
        adapter.setItemClickListener(object : ExpandDeviceAdapter.OnExItemClickListener {
            override fun onItemClick(position: Int) {
                openDeviceDetail(position)
            }
        })
        // Tapping the error text retries the load, starting the spinner by hand as onCreate does.
        binding.errorText.setOnClickListener { v: View? ->
            refreshView.setRefreshing(true)
            fetchDeviceList()
        }
    }

    /**
     * 监听ViewModel的数据处理
     */
    private fun observeViewModel() {
        viewModel.result.observe(this, object : Observer<Event<Resource<Boolean>>> {
            override fun onChanged(event: Event<Resource<Boolean>>?) {
                if (event != null) {
                    // A null content is skipped entirely, so the spinner is left as it is for that
                    // event.
                    val res = event.contentIfNotHandled
                    if (res != null) {
                        if (res.status === Status.SUCCESS) {
                            adapter.notifyDataSetChanged()
                        } else {
                            showErrorToast(binding.titleBar, res.errorMessage)
                        }
                        // Runs after both success and failure, so a failed load never leaves the
                        // spinner spinning.
                        refreshView.setRefreshing(false)
                    }
                }
            }
        })
    }

    /**
     * 加载相关信息
     */
    private fun fetchDeviceList() {
        viewModel.loadData(dataList)
    }

    /**
     * The position comes from the adapter and indexes dataList directly. The type checks run in
     * order and the first match wins, so a data class matching two branches opens the earlier
     * screen; a type matching none does nothing.
     */
    private fun openDeviceDetail(position: Int) {
        val item = dataList[position]
        if (item is ExpandDeviceItem<*>) {
            val data = item.data
            if (data is OutputModule) {
                startOutputModuleDetail(data)
            } else if (data is Output) {
                startOutputDetail(data)
            } else if (data is Siren) {
                startSirenDetail(data)
            } else if (data is Repeater) {
                startRepeaterDetail(data)
            } else if (data is RemoteControl) {
                startRemoteControlSetting(data)
            } else if (data is CardReader) {
                startCardReaderSetting(data)
            } else if (data is Keypad) {
                startKeypadSetting(data)
            } else if (data is ExtensionModule) {
                startWirelessReceiver(data)
            }
        }
    }

    /**
     * 输出模块详情
     */
    private fun startOutputModuleDetail(module: OutputModule) {
        val intent = Intent(this, OutputModuleDetailActivity::class.java)
        var isWiredModule: Boolean
        val type = module.attrib
        // For example, attrib "wired" gives true and sends module.address as "ID"; a null, empty
        // or any other value gives false and sends module.id instead.
        isWiredModule = if (TextUtils.isEmpty(type)) {
            false
        } else {
            "wired" == type
        }
        intent.putExtra("outputModuleType", isWiredModule)
        // The same "ID" key carries either an address or an id, so the receiving screen must read
        // "outputModuleType" first to know which.
        intent.putExtra("ID", if (isWiredModule) module.address else module.id)
        startActivityForResult(intent, OUTPUT_MODULE_REQUEST_CODE)
    }

    /**
     * 跳转输出详情
     *
     * @param output 输出实体
     */
    private fun startOutputDetail(output: Output) {
        val intent = Intent(
            this,
            OutputDetailActivity::class.java
        )
        val bundle = Bundle()
        bundle.putInt("TriggerID", output.id)
        // An address of -1 marks the flag true and sends outputModuleNo; for example, address 3
        // sends false and 3 as "outputModuleId".
        bundle.putBoolean("outputModuleType", output.address == -1)
        bundle.putInt("outputModuleId", if (output.address == -1) output.outputModuleNo else output.address)
        intent.putExtras(bundle)
        startActivityForResult(intent, OUTPUT_REQUEST_CODE)
    }

    /**
     * Siren
     */
    private fun startSirenDetail(siren: Siren) {
        val intent = Intent(this, SirenDetailActivity::class.java)
        intent.putExtra("ID", siren.id)
        startActivityForResult(intent, SIREN_REQUEST_CODE)
    }

    /**
     * Repeater
     */
    private fun startRepeaterDetail(repeater: Repeater) {
        val intent = Intent(this, RepeaterDetailActivity::class.java)
        intent.putExtra("ID", repeater.id)
        startActivityForResult(intent, REPEATER_REQUEST_CODE)
    }

    /**
     * RemoteControl
     */
    private fun startRemoteControlSetting(data: RemoteControl) {
        // This screen serves more than one device kind, so the "type" extra tells it this is a
        // remote control.
        val intent = Intent(this, CardOrRemoteControlSettingActivity::class.java)
        // These screens read "key_ID", while the output module, siren and repeater screens read
        // "ID"; the key must match the receiver.
        intent.putExtra("key_ID", data.id)
        intent.putExtra("type", "remoteControl")
        startActivityForResult(intent, REMOTE_CONTROL_REQUEST_CODE)
    }

    /**
     * CardReader
     */
    private fun startCardReaderSetting(data: CardReader) {
        val intent = Intent(this, CardReaderSettingActivity::class.java)
        intent.putExtra("key_ID", data.id)
        startActivityForResult(intent, CARD_READER_REQUEST_CODE)
    }

    /**
     * Keypad
     */
    private fun startKeypadSetting(keypad: Keypad) {
        val intent = Intent(this, KeypadSettingActivity::class.java)
        intent.putExtra("key_ID", keypad.id)
        startActivityForResult(intent, KEYPAD_REQUEST_CODE)
    }

    /**
     * WirelessReceiver
     */
    private fun startWirelessReceiver(data: ExtensionModule) {
        val intent =
            Intent(this, WirelessReceiverActivity::class.java)
        intent.putExtra("key_ID", data.id)
        startActivityForResult(intent, WIRELESS_REQUEST_CODE)
    }

    /**
     * 刷新页面
     */
    private fun refreshAfterResult() {
        // Rebuilds through buildItems instead of loadData, so the spinner is not touched and no
        // result event is awaited here.
        viewModel.buildItems(dataList)
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any detail screen that returns OK triggers the same
        // rebuild.
        if (resultCode == RESULT_OK) refreshAfterResult()
    }

    /**
     * One code per detail screen, passed to startActivityForResult; onActivityResult does not tell
     * them apart.
     */
    companion object {
        const val OUTPUT_MODULE_REQUEST_CODE = 1
        const val OUTPUT_REQUEST_CODE = 2
        const val SIREN_REQUEST_CODE = 3
        const val REPEATER_REQUEST_CODE = 4
        const val REMOTE_CONTROL_REQUEST_CODE = 5
        const val CARD_READER_REQUEST_CODE = 6
        const val KEYPAD_REQUEST_CODE = 7
        const val WIRELESS_REQUEST_CODE = 8
    }
}
