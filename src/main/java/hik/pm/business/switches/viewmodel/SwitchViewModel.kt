package hik.pm.business.switches.viewmodel

import android.app.Application

import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import hik.pm.business.switches.R
import hik.pm.business.switches.common.FormatUtils
import hik.pm.business.switches.common.WirelessBridgeModel
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.corebusiness.switches.switch_.SwitchDeviceBusiness
import hik.pm.service.corebusiness.switches.topology.TopologyBusiness2
import hik.pm.service.coredata.switches.entity.PortFailureEnum
import hik.pm.service.coredata.switches.entity.PortInfo
import hik.pm.service.coredata.switches.entity.PortLinkStatusEnum
import hik.pm.service.coredata.switches.entity.PortRunTypeEnum
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum
import hik.pm.service.coredata.switches.entity.TopologyDeviceInfo
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.entity.Transmission
import hik.pm.service.coredata.switches.entity.WirelessBridgeDeviceInfo
import hik.pm.service.coredata.switches.entity.WorkSceneEnum
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.device.model.DeviceSubCategory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit

class SwitchViewModel(param:Map<*,*>):BaseViewModel() {

    private val application = param["KEY_APPLICATION"] as Application

    val deviceSerial = param["KEY_DEVICE_SERIAL"] as String
    private val virtualDevice = param["KEY_VIRTUAL"] as Boolean


    val cpuUsage = ObservableFloat()
    val memoryUsage = ObservableFloat()
    val workTime = ObservableField<String>()
    // 交换机
    lateinit var poeCurrentUsedPower: ObservableFloat
    lateinit var weeksPOECrest: ObservableFloat
    lateinit var poeFullPower: ObservableFloat
    // 无线网桥
    private lateinit var _transmissionList: MutableLiveData<List<Transmission>>
    lateinit var baseNoise: ObservableInt
    lateinit var ssid: ObservableField<String>
    lateinit var channel: ObservableField<String>
    lateinit var channelWidth: ObservableField<String>
    lateinit var workScene: ObservableField<String>

    private val switchDeviceBusiness = if(virtualDevice) null else SwitchDeviceBusiness(deviceSerial)
    /**
     * Real devices must already be in SwitchStore when this is built, or the !! throws. The object
     * is captured once, and loadData reads its fields after each successful getDeviceState.
     */
    private val deviceInfo = if(!virtualDevice) SwitchStore.instance.getDevice(deviceSerial)!! else null
    val isVirtualDevice get() = virtualDevice
    /**
     * 是否是交换机 ，无线网桥的判断
     */
    private val switchSubCategory = if(virtualDevice) true else deviceInfo!!.cloudDevice.subCategory == DeviceSubCategory.SWITCH_SUB
    val deviceType = if(virtualDevice) "DS-3E1309P-E" else deviceInfo!!.cloudDevice.type
    val deviceName = ObservableField<String>().also { it.set(if(virtualDevice) "POE交换机"else deviceInfo!!.cloudDevice.name) }
    private var pollingEnabled = false
    private var pollDisposable:Disposable? = null

    private val loadResultEvent = SingleLiveEvent<Resource<Boolean>>()
    private val controlResultEvent = SingleLiveEvent<Resource<SwitchPortControlEnum>>()
    val loadResult:LiveData<Resource<Boolean>> get() = loadResultEvent
    val controlResult:LiveData<Resource<SwitchPortControlEnum>> get() = controlResultEvent
    private val _portList = MutableLiveData<List<PortInfo>>()
    val portList:LiveData<List<PortInfo>> get() = _portList

    private val _topologyNode = MutableLiveData<TopologyNode>()
    val topologyNode:LiveData<TopologyNode> get() = _topologyNode

    val transmissionList:LiveData<List<Transmission>> get() = _transmissionList

    /**
     * Exactly one group of lateinit fields is created, chosen by switchSubCategory. Reading a
     * field from the other group throws UninitializedPropertyAccessException. Virtual devices
     * always get the switch group.
     */
    init {
        if(switchSubCategory){
            poeCurrentUsedPower = ObservableFloat()
            weeksPOECrest = ObservableFloat()
            poeFullPower = ObservableFloat()
        }else{
            _transmissionList = MutableLiveData()
            baseNoise = ObservableInt()
            ssid = ObservableField()
            channel = ObservableField()
            channelWidth = ObservableField()
            workScene = ObservableField()
        }
    }

    fun setPollingEnabled(enabled:Boolean){
        pollingEnabled = enabled
    }
    fun isPollingEnabled(): Boolean {
        return pollingEnabled
    }

