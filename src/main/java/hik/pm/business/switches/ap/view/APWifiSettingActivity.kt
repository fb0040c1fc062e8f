/*
 * Lets the user change the channel and transmit power of each radio listed in an access point's
 * `RfParaCfg` entries, then save them all at once. `onCreate` reads the entries from the intent
 * and copies each band's current values into fields. It then wires the view model observers,
 * builds the views, and loads the capability list, either from `RouteAbilityStore` or by fetching
 * it. Capabilities become per-band `RouteSelect` option lists with the current value marked.
 * Tapping a row's channel or power item opens a bottom popup for that band; picking an option
 * writes into the tapped `RfParaCfg`, and Save sends the whole list through `saveRfPara`.
 */
package hik.pm.business.switches.ap.view

import android.app.Activity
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
import hik.pm.business.switches.viewmodel.Resource
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.service.coredata.switches.ac.RfParaCap
import hik.pm.service.coredata.switches.ac.RfParaCapList
import hik.pm.service.coredata.switches.ac.RouteAbilityStore
import hik.pm.service.coredata.switches.ac.RouteSelect
import hik.pm.service.coredata.switches.entity.PowerTypeEnum
import hik.pm.service.coredata.switches.entity.RfParaCfg
import hik.pm.service.coredata.switches.entity.WifiTypeEnum
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.settingview.LSettingItem

class APWifiSettingActivity : BaseActivity() {
    /**
     * Current channel interference per band, copied in `loadRfParaCfgs`; a value of 0 makes
     * `setChannel` and `setPower` show a warning instead of a popup.
     */
    private var interference24g = 0
    private var interference5g = 0
    /**
     * The `RfParaCfg` row whose channel or power item was tapped last. It is the same object held
     * in `rfParaCfgList`, so popup picks written here go into the list that Save sends; it stays
     * null until the first row tap, and picks before that change nothing.
     */
    private var selectedCfg: RfParaCfg? = null

    private lateinit var binding: BusinessApWifiSettingActivityBinding
    private lateinit var viewModel: APWifiSettingViewModel
    private lateinit var deviceSerial: String
    /**
     * Replaced in `onCreate` by the intent extra. It is the data source of the main list and the
     * payload of `saveRfPara`.
     */
    private var rfParaCfgList = ArrayList<RfParaCfg>()
    private lateinit var adapter: KotlinAdapter<RfParaCfg>
    private lateinit var apChannelAdapter: KotlinAdapter<RouteSelect>
    private lateinit var powerAdapter: KotlinAdapter<RouteSelect>
    private lateinit var channelTypePopupLayout: PopupLayout
    private lateinit var powerTypePopupLayout: PopupLayout
    private lateinit var channelTypeRecyclerView: RecyclerView
    private lateinit var powerTypeRecyclerView: RecyclerView
    private lateinit var channelNameText: TextView
    private lateinit var powerTitleText: TextView
    private lateinit var channelTitleText: TextView
    /**
     * Option lists per band built from the capabilities. Power lists are cleared inside
     * `collectPowers`, channel lists in `loadRfParaCaps`. The popup adapters start bound to the
     * 2.4G lists and are pointed at a band's list each time a popup opens.
     */
    private val power24gList = ArrayList<RouteSelect>()
    private val channel24gList = ArrayList<RouteSelect>()
    private val power5gList = ArrayList<RouteSelect>()
    private val channel5gList = ArrayList<RouteSelect>()
    /**
     * Current values taken from the intent entries as strings, so they can be compared with the
     * capability `opt` strings. They are not updated when the user picks an option, so rebuilding
     * the option lists marks the original values again.
     */
    private var channel24g = ""
    private var channel5g = ""
    private var txPowerLevel24g = ""
    private var txPowerLevel5g = ""
    private var country = ""
    private var channelWidth24g = ""
    private var channelWidth5g = ""
    private var rfSwitch24g = true
    private var rfSwitch5g = true

    /**
     * Tells the popup click handlers which band's list to clear before marking the tapped option.
     * It is set by the row click that opens the popup.
     */
    private var wifi2gSelected = true

