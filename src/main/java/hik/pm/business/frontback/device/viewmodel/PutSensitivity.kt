/*
 * Sends a sensitivity value to spotlightAlarm on the IO dispatcher. Only after that call returns
 * does it store the value, refresh the label and post a success Resource carrying the returned
 * ability. Any failure posts a failed Resource instead.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.isapi.error.ISAPIException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PoliceViewModel.putSensitivity(sensitivity: Int) {
    try {
        val ability = withContext(Dispatchers.IO) {
            spotlightAlarm.putSensitivity(sensitivity)
        }
        sensitivityLevelField.value = sensitivity
        refreshSensitivityLabel(sensitivity)
        lightSwitchEvent.value = Resource(Status.SUCCESS, ability, null)
    } catch (e: ISAPIException) {
        e.printStackTrace()
        lightSwitchEvent.value = Resource(Status.FAILED, null, e.errorPair!!)
    } catch (e: Exception) {
        e.printStackTrace()
        // Every non-ISAPI error maps to code -1 with a fixed timeout message.
        lightSwitchEvent.value = Resource(Status.FAILED, null, ErrorPair("", -1, "请求超时"))
    }
}