    fun isFirstPortBottom(): Boolean {
            if(virtualDevice){
                return true
            }else{
                return deviceInfo!!.isFirstPortBottom
            }
    }

    fun isSwitchSubCategory():Boolean{
        return switchSubCategory
    }

    private fun loadData(){
        if(virtualDevice){
            //虚拟设备数据填充


            cpuUsage.set(30f)
            workTime.set("16小时25分钟" )
            memoryUsage.set(75f)
            weeksPOECrest.set(98f)
            poeCurrentUsedPower.set(12.2f)
            poeFullPower.set(100f)

            val ports = mutableListOf<PortInfo>()
            for(i in 1..9){
                // Demo data: of ports 1 to 9, only 1, 3 and 4 are shown as connected, with fixed
                // rate, power, temperature and voltage.
                val connected = if(i == 1 || i == 3 || i == 4) true else false
                val linkStatus = if(connected) PortLinkStatusEnum.CONNECTED else PortLinkStatusEnum.DISCONNECTED
                val linkRate = if(connected) 80057 else 0
                val portPower = if(connected) 15000  else 0
                val portTemperature = if(connected) 60f else 0f
                val portVoltage = if(connected) 20f else 0f
                ports.add(PortInfo(i, i.toString(), PortRunTypeEnum.ELECTRICAL, linkStatus,"",false, 0f,linkRate.toString(),portPower.toString(),portTemperature,portVoltage,PortFailureEnum.ELECTRICALPORTLOSTCONNECTED,true))
            }

            _portList.value = ports

            loadResultEvent.value = Resource.success(true)
        }else{
            disposables.add(
                    switchDeviceBusiness!!
                            .getDeviceState()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe ({
                                // Success is emitted before the observable fields below are filled
                                // in.
                                loadResultEvent.value = Resource.success(true)
                                deviceInfo!!
                                cpuUsage.set(deviceInfo.cpuUsage.toFloat())
                                workTime.set(FormatUtils.formatDuration(deviceInfo.workTime))
                                memoryUsage.set(deviceInfo.memoryUsage)
                                /**
                                 *  端口信息
                                 **/
                                _portList.value = deviceInfo.portList
                                if(isSwitchSubCategory()){
                                    weeksPOECrest.set(deviceInfo.weekPOECrest)
                                    poeCurrentUsedPower.set(deviceInfo.usedPower)
                                    poeFullPower.set(deviceInfo.fullPower)
                                }else{
                                  // Smart cast: every non-switch device must be a
                                  // WirelessBridgeDeviceInfo, or this throws ClassCastException.
                                  deviceInfo as WirelessBridgeDeviceInfo
                                    val wireless = deviceInfo.wireless

                                    ssid.set(wireless?.ssid)
                                    // Throws if wireless or its base noise value is null.
                                    baseNoise.set(wireless?.baseNoisevalue!!)

                                    val channelStr = wireless?.channelConfig?.channel
                                    // When the configured channel is "auto", the actually chosen
                                    // autoChannel is shown through the localized format. If
                                    // autoChannel is itself "auto", it is shown raw.
                                    if ("auto" == channelStr) {
                                        if ("auto" == wireless?.channelConfig?.autoChannel) {
                                            channel.set(wireless?.channelConfig?.autoChannel)
                                        } else {
                                            channel.set(
                                                String.format(
                                                    application.getString(R.string.business_sw_kAuto),
                                                    wireless?.channelConfig?.autoChannel
                                                )
                                            )//通道
                                        }
                                    } else {
                                        channel.set(channelStr)
                                    }

                                    val autoWidth = wireless?.channelConfig?.autoWidth
                                    // Only the literal "auto" is localized; any other width is
                                    // shown as reported.
                                    if("auto" == autoWidth){
                                        channelWidth.set(application.getString(R.string.business_sw_kAutoWith))
                                    }else{
                                        channelWidth.set(autoWidth)
                                    }

                                    // Any other scene value leaves workScene unchanged, which is
                                    // null on the first load.
                                    when(wireless?.workSeneEnum){
                                        WorkSceneEnum.COMPUTERROOM-> workScene.set(application.getString(R.string.business_sw_kComputerRoom))
                                        WorkSceneEnum.MOINTORTEMINAL->workScene.set(application.getString(R.string.business_sw_kMonitorTerminal))
                                        WorkSceneEnum.CENTRALTERMINAL->workScene.set(application.getString(R.string.business_sw_kCentralTerminal))
                                    }

                                    /**
                                     * 点对点/点对多点
                                     */
                                    _transmissionList.postValue(deviceInfo.transmissions)
                                    // The list is posted twice: first right away without peer
                                    // names, then again from fillDeviceNames once names are
                                    // resolved.
                                    viewModelScope.launch {
                                        fillDeviceNames(deviceInfo.transmissions)
                                    }

                                }
                            },{
                                if(it is RequestException){
                                    loadResultEvent.value = Resource.error(it.toErrorMessage())
                                }else{
                                    loadResultEvent.value = Resource.error("未知异常")
                                }
                            })
            )
        }
    }

