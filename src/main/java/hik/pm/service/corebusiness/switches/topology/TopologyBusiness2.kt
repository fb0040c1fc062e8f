/*
 * Builds a switch network topology for one project from the neighbor tables the devices report.
 * Every MAC in those tables is matched to a cloud device, each device becomes a node, the
 * sub-network holding the chosen root goes to the analyzer, and the result is stored before port
 * states are fetched. The lookup maps ipMacSerialMap and serialByMac are refilled by
 * buildNodesWithRoot and read by toTopologyDetail and the analyzer, so they must be filled before
 * nodes are made. getTopologyStructure is the usual entry: under a lock it starts or reuses one
 * shared asynchronous rebuild, awaits it and returns the first stored structure, which reRoot and
 * the opposite-end lookups then walk.
 */
package hik.pm.service.corebusiness.switches.topology

import android.os.Build
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.PortMac
import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo
import hik.pm.service.coredata.switches.entity.SwitchTopology
import hik.pm.service.coredata.switches.entity.TopologyDetail
import hik.pm.service.coredata.switches.entity.TopologyDeviceInfo
import hik.pm.service.coredata.switches.entity.TopologyLink
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.entity.TopologyStructure
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.coredata.switches.store.TopologyManager
import hik.pm.service.corerequest.switches.coroutines.SadpDiscoveryModeRequest
import hik.pm.service.corerequest.switches.coroutines.TopologyRequest
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.isapi.error.EZOException
import hik.pm.service.isapi.error.ISAPIException
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2
import kotlinx.coroutines.*

class TopologyBusiness2(private val projectId: String) {

    // Holds a process-wide instance; getInstance returns whatever instance currently holds, so
    // callers that kept an earlier reference keep its maps and state after resetInstance.
    companion object {
        private const val TAG = "TopologyBusiness"
        /**
         * An entry whose port equals this describes the switch itself rather than a neighbor port:
         * it contributes only its first port MAC to the maps and yields no TopologyDetail.
         */
        private const val NOT_NEIGHBOR_PORT = 4294967295L
        private var defaultProjectId = ""
        /**
         * Created eagerly when the companion loads, using defaultProjectId as its preference key.
         */
        private var instance: TopologyBusiness2 = TopologyBusiness2(defaultProjectId)

        @JvmStatic
        fun getInstance(): TopologyBusiness2 = instance

        /**
         * Synchronized covers only the swap; the new instance starts with empty maps, no rebuild
         * job and the requesting flag cleared.
         */
        @Synchronized
        fun resetInstance(): TopologyBusiness2 {
            instance = TopologyBusiness2("111111")
            return instance
        }
    }
    // One entry per reported MAC: the reported IP, or an empty string when none was given, the MAC
    // itself, and the matched device or a placeholder.
    data class IpMacSerial(val ip: String, val mac: String, val device: CloudDevice)

    // The shared rebuild started by getTopologyStructure; callers arriving while it runs await the
    // same job. It is cleared in that method's finally, and forceGetTopologyStructureWithRoot
    // cancels it before building on its own.
    @Volatile
    private var rebuildJob: Deferred<Unit>? = null

    // A requestPortInfo call that sees this set returns at once without fetching; it is cleared in
    // finally even when a fetch fails.
    @Volatile
    private var requesting = false
    // TopologyManager is a Kotlin object, so every instance of this class reads and writes the
    // same stored topologies.
    internal val topologyManager: TopologyManager = TopologyManager
    private val analyzer = TopologyAnalyzer()
    // Keyed by MAC; insertion-ordered and cleared at the start of each buildNodesWithRoot.
    private val ipMacSerialMap: MutableMap<String, IpMacSerial> = LinkedHashMap()//ip mac serial
    // Reverse lookup from device serial to the MAC recorded for it; a later MAC for the same
    // serial overwrites an earlier one.
    private val serialByMac: MutableMap<String, String> = LinkedHashMap()//serial mac

