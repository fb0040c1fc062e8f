/*
 * Builds a tree of switches and their attached devices from each node's per-port neighbor lists by
 * peeling off leaf switches one ring at a time. Each round, analyze sorts the remaining nodes into
 * leaf, trunk or pending, links every leaf to the trunk port whose list holds the fewest switches,
 * and inserts virtual switch nodes where one port sees several devices. It then removes the leaves
 * and strips linked devices from the other nodes' lists, so the next ring becomes leaves.
 * attachIpcToLeaf and attachToVirtualSwitch hang end devices under a node, while linkToRootCenter
 * and linkSpecialCase handle wireless-bridge nodes that have no port facing the chosen parent.
 */
package hik.pm.service.corebusiness.switches.topology

import android.os.Build
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.PortRunTypeEnum
import hik.pm.service.coredata.switches.entity.PortState
import hik.pm.service.coredata.switches.entity.TopologyDetail
import hik.pm.service.coredata.switches.entity.TopologyDeviceInfo
import hik.pm.service.coredata.switches.entity.TopologyLink
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.entity.TopologyStructure
import hik.pm.service.corerequest.switches.coroutines.SwitchDeviceStateRequest
import hik.pm.service.ezviz.device.model.DeviceSubCategory

class TopologyAnalyzer(){
    companion object {
        private const val TAG = "TopologyAnalyzer"
    }

    /**
     * Port states keyed by device serial. isWirelessPort fills this lazily and it is never
     * cleared, so repeated analyze calls on the same instance reuse the states fetched the first
     * time.
     */
    private val portStatesByDevice = mutableMapOf<String,List<PortState>>()

