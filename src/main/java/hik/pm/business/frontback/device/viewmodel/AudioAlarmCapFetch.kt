package hik.pm.business.frontback.device.viewmodel

/**
 * Fetches the audio alarm capabilities and stores them on the view model.
 */
internal suspend fun PoliceViewModel.fetchAudioAlarmCap() {
    // Throws NullPointerException when business is null, before any fetch starts.
    val businessInstance = business!!
    audioAlarmCap = businessInstance.getAudioAlarmCap(devIndex)
}