    // Rebuilds from scratch; throws IllegalStateException through buildNodesWithRoot when root is
    // missing from the returned tables.
    internal suspend fun buildTopologiesWithRoot(root: CloudDevice, devices: List<CloudDevice>) {
        // Cleared first, so if a later step throws, the manager holds no structure rather than a
        // stale one.
        topologyManager.removeAll()
        // deviceList is every repository device passing the account filter, not only devices, so
        // neighbors outside the request list can still be matched by serial.
        val filter = getFilter()
        val deviceList = HikCloudDeviceRepository.getDevices()
            .filter { filter(it) }
            .toMutableList()
        val start = System.currentTimeMillis()
        GaiaLog.info(TAG, "start buildAllTopology start request $start")
        var topologyMap: Map<CloudDevice, List<SwitchTopology>> = requestTopology(devices)
        // True when at least one device returned a non-empty table; only then is discovery mode
        // checked on root and every table requested a second time.
        val isSupportSadp = topologyMap.values.map { it.isNotEmpty() }.any { it }
        if (isSupportSadp) {
            turnOnSadpIfNeeded(root)
            topologyMap = requestTopology(devices)
        }
        val (rootNode, nodeList) = buildNodesWithRoot(root, topologyMap, deviceList)

        // Keeps only the group from divideNetwork that holds the root before analysis.
        val network = findSubNetworkOf(rootNode, nodeList)
        GaiaLog.info(TAG, "findNetwork ${network.joinToString(prefix = "[", postfix = "]", transform = TopologyNodeSerialNo)}")
        val topologyStructure = analyzer.analyze(network.toMutableList(), rootNode, ipMacSerialMap, serialByMac)
        val end = System.currentTimeMillis()
        GaiaLog.info(TAG, "buildAllTopology: end build $end   total  ${end - start}")
        // After analysis each node's per-port device lists are emptied, walking hierarchy levels
        // from last to first, so stored nodes no longer carry the raw analyzer input.
        topologyStructure.hierarchyList.reversed().flatten().forEach {
            (it.element.topologyList as MutableList<TopologyDetail>).clear()
        }
        topologyManager.add(topologyStructure)
        // Runs only after add, on the switch nodes of the structure just stored.
        requestPortInfo(topologyStructure)
    }

    // coroutineScope returns only after every child coroutine started inside it completes, so
    // result is complete when returned.
    suspend fun filterThreeLayerSwitch(list: List<SwitchDeviceInfo>): List<SwitchDeviceInfo> {
        val result: MutableList<SwitchDeviceInfo> = mutableListOf()
        coroutineScope {
            ThreeLayerSwitchFilter.filter(list, result)
        }
        return result
    }

    // Returns the smallest element under SwitchDeviceRankComparator; an empty list throws
    // IllegalArgumentException.
    internal fun findLogicalRoot(list: List<SwitchDeviceInfo>): SwitchDeviceInfo {
        return (list.minWithOrNull(SwitchDeviceRankComparator)
            ?: throw IllegalArgumentException("switchList is Empty"))
    }



    // A failed read of the mode counts as off. When off, the mode is switched on and the call
    // suspends for 5000 ms, so a following requestTopology runs after that pause; errors from
    // setDiscoveryMode propagate.
    internal suspend fun turnOnSadpIfNeeded(device: CloudDevice) {
        val sadpDiscoveryModeRequest = SadpDiscoveryModeRequest(device)
        val isDiscoveryMode: Boolean = try {
            sadpDiscoveryModeRequest.isDiscoveryMode()
        } catch (e: Exception) {
            GaiaLog.warnWithThrowable(TAG, "isSadpDiscoveryMode: ", e)
            false
        }
        if (isDiscoveryMode) {
            return
        }
        sadpDiscoveryModeRequest.setDiscoveryMode(true)
        delay(5000)
    }

    // The ConcurrentHashMap admits concurrent writers, and coroutineScope returns only once every
    // child started in it has finished.
    internal suspend fun requestTopology(devices: List<CloudDevice>): Map<CloudDevice, List<SwitchTopology>> {
        val result = java.util.concurrent.ConcurrentHashMap<CloudDevice, List<SwitchTopology>>()
        coroutineScope {
            // Fully qualified to name the package-level function rather than this member.
            hik.pm.service.corebusiness.switches.topology.requestTopology(this@TopologyBusiness2, devices, result)
        }
        return result
    }

