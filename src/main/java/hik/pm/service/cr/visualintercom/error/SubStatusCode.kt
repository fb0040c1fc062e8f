/*
 * Turns ISAPI sub-status strings into the numeric codes that VisualIntercomError looks up.
 */
package hik.pm.service.cr.visualintercom.error

object SubStatusCode {
    /**
     * Codes need not be unique: numOverLimit and theNumberOfExDevLimited both give 9.
     */
    private val codeMap = mapOf(
            "invalidContent" to 21,
            "noSetAlarmPassword" to 22,

            "numOverLimit" to 9,
            "addedByOtherHost" to 17,
            "alreadyAdded" to 20,

            "theNumberOfExDevLimited" to 9,
            "deviceExisted" to 7,
            "nameExisted" to 8,

            "detectorOffline" to 10,
            "devicesNotExist" to 11,
            "sceneIdNotExist" to 12,
            "sceneDelReject" to 13,

            "detectorNotExist" to 14,
            "roomNotExist" to 15,
            "sceneWorking" to 16,

            "smartLockRegisterFull" to 18,
            "smartLockAlreadyRegistered" to 19
    )

    /**
     * An unknown string returns 21, the same code as invalidContent.
     */
    fun codeOf(subcode:String) = codeMap[subcode] ?: 21
}
