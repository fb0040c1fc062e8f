/*
 * Fetches each switch's topology concurrently on the IO dispatcher and returns only after all
 * requests finish. For each device, the capability's maxMatchResults sets the size passed to
 * business.searchTopology. The resulting nodes go into results under that device, and the device's
 * status is then set to 1.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.SwitchTopology
import hik.pm.service.corerequest.switches.coroutines.TopologyRequest
import hik.pm.service.isapi.error.ISAPIException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 获取拓扑节点
 * @param deviceList 需要搜索拓扑的交换机列表
 * @param results 每个交换机的拓扑节点列表(key为交换机)
 */
internal suspend fun requestTopology(
    business: TopologyBusiness2,
    deviceList: List<CloudDevice>,
    results: MutableMap<CloudDevice, List<SwitchTopology>>
) = coroutineScope {
    deviceList.map {
        // Inside coroutineScope, an exception other than ISAPIException fails the scope, cancels
        // the other requests and is rethrown.
        async(Dispatchers.IO) {
            try {
                val request = TopologyRequest(it)
                //获取设备支持的最大搜索结果数
                val maxSize = try {
                    request.getTopologyCapability()
                        .maxMatchResults
                } catch (e: Exception) {
                    // A failed capability request gives 0 as the search size.
                    0
                }
                //请求获取拓扑结构
                val nodeList = business.searchTopology(request, maxSize)
                //将结果添加到结果列表
                results[it] = nodeList
                //更新交换机状态
                it.status = 1
            } catch (e: ISAPIException) {
                // An ISAPIException stays local to this device: it gets no results entry and goes
                // to handleEzoException while the other devices continue.
                e.printStackTrace()
                //处理异常
                business.handleEzoException(e, it)
            }
        }
    }.awaitAll()
    Unit
}