    // Pages from position 0, advancing by numOfMatches and looping while totalMatches exceeds
    // position; total 25 with pages of 10, 10 and 5 gives positions 10, 20, 25 and stops.
    internal suspend fun searchTopology(
        topologyRequest: TopologyRequest,
        pageSize: Int
    ): List<SwitchTopology> {
        val list: MutableList<SwitchTopology> = ArrayList()
        var position = 0
        var nextCount: Int
        do {
            val topology = topologyRequest.loadTopologyList(pageSize, position)
            list.addAll(topology.topologyList)
            val totalCount = topology.totalMatches
            nextCount = topology.numOfMatches
            position += nextCount
        } while (totalCount > position)
        return list
    }

    // Only an ISAPIException caused by an EZOException with code 20007 or 20018 is swallowed,
    // after setting the device status to 0; anything else is logged and rethrown.
    internal fun handleEzoException(e: ISAPIException, device: CloudDevice) {
        if (e.cause is EZOException) {
            val ezoException = e.cause as EZOException
            if (ezoException.code == 20007 || ezoException.code == 20018) {
                GaiaLog.info(
                    TAG,
                    "EZOException: code = " + ezoException.code + " " + device.name + " may be off line"
                )
                device.status = 0
                return
            }
        }
        GaiaLog.warnWithThrowable(TAG, "buildTopologies: loadTopologyList fail", e)
        throw e
    }

    private fun buildNodesWithRoot(
        device: CloudDevice,
        map: Map<CloudDevice, List<SwitchTopology>>,
        list: List<CloudDevice>
    ): Pair<TopologyNode, List<TopologyNode>> {
        // Root must have a table; its absence aborts the whole build.
        val rootTopologyList = map[device] ?: throw IllegalStateException("RootDevice may be off line")
        ipMacSerialMap.clear()
        serialByMac.clear()
        // If root's table carries SADP data, only root's table fills the maps, taking every port
        // MAC with a serial; otherwise every device's table is used, and each MAC needs an IP and
        // serial and keeps its first mapping.
        if (isSadpTopology(rootTopologyList)) {
            val portMacs = mutableListOf<PortMac>()
            for (topology in rootTopologyList) {
                // For the self entry only the first MAC is taken; first() throws if that list is
                // empty.
                val portMacList = if (topology.port == NOT_NEIGHBOR_PORT) {//根交换机
                    listOf(topology.portMacList.first())
                } else {
                    topology.portMacList
                }
                portMacs.addAll(portMacList)
            }
            for (mac in portMacs) {
                val serialNo = mac.serialNo ?: continue
                val deviceV2 =
                    list.find { d1 -> serialNo.contains(d1.serialNo) } ?: createNotAddedDevice(mac.serialNo!!)
                GaiaLog.info(TAG, "map mac[${mac.mac}] -> [${deviceV2.serialNo}]-[${mac.ipAddress}]")
                ipMacSerialMap[mac.mac] = IpMacSerial(mac.ipAddress ?: "", mac.mac, deviceV2)
                serialByMac[deviceV2.serialNo] = mac.mac
            }
        } else {
            map.values.forEach { topologyList ->
                val portMacs = mutableListOf<PortMac>()
                for (topology in topologyList) {
                    val portMacList = if (topology.port == NOT_NEIGHBOR_PORT) {//根交换机
                        listOf(topology.portMacList.first())
                    } else {
                        topology.portMacList
                    }
                    portMacs.addAll(portMacList)
                }
                for (mac in portMacs) {
                    // The map check makes the first table that reports a MAC win.
                    if (mac.ipAddress != null && mac.serialNo != null && ipMacSerialMap[mac.mac] == null) {
                        val serialNo = mac.serialNo ?: ""
                        val deviceV2 =
                            list.find { d1 -> serialNo.contains(d1.serialNo) } ?: createNotAddedDevice(mac.serialNo!!)
                        GaiaLog.info(TAG, "fill map mac[${mac.mac}] -> [${deviceV2.serialNo}]-[${mac.ipAddress}]")
                        ipMacSerialMap[mac.mac] = IpMacSerial(mac.ipAddress ?: "", mac.mac, deviceV2)
                        serialByMac[deviceV2.serialNo] = mac.mac
                    }
                }
            }
        }
        var rootNode: TopologyNode? = null
        // Filtering runs after the maps are filled, so the maps still hold MACs that
        // filterPortMacs then drops from the lists used for details.
        for (topologyList in map.values) {
            if (isSadpTopology(topologyList)) {
                filterPortMacs(topologyList)
            }
        }
        val nodeList = map.map { entry ->
            val (device1, topologyList) = entry
            // Self entries map to null and are dropped, so a node's details cover neighbor ports
            // only.
            val detailList = topologyList.mapNotNull { toTopologyDetail(it, ipMacSerialMap) }
            val deviceInfo = TopologyDeviceInfo(device1, detailList.toMutableList())
            // The node's IP and MAC come from the MAC recorded for its serial; both become empty
            // strings when none was recorded.
            val ipMacSerials: IpMacSerial? = serialByMac[device1.serialNo]?.let { mac ->
                ipMacSerialMap[mac]
            }
            deviceInfo.ipAddress = ipMacSerials?.ip ?: ""
            deviceInfo.mac = ipMacSerials?.mac ?: ""
            val node = TopologyNode(deviceInfo)
            if (device1 == device) {
                rootNode = node
            }
            node
        }
        return Pair(checkNotNull(rootNode), nodeList)
    }