    /**
     * Virtual devices ignore pollingEnabled and pollDisposable entirely.
     */
    fun startPolling(enabled:Boolean = true){
        // Virtual devices are filled once with fixed values and never polled.
        if(virtualDevice)
            loadData()
        else{
            // When pollingEnabled is set, any running poll is discarded first, so a fresh interval
            // starts with an immediate tick. Otherwise an existing poll is kept as is.
            if(pollingEnabled){
                stopPolling()
            }
            if(pollDisposable == null){
                // The first tick fires at once, then one every 10 seconds. Observable.interval
                // emits on the computation scheduler, so each loadData call starts off the main
                // thread; results are observed on main.
                pollDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                        .subscribe { loadData() }
                disposables.add(pollDisposable!!)
            }
        }

    }

    fun stopPolling(){
        pollDisposable?.dispose()
        // Clearing the reference lets the next startPolling create a new interval. Calling this
        // twice is harmless.
        pollDisposable = null
    }

    fun setPortControl(port:Int,controlEnum: SwitchPortControlEnum){
            switchDeviceBusiness!!
                    .setPortControl(port,controlEnum)
                    .doOnSubscribe {
                        // Polling stays halted while the port command is in flight. It is
                        // restarted on both success and error.
                        stopPolling()
                        controlResultEvent.value = Resource.loading(null)}
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        controlResultEvent.value = Resource.success(controlEnum)
                        startPolling()
                    },{
                        controlResultEvent.value = Resource.error((it as RequestException).toErrorMessage(),null)
                        startPolling()
                    })
    }

    /**
     * The three listed models use the square drawable; every other type falls back to the
     * rectangular one.
     */
    fun getWirelessBridgeIcon(): Int {
        var icon = R.drawable.business_sw_wireless_bridge_rect
        when(deviceType){
            WirelessBridgeModel.DS3WF0AC2NE.modelName,WirelessBridgeModel.DS3WF01C2NE.modelName,WirelessBridgeModel.DS3WF0BC2NE.modelName-> icon = R.drawable.business_sw_wireless_bridge_square
        }
        return icon
    }
    fun getWirelessBridgeReflectIcon(): Int {
        var icon = R.drawable.business_sw_wireless_bridge_rect_reflect
        when(deviceType){
            WirelessBridgeModel.DS3WF0AC2NE.modelName,WirelessBridgeModel.DS3WF01C2NE.modelName,WirelessBridgeModel.DS3WF0BC2NE.modelName-> icon = R.drawable.business_sw_wireless_bridge_square_reflect
        }
        return icon
    }

    fun updateDeviceName() {
        // Sets null if the device is no longer in the store.
        val deviceName = SwitchStore.instance.getDevice(deviceSerial)?.cloudDevice?.name
        this.deviceName.set(deviceName)
    }

    fun getOppositeEndDevice(end:Int){

        viewModelScope.launch {
            if(virtualDevice){
                // Virtual devices get an empty placeholder node instead of a topology lookup.
                _topologyNode.postValue(TopologyNode( TopologyDeviceInfo(CloudDevice(), mutableListOf(), "", "", mutableListOf())))
            }else{
                val topologyBusiness = TopologyBusiness2.getInstance()
                // The lookup runs on the IO dispatcher; postValue delivers the node to observers
                // on the main thread.
                val node = withContext(Dispatchers.IO){
                    return@withContext topologyBusiness.getOppositeEndDevice(deviceSerial, end)
                }

                _topologyNode.postValue(node)
            }


        }

    }

    /**
     * Mutates the given Transmission objects in place. Entries with no opposite-end device keep
     * their current deviceName.
     */
    private suspend fun fillDeviceNames(transmissions: List<Transmission>) {
        val topologyBusiness = TopologyBusiness2.getInstance()
        transmissions.forEach { transmission ->
            val oppositeEndWirelessDevice = topologyBusiness.getOppositeEndWirelessDevice(deviceSerial, transmission.mac)
            oppositeEndWirelessDevice?.let {
                transmission.deviceName = it.element.device.name
            }
        }
        _transmissionList.postValue(transmissions)
    }
}
