/*
 * Loads audio alarm data on the IO dispatcher and then derives the audio and light switch fields
 * from the loaded capability, trigger and alarm values, reporting progress through
 * audioSwitchEvent. audioDataRequest must leave audioAlarmCap non-null, because it is dereferenced
 * with !! right after. ISAPI failures pass their own ErrorPair, and any other failure gets a fixed
 * one with code -1.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.service.isapi.error.ISAPIException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PoliceViewModel.loadAudioData(initData: Int) {
    try {
        audioSwitchEvent.value = Resource.loading()
        withContext(Dispatchers.IO) {
            audioDataRequest(initData)
        }

        // opt is a comma-separated list, so "alertAudio,promptAudio" sets both pirStatusField and
        // pirEnabledField; these two fields are only ever set to true here.
        if (audioAlarmCap!!.audioClass?.opt?.split(",")?.contains("alertAudio") == true) {
            pirStatusField.set(true)
        }

        if (audioAlarmCap?.audioClass?.opt?.split(",")?.contains("promptAudio") == true) {
            pirEnabledField.set(true)
        }

        when {
            // eventTriggerNotificationList wins when present, eventTrigger is read only when it is
            // null, and if both are null the switch fields keep their old values.
            eventTriggerNotificationList != null -> {
                audioAlarmOpenField.set(
                    eventTriggerNotificationList?.eventTriggerNotification?.any { it.id == "beep" }
                )
                whiteLightOpenField.set(
                    eventTriggerNotificationList?.eventTriggerNotification?.any { it.id == "whiteLight" }
                )
            }
            eventTrigger != null -> {
                eventTrigger?.let {
                    audioAlarmOpenField.set(
                        it.eventTriggerNotificationList?.any { eventTrigger -> eventTrigger.id == "beep" }
                    )
                    whiteLightOpenField.set(
                        it.eventTriggerNotificationList?.any { eventTrigger -> eventTrigger.id == "whiteLight" }
                    )
                }
            }
        }

        // Map the configured alarm audio to its selection index; 0 when the alarm is off
        if (audioAlarmOpenField.get() == true) {
            // While the alarm is on, an audioID other than 1 or 12 leaves audioTypeField
            // unchanged.
            if (audioAlarm?.audioID == 1) {
                audioTypeField.set(2)
            } else if (audioAlarm?.audioID == 12) {
                audioTypeField.set(1)
            }
        } else {
            audioTypeField.set(0)
        }

        audioSwitchEvent.value = Resource.success(true)

    } catch (e: ISAPIException) {
        e.printStackTrace()
        audioSwitchEvent.value = Resource.failed(errorPair = e.errorPair!!)
    } catch (e: Exception) {
        e.printStackTrace()
        audioSwitchEvent.value = Resource.failed(errorPair = ErrorPair("", -1, "请求超时"))
    }
}
