package hik.pm.business.switches.ac.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.switches.R
import hik.pm.business.switches.ap.viewmodel.APWifiSettingViewModel
import hik.pm.business.switches.databinding.BusinessApWifiSettingActivityBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.business.switches.view.kadapter.KAdapterFactory
import hik.pm.business.switches.view.kadapter.KotlinAdapter
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.RfInfo
import hik.pm.service.coredata.switches.ac.RouteAbilityStore
import hik.pm.service.coredata.switches.ac.RouteSelect
import hik.pm.service.coredata.switches.entity.ACRfParaCap
import hik.pm.service.coredata.switches.entity.PowerTypeEnum
import hik.pm.service.coredata.switches.entity.RfParaInfo
import hik.pm.service.coredata.switches.entity.RfParaInfoList
import hik.pm.service.coredata.switches.entity.WifiTypeEnum
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.settingview.LSettingItem

/**
 * Screen for viewing and editing the channel and transmit power of each radio band of one AP.
 * Edits change the RfInfo objects in rfInfoList directly, and that list is what gets saved and
 * returned.
 */
class ACWifiSettingActivity : BaseActivity() {
    private lateinit var apMac: String
    private lateinit var titleName: String
    private var rfInfoList = arrayListOf<RfInfo>()
    private var selectedRfInfo: RfInfo? = null
    /**
     * Tells the shared popup click handlers which band's option list to clear. A row click sets it
     * before its popup opens.
     */
    private var is2gSelected = true
    /**
     * Kept as strings so they can be compared directly with the capability option strings in
     * fillPowerOptions and fillChannelOptions.
     */
    private var channel2g = ""
    private var channel5g = ""
    private var txPower2g = ""
    private var txPower5g = ""
    private var bandWidth2g = ""
    private var bandWidth5g = ""
    /**
     * A value of 0 blocks opening the channel and power pickers for that band (see setChannel and
     * setPower).
     */
    private var interference2g = 0
    private  var interference5g  = 0
    private var rfEnabled2g = true
    private var rfEnabled5g = true
    private var offline = false

    private lateinit var channelTypeRecyclerView: RecyclerView
    private lateinit var powerTypeRecyclerView: RecyclerView
    private lateinit var channelTitleText: TextView
    private lateinit var powerTitleText: TextView
    private lateinit var channelName: TextView

    private lateinit var channelTypePopupLayout: PopupLayout
    private lateinit var powerTypePopupLayout: PopupLayout

    private val powerOptions2g = arrayListOf<RouteSelect>()
    private val channelOptions2g = arrayListOf<RouteSelect>()
    private val powerOptions5g = arrayListOf<RouteSelect>()
    private val channelOptions5g = arrayListOf<RouteSelect>()

    private lateinit var binding: BusinessApWifiSettingActivityBinding
    private lateinit var viewModel: APWifiSettingViewModel
    private lateinit var deviceSerial: String
    private lateinit var deviceInfo: ACDeviceInfo
    private lateinit var adapter: KotlinAdapter<RfInfo>

