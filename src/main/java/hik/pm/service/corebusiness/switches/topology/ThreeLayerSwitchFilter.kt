/*
 * Collects layer-3 switches into the caller's list, using cached capabilities where present and
 * fetching the rest concurrently on IO coroutines; fetched switches are appended in completion
 * order.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.coredata.switches.entity.SwitchDeviceInfo
import hik.pm.service.corerequest.switches.coroutines.SwitchDeviceStateRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal object ThreeLayerSwitchFilter {
    /**
     * 过滤出3层交换机，且填充它们的 capabilities
     */
    suspend fun filter(devices: List<SwitchDeviceInfo>, threeLayerSwitches: MutableList<SwitchDeviceInfo>) {
        coroutineScope {
            val jobs = ArrayList<Job>()
            devices.forEach { switch ->
                val cap = switch.switchCap
                if (cap != null) {
                    if (cap.isThreeLayerSwitchSupported) {
                        // Locked even here, since IO coroutines launched for earlier devices may
                        // be appending to the list concurrently.
                        synchronized(threeLayerSwitches) { threeLayerSwitches.add(switch) }
                    }
                } else {
                    val job = launch(Dispatchers.IO) {
                        try {
                            val request = SwitchDeviceStateRequest(switch.cloudDevice)
                            val capabilities = request.getCapabilities()
                            if (capabilities.isThreeLayerSwitchSupported) {
                                synchronized(threeLayerSwitches) { threeLayerSwitches.add(switch) }
                                // Capabilities are stored only for supported switches, so an
                                // unsupported device is queried again on the next call.
                                switch.switchCap = capabilities
                            }
                        } catch (e: Exception) {
                            // Failures are logged and swallowed, so one unreachable device neither
                            // aborts the scope nor cancels the other requests.
                            GaiaLog.warnWithThrowable("TopologyBusiness", "getSwitchCapabilities fail", e)
                        }
                    }
                    jobs.add(job)
                }
            }
            jobs.joinAll()
        }
    }
}