    /**
     * The order matters: `loadRfParaCfgs` must fill the current-value fields before
     * `loadApAbility`, because building the option lists compares against them. The adapters
     * created in `initViews` must also exist before any popup can be shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_ap_wifi_setting_activity)
        rfParaCfgList = intent.getParcelableArrayListExtra("data")
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        val viewModelParams = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to deviceSerial
        )
        viewModel = ViewModelProviders.of(this, ViewModelFactory(viewModelParams)).get(
            APWifiSettingViewModel::class.java
        )
        binding.setViewModel(viewModel)
        loadRfParaCfgs()
        observeViewModel()
        initViews()
        loadApAbility()
    }

    /**
     * One pass over the entries. `country` is assigned before the band check, so the last entry's
     * country wins, even if its `rfFlag` maps to no band. If two entries share a band, the later
     * one's values replace the earlier ones.
     */
    private fun loadRfParaCfgs() {
        for (rfParaCfg in rfParaCfgList) {
            country = rfParaCfg.country
            val wifiTypeEnum = WifiTypeEnum.Companion.getWifiType(rfParaCfg.rfFlag) ?: continue
            when (wifiTypeEnum) {
                WifiTypeEnum.WIFI2G -> {
                    channel24g = rfParaCfg.channel.toString()
                    txPowerLevel24g = rfParaCfg.txPowerLevel
                    channelWidth24g = rfParaCfg.currentChanWidth
                    rfSwitch24g = rfParaCfg.rfSwitch
                    interference24g = rfParaCfg.currentChanInterference
                }
                WifiTypeEnum.WIFI5G -> {
                    channel5g = rfParaCfg.channel.toString()
                    txPowerLevel5g = rfParaCfg.txPowerLevel
                    channelWidth5g = rfParaCfg.currentChanWidth
                    rfSwitch5g = rfParaCfg.rfSwitch
                    interference5g = rfParaCfg.currentChanInterference
                }
                else -> {
                }
            }
        }
    }

