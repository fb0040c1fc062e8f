/*
 * Logs device count, categories, types and camera number to Flurry only when the given list
 * differs from the repository's current devices, judged first by size and then by serial-number
 * matches.
 */
package hik.pm.service.cloud.device.analytics

import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.ezviz.device.agent.DeviceAgent
import hik.pm.service.ezviz.device.analytics.FlurryAnalyticsManager

fun reportDeviceList(list: List<CloudDevice>) {
  val devices = HikCloudDeviceRepository.getDevices()
  if (list.isDeviceListChanged(devices)) {
    FlurryAnalyticsManager.logDeviceCount(list)
    FlurryAnalyticsManager.logDeviceCategories(list)
    FlurryAnalyticsManager.logDeviceTypes(list)
    FlurryAnalyticsManager.logCameraNumber(list)
  }
}

// Compares the two lists by serial number; never reports a change when the agent is disabled.
private fun List<CloudDevice>.isDeviceListChanged(oldList: List<CloudDevice>): Boolean {
  if (!DeviceAgent.isEnabled()) return false
  if (size != oldList.size) return true
  var count = 0
  forEach {
    oldList.forEach { device ->
      if (it.serialNo == device.serialNo) {
        count++
      }
    }
  }
  // Counts matching serial pairs: with three new devices of which two serials appear in the old
  // list, count is 2, not 3, so a change is reported.
  return count != size
}
