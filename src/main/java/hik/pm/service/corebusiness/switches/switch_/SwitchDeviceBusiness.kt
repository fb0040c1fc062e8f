package hik.pm.service.corebusiness.switches.switch_

import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.ACDownAPDeviceInfo
import hik.pm.service.coredata.switches.ac.ACDownAPInfo
import hik.pm.service.coredata.switches.ac.APDevice
import hik.pm.service.coredata.switches.ac.BssParaCfg
import hik.pm.service.coredata.switches.ac.RfParaCapList
import hik.pm.service.coredata.switches.entity.ACRfParaCapList
import hik.pm.service.coredata.switches.entity.BssClientInfoList
import hik.pm.service.coredata.switches.entity.DeviceStatus
import hik.pm.service.coredata.switches.entity.PortFailureEnum
import hik.pm.service.coredata.switches.entity.PortInfo
import hik.pm.service.coredata.switches.entity.PortLinkStatusEnum
import hik.pm.service.coredata.switches.entity.PortRunTypeEnum
import hik.pm.service.coredata.switches.entity.RfParaCfg
import hik.pm.service.coredata.switches.entity.RfParaCfgList
import hik.pm.service.coredata.switches.entity.RfParaInfoList
import hik.pm.service.coredata.switches.entity.SwitchPortControlCap
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum
import hik.pm.service.coredata.switches.entity.SwitchesBasicInfo
import hik.pm.service.coredata.switches.entity.SwitchesWorkState
import hik.pm.service.coredata.switches.entity.Transmission
import hik.pm.service.coredata.switches.entity.Wireless
import hik.pm.service.coredata.switches.entity.WirelessBridgeDeviceInfo
import hik.pm.service.coredata.switches.entity.WorkSceneEnum
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.coredata.switches.store.TopologyManager
import hik.pm.service.corerequest.switches.ACDeviceRequest
import hik.pm.service.corerequest.switches.APDeviceRequest
import hik.pm.service.corerequest.switches.SadpDiscoveryModeRequest
import hik.pm.service.corerequest.switches.SwitchConfigRequest
import hik.pm.service.corerequest.switches.SwitchDeviceStateRequest
import hik.pm.service.corerequest.switches.ac.AcInfoRequest
import hik.pm.service.ezviz.device.model.DeviceSubCategory
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

/**
 * Construction throws IllegalStateException when SwitchStore has no device for this serial, so
 * callers must create this only for a stored device.
 */
internal class SwitchDeviceBusiness(private val deviceSerial: String) : ISwitchDeviceBusiness {
    private val deviceInfo = SwitchStore.instance.getDevice(deviceSerial) ?:
            throw IllegalStateException("cannot find device [$deviceSerial]")
    private val deviceStateRequest = SwitchDeviceStateRequest(deviceInfo)
    private val switchConfigRequest = SwitchConfigRequest(deviceInfo)
    private val sadpDiscoveryModeRequest = SadpDiscoveryModeRequest(deviceInfo)
    private val acDeviceRequest = ACDeviceRequest(deviceInfo)
    private val apDeviceRequest = APDeviceRequest(deviceInfo)
    private val acInfoRequest = AcInfoRequest(deviceInfo)

    private fun isSwitchSubCategory(): Boolean {
        return deviceInfo.cloudDevice.subCategory == DeviceSubCategory.SWITCH_SUB
    }

    override fun getDeviceState(): Observable<Boolean> {
        val request = refreshSwitchStatus()

        // Switches merge the port restart caps into the ports, while every other sub-category
        // loads bridge wireless data instead.
        return if (isSwitchSubCategory()) {
            zipSwitchInfo(request)
        } else {
            getBridgeInfo(request)
        }
    }

