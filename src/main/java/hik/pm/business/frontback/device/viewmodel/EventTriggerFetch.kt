package hik.pm.business.frontback.device.viewmodel

/**
 * Fetches trigger config: types 1 and 2 load the notification list, type 3 the event trigger.
 */
internal suspend fun PoliceViewModel.fetchEventTriggers(type: Int) {
    val businessInstance = business!!
    // Any type other than 1, 2 or 3 fetches nothing and leaves both fields unchanged.
    when (type) {
        1 -> eventTriggerNotificationList = businessInstance.getAudioNotifications(false, devIndex)
        2 -> eventTriggerNotificationList = businessInstance.getAudioNotifications(true, devIndex)
        3 -> eventTrigger = businessInstance.getPirAudioStatus(devIndex)
    }
}