    private lateinit var apChannelAdapter: KotlinAdapter<RouteSelect>
    private lateinit var powerAdapter: KotlinAdapter<RouteSelect>



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.business_ap_wifi_setting_activity)

        // Each `!!` throws if the caller left out an extra. The device must already be in
        // SwitchStore and must be an ACDeviceInfo, or the cast throws.
        apMac = intent.getStringExtra("apMac")!!
        titleName = intent.getStringExtra("name")!!
        rfInfoList = intent.getParcelableArrayListExtra<RfInfo>("data")!!
        offline = intent.getBooleanExtra("state", false)
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")!!
        deviceInfo = SwitchStore.instance.getDevice(deviceSerial)!! as ACDeviceInfo

        viewModel = ViewModelProviders.of(this, ViewModelFactory(mapOf(
                "KEY_APPLICATION" to application,
                "KEY_DEVICE_SERIAL" to deviceSerial)))
                .get(APWifiSettingViewModel::class.java)
        binding.viewModel = viewModel

        // loadCurrentRfInfo must run before initRouteAbility, because the option lists mark as
        // selected whichever entry equals the current channel and power strings read here.
        loadCurrentRfInfo()
        initViewModle()
        initViews()
        initRouteAbility()

        // The screen is still fully built when offline, so values can be viewed, but saving is
        // refused in the title bar handler.
        if (offline) showError("设备已离线，无法手动调优")
    }

    private fun loadCurrentRfInfo() {
        rfInfoList.forEach {
            // Entries with an unknown band flag are skipped. If two entries share a band, the
            // later one's values win.
            when (WifiTypeEnum.getWifiType(it.bandFlag) ?: return@forEach) {
                WifiTypeEnum.WIFI2G -> {
                    channel2g = it.channel.toString()
                    txPower2g = it.txPowerLevel ?: ""
                    bandWidth2g = it.currentBandWidth.toString()
                    rfEnabled2g = it.rfEnabled
                    interference2g = it.currentChanInterference
                }
                WifiTypeEnum.WIFI5G -> {
                    channel5g = it.channel.toString()
                    txPower5g = it.txPowerLevel ?: ""
                    bandWidth5g = it.currentBandWidth.toString()
                    rfEnabled5g = it.rfEnabled
                    interference5g = it.currentChanInterference

                }
                else -> {}
            }
        }
    }

    private fun initViewModle() {
        viewModel.acRfParaCaps.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS -> {
                    dismissLoading()
                    val ability = it.data!!
                    // Caches the capabilities so that initRouteAbility on later openings fills the
                    // options without fetching again.
                    RouteAbilityStore.instance.ACAbility = ability
                    fillRfParaOptions(ability)
                }
                Status.ERROR -> {
                    dismissLoading()
                    val message = it.errorMessage ?: getString(R.string.business_network_error_hint)
                    showError(message)
                }
            }
        })

        viewModel.rfInfo.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoading("请稍后")
                Status.SUCCESS -> {
                    dismissLoading()
                    // Throws if a success result arrives with no data.
                    it.data!!
                    ToastUtil(this, CommonToastType.SUCCESS).show("保存成功")
                    val intent = Intent().apply {
                        // Returns the same RfInfo objects the pickers edited in place, so the
                        // caller receives the saved values.
                        putParcelableArrayListExtra("data", rfInfoList)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                }
                Status.ERROR -> {
                    dismissLoading()
                    val message = it.errorMessage ?: getString(R.string.business_network_error_hint)
                    ToastUtil(this, CommonToastType.WARN).show(message)
                }
            }
        })
    }

    private fun fillRfParaOptions(ability: List<ACRfParaCap>) {
        ability.forEach {
            // Only the first rfBandFlag option decides the band: "0" fills the 2.4G lists and
            // anything else fills the 5G lists. Throws if opt is empty.
            if (it.rfBandFlag.opt[0] == 0.toString()) {
                fillPowerOptions(it, powerOptions2g, txPower2g)
                fillChannelOptions(it, channelOptions2g, channel2g, bandWidth2g)
            } else {
                fillPowerOptions(it, powerOptions5g, txPower5g)
                fillChannelOptions(it, channelOptions5g, channel5g, bandWidth5g)
            }
        }
    }

    private fun fillPowerOptions(cap: ACRfParaCap, powerOptions: ArrayList<RouteSelect>, currentPower: String) {
        // Cleared first so that a repeated fetch replaces the options instead of adding
        // duplicates.
        powerOptions.clear()
        for (power in cap.txPower.opt) {
            // Exact string match. If the current power is not among the options, no entry is
            // marked.
            if (power == currentPower) {
                powerOptions.add(RouteSelect(power, true))
            } else {
                powerOptions.add(RouteSelect(power, false))
            }
        }
    }

    private fun fillChannelOptions(cap: ACRfParaCap, channelOptions: ArrayList<RouteSelect>, currentChannel: String, currentWidth: String) {
        channelOptions.clear()
        // Keeps only channels listed for the current bandwidth. For example, a current bandwidth
        // of 20 gives "20", which must equal width.opt[0]. If nothing matches, the list stays
        // empty and the next picker tap fetches capabilities again.
        val channelList = cap.channelList.filter {
            it.width.opt[0] == currentWidth
        }
        for (channel in channelList) {
            for (c in channel.channel.opt) {
                if (c == currentChannel) {
                    channelOptions.add(RouteSelect(c, true))
                } else {
                    channelOptions.add(RouteSelect(c, false))
                }
            }
        }
    }

    private fun initRouteAbility() {
        val ability = RouteAbilityStore.instance.ACAbility
        // Fetches only when nothing is cached, whether null or empty. The success observer then
        // fills the lists.
        if (ability.isNullOrEmpty()) {
            viewModel.fetchAcRfParaCaps()
        } else {
            fillRfParaOptions(ability)
        }
    }

    private fun initViews() {
        initTitleBar()
        initSelect()
        initRecycleView()
    }

    private fun initSelect() {
        //tx power
        View.inflate(this, R.layout.business_ap_channel_type_dialog, null).let {
            powerTypePopupLayout = PopupLayout.init(this, it).apply {
                setUseBackground(true)
                setHeight(244, true)
                setCloseOnTouchOutside(true)
            }
            powerTypeRecyclerView = it.findViewById(R.id.channelTypeList)
            channelName = it.findViewById(R.id.channel_name)
            channelName.text = "选择发射功率"
            powerTitleText = it.findViewById(R.id.channel_type_tv)
        }

        //channel
        View.inflate(this, R.layout.business_ap_channel_type_dialog, null).let {
            channelTypePopupLayout = PopupLayout.init(this, it).apply {
                setUseBackground(true)
                setHeight(364, true)
                setCloseOnTouchOutside(true)
            }
            channelTypeRecyclerView = it.findViewById(R.id.channelTypeList)
            channelName = it.findViewById(R.id.channel_name)
            channelName.text = "选择信道"
            channelTitleText = it.findViewById(R.id.channel_type_tv)
        }

        channelTypeRecyclerView.layoutManager = LinearLayoutManager(this)
        // The data source starts as the 2.4G list. setChannel swaps in the tapped band's list
        // before each showing.
        apChannelAdapter = KAdapterFactory.create {
            setLayoutId{R.layout.business_ap_channel_type_item}
            setDataSource {channelOptions2g}
            setBinder { _, vh, childData ->
                if (childData.name == "0") {
                    vh.itemView.findViewById<TextView>(R.id.name).text = getString(R.string.business_sw_channel_type_auto)
                }else {
                    vh.itemView.findViewById<TextView>(R.id.name).text = getString(R.string.business_ac_route_number,childData.name)
                }

                if (childData.select) {
                    vh.itemView.findViewById<ImageView>(R.id.select_img).visibility = View.VISIBLE
                } else {
                    vh.itemView.findViewById<ImageView>(R.id.select_img).visibility = View.INVISIBLE
                }

                vh.itemView.setOnClickListener {
                    // Clears only the current band's list, so each band keeps its own single
                    // selection.
                    if (is2gSelected) {
                        channelOptions2g.forEach { select ->
                            select.select = false
                        }
                    } else {
                        channelOptions5g.forEach { select ->
                            select.select = false
                        }
                    }
                    childData.select = true
                    // Writes into the RfInfo shared with rfInfoList. toInt throws if an option
                    // name is not numeric.
                    selectedRfInfo?.channel = childData.name.toInt()
                    // Refreshes the main list so the row shows the new channel. The popup list is
                    // refreshed the next time setChannel opens it.
                    adapter.notifyDataChanged()
                    channelTypePopupLayout.dismiss()
                }
            }
        }
        apChannelAdapter.attachTo(channelTypeRecyclerView)

        powerAdapter = KAdapterFactory.create {
            setLayoutId{R.layout.business_ap_channel_type_item}
            setDataSource {powerOptions2g}
            setBinder { _, vh, childData ->
                when(PowerTypeEnum.getPowerType(childData.name)){
                    PowerTypeEnum.HIGH ->vh.itemView.findViewById<TextView>(R.id.name).text = getString(R.string.business_sw_power_type_high)
                    PowerTypeEnum.MEDIUM ->vh.itemView.findViewById<TextView>(R.id.name).text = getString(R.string.business_sw_power_type_medium)
                    PowerTypeEnum.LOW ->vh.itemView.findViewById<TextView>(R.id.name).text = getString(R.string.business_sw_power_type_low)
                    else -> {}
                }

                if (childData.select) {
                    vh.itemView.findViewById<ImageView>(R.id.select_img).visibility = View.VISIBLE
                } else {
                    vh.itemView.findViewById<ImageView>(R.id.select_img).visibility = View.INVISIBLE
                }

                vh.itemView.setOnClickListener {
                    if (is2gSelected)
                        powerOptions2g.forEach { select ->
                            select.select = false
                        }
                    else powerOptions5g.forEach {select ->
                        select.select = false
                    }
                    childData.select = true
                    // Marks the tapped row at once, because the popup adapter is not notified
                    // before it closes.
                    vh.itemView.findViewById<ImageView>(R.id.select_img).visibility = View.VISIBLE
                    selectedRfInfo?.txPowerLevel = childData.name
                    adapter.notifyDataChanged()
                    powerTypePopupLayout.dismiss()
                }

            }
        }
        powerAdapter.attachTo(powerTypeRecyclerView)
    }

    private fun initTitleBar() {
        binding.titleBar.setTitleBarBackground(R.color.business_sw_white)
        binding.titleBar.setLeftState(1)
        binding.titleBar.setLeftTextRes(R.string.business_sp_kWifiSettingLeftName)
        binding.titleBar.leftTextColor = R.color.business_sw_blue1
        binding.titleBar.setTitle(titleName)
        binding.titleBar.titleTextColor = R.color.business_sw_black1
        binding.titleBar.setRightState(1)
        binding.titleBar.setRightTextRes(R.string.business_sp_kWifiSettingRightName)
        binding.titleBar.rightTextColor = R.color.business_sw_blue1

        binding.titleBar.setLeftClickListener {
            finish()
        }

        binding.titleBar.setRightClickListener {
            // Saving is refused while offline. Otherwise every band in rfInfoList is sent, edited
            // or not.
            if (offline) {
                showError("设备已离线，无法手动调优")
            } else {
                val rfParaInfoList = RfParaInfoList(apMac, buildRfParaInfoList())
                viewModel.saveRfInfo(rfParaInfoList)
            }
        }
    }

    private fun buildRfParaInfoList(): ArrayList<RfParaInfo> {
        val list = arrayListOf<RfParaInfo>()
        for (info in rfInfoList) {
            // A missing power level is sent as an empty string.
            val txPowerLevel = info.txPowerLevel ?: ""
            list.add(RfParaInfo(info.bandFlag, txPowerLevel, info.channel))
        }
        return list
    }

    private fun initRecycleView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = KAdapterFactory.create {
            setLayoutId { R.layout.business_sw_wifi_setting_type_item }
            setDataSource { rfInfoList }
            setBinder { position, vh, data ->
                when (WifiTypeEnum.getWifiType(data.bandFlag)) {
                    WifiTypeEnum.WIFI2G -> vh.itemView.findViewById<TextView>(R.id.wifi_type_title).setText(R.string.business_sw_wifi2g_type_title)
                    WifiTypeEnum.WIFI5G -> vh.itemView.findViewById<TextView>(R.id.wifi_type_title).setText(R.string.business_sw_wifi5g_type_title)
                    else -> {}
                }

                if (data.channel == 0) {
                    vh.itemView.findViewById<LSettingItem>(R.id.channel_select).setRightText(getString(R.string.business_sw_channel_type_auto))
                }else{
                    vh.itemView.findViewById<LSettingItem>(R.id.channel_select).setRightText(getString(R.string.business_ac_route_number,data.channel.toString()))
                }

                // A missing power level falls back to "low" for display only. buildRfParaInfoList
                // sends it as an empty string.
                when(PowerTypeEnum.getPowerType(data.txPowerLevel?: "low")){
                    PowerTypeEnum.HIGH -> vh.itemView.findViewById<LSettingItem>(R.id.root_update).setRightText(getString(R.string.business_sw_power_type_high))
                    PowerTypeEnum.MEDIUM ->vh.itemView.findViewById<LSettingItem>(R.id.root_update).setRightText(getString(R.string.business_sw_power_type_medium))
                    PowerTypeEnum.LOW -> vh.itemView.findViewById<LSettingItem>(R.id.root_update).setRightText(getString(R.string.business_sw_power_type_low))
                    else -> {}
                }


                vh.itemView.findViewById<LSettingItem>(R.id.channel_select).setmOnLSettingItemClick(object :LSettingItem.OnLSettingItemClick{
                    override fun click(isChecked: Boolean) {
                        // Points the pickers at this row's RfInfo, which is an element of
                        // rfInfoList, so picker edits change it in place.
                        selectedRfInfo = data
                        // Returns from the click for an unknown band flag, but selectedRfInfo has
                        // already been set.
                        when(WifiTypeEnum.getWifiType(data.bandFlag)?:return){
                            WifiTypeEnum.WIFI2G -> {
                                is2gSelected = true
                                channelTitleText.text = getString(R.string.business_sw_wifi24g_type)
                                setChannel(channelOptions2g,rfEnabled2g,interference2g,true)
                            }
                            WifiTypeEnum.WIFI5G -> {
                                is2gSelected = false
                                channelTitleText.text = getString(R.string.business_sw_wifi5g_type)
                                setChannel(channelOptions5g,rfEnabled5g,interference5g,false)
                            }
                            else -> {}
                        }
                    }
                })

                vh.itemView.findViewById<LSettingItem>(R.id.root_update).setmOnLSettingItemClick(object :LSettingItem.OnLSettingItemClick{
                    override fun click(isChecked: Boolean) {
                        selectedRfInfo = data
                        when(WifiTypeEnum.getWifiType(data.bandFlag)?:return){
                            WifiTypeEnum.WIFI2G -> {
                                is2gSelected = true
                                powerTitleText.text = getString(R.string.business_sw_wifi24g_type)
                                setPower(powerOptions2g,rfEnabled2g,interference2g,true)
                            }
                            WifiTypeEnum.WIFI5G ->{
                                is2gSelected = false
                                powerTitleText.text = getString(R.string.business_sw_wifi5g_type)
                                setPower(powerOptions5g,rfEnabled5g,interference5g,false)
                            }
                            else -> {}
                        }
                    }
                })
            }

        }
        adapter.attachTo(binding.recyclerView)
    }

    private fun setPower(powerOptions: ArrayList<RouteSelect>, rfEnabled: Boolean, interference: Int, is2g: Boolean) {
        // The picker opens only when the band is enabled and interference is non-zero. Otherwise a
        // band-specific warning is shown.
        if (rfEnabled && interference != 0) {
            // With no options yet, this only triggers a fetch. The popup does not open, so the
            // user must tap again once the options are loaded.
            if (powerOptions.isEmpty()) {
                viewModel.fetchAcRfParaCaps()
            } else {
                powerAdapter.setDataSource { powerOptions }
                powerAdapter.notifyDataChanged()
                powerTypePopupLayout.showAtBottom()
            }
        } else {
            if (is2g) {
                ToastUtil(this, CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_one))
            } else {
                ToastUtil(this, CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_two))
            }
        }
    }

    private fun setChannel(channelOptions: ArrayList<RouteSelect>, rfEnabled: Boolean, interference: Int, is2g: Boolean) {
        // The same rules as setPower apply: the band must be enabled with non-zero interference,
        // and empty options fetch instead of opening.
        if (rfEnabled && interference != 0) {
            if (channelOptions.isEmpty()) {
                viewModel.fetchAcRfParaCaps()
            } else {
                apChannelAdapter.setDataSource { channelOptions }
                apChannelAdapter.notifyDataChanged()
                channelTypePopupLayout.showAtBottom()
            }
        } else {
            if (is2g) {
                ToastUtil(this, CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_one))
            } else {
                ToastUtil(this, CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_two))
            }
        }
    }

}
