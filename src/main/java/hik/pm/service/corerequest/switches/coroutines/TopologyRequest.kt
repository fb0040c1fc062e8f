/*
 * Searches a switch's network topology and reads its topology search capabilities, exchanging JSON
 * with the device. loadTopologyList builds a search condition body and sends it through a service
 * built once in the companion object. The reply is then mapped to an entity with the wrapped
 * Jackson mapper. getTopologyCapability follows the same path but sends no body.
 */
package hik.pm.service.corerequest.switches.coroutines

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.SwitchTopologySearchCap
import hik.pm.service.coredata.switches.entity.SwitchTopologySearchResult
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.corerequest.switches.ITopologyApi
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.isapi.api.RetrofitHelper
import hik.pm.service.isapi.utils.JacksonMapper

import java.io.IOException
import java.util.UUID

class TopologyRequest(deviceModel: CloudDevice) :
    SCRISAPIRequest(deviceModel as DeviceModel) {
    companion object {
        private val topologyApi: ITopologyApi =
            RetrofitHelper.getInstance().createService(ITopologyApi::class.java)
    }

    suspend fun loadTopologyList(
        maxMatchResults: Int = 10000,
        searchResultsPosition: Int = 0
    ): SwitchTopologySearchResult {
        // Each call sends a new random searchID. With the defaults, the search asks for up to
        // 10000 results starting at position 0. To fetch a second page of 100 results, pass
        // maxMatchResults 100 and searchResultsPosition 100.
        val inputJson: String = """{
                     "SwitchTopologySearchCond":{
                     "searchID":"${UUID.randomUUID()}",
                     "maxMatchResults":$maxMatchResults,
                     "searchResultsPosition":$searchResultsPosition
                    }
                 }""".trimIndent()
        val outputJson: String = topologyApi.searchTopology(deviceSerial, inputJson)
        return JacksonMapper.getWrappedMapper().readValue(
            outputJson,
            SwitchTopologySearchResult::class.java
        )
    }

    /**
     * The annotation only tells Java callers to expect IOException, because Kotlin does not force
     * callers to handle it.
     */
    @Throws(IOException::class)
    suspend fun getTopologyCapability(): SwitchTopologySearchCap {
        val outputJson: String = topologyApi.getTopologyCapabilities(deviceSerial)
        return JacksonMapper.getWrappedMapper().readValue(
            outputJson,
            SwitchTopologySearchCap::class.java
        )
    }
}
