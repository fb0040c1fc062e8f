package hik.pm.business.frontback.device.viewmodel

/**
 * Fetches the audio alarm config and stores it on the view model.
 */
internal suspend fun PoliceViewModel.fetchAudioAlarm() {
    // Throws NullPointerException when business is null, so audioAlarm keeps its previous value.
    val businessInstance = business!!
    audioAlarm = businessInstance.getAudioAlarmType(devIndex)
}