    private fun zipSwitchInfo(request: Observable<Boolean>): Observable<Boolean> {
        val switchControlCaps = getPortControlCaps()
        // zip runs this combiner only after refreshSwitchStatus has rebuilt portList, so the
        // restart flags land on the fresh ports. A port with no matching cap keeps its default
        // flag.
        return Observable.zip(request, switchControlCaps,
                BiFunction { _, t2 ->
                    deviceInfo.portList.forEach { port ->
                        t2.forEach { cap ->
                            if (port.id == cap.id) {
                                port.isSupportRestartPortEnabled = cap.portRestartEnabled
                            }
                        }
                    }
                    return@BiFunction true
                })
    }

    private fun getBridgeInfo(request: Observable<Boolean>): Observable<Boolean> {
        // Every network interface writes the same wireless and transmissions fields, so with
        // several interfaces the last one processed wins.
        val wirelessRequest = deviceStateRequest.getNetworkInterface().concatMap {
            val wireless = deviceStateRequest.getWireless(it.id)
            val transmissions = deviceStateRequest.getTransmissions(it.id)
            Observable.zip(wireless, transmissions,
                    BiFunction<Wireless, List<Transmission>, WirelessBridgeDeviceInfo> { result1, result2 ->
                        result1.workSeneEnum = WorkSceneEnum.getStatus(result1.workScene)
                        (deviceInfo as WirelessBridgeDeviceInfo).wireless = result1
                        deviceInfo.transmissions = result2
                        deviceInfo
                    }).subscribeOn(Schedulers.io())
        }.subscribeOn(Schedulers.io())
        // Only the status flag is passed on; the bridge data is delivered through deviceInfo.
        return Observable.zip(request, wirelessRequest, BiFunction() { t1, _: WirelessBridgeDeviceInfo ->
            return@BiFunction t1
        })
    }

    private fun refreshSwitchStatus(): Observable<Boolean> {
        val deviceStatusRequest = deviceStateRequest.getDeviceStatus()
        val workStateRequest = deviceStateRequest.getWorkState()
        val basicInfoRequest = deviceStateRequest.getBasicInfo()
        
        return Observable.zip(deviceStatusRequest, workStateRequest, basicInfoRequest,
                Function3 { t1: DeviceStatus, t2: SwitchesWorkState, t3: SwitchesBasicInfo ->
                    if (t1.cpuList.isNotEmpty()) {
                        val cpus = t1.cpuList[0].cpuUtilization
                        deviceInfo.cpuUsage = cpus
                    }

                    if (t1.memoryList.isNotEmpty()) {
                        val memoryUsage = t1.memoryList[0].memoryUsage
                        // Memory is reported as a percentage of used plus available. For example,
                        // usage 200 and available 600 give 200 / 800 * 100 = 25.
                        val memoryUtilization =
                            memoryUsage / (t1.memoryList[0].memoryAvailable + memoryUsage) * 100.0f
                        deviceInfo.memoryUsage = memoryUtilization
                    }

                    if (t1.powPowerList.isNotEmpty()) {
                        val powerStatus = t1.powPowerList[0]
                        deviceInfo.usedPower = powerStatus.usedPower
                        deviceInfo.fullPower = powerStatus.fullPower
                        deviceInfo.weekPOECrest = powerStatus.weekPOECrest
                    }

                    val runTime = t1.deviceUpTime
                    // Only the exact string "abnormal" raises the alarm; any other status clears
                    // it.
                    val alarmState = t1.deviceStatus == "abnormal"
                    deviceInfo.workTime = runTime
                    deviceInfo.alarmState = alarmState

                    val portStateList = t2.portStateList
                    //更新拓扑图中交换机端口信息列表，获取当前deviceinfo的Id
                    val switchNode = TopologyManager.getTopologies().flatMap {
                        it.switchNodeList
                    }.find { it.element.device.serialNo == deviceSerial }
                    // The topology node receives the raw port states. When no topology holds this
                    // serial, the update is skipped.
                    switchNode?.element?.portStateList = t2.portStateList

                    val portInfoEntityList = ArrayList<PortInfo>()
                    val portInfoList = t3.portInfoList

                    for (portState in portStateList) {
                        val portInfo = PortInfo()
                        // If several info entries share an id, the last one's name wins.
                        for (info in portInfoList) {
                            if (portState.id == info.id) {
                                portInfo.name = info.name
                            }
                        }
                        val portFailure = portState.portFailure
                        val portSum = portState.portSum
                        portInfo.id = portState.id
                        portInfo.linkState = PortLinkStatusEnum.getStatus(portState.linkState)
                        portInfo.type = PortRunTypeEnum.getStatus(portState.portRunType)
                        if (portSum != null) {
                            portInfo.sendRate = portSum.sendRate
                            portInfo.receiverRate = portSum.receiverRate
                            portInfo.sendTapeWidthUsage = portSum.sendTapeWidthUsage
                            portInfo.receiverTapeWidthUsage = portSum.receiverTapeWidthUsage
                        }
                        portInfo.portFailureEnum = PortFailureEnum.getStatus(portFailure)
                        portInfoEntityList.add(portInfo)
                    }

                    //网桥类型是无线的端口不需要显示
                    if (!isSwitchSubCategory()) {
                        // Wireless ports on a bridge are not shown, so they are dropped from the
                        // list.
                        deviceInfo.portList = portInfoEntityList.filter {
                            it.type != PortRunTypeEnum.WIRELESS
                        }
                    } else {
                        // This is true only when panelPortType is exactly "portNO2".
                        deviceInfo.isFirstPortBottom = t2.panelPortType == "portNO2"
                        deviceInfo.portList = portInfoEntityList
                    }

                    return@Function3 true
                }).subscribeOn(Schedulers.io())
    }