    // Checks only the first port MAC of the first entry that has any; an empty list or no MACs
    // gives false.
    private fun isSadpTopology(list: List<SwitchTopology>): Boolean {
        return list.firstOrNull { it.portMacList.isNotEmpty() }?.portMacList?.first()?.devSadpType != null
    }

    // Only entries holding at least one MAC inside the range are filtered; there, MACs outside the
    // range are removed, while MACs with a null type and entries with no in-range MAC stay as they
    // are.
    private fun filterPortMacs(list: List<SwitchTopology>) {
        fun PortMac.isOutOfRange(): Boolean {
            // drops port macs whose devSadpType lies outside 10682368..10747648
            return devSadpType?.let {
                10682368L > it || 10747648L < it
            } ?: false
        }
        for (topology in list) {
            val devSadpType = topology.portMacList.find {
                it.devSadpType?.let {
                    it in 10682368L..10747648L
                } == true
            }
            if (devSadpType != null) {
                val portMacList = topology.portMacList as MutableList
                // removeIf is a java.util.Collection method the platform offers from API 24; other
                // levels use Kotlin's predicate removeAll with the same result.
                if (Build.VERSION.SDK_INT > 24) {
                    portMacList.removeIf {
                        it.isOutOfRange()
                    }
                } else {
                    portMacList.removeAll {
                        it.isOutOfRange()
                    }
                }
            }
        }
    }

    // Turns one neighbor entry into its local port number and the devices seen on it.
    private fun toTopologyDetail(
        topology: SwitchTopology,
        map: Map<String, IpMacSerial>
    ): TopologyDetail? {
        //根交换机
        if (topology.port == NOT_NEIGHBOR_PORT) {
            return null
        }
        val local = topology.port.toInt()
        // An unknown MAC becomes a placeholder whose serial is "NoSerial" followed by that MAC, so
        // distinct unknown MACs stay distinct.
        val list = topology.portMacList.map { mac ->
            map[mac.mac]?.device ?: createNotAddedDevice("NoSerial${mac.mac}")
        }.toMutableList()
        return TopologyDetail(local, list)
    }

