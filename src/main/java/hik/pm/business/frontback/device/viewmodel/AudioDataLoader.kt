package hik.pm.business.frontback.device.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads audio alarm capabilities, config and event triggers concurrently.
 */
internal suspend fun PoliceViewModel.audioDataRequest(type: Int) = coroutineScope {
    val one = async { fetchAudioAlarmCap() }
    val two = async { fetchAudioAlarm() }
    val three = async { fetchEventTriggers(type) }

    // A failure in any fetch cancels the others and is rethrown from coroutineScope.
    one.await()
    two.await()
    three.await()
}