    /**
     * Mutates its inputs: leaves are removed from all, linked devices are stripped from the
     * deviceLists of the remaining nodes, and childrenLink/parentLink are set on the nodes. The
     * root must have at least one port, because first() below throws NoSuchElementException on an
     * empty topologyList.
     */
    suspend fun analyze(
        all: MutableList<TopologyNode>,
        root: TopologyNode,
        ipMacSerial: Map<String, TopologyBusiness2.IpMacSerial>,
        macSerial: Map<String, String>
    ): TopologyStructure {
        GaiaLog.d(TAG, "create: root = ${root.element.device.name}")

        //虚拟交换机，键为父设备序列号 + 端口
        val nodeMap = HashMap<String, TopologyNode>()
        val leaf = mutableListOf<TopologyNode>()
        val trunk = mutableListOf<TopologyNode>()
        val preLeaf = mutableListOf<TopologyNode>()
        val wirelessLeaf = mutableListOf<TopologyNode>()
        // Devices linked during this round; after linking, their serials are stripped from the
        // lists of every node still in all.
        val linkedEles = mutableListOf<CloudDevice>()

        //逐层剥离叶子节点，直到没有叶子
        while (true) {
            leaf.clear()
            trunk.clear()
            preLeaf.clear()
            linkedEles.clear()
            wirelessLeaf.clear()

            // The root is always trunk. For other nodes, the number of ports that list a switch
            // decides the case: one means leaf (or pending for wireless bridges), two or more
            // means trunk, and zero means leaf only for a wireless bridge.
            all.forEach {
                //判断根节点类型
                if (it == root) {
                    trunk += it
                    return@forEach
                }
                // Ports whose neighbor list contains at least one device for which isSwitchDevice
                // is true.
                val subCatLinks = it.element.topologyList.filter { d ->
                    d.deviceList.any { t -> t.isSwitchDevice() }
                }

                when (subCatLinks.size) {
                    1 -> { // len == 1 , may be leaf or trunk
                        // A wireless bridge with one switch port is only a sure leaf when exactly
                        // one switch device appears across all its ports. Otherwise its decision
                        // waits until this round's leaves are known.
                        if (it.element.device.subCategory == DeviceSubCategory.WIRELESSBRIGE_SUB) {
                            val wirelessSwitch = it.element.topologyList
                                .flatMap { t -> t.deviceList }
                                .filter { t ->
                                    t.isSwitchDevice()
                                }
                            if (wirelessSwitch.size != 1) {
                                GaiaLog.d(TAG, "add [${it.element.device.name}] to preLeafList")
                                preLeaf.add(it)
                                return@forEach
                            }
                        }
                        leaf.add(it)
                        GaiaLog.d(TAG, "find Leaf [${it.element.device.name}]")
                        //补充虚拟交换机
                        it.element.topologyList.forEach { td ->
                            //包含 switch 的端口跳过
                            if (td.deviceList.any { n ->
                                    n.isSwitchDevice()
                                })
                                return@forEach
                            // Ports that list any switch were skipped above, so the ones left hold
                            // end devices. These are hung under the leaf and recorded in
                            // linkedEles, which strips them from the trunk lists.
                            attachIpcToLeaf(td, it, ipMacSerial, macSerial)
                            linkedEles += td.deviceList
                        }

                    }
                    // Only a wireless bridge with no switch neighbor becomes a leaf. It is also
                    // put in wirelessLeaf because it may have no port listing its parent. Any
                    // other node in this case is neither leaf nor trunk this round.
                    0 -> { // len == 0 , may be leaf
                        GaiaLog.d(
                            TAG,
                            "[${it.element.device.name}] may be leaf , isWireless = [${it.element.device.subCategory == DeviceSubCategory.WIRELESSBRIGE_SUB}]"
                        )
                        if (it.element.device.subCategory == DeviceSubCategory.WIRELESSBRIGE_SUB) {
                            leaf.add(it)
                            wirelessLeaf += it
                        }
                    }
                    else -> {
                        // Two or more ports that list switches mean the node still has switches on
                        // several sides.
                        GaiaLog.d(TAG, "find trunk [${it.element.device.name}]")
                        trunk += it
                    }
                }
            }
            //检查 preLeaf 哪些是真正的 trunk
            val lest = leaf.map { it.element.device.serialNo }
            // A pending bridge that lists any device found to be a leaf this round sits above that
            // leaf, so it is treated as trunk. Otherwise it is a leaf and gets its end devices
            // attached like the others.
            preLeaf.forEach { pl ->
                val devs = pl.element.topologyList.flatMap { it.deviceList }
                if (devs.any {
                        lest.contains(it.serialNo)
                    }) {
                    GaiaLog.d(TAG, "confirm trunk [${pl.element.device.name}]")
                    trunk += pl
                } else {
                    leaf += pl
                    GaiaLog.d(TAG, "confirm Leaf [${pl.element.device.name}]")
                    pl.element.topologyList.forEach { td ->
                        if (td.deviceList.any { n -> n.isSwitchDevice() })
                            return@forEach
                        attachIpcToLeaf(td, pl, ipMacSerial, macSerial)
                        linkedEles += td.deviceList
                    }
                }
            }

            GaiaLog.d(TAG, "=================== 遍历一层")
            // No leaf left means peeling is done. The root's own switch-free ports get their
            // devices attached, and those lists are then cleared.
            if (leaf.isEmpty()) {
                GaiaLog.d(TAG, "attached root ")
                root.element.topologyList.forEach { subTree ->
                    subTree.run {
                        if (deviceList.any { it.isSwitchDevice() }) return@run
                        attachIpcToLeaf(this, root, ipMacSerial, macSerial)
                        //root 下直接的 ipc 在上面加到 childlink 了
                        //所以要把他从device 列表里删掉
                        deviceList.clear()
                    }
                }
                break
            }

            //连接leaf
            leaf.forEach { node ->
                //找到经过交换机最少的主干端口作为父节点
                var minNode = root
                var min = all.size
                var minDetail = minNode.element.topologyList.first()
                trunk.forEach { t ->
                    t.element.topologyList.forEach { detail ->
                        if (!detail.deviceList.any { it.serialNo == root.element.device.serialNo }) {
                            var count = 0
                            var found = false
                            // count covers the node plus every switch on the port, and the loop
                            // stops once count passes min. For example, [camera, node, switchS]
                            // gives count 2 and [switchA, switchB, node] gives count 3, so the
                            // first port wins.
                            for (device in detail.deviceList) {
                                if (count > min) break
                                if (device.serialNo == node.element.device.serialNo) {
                                    count++
                                    found = true
                                } else if (device.isSwitchDevice()) {
                                    count++
                                }
                            }
                            // The strict comparison keeps the first port found when counts tie.
                            if (found && count < min) {
                                minNode = t
                                min = count
                                minDetail = detail
                            }
                        }
                    }
                }
                // The leaf's own port that lists the chosen parent; its number becomes the link's
                // child port.
                val parentDetail = node.element.topologyList.find {
                    it.deviceList.any { d -> d.serialNo == minNode.element.device.serialNo }
                }
                // With no port facing the parent, a wireless leaf goes under a virtual switch. If
                // both root and leaf are wireless bridges, the leaf is linked through a shared
                // bridge. Every other case throws.
                if (parentDetail == null) {
                    if (wirelessLeaf.contains(node)) {
                        linkSpecialCase(nodeMap, minNode, minDetail, node, linkedEles)
                    } else {
                        if (root.element.device.subCategory != DeviceSubCategory.WIRELESSBRIGE_SUB ||
                            node.element.device.subCategory != DeviceSubCategory.WIRELESSBRIGE_SUB
                        ) {
                            GaiaLog.e(
                                TAG,
                                "unreachable case , minNode = [${minNode.element.device.name}]  无法找到 [${node.element.device.name}]的父节点"
                            )
                            throw TopologyAnalyzeException(IllegalStateException("unreachable case"))
                        }
                        linkToRootCenter(root, node, trunk, linkedEles)
                    }
                } else if (min != 1) {
                    // A min above 1 means the chosen trunk port also lists other switches, so the
                    // leaf hangs from a virtual switch. The exception is a wireless-bridge parent
                    // on a wireless port, which links the leaf directly.
                    if (minNode.element.device.subCategory == DeviceSubCategory.WIRELESSBRIGE_SUB) {
                        val isWireless = minNode.element.device.isWirelessPort(minDetail.port)
                        GaiaLog.d(
                            TAG,
                            "[${node.element.device.name}] 是无线 父节点是 [${minNode.element.device.name}]"
                        )
                        if (isWireless) {
                            val link = TopologyLink(parentDetail.port, minDetail.port, node, minNode)
                            minNode.childrenLink += link
                            node.parentLink = link
                            linkedEles += node.element.device
                            return@forEach
                        }
                    }
                    // The virtual switch is created once per trunk port and linked with the trunk
                    // port as parent port and -1 as child port. Later leaves on that port join it.
                    var virtualSwitch = nodeMap[minNode.element.device.serialNo + minDetail.port]
                    if (virtualSwitch == null) {
                        virtualSwitch = TopologyNode(
                            TopologyDeviceInfo(
                                virtualSwitchDevice,
                                mutableListOf()
                            )
                        )
                        nodeMap[minNode.element.device.serialNo + minDetail.port] = virtualSwitch
                        val vsLink = TopologyLink(-1, minDetail.port, virtualSwitch, minNode)
                        virtualSwitch.parentLink = vsLink
                        minNode.childrenLink += vsLink
                    }
                    // The leaf keeps its real port on the child side; the virtual switch side has
                    // no port, hence -1.
                    val nodeLink = TopologyLink(parentDetail.port, -1, node, virtualSwitch)
                    node.parentLink = nodeLink
                    virtualSwitch.childrenLink += nodeLink
                    linkedEles += node.element.device
                    GaiaLog.d(
                        TAG,
                        "[${node.element.device.name}] 和 [${minNode.element.device.name}] 之间有虚拟交换机"
                    )
                } else {
                    // A min of 1 means only the leaf itself was counted, so it links straight to
                    // the trunk port. If an earlier leaf already put a virtual switch there, it
                    // joins that switch with parent port -1 instead.
                    val existSwitch = nodeMap[minNode.element.device.serialNo + minDetail.port]
                    val parent = existSwitch ?: minNode
                    val parentPort = if (existSwitch != null) -1 else minDetail.port
                    val link = TopologyLink(parentDetail.port, parentPort, node, parent)
                    parent.childrenLink += link
                    node.parentLink = link
                    linkedEles += node.element.device
                    GaiaLog.d(
                        TAG,
                        "[${node.element.device.name}] 的父节点是 [${minNode.element.device.name}]"
                    )
                }
            }

            //去掉已连接的叶子及其设备，进入下一层
            all.removeAll(leaf)
            // Stripping linked serials lets the next ring surface. For example, a trunk whose two
            // switch ports listed one leaf each plus the root keeps only one switch port, so it
            // becomes a leaf next round.
            val linkedSerials = linkedEles.map { it.serialNo }
            all.forEach { node ->
                node.element.topologyList.forEach { detail ->
                    val deviceList = detail.deviceList
                    // Both branches drop every device whose serial was linked. removeIf is used on
                    // newer SDKs, and an explicit iterator on older ones.
                    if (Build.VERSION.SDK_INT > 24) {
                        deviceList.removeIf { linkedSerials.contains(it.serialNo) }
                    } else {
                        val iterator = deviceList.iterator()
                        while (iterator.hasNext()) {
                            if (linkedSerials.contains(iterator.next().serialNo)) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
            GaiaLog.d(TAG, "剩余交换机 [${all.joinToString { it.element.device.name }}]")
        }

        GaiaLog.d(TAG, "Topology created root [${root.element.device.name}]")
        // The returned structure is keyed by the root serial; the tree is reached through
        // root.childrenLink.
        return TopologyStructure(root.element.device.serialNo, root)
    }

    /**
     * Hangs the devices of one port of a node under that node. If the node already has a child
     * link on the same port, a virtual switch is placed between the node and everything on that
     * port.
     */
    private suspend fun attachIpcToLeaf(
        td: TopologyDetail,
        leaf: TopologyNode,
        ipMacSerial: Map<String, TopologyBusiness2.IpMacSerial>,
        macSerial: Map<String, String>
    ) {
        // An empty port list adds nothing.
        if (td.deviceList.isEmpty()) return //不应该进到这里来的
        // Child links store the node's port as parentPort, so this finds whatever was already
        // attached on td.port.
        val existLink = leaf.childrenLink.find {
            it.parentPort == td.port
        }
        if (existLink == null) {
            // Several devices on one port cannot all be cabled directly, so they share a virtual
            // switch. Unknown devices and offline switches are dropped, and if none remain nothing
            // is added, not even the virtual switch.
            if (td.deviceList.size > 1) {
                val list = td.deviceList.filter {
                    !it.isUnknown && !it.isOfflineSwitch
                }
                if(list.isEmpty())  return
                val virtualSwitch = TopologyNode(
                    TopologyDeviceInfo(
                        virtualSwitchDevice
                    )
                )
                val vsLink = TopologyLink(
                    -1,
                    td.port,
                    virtualSwitch,
                    leaf
                )
                leaf.childrenLink += vsLink
                virtualSwitch.parentLink = vsLink
                GaiaLog.d(
                    TAG,
                      "${leaf.element.device.name} 的 ${td.port} 端口下补充虚拟交换机" +
                            " " +
                            " size = ${td.deviceList.size}"
                )
                //关联ipc
                list.forEach {
                    val child = TopologyNode(TopologyDeviceInfo(it))
                    // Devices under a virtual switch have no known port on either side, so both
                    // ports are -1.
                    val childLink = TopologyLink(-1,-1,child,virtualSwitch)
                    virtualSwitch.childrenLink += childLink
                    child.parentLink = childLink
                    // IP is looked up in two steps: serial to mac through macSerial, then mac to
                    // IpMacSerial for the ip. A miss at either step leaves an empty string.
                    child.element.let { e ->
                        e.ipAddress =
                            ipMacSerial[macSerial[it.serialNo]]?.ip
                                ?: ""
                        e.mac = macSerial[it.serialNo] ?: ""
                    }
                    GaiaLog.d(
                        TAG,
                        "发现[${leaf.element.device.name}]关联的 IPC等设备 [${child.element.device.name}]"
                    )
                }

            } else if (td.deviceList.size == 1) {
                // 只连接一台
                val it = td.deviceList.first()
                // A single unknown device or offline switch is not attached.
                if (it.isUnknown || it.isOfflineSwitch) {
                    return
                }
                //关联IPC
                val ipcChild = TopologyNode(TopologyDeviceInfo(it))
                GaiaLog.d(
                    TAG,
                    "发现[${leaf.element.device.name}]关联的 IPC [${ipcChild.element.device.name}]"
                )
                // Only the node's side of the link has a known port.
                val ipcLink = TopologyLink(-1, td.port, ipcChild, leaf)
                leaf.childrenLink += ipcLink
                ipcChild.parentLink = ipcLink //对于树形结构的数据 一个node 只有一个parent
                ipcChild.element.let { e ->
                    e.ipAddress =
                        ipMacSerial[macSerial[ipcChild.element.device.serialNo]]?.ip
                            ?: ""
                    e.mac = macSerial[ipcChild.element.device.serialNo] ?: ""
                }
            }
            return
        }
        //无线网桥的无线端口不插入虚拟交换机
        if (leaf.element.device.subCategory == DeviceSubCategory.WIRELESSBRIGE_SUB
            &&
            leaf.element.device.isWirelessPort(td.port)
        ) {
            // Bridge wireless ports keep their existing link, and the devices listed there are not
            // attached.
            return
        }
        // When a virtual switch already sits on this port, the new devices are added beside its
        // current children.
        if (existLink.child.element.device.isVirtualSwitch) {
            //已经插入虚拟交换机了
            attachToVirtualSwitch(td, existLink.child, ipMacSerial, macSerial)
            return
        }
        // Otherwise one port now has an existing child plus more devices. A virtual switch takes
        // over the node's port, and the old child is moved under it.
        val virtualSwitch = TopologyNode(
            TopologyDeviceInfo(
                virtualSwitchDevice
            )
        )
        //设置正确的端口号
        val vsLink = TopologyLink(
            -1,
            existLink.parentPort,
            virtualSwitch,
            leaf
        )
        leaf.childrenLink += vsLink
        virtualSwitch.parentLink = vsLink
        //把虚拟交换机插在 leaf 和 exist 之间
        val updateLink = TopologyLink(
            existLink.childPort,
            -1,
            existLink.child,
            virtualSwitch
        )
        // The old link is removed from the node and the child's parentLink is replaced, so the
        // existing child is reached only through the virtual switch. The child keeps its original
        // childPort.
        leaf.childrenLink -= existLink
        virtualSwitch.childrenLink += updateLink
        existLink.child.parentLink = updateLink
        GaiaLog.d(
            TAG,
            "已连接，[${leaf.element.device.name}] 和 [${existLink.child.element.device.name}] 之间需要补充虚拟交换机"
        )
        attachToVirtualSwitch(td, virtualSwitch, ipMacSerial, macSerial)
    }

    /**
     * Adds each device of td that is neither unknown nor an offline switch as a child of
     * virtualSwitch, with both ports -1 and ip/mac looked up the same way as in attachIpcToLeaf.
     */
    private fun attachToVirtualSwitch(
        td: TopologyDetail,
        virtualSwitch: TopologyNode,
        ipMacSerial: Map<String, TopologyBusiness2.IpMacSerial>,
        macSerial: Map<String, String>
    ) {
        td.deviceList.filter { !it.isUnknown && !it.isOfflineSwitch }.forEach {
            val child = TopologyNode(TopologyDeviceInfo(it))
            val childLink = TopologyLink(-1, -1, child, virtualSwitch)
            virtualSwitch.childrenLink += childLink
            child.parentLink = childLink
            child.element.let { e ->
                e.ipAddress = ipMacSerial[macSerial[it.serialNo]]?.ip ?: ""
                e.mac = macSerial[it.serialNo] ?: ""
            }
        }
    }

    /**
     * Called when root and the leaf are both wireless bridges and the leaf has no port listing the
     * chosen parent. The parameter trunk receives that leaf, and trunkNodes is this round's trunk
     * list.
     */
    private fun linkToRootCenter(
        root: TopologyNode,
        trunk: TopologyNode,
        trunkNodes: MutableList<TopologyNode>,
        linked: MutableList<CloudDevice>
    ) {
        val rootWireless = (root.element.topologyList)
            .flatMap { it.deviceList }
            .filter { it.subCategory == DeviceSubCategory.WIRELESSBRIGE_SUB }
        val itWireless = (trunk.element.topologyList)
            .flatMap { it.deviceList }
            .filter { it.subCategory == DeviceSubCategory.WIRELESSBRIGE_SUB }
        // Picks the first wireless bridge seen by the root that the leaf also sees (compared with
        // equals), then looks for the trunk node whose device equals it.
        val connectedWirelessCommon =
            rootWireless.find { itWireless.contains(it) }
        val rootConnect = trunkNodes.find { it.element.device == connectedWirelessCommon }
        GaiaLog.d(
            TAG,
            "[${trunk.element.device.name}] 可能与Root 连在同一个中心端[${rootConnect?.element?.device?.name}]"
        )
        if (rootConnect != null) {
            //加进去
            val rootLink = TopologyLink(
                trunk.element.topologyList.find { it.deviceList.any { i -> i.serialNo == rootConnect.element.device.serialNo } }?.port
                    ?: -1,
                -1, trunk,
                rootConnect
            )
            rootConnect.childrenLink += rootLink
            trunk.parentLink = rootLink
            linked += trunk.element.device
        }else{
            // With no shared trunk bridge this only logs. The leaf is left without a parentLink
            // and is not added to linked, yet it is still removed from all with the other leaves.
            GaiaLog.e(TAG, "我也不知道什么情况会进这里，先不抛异常了")
        }
    }

    /**
     * Uses the same serial-plus-port keyed virtual switch as analyze, so wireless and wired leaves
     * on one trunk port share it. The node link is -1 on both sides because the node has no port
     * listing its parent.
     */
    private fun linkSpecialCase(
        nodeMap: MutableMap<String, TopologyNode>,
        parent: TopologyNode,
        parentLink: TopologyDetail,
        node: TopologyNode,
        linked: MutableList<CloudDevice>
    ) {
        var virtualSwitch = nodeMap[parent.element.device.serialNo + parentLink.port]
        if (virtualSwitch == null) {
            virtualSwitch = TopologyNode(
                TopologyDeviceInfo(
                    virtualSwitchDevice,
                    mutableListOf()
                )
            )
            nodeMap[parent.element.device.serialNo + parentLink.port] = virtualSwitch
            val vsLink = TopologyLink(-1, parentLink.port, virtualSwitch, parent)
            virtualSwitch.parentLink = vsLink
            parent.childrenLink += vsLink
        }
        val nodeLink = TopologyLink(-1, -1, node, virtualSwitch)
        node.parentLink = nodeLink
        virtualSwitch.childrenLink += nodeLink
        linked += node.element.device
        GaiaLog.d(
            TAG,
            "[${node.element.device.name}] 特殊处理 ，parent [${parent.element.device.name}] port = [${parentLink.port}]"
        )
    }

    /**
     * Port states come from the cache, and a request is made only on a miss. A port id that is not
     * in the list gives false; otherwise the port's type string is compared with
     * PortRunTypeEnum.WIRELESS.desc.
     */
    private suspend fun CloudDevice.isWirelessPort(port:Int): Boolean{
        val list = portStatesByDevice[this.serialNo] ?: run {
            SwitchDeviceStateRequest(this).getPortBasicInfo().also {
                portStatesByDevice[this.serialNo] = it
            }
        }
        val portInfo = list.find { it.id == port }
        return portInfo?.type == PortRunTypeEnum.WIRELESS.desc
    }
}