    // Greedy split: take the node whose port lists name the most online switches, with ties
    // keeping the earliest, group it with the remaining nodes whose device is in that list, remove
    // the group and repeat. With A seeing B and C, B seeing A and D seeing none, the groups are
    // [B, C, A] then [D], since a node with no matches stands alone.
    private fun divideNetwork(list: List<TopologyNode>): List<List<TopologyNode>> {
        GaiaLog.info(TAG, "divideNetwork: nodeList.size = ${list.size}")
        val topoLogyList = mutableListOf<List<TopologyNode>>()
        val currentNodeList = mutableListOf<TopologyNode>()
        currentNodeList.addAll(list)
        do {
            var maxCount = 0
            var maxApLis = listOf<CloudDevice>()
            var max = currentNodeList.first()
            for (node in currentNodeList) {
                val deviceList = node.element.topologyList
                    .flatMap { it.deviceList }
                    .filter { it.isOnlineSwitch }
                if (deviceList.size > maxCount) {
                    maxCount = deviceList.size
                    maxApLis = deviceList
                    max = node
                }
            }
            GaiaLog.info(TAG, "divideNetwork: max = ${max.element.device.name} maxCount = $maxCount")
            val nodes = currentNodeList.filter { maxApLis.any { d -> d == it.element.device } }
            val result = mutableListOf<TopologyNode>()
            result.addAll(nodes)
            result.add(max)
            topoLogyList.add(result)
            // Removing the group keeps each node in one group and makes the loop shrink the list
            // on every pass.
            currentNodeList.removeAll(result)
            GaiaLog.info(TAG, "divideNetwork: " + " " +
                    "currentNodeList size =  ${currentNodeList.size} subNodeSize = ${nodes.size}  ${result.size}"
            )
        } while (currentNodeList.isNotEmpty())
        GaiaLog.info(TAG, "divideNetwork: topology count ${topoLogyList.size}")
        return topoLogyList
    }

    // With a single group it is returned without a membership check; otherwise the group holding
    // node is returned, and first throws NoSuchElementException if none does.
    private fun findSubNetworkOf(
        node: TopologyNode,
        list: List<TopologyNode>
    ): List<TopologyNode> {
        val divideNetwork = divideNetwork(list)
        return if (divideNetwork.size == 1) {
            divideNetwork.first()
        } else {
            divideNetwork.first {
                it.contains(node)
            }
        }
    }

    // Launches one IO coroutine per switch node and waits for all; inside coroutineScope a failing
    // child cancels its siblings and the failure is rethrown after the flag is cleared.
    internal suspend fun requestPortInfo(structure: TopologyStructure) {
        coroutineScope {
            if (requesting) {
                GaiaLog.info(TAG, "requestPortInfo: isRequesting = $requesting")
            } else {
                requesting = true
                try {
                    val start = System.currentTimeMillis()
                    GaiaLog.info(TAG, "requestPortInfo: start")
                    val jobs = structure.switchNodeList.map {
                        launch(Dispatchers.IO) {
                            fetchPortStateList(it)
                        }
                    }
                    jobs.joinAll()
                    val end = System.currentTimeMillis()
                    GaiaLog.info(TAG, "requestPortInfo: end  total = ${end - start}")
                } finally {
                    requesting = false
                }
            }
        }
    }

    // Compares against the first stored structure, which must exist. Switches without three-layer
    // support, or unknown to SwitchStore, are rerooted in place and persisted by reRoot;
    // three-layer switches trigger a full rebuild rooted at them, then their serial is saved.
    suspend fun changeRoot(node: TopologyNode): TopologyStructure? {
        val selectedDevice = node.element.device
        if (selectedDevice.serialNo == topologyManager.getTopologies().first().root.element.device.serialNo) {
            // no need to change root
            return topologyManager.getTopologies().first()
        }
        val switchDeviceInfo = SwitchStore.instance.getDevice(selectedDevice.serialNo)
        val switchCap = switchDeviceInfo?.switchCap
        if (switchCap == null || !switchCap.isThreeLayerSwitchSupported) {
            val topologyStructure = topologyManager.getTopologies().first()
            reRoot(topologyStructure, node, true)
            return topologyStructure
        } else {
            val localRoot = forceGetTopologyStructureWithRoot(selectedDevice)
            saveRootSerial(selectedDevice)
            return localRoot
        }
    }

