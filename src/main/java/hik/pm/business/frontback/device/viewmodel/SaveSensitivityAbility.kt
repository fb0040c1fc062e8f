/*
 * Sends a copy of motionDetectionPolice with only the layout sensitivity replaced and returns the
 * business result; the cached object is not reassigned.
 */
package hik.pm.business.frontback.device.viewmodel

suspend fun PoliceViewModel.saveSensitivityAbility(sensitivity: Int): Any? {
    val newPo = motionDetectionPolice!!.copy(motionDetectionLayout = motionDetectionPolice!!.motionDetectionLayout?.copy(sensitivity = sensitivity
        ))
    return business!!.putMotionDetectionPolice(
            newPo,
            currentType,
            devIndex4)
}
