/*
 * Sends the requested enabled flag for the cached field-detection config to the device on the IO
 * dispatcher and reports loading, then success or failure, through fieldDetectionAbilityEvent. The
 * switch field changes only after the put returns, and turning detection on also re-reads the
 * state through getFieldDetectionState.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.service.isapi.error.ISAPIException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PoliceViewModel.commitFieldDetectionState(state: Boolean) {

    try {
        fieldDetectionAbilityEvent.value = Resource.loading()
        withContext(Dispatchers.IO) {
            // The cached fieldDetection returns to its previous enabled value if the request throws.
            val previousEnabled = fieldDetection?.enabled
            fieldDetection?.enabled = state
            try {
                business!!.putFieldDetection(fieldDetection!!, currentType)
            } catch (e: Exception) {
                previousEnabled?.let { fieldDetection?.enabled = it }
                throw e
            }
        }
        fieldDetectionSwitchField.set(state)
        fieldDetectionAbilityEvent.value = Resource.success(true)
        if (state) {
            getFieldDetectionState()
        }
    } catch (e: ISAPIException) {
        e.printStackTrace()
        fieldDetectionAbilityEvent.value = Resource.failed(errorPair = e.errorPair!!)
    } catch (e: Exception) {
        e.printStackTrace()
        // Any other exception, including the one rethrown by the inner catch, becomes a fixed
        // ErrorPair with code -1.
        fieldDetectionAbilityEvent.value = Resource.failed(errorPair = ErrorPair("", -1, "请求超时"))
    }
}