    override fun getPortControlCaps(): Observable<ArrayList<SwitchPortControlCap>> {
        return switchConfigRequest.getSwitchRebootPortCap()
    }

    override fun getSwitchConfig(): Observable<Boolean> {
        return switchConfigRequest.rebootDevice()
    }

    override fun setPortControl(id: Int, switchControlEnum: SwitchPortControlEnum): Observable<Boolean> {
        return switchConfigRequest.rebootPortOrCancelAlarm(id, switchControlEnum)
    }

    override fun getWirelessInfo(): Observable<Boolean> {
        val bssClientInfoList = apDeviceRequest.getBssClientInfo()
        val rfParaCfgList = apDeviceRequest.getRfParaCfg()

        return Observable.zip(bssClientInfoList, rfParaCfgList,
                BiFunction<BssClientInfoList, RfParaCfgList, Boolean> { termainal, rfPara ->
                    val devices = deviceInfo as APDevice
                    devices.terminalInfoList = termainal.bssClientInfo
                    devices.routeList = rfPara.RfParaCfg
                    return@BiFunction true
                }).subscribeOn(Schedulers.io())
    }

    override fun setAcRfInfo(acRfInfo: RfParaInfoList): Observable<Boolean> {
        return acDeviceRequest.setAcRfParaCap(acRfInfo)
    }

    override fun getAcRfParaCaps(): Observable<ACRfParaCapList> {
        return acDeviceRequest.getAcRfParaCap()
    }