    /**
     * Both observers show the same loading text and fall back to the network error string when no
     * message is given.
     */
    private fun observeViewModel() {
        viewModel.rfParaCap.observe(
            this,
            Observer { rfParaCapListResource: Resource<RfParaCapList> ->
                when (rfParaCapListResource.status) {
                    Status.LOADING -> showLoading("请稍后")
                    Status.SUCCESS -> {
                        dismissLoading()
                        val info = rfParaCapListResource.data!!
                        // Caching the capabilities lets later `loadApAbility` or option-list
                        // rebuilds skip the network. The lists are rebuilt here, but no popup is
                        // opened; the user has to tap the row again.
                        RouteAbilityStore.instance.setAPAbility(info.RfParaCap)
                        loadRfParaCaps(info.RfParaCap)
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        showError(
                            rfParaCapListResource.errorMessage ?: getString(R.string.business_network_error_hint)
                        )
                    }
                    else -> {
                    }
                }
            })
        viewModel.rfPara.observe(
            this,
            Observer { rfParaResource: Resource<Boolean> ->
                when (rfParaResource.status) {
                    Status.LOADING -> showLoading("请稍后")
                    // A successful save reports `RESULT_OK` to the caller and closes the screen.
                    Status.SUCCESS -> {
                        dismissLoading()
                        rfParaResource.data!!
                        ToastUtil(this, CommonToastType.SUCCESS).show("保存成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        showError(rfParaResource.errorMessage ?: getString(R.string.business_network_error_hint))
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * The band is chosen from the first `rfFlag` opt: "0" goes to the 2.4G lists and anything else
     * to the 5G lists. Channel lists are cleared once here, so several caps of one band append
     * their channels. Power lists are cleared per cap, so only the last cap of a band keeps its
     * powers. For example, with two caps flagged "0", the 2.4G channels come from both caps and
     * the 2.4G powers from the second only.
     */
    private fun loadRfParaCaps(rfParaCaps: List<RfParaCap>) {
        channel24gList.clear()
        channel5gList.clear()
        for (cap in rfParaCaps) {
            if (((cap.rfFlag.opt[0])) == "0") {
                collectPowers(cap, power24gList, txPowerLevel24g)
                collectChannels(cap, channel24gList, channel24g, channelWidth24g)
            } else {
                collectPowers(cap, power5gList, txPowerLevel5g)
                collectChannels(cap, channel5gList, channel5g, channelWidth5g)
            }
        }
    }

    // Adds the channels offered for the current country at the given channel width
    private fun collectChannels(
        cap: RfParaCap,
        target: ArrayList<RouteSelect>,
        channel: String,
        chanWidth: String
    ) {
        // The loop variable `country` shadows the field, so `this.country` is the value from
        // `loadRfParaCfgs`. Each matching country ID in the `opt` list repeats the inner loops: an
        // ID listed twice adds every channel twice. Only channel lists whose first width opt
        // equals the current width contribute, and the channel equal to the current one is marked
        // selected.
        for (country in cap.channelCountryList.country) {
            for (countryID in country.countryID.opt.filter { it == this.country }) {
                for (r in country.channelList) {
                    if ((r.width.opt[0]) == chanWidth) {
                        for (ch in r.channel.opt) {
                            if (ch == channel) {
                                target.add(RouteSelect(ch, true))
                            } else {
                                target.add(RouteSelect(ch, false))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the target, then adds every power option, marking the one equal to the current level.
     * If none matches, no option is marked.
     */
    private fun collectPowers(
        cap: RfParaCap,
        target: ArrayList<RouteSelect>,
        txPowerLevel: String
    ) {
        target.clear()
        for (power in cap.txPowerLevel.opt) {
            if (power == txPowerLevel) {
                target.add(RouteSelect(power, true))
            } else {
                target.add(RouteSelect(power, false))
            }
        }
    }

    /**
     * Uses the cached capabilities when present. Otherwise it fetches them, and the `rfParaCap`
     * observer builds the lists when the result arrives.
     */
    private fun loadApAbility() {
        val rfParaCaps = RouteAbilityStore.instance.APAbility
        if (rfParaCaps == null || rfParaCaps.isEmpty()) {
            viewModel.fetchRfParaCap()
        } else {
            loadRfParaCaps(RouteAbilityStore.instance.APAbility)
        }
    }

    private fun initViews() {
        initTitleBar()
        initChannelAndPowerPopups()
        initRecyclerView()
    }

    /**
     * Both popups inflate the same layout, so `channelNameText` is reused. The power header is set
     * before it is reassigned to the channel popup's view, and it ends up pointing there.
     * `powerTitleText` and `channelTitleText` keep the headers that the row clicks fill with the
     * band name.
     */
    private fun initChannelAndPowerPopups() {
        var view = View.inflate(this, R.layout.business_ap_channel_type_dialog, null)
        powerTypePopupLayout = PopupLayout.create(this, view)
        powerTypePopupLayout.setUseBackground(true)
        powerTypePopupLayout.setHeight(244, true)
        powerTypePopupLayout.setCloseOnTouchOutside(true)
        powerTypeRecyclerView = view.findViewById(R.id.channelTypeList)
        channelNameText = view.findViewById(R.id.channel_name)
        channelNameText.setText("选择发射功率")
        powerTitleText = view.findViewById(R.id.channel_type_tv)
        view = View.inflate(this, R.layout.business_ap_channel_type_dialog, null)
        channelTypePopupLayout = PopupLayout.create(this, view)
        channelTypePopupLayout.setUseBackground(true)
        channelTypePopupLayout.setHeight(364, true)
        channelTypePopupLayout.setCloseOnTouchOutside(true)
        channelTypeRecyclerView = view.findViewById(R.id.channelTypeList)
        channelNameText = view.findViewById(R.id.channel_name)
        channelNameText.setText("选择信道")
        channelTitleText = view.findViewById(R.id.channel_type_tv)
        channelTypeRecyclerView.setLayoutManager(LinearLayoutManager(this))
        // One adapter serves both bands: it starts on `channel24gList`, and `setChannel` swaps in
        // the band's list. A channel named "0" is shown with the auto label, and the others with
        // the route number format.
        apChannelAdapter = KAdapterFactory.create<RouteSelect> {
            layoutId { R.layout.business_ap_channel_type_item }
            dataSource { channel24gList }
            bindView { _, vh, data ->
                if (data.name == "0") {
                    (vh.itemView.findViewById<View>(R.id.name) as TextView).text = getString(R.string.business_sw_channel_type_auto)
                } else {
                    (vh.itemView.findViewById<View>(R.id.name) as TextView).text = getString(R.string.business_ac_route_number, data.name)
                }
                if (data.select) {
                    (vh.itemView.findViewById<View>(R.id.select_img) as ImageView).visibility = View.VISIBLE
                } else {
                    (vh.itemView.findViewById<View>(R.id.select_img) as ImageView).visibility = View.INVISIBLE
                }
                // Clears every select flag in the current band's list, marks the tapped option,
                // and copies it into `selectedCfg` as an Int. It then refreshes the main list so
                // the row shows the new channel. Nothing is sent until Save.
                vh.itemView.setOnClickListener {
                    if (wifi2gSelected) {
                        for (d in channel24gList) {
                            d.select = false
                        }
                    } else {
                        for (d in channel5gList) {
                            d.select = false
                        }
                    }
                    data.select = true
                    selectedCfg?.channel = data.name.toInt()
                    adapter.notifyDataSetChanged()
                    channelTypePopupLayout.dismiss()
                }
            }
        }
        apChannelAdapter.attachTo(channelTypeRecyclerView)
        // Like the channel adapter but for power options. Names are shown via `PowerTypeEnum`; a
        // name that maps to no high, medium or low value gets no text set in this bind.
        powerAdapter = KAdapterFactory.create<RouteSelect> {
            layoutId { R.layout.business_ap_channel_type_item }
            dataSource { power24gList }
            bindView { item, vh, data ->
                when (PowerTypeEnum.getPowerType(data.name)) {
                    PowerTypeEnum.HIGH -> {
                        (vh.itemView.findViewById<View>(R.id.name) as TextView).text =
                            getString(R.string.business_sw_power_type_high)
                    }
                    PowerTypeEnum.MEDIUM -> {
                        (vh.itemView.findViewById<View>(R.id.name) as TextView).text =
                            getString(R.string.business_sw_power_type_medium)
                    }
                    PowerTypeEnum.LOW -> {
                        (vh.itemView.findViewById<View>(R.id.name) as TextView).text =
                            getString(R.string.business_sw_power_type_low)
                    }
                    else -> {
                    }
                }
                if (data.select) {
                    (vh.itemView.findViewById<View>(R.id.select_img) as ImageView).visibility = View.VISIBLE
                } else {
                    (vh.itemView.findViewById<View>(R.id.select_img) as ImageView).visibility = View.INVISIBLE
                }
                vh.itemView.setOnClickListener {
                    if (wifi2gSelected) {
                        for (d in power24gList) {
                            d.select = false
                        }
                    } else {
                        for (d in power5gList) {
                            d.select = false
                        }
                    }
                    data.select = true
                    // The raw option string is stored, the same form the main list later maps
                    // through `PowerTypeEnum`.
                    selectedCfg?.txPowerLevel = data.name
                    adapter.notifyDataSetChanged()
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
        binding.titleBar.setLeftTextColor(R.color.business_sw_blue1)
        binding.titleBar.setTitleRes(R.string.business_sp_kWifiSettingTitleName)
        binding.titleBar.setTitleTextColor(R.color.business_sw_black1)
        binding.titleBar.setRightState(1)
        binding.titleBar.setRightTextRes(R.string.business_sp_kWifiSettingRightName)
        binding.titleBar.setRightTextColor(R.color.business_sw_blue1)
        binding.titleBar.setLeftClickListener { v: View? -> finish() }
        // Save sends every entry, edited or not. The outcome arrives through the `rfPara`
        // observer, which closes the screen on success.
        binding.titleBar.setRightClickListener { v: View? -> viewModel.saveRfPara(rfParaCfgList) }
    }

    /**
     * One row per `RfParaCfg`. The rows show the band title, the channel (0 shows the auto label)
     * and the power level. Click listeners are set on every bind and capture that row's data
     * object.
     */
    private fun initRecyclerView() {
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = KAdapterFactory.create<RfParaCfg>{
            layoutId { R.layout.business_sw_wifi_setting_type_item }
            dataSource { rfParaCfgList}
            bindView { position, vh, data ->
                when(WifiTypeEnum.Companion.getWifiType(data.rfFlag)){
                    WifiTypeEnum.WIFI2G->(vh.itemView.findViewById<View>(R.id.wifi_type_title) as TextView).setText(R.string.business_sw_wifi2g_type_title)
                    WifiTypeEnum.WIFI5G->(vh.itemView.findViewById<View>(R.id.wifi_type_title) as TextView).setText(R.string.business_sw_wifi5g_type_title)
                    else->{}
                }
                when(data.channel){
                    0->(vh.itemView.findViewById<View>(R.id.channel_select)as LSettingItem).setRightText(getString(R.string.business_sw_channel_type_auto))
                    else->(vh.itemView.findViewById<View>(R.id.channel_select)as LSettingItem).setRightText(getString(
                        R.string.business_ac_route_number,data.channel.toString()
                    ))
                }
                when(PowerTypeEnum.getPowerType(data.txPowerLevel)){
                    PowerTypeEnum.HIGH->(vh.itemView.findViewById<View>(R.id.root_update) as LSettingItem)
                        .setRightText(getString(R.string.business_sw_power_type_high))
                    PowerTypeEnum.MEDIUM->(vh.itemView.findViewById<View>(R.id.root_update) as LSettingItem)
                        .setRightText(getString(R.string.business_sw_power_type_medium))
                    PowerTypeEnum.LOW->(vh.itemView.findViewById<View>(R.id.root_update) as LSettingItem)
                        .setRightText(getString(R.string.business_sw_power_type_low))
                    else->{}
                }
                (vh.itemView.findViewById<View>(R.id.channel_select)as LSettingItem).setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick{
                    // Records the tapped row, sets the band flag and popup header, and passes that
                    // band's values from `loadRfParaCfgs` to `setChannel`. An entry whose `rfFlag`
                    // maps to no band still becomes `selectedCfg` but opens nothing.
                    override fun click(isChecked: Boolean) {
                        selectedCfg=data
                        when(WifiTypeEnum.Companion.getWifiType(data.rfFlag)){
                            WifiTypeEnum.WIFI2G->{
                                wifi2gSelected=true
                                channelTitleText.text=getString(R.string.business_sw_wifi24g_type)
                                setChannel(channel24gList,channelWidth24g,rfSwitch24g,interference24g,true)
                            }
                            WifiTypeEnum.WIFI5G->{
                                wifi2gSelected=false
                                channelTitleText.text=getString(R.string.business_sw_wifi5g_type)
                                setChannel(channel5gList,channelWidth5g,rfSwitch5g,interference5g,false)
                            }
                            else->{}
                        }
                    }
                })
                (vh.itemView.findViewById<View>(R.id.root_update)as LSettingItem).setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick{
                    // Same as the channel click but for power. It uses the same width, switch and
                    // interference gate, so a band with interference 0 cannot open the power popup
                    // either.
                    override fun click(isChecked: Boolean) {
                        selectedCfg=data
                        when(WifiTypeEnum.Companion.getWifiType(data.rfFlag)){
                            WifiTypeEnum.WIFI2G->{
                                wifi2gSelected=true
                                powerTitleText.text=getString(R.string.business_sw_wifi24g_type)
                                setPower(power24gList,channelWidth24g,rfSwitch24g,interference24g,true)
                            }
                            WifiTypeEnum.WIFI5G->{
                                wifi2gSelected=false
                                powerTitleText.text=getString(R.string.business_sw_wifi5g_type)
                                setPower(power5gList,channelWidth5g,rfSwitch5g,interference5g,false)
                            }
                            else->{}
                        }
                    }
                })
            }
        }
        adapter.attachTo(binding.recyclerView)
    }

    /**
     * The popup opens only when the radio is on, the width is not "0" and interference is
     * non-zero; otherwise the band's warning toast is shown. For example, `rfSwitch24g` true with
     * `channelWidth24g` "0" gives `business_ac_route_close_hint_one`. An empty list, when
     * capabilities are not loaded yet or no channel matched, starts a fetch instead of showing an
     * empty popup.
     */
    private fun setChannel(list: ArrayList<RouteSelect>, width: String,rfSwitch:Boolean,interference:Int,wifi2gSelected:Boolean) {
        if (rfSwitch&&width!="0"&&interference!=0){
            if (list.isEmpty()){
                viewModel.fetchRfParaCap()
            }
            else{
                // Points the shared adapter at this band's list before showing, so the 2.4G and 5G
                // options never mix.
                apChannelAdapter.dataSource { list }
                apChannelAdapter.notifyDataSetChanged()
                channelTypePopupLayout.showAtBottom()
            }
        }else{
            if (wifi2gSelected){
                ToastUtil(this,CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_one))
            }else {
                ToastUtil(this,CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_two))
            }
        }
    }

    /**
     * Applies the same gate and empty-list fetch as `setChannel`, but for the power popup and
     * adapter.
     */
    private fun setPower(list: ArrayList<RouteSelect>, width: String,rfSwitch:Boolean,interference:Int,wifi2gSelected:Boolean) {
        if (rfSwitch&&width!="0"&&interference!=0){
            if (list.isEmpty()){
                viewModel.fetchRfParaCap()
            }
            else{
                powerAdapter.dataSource { list }
                powerAdapter.notifyDataSetChanged()
                powerTypePopupLayout.showAtBottom()
            }
        }
        else{
            if (wifi2gSelected){
                ToastUtil(this,CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_one))
            }else {
                ToastUtil(this,CommonToastType.WARN).show(getString(R.string.business_ac_route_close_hint_two))
            }
        }
    }
}