    // Reads the serial stored under the projectId key; null when nothing is saved or no switch in
    // list has that serial.
    internal fun findSavedSwitch(list: List<SwitchDeviceInfo>): SwitchDeviceInfo? {
        val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)
        val savedSerialNo: String = sharedPreferenceUtil.getValue(projectId, "")
        return if (savedSerialNo.isNotEmpty()) {
            list.find { it.cloudDevice.serialNo == savedSerialNo }
        } else {
            null
        }
    }

    private fun saveRootSerial(device: CloudDevice) {
        val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)
        sharedPreferenceUtil.putValue(projectId, device.serialNo)
    }

    // The account type is read once when the filter is created, not on each call of the returned
    // lambda.
    internal fun getOnlineSwitchFilter(): (SwitchDeviceInfo) -> Boolean {
        return if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            { info -> info.isOnlineEzvizSwitch() }
        } else {
            { info -> info.isOnlineLegacySwitch() }
        }
    }

    private fun getOnlineFilter(): (CloudDevice) -> Boolean {
        return if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            { device -> device.isOnlineEzvizDevice() }
        } else {
            { device -> device.isOnlineLegacyDevice() }
        }
    }

    // Chooses between the two accept-all wrappers by account type, read once when the filter is
    // created.
    private fun getFilter(): (CloudDevice) -> Boolean {
        return if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            { device -> device.acceptAllEzviz() }
        } else {
            { device -> device.acceptAllLegacy() }
        }
    }

    // Wraps every failure in TopologyAnalyzeException; ISAPI errors keep their errorPair.
    @Throws(TopologyAnalyzeException::class)
    suspend fun getTopologyStructure(forceRebuild: Boolean = false): TopologyStructure? {
        GaiaLog.info(TAG, "getTopologyStructureList: forceRebuild = [$forceRebuild]")
        return try {
            // The lock covers only the decision to start a job; the await runs outside it so other
            // callers can enter and wait on the same job.
            synchronized(this) {
                val list = SwitchStore.instance.getAllDevices()
                    .map { it.cloudDevice }
                    .filter(getOnlineFilter())
                // No online switches: returns null without touching stored topologies.
                if (list.isEmpty()) {
                    GaiaLog.info(TAG, "buildAllTopologies: ${"No onLine Switch devices"}")
                    rebuildJob = null
                    return null
                }
                // A job already running is reused even when forceRebuild is set.
                if (forceRebuild || topologyManager.getTopologies().firstOrNull() == null) {
                    if (rebuildJob == null) {
                        rebuildJob = GlobalScope.async {
                            TopologyStructureLoader.load(this@TopologyBusiness2, list)
                        }
                    }
                }
            }
            // await rethrows the job's failure, which the catches below then wrap.
            rebuildJob?.let { job ->
                job.await()
                job.getCompletionExceptionOrNull()?.let { throw it }
            }
            // first() throws when nothing is stored, and that is wrapped like any other failure.
            topologyManager.getTopologies().first()
        } catch (e: ISAPIException) {
            e.printStackTrace()
            GaiaLog.warn(TAG, "error ${e.message}")
            throw TopologyAnalyzeException(e, e.errorPair)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw TopologyAnalyzeException(e)
        } finally {
            // Runs on every exit, including the early null return, so the next call can start a
            // fresh job.
            rebuildJob = null
        }
    }

    // Builds immediately with the given root, bypassing the shared job; devices qualify by being
    // trusted or undelivered, not by the online filter.
    internal suspend fun forceGetTopologyStructureWithRoot(root: CloudDevice): TopologyStructure? {
        GaiaLog.info(
            TAG,
            "forceGetTopologyStructureListWithRoot: root = [" + root.serialNo + "]"
        )
        val list = SwitchStore.instance.getAllDevices()
            .map { it.cloudDevice }
            .filter { device: CloudDevice ->
                device.trustStatus == TrustStatus.Trusted
                        || device.deliverStatus === DeliverStatus.Undelivered
            }
        this.let {
            if (list.isEmpty()) {
                GaiaLog.info(TAG, "forceGetTopologyStructureListWithRoot: No Switch devices")
                return null
            }
        }
        return try {
            // Cancels and waits for any shared rebuild so the two builds do not both clear and
            // fill the manager.
            rebuildJob?.cancelAndJoin()
            turnOnSadpIfNeeded(root)
            buildTopologiesWithRoot(root, list)
            topologyManager.getTopologies().firstOrNull()
        } catch (e: ISAPIException) {
            GaiaLog.warn(TAG, "error ${e.message}")
            throw TopologyAnalyzeException(e, e.errorPair)
        } catch (e: Throwable) {
            throw TopologyAnalyzeException(e)
        }
    }

    // Uses getTopologyStructure without forcing, so it may start a build; any exception yields
    // null.
    internal suspend fun findNode(serialNo: String): TopologyNode? {
        val allTopology = try {
            getTopologyStructure()
        } catch (e: Exception) {
            null
        }
        return allTopology?.switchNodeList?.firstOrNull { serialNo == it.element.device.serialNo }
    }

    // Rewires in place: links are collected from newRoot up to the root before any change, because
    // flipping alters parentLink. For root R, child A and grandchild N, links (A,N) and (R,A) are
    // flipped, giving N above A above R; a node absent from switchNodeList changes nothing.
    fun reRoot(structure: TopologyStructure, newRoot: TopologyNode, isPersistence: Boolean) {
        fun TopologyLink.reverse(): TopologyLink = TopologyLink(
                this.parentPort,
                this.childPort,
                this.parent,
                this.child
        )
        if (newRoot == structure.root) {
            return
        }
        if (structure.switchNodeList.contains(newRoot)) {
            val topologyLinkNeedReverse = mutableListOf<TopologyLink>()
            var currentNode = newRoot
            // Every node on the path up must have a parentLink, or the !! throws.
            while (currentNode != structure.root) {
                topologyLinkNeedReverse.add(currentNode.parentLink!!)
                currentNode = currentNode.parentLink?.parent!!
            }
            for (link in topologyLinkNeedReverse) {
                val parent: TopologyNode = link.parent
                val child: TopologyNode = link.child
                // The loop treats reverse() as the same link with its parent and child exchanged.
                val reverse: TopologyLink = link.reverse()
                parent.parentLink = reverse
                parent.childrenLink.remove(link)
                child.childrenLink.add(reverse)
            }
            newRoot.parentLink = null
            if (isPersistence) {
                val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)
                sharedPreferenceUtil.putValue(projectId, newRoot.element.device.serialNo)
            }
            structure.root = newRoot
        }
    }

    // A port matching the node's own end of its parent link (childPort) returns the parent;
    // otherwise the child whose link parentPort matches, or null.
    suspend fun getOppositeEndDevice(serialNo: String, port: Int): TopologyNode? {
        val node = findNode(serialNo)
        if (node == null) {
            return null
        } else {
            if (node.parentLink != null && port == node.parentLink!!.childPort) {
                return node.parentLink!!.parent
            }
            return node.childrenLink.find { port == it.parentPort }?.child
        }
    }

    // Matches by the MAC of the node at the far end: the parent first, then the first child whose
    // MAC equals mac.
    suspend fun getOppositeEndWirelessDevice(serialNo: String, mac: String): TopologyNode? {
        val node = findNode(serialNo)
        if (node == null) {
            return null
        } else {
            if (node.parentLink != null && mac == node.parentLink!!.parent.element.mac) {
                return node.parentLink?.parent
            }
            return node.childrenLink.find {
                mac == it.child.element.mac
            }?.child
        }
    }
}

/**
 * Each wrapper forwards its receiver to the filter of that name, letting the account-type
 * selectors above use member-style lambdas.
 */
private fun SwitchDeviceInfo.isOnlineEzvizSwitch() = OnlineSwitchDeviceFilter1(this)
private fun SwitchDeviceInfo.isOnlineLegacySwitch() = OnlineSwitchDeviceFilter2(this)
private fun CloudDevice.isOnlineEzvizDevice() = OnlineCloudDeviceFilter1(this)
private fun CloudDevice.isOnlineLegacyDevice() = OnlineCloudDeviceFilter2(this)
private fun CloudDevice.acceptAllEzviz() = AcceptAllCloudDeviceFilter1(this)
private fun CloudDevice.acceptAllLegacy() = AcceptAllCloudDeviceFilter2(this)