    override fun refreshAcDeviceInfo(): Observable<Boolean> {
        // This cast throws ClassCastException unless the stored device is an ACDeviceInfo. It runs
        // when the method is called, before any request is subscribed.
        val device = deviceInfo as ACDeviceInfo
        val workStateRequest = deviceStateRequest.getWorkState()
        val basicInfoRequest = deviceStateRequest.getBasicInfo()
        val acInfoRequest = deviceStateRequest.getACInfo()
        val acDeviceInfoRequest = deviceStateRequest.getACDeviceInfo()

        return Observable.zip(workStateRequest, basicInfoRequest, acInfoRequest, acDeviceInfoRequest,
                Function4 { t1: SwitchesWorkState, t2: SwitchesBasicInfo, t3: ACDownAPInfo, t4: ACDownAPDeviceInfo ->
                    device.clear()
                    device.apAccessList.addAll(t3.ApInfo)

                    device.apAccessList.forEach { ap ->
                        var name = "未命名的AP"
                        var isAdded = false
                        // An AP counts as added only when its apSeqNum equals a cloud device
                        // serialNo. It takes that device's name from the first match. Otherwise it
                        // keeps the default name and goes to the not-added list.
                        for (cloudDevice in HikCloudDeviceRepository.instance.getDevices()) {
                            val deviceName = cloudDevice.name
                            if (ap.apSeqNum == cloudDevice.serialNo) {
                                name = deviceName
                                isAdded = true
                                break
                            }
                        }

                        ap.apName = name
                        if (isAdded) device.apAddedList.add(ap) else device.apNoAddedList.add(ap)
                    }

                    device.apAddedList.forEach { ap ->
                        val isAbnormal = ap.rfInfo.any { rf -> rf.rfEnabled && (rf.currentChanInterference != 0) && (rf.currentChanInterference < 15) }
                        if (isAbnormal) device.routeAbnormalList.add(ap) else device.routeNormalList.add(ap)
                    }

                    // The terminal list is replaced as a whole on every refresh.
                    device.onlineDevice = t4.terminalInfoList

                    //更新拓扑图中交换机信息，当前交换机节点的id获取
                    val portStateList = t1.portStateList
                    val switchNode = TopologyManager.getTopologies().flatMap {
                        it.switchNodeList
                    }.find { it.element.device.serialNo == deviceSerial }
                    // This uses the same serial lookup as the switch path, so the AC's node also
                    // gets the raw port states.
                    switchNode?.element?.portStateList = t1.portStateList

                    val portInfoEntityList = ArrayList<PortInfo>()
                    val portInfoList = t2.portInfoList
                    // Only port states that also appear in the basic info are kept, so every AC
                    // port gets a name. The switch path keeps all states and leaves a name unset
                    // when no id matches.
                    val filtered = portStateList.filter { portState ->
                        portInfoList.any { it.id == portState.id }
                    }

                    for (portState in filtered) {
                        val portInfo = PortInfo()
                        for (info in portInfoList) {
                            if (portState.id == info.id) {
                                portInfo.name = info.name
                            }
                        }

                        val portFailure = portState.portFailure
                        val portSum = portState.portSum
                        portInfo.id = portState.id
                        portInfo.linkState = PortLinkStatusEnum.getStatus(portState.linkState)
                        portInfo.type = PortRunTypeEnum.getStatus(portState.portRunType)

                        if (portSum != null) {
                            portInfo.sendRate = portSum.sendRate
                            portInfo.receiverRate = portSum.receiverRate
                            portInfo.sendTapeWidthUsage = portSum.sendTapeWidthUsage
                            portInfo.receiverTapeWidthUsage = portSum.receiverTapeWidthUsage
                        }
                        portInfo.portFailureEnum = PortFailureEnum.getStatus(portFailure)
                        portInfoEntityList.add(portInfo)
                    }
                    device.portList = portInfoEntityList

                    return@Function4 true
                }).subscribeOn(Schedulers.io())
    }

    override fun getWifiInfo(): Observable<ArrayList<BssParaCfg>> {
        return acInfoRequest.getWifiInfo()
    }

    override fun setWifiInfo(wifiInfo: ArrayList<BssParaCfg>): Observable<Boolean> {
        return acInfoRequest.setWifiInfo(wifiInfo)
    }

    override fun getRfParaCaps(): Observable<RfParaCapList> {
        return acDeviceRequest.getRfPower()
    }

    override fun setRfParaCfg(rfPara: ArrayList<RfParaCfg>): Observable<Boolean> {
        return acDeviceRequest.setRfParaCfg(rfPara)
    }

    companion object {
    }
}
