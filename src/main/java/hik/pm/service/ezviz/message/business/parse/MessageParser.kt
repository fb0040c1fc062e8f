/*
 * Turns the numeric alarm type code carried by an AlarmMessage into two derived values: a
 * localized description string and a MessageSubType category. fillAlarmMessage writes both values
 * onto the message. It does so by calling getAlarmDescription, which resolves a string resource
 * through the given Context, and getAlarmSubType, which needs no Context and sorts codes into
 * LOW_BATTERY, DETECTION, FAULT, OPERATION, ALARM, STATUS or UNKNOWN. The two lookups read only
 * alarmType and share no other state, so either one can also be called on its own. A code that a
 * table does not list falls back to an unknown-message string or to UNKNOWN, and no error is
 * raised.
 */
package hik.pm.service.ezviz.message.business.parse

import android.content.Context
import hik.pm.service.ezviz.message.R
import hik.pm.service.ezviz.message.common.constant.MessageSubType
import hik.pm.service.ezviz.message.data.entity.AlarmMessage

/**
 * Changes the given message in place and returns nothing, so callers see the result through the
 * same AlarmMessage reference. Both fields come from alarmType alone, so it must be set before
 * this call, and calling again after alarmType changes recomputes both. Worked case: a message
 * with alarmType 10071 ends up with the service_em_kElectricLessThanAlarm text as
 * messageDescription and with LOW_BATTERY as messageSubType.
 */
fun fillAlarmMessage(alarmMessage: AlarmMessage, context: Context) {
    // Context.getString resolves against the resource configuration current at the time of the
    // call. The stored text is therefore fixed in that locale, and a later language change does
    // not update messageDescription until this function runs again.
    alarmMessage.messageDescription = getAlarmDescription(alarmMessage, context)
    // Neither assignment reads the other's output, so swapping these two lines would not change
    // the result.
    alarmMessage.messageSubType = getAlarmSubType(alarmMessage)
}

// Returns the localized description for the alarm type code of the message.
fun getAlarmDescription(alarmMessage: AlarmMessage, context: Context): String {
        // The code is read once into a local, and the when below compares that single value
        // against every branch by equality; this function has no range branches, only exact
        // constants.
        val type = alarmMessage.alarmType
        // Every branch returns, and so does the else, so the function needs no return after the
        // when. The branches are not in numeric order: 10064 to 10068 and 10100 to 10116 come
        // last. Kotlin takes the first branch that matches, so position matters only if a code
        // were listed twice, in which case the earlier branch would win.
        when (type) {
            // 10029 and 10030 are both grouped as DETECTION by getAlarmSubType, so a message with
            // either code gets that category alongside this text.
            10029 -> return context.getString(R.string.service_em_kFrontBackEnterAreaDetection)
            10030 -> return context.getString(R.string.service_em_kFrontBackExitAreaDetection)
            // 10071 is one of only two codes, with 30028, that getAlarmSubType maps to
            // LOW_BATTERY. 10070 is mapped to ALARM there.
            10070 -> return context.getString(R.string.service_em_kSmartLockNotHomeMessage)
            10071 -> return context.getString(R.string.service_em_kElectricLessThanAlarm)
            // 10090 and 10091 are ALARM in getAlarmSubType. The resources whose names end in
            // Recovery for these two appear under 13205 and 13206, which are grouped as STATUS.
            10090 -> return context.getString(R.string.service_em_kLowTemperatureWarning)
            10091 -> return context.getString(R.string.service_em_kOverTemperatureWarning)
            // The codes from 10000 to 10022 are matched one by one, not as a range. So 10003,
            // 10007 and 10016 to 10019 have no branch and produce the unknown-message string.
            10000 -> return context.getString(R.string.service_em_kFrontBackPir)
            10001 -> return context.getString(R.string.service_em_kIndoorRemoteControlAlarm)
            10002 -> return context.getString(R.string.service_em_kFrontBackMotionDetect)
            10004 -> return context.getString(R.string.service_em_kIndoorDoorAlarm)
            10005 -> return context.getString(R.string.service_em_kIndoorSmokeAlarm)
            10006 -> return context.getString(R.string.service_em_kIndoorGasAlarm)
            10008 -> return context.getString(R.string.service_em_kIndoorWaterAlarm)
            10009 -> return context.getString(R.string.service_em_kIndoorUrgentButtonAlarm)
            10010 -> return context.getString(R.string.service_em_kIndoorInfraredAlarm)
            10011 -> return context.getString(R.string.service_em_kShelterFrom)
            10012 -> return context.getString(R.string.service_em_kAlarmHostVideoloss)
            10013 -> return context.getString(R.string.service_em_kFrontBackLineDetection)
            10014 -> return context.getString(R.string.service_em_kFrontBackFieldDetection)
            10015 -> return context.getString(R.string.service_em_kFrontBackFaceDetection)
            10020 -> return context.getString(R.string.service_em_kFrontBackSceneChangeDetection)
            10021 -> return context.getString(R.string.service_em_kFrontBackDefocus)
            10022 -> return context.getString(R.string.service_em_kFrontBackAudioException)
            // 10032, 10037 and 10041 stand alone. Codes between them, such as 10033, 10040 or
            // 10042, are not listed and fall to else.
            10032 -> return context.getString(R.string.service_em_kUnderVoltageAlarm)
            10037 -> return context.getString(R.string.service_em_kHighTemperatureAlarm)
            10041 -> return context.getString(R.string.service_em_kFlameAlarm)
            // Every code from 10043 to 10049 has a branch here, and getAlarmSubType covers exactly
            // this run with the range 10043..10049 as OPERATION. A new code inside that span would
            // be categorized with no further change. One outside it, such as 10042, returns
            // UNKNOWN there until it is listed.
            10043 -> return context.getString(R.string.service_em_kSmartLockOpenDoorWithFingerprint)
            10044 -> return context.getString(R.string.service_em_kSmartLockOpenDoorWithPassword)
            10045 -> return context.getString(R.string.service_em_kSmartLockOpenDoorWithCard)
            10046 -> return context.getString(R.string.service_em_kSmartLockOpenDoorWithRemoteCenter)
            10047 -> return context.getString(R.string.service_em_kSmartLockOpenDoorWithRemoteApp)
            10048 -> return context.getString(R.string.service_em_kSmartLockOpenDoorWithKey)
            10049 -> return context.getString(R.string.service_em_kSmartLockOpenDoorWithRemoteControl)
            // getAlarmSubType groups 10050 to 10054 as STATUS through the inclusive range
            // 10050..10054.
            10050 -> return context.getString(R.string.service_em_kSmartLockFingerprintInfoChange)
            10051 -> return context.getString(R.string.service_em_kSmartLockCardInfoChange)
            10052 -> return context.getString(R.string.service_em_kSmartLockPasswordInfoChange)
            10053 -> return context.getString(R.string.service_em_kSmartLockUserInfoChange)
            10054 -> return context.getString(R.string.service_em_kSmartLockSystemInfoChange)
            // 10055 to 10061 fall in the ALARM range 10055..10061 in getAlarmSubType. The last
            // one, 10061, is included because a Kotlin range written with .. contains both ends.
            10055 -> return context.getString(R.string.service_em_kSmartLockAntiHijackingFingerprintAlarm)
            10056 -> return context.getString(R.string.service_em_kSmartLockAntiHijackingPasswordAlarm)
            10057 -> return context.getString(R.string.service_em_kSmartLockPryDoorAlarm)
            10058 -> return context.getString(R.string.service_em_kSmartLockDoorLockedAlarm)
            10059 -> return context.getString(R.string.service_em_kSmartLockLowBatteryAlarm)
            10060 -> return context.getString(R.string.service_em_kSmartLockBlacklistAlarm)
            10061 -> return context.getString(R.string.service_em_kSmartLockLockOffineAlarm)
            // 10080 is matched exactly and is grouped as ALARM. The 10081 to 10089 codes around it
            // are not listed.
            10080 -> return context.getString(R.string.service_em_kIndoorTemperatureAlarm)
            // From 12000 up to 12152, every code has its own branch, so no code in that span
            // reaches else. Neighbouring codes can still land in different categories: 12000 is
            // DETECTION, 12001 is FAULT and 12002 is ALARM.
            12000 -> return context.getString(R.string.service_em_kAlarmHostMotionDetectionAlarmNew)
            12001 -> return context.getString(R.string.service_em_kAlarmHostVideoLossAlarmNew)
            12002 -> return context.getString(R.string.service_em_kAlarmHostShelterAlarmNew)
            // From 12003 to 12020, the resource names alternate between Trig and Rest: each odd
            // code uses a Trig name and the following even code uses a Rest name. getAlarmSubType
            // does not separate them and puts the whole run 12002..12025 into ALARM.
            12003 -> return context.getString(R.string.service_em_kAlarmHostAlarmTrig)
            12004 -> return context.getString(R.string.service_em_kAlarmHostAlarmRest)
            12005 -> return context.getString(R.string.service_em_kAlarmHostAudio24Trig)
            12006 -> return context.getString(R.string.service_em_kAlarmHostAudio24Rest)
            12007 -> return context.getString(R.string.service_em_kAlarmHostEnterexitTrig)
            12008 -> return context.getString(R.string.service_em_kAlarmHostEnterexitRest)
            12009 -> return context.getString(R.string.service_em_kAlarmHostInternalTrig)
            12010 -> return context.getString(R.string.service_em_kAlarmHostInternalRest)
            12011 -> return context.getString(R.string.service_em_kAlarmHostFireTrig)
            12012 -> return context.getString(R.string.service_em_kAlarmHostFireRest)
            12013 -> return context.getString(R.string.service_em_kAlarmHostPerimeterTrig)
            12014 -> return context.getString(R.string.service_em_kAlarmHostPerimeterRest)
            12015 -> return context.getString(R.string.service_em_kAlarmHostSilent24Trig)
            12016 -> return context.getString(R.string.service_em_kAlarmHostSilent24rest)
            12017 -> return context.getString(R.string.service_em_kAlarmHostAux24Trig)
            12018 -> return context.getString(R.string.service_em_kAlarmHostAux24Rest)
            12019 -> return context.getString(R.string.service_em_kAlarmHostVib24Trig)
            12020 -> return context.getString(R.string.service_em_kAlarmHostVib24Rest)
            12021 -> return context.getString(R.string.service_em_kAlarmHostSensorDemol)
            12022 -> return context.getString(R.string.service_em_kAlarmHostSensorRecov)
            12023 -> return context.getString(R.string.service_em_kAlarmHostSoftEmergTrig)
            12024 -> return context.getString(R.string.service_em_kAlarmHostSoftFireTrig)
            12025 -> return context.getString(R.string.service_em_kAlarmHostSoftBanditTrig)
            12026 -> return context.getString(R.string.service_em_kAlarmHostHostageReport)
            12027 -> return context.getString(R.string.service_em_kAlarmHostDevTampering)
            12028 -> return context.getString(R.string.service_em_kAlarmHostDevTamperRecov)
            // 12029 through 12047 form one unbroken FAULT range in getAlarmSubType, and the run
            // starting at 12048 switches to STATUS. A code moved across that boundary here keeps
            // the category of its number, not of its resource.
            12029 -> return context.getString(R.string.service_em_kAlarmHostACDown)
            12030 -> return context.getString(R.string.service_em_kAlarmHostACRecov)
            12031 -> return context.getString(R.string.service_em_kAlarmHostLowBatVol)
            12032 -> return context.getString(R.string.service_em_kAlarmHostNorBatVol)
            12033 -> return context.getString(R.string.service_em_kAlarmHostTelDiscon)
            12034 -> return context.getString(R.string.service_em_kAlarmHostTelRecov)
            12035 -> return context.getString(R.string.service_em_kAlarmHostXBUSDiscon)
            12036 -> return context.getString(R.string.service_em_kAlarmHostXBUSRecov)
            12037 -> return context.getString(R.string.service_em_kAlarmHostKeyboardDisconn)
            12038 -> return context.getString(R.string.service_em_kAlarmHostKeyboardRecov)
            12039 -> return context.getString(R.string.service_em_kAlarmHostKBUSTrigDiscon)
            12040 -> return context.getString(R.string.service_em_kAlarmHostKBUSTrigRecov)
            12041 ->
                return context.getString(R.string.service_em_kAlarmHostAutoArmFail)
            12042 ->
                return context.getString(R.string.service_em_kAlarmHostAutoDisarmFail)
            12043 -> return context.getString(R.string.service_em_kAlarmHostWirelessExcep)
            12044 -> return context.getString(R.string.service_em_kAlarmHostWirelessRecov)
            12045 -> return context.getString(R.string.service_em_kAlarmHostSIMExcep)
            12046 -> return context.getString(R.string.service_em_kAlarmHostSIMRecov)
            12047 -> return context.getString(R.string.service_em_kAlarmHostHostReset)
            // 12048 to 12065 are covered by one STATUS range in getAlarmSubType. The codes 12066
            // to 12069 that follow go back to FAULT, so 12065 and 12066 differ in category even
            // though both are plain branches here.
            12048 ->
                return context.getString(R.string.service_em_kAlarmHostAlarmDisarm)
            12049 ->
                return context.getString(R.string.service_em_kAlarmHostArmingOut)
            12050 ->
                return context.getString(R.string.service_em_kAlarmHostAutoDisarm)
            12051 ->
                return context.getString(R.string.service_em_kAlarmHostAutoArm)
            12052 -> return context.getString(R.string.service_em_kAlarmHostClearAlarmHostAlarm)
            12053 ->
                return context.getString(R.string.service_em_kAlarmHostInstantArm)
            12054 ->
                return context.getString(R.string.service_em_kAlarmHostKeyDisarm)
            12055 ->
                return context.getString(R.string.service_em_kAlarmHostKeyArm)
            12056 ->
                return context.getString(R.string.service_em_kAlarmHostArmingAtHome)
            12057 ->
                return context.getString(R.string.service_em_kAlarmHostForcedArm)
            12058 -> return context.getString(R.string.service_em_kAlarmHostBypassAlarm)
            12059 -> return context.getString(R.string.service_em_kAlarmHostBypassRecov)
            12060 -> return context.getString(R.string.service_em_kAlarmHostGrpBypass)
            12061 -> return context.getString(R.string.service_em_kAlarmHostGrpBypassRecov)
            12062 ->
                return context.getString(R.string.service_em_kAlarmHostManualRep)
            12063 ->
                return context.getString(R.string.service_em_kAlarmHostTimingRep)
            12064 -> return context.getString(R.string.service_em_kAlarmHostSingleDisarm)
            12065 ->
                return context.getString(R.string.service_em_kAlarmHostSingleArm)
            12066 -> return context.getString(R.string.service_em_kAlarmHostKeypadLock)
            12067 -> return context.getString(R.string.service_em_kAlarmHostKeypadUnlock)
            12068 -> return context.getString(R.string.service_em_kAlarmHostPrinterOff)
            12069 ->
                return context.getString(R.string.service_em_kAlarmHostPrinterOn)
            12070 -> return context.getString(R.string.service_em_kAlarmHostInstantDisarm)
            12071 ->
                return context.getString(R.string.service_em_kAlarmHostStayDisarm)
            12072 -> return context.getString(R.string.service_em_kAlarmHostTriggerScheOn)
            12073 -> return context.getString(R.string.service_em_kAlarmHostTriggerScheOff)
            12074 -> return context.getString(R.string.service_em_kAlarmHostAcTrigFail)
            12075 -> return context.getString(R.string.service_em_kAlarmHostDeacTrigFail)
            12076 -> return context.getString(R.string.service_em_kAlarmHostEnterProgram)
            12077 -> return context.getString(R.string.service_em_kAlarmHostExitProgram)
            12078 -> return context.getString(R.string.service_em_kAlarmHostGPKDiscon)
            12079 -> return context.getString(R.string.service_em_kAlarmHostGPKRecov)
            12080 -> return context.getString(R.string.service_em_kAlarmHostMNKDiscon)
            12081 -> return context.getString(R.string.service_em_kAlarmHostMNKRecov)
            12082 -> return context.getString(R.string.service_em_kAlarmHostIPConflict)
            12083 -> return context.getString(R.string.service_em_kAlarmHostIPRecov)
            12084 -> return context.getString(R.string.service_em_kAlarmHostNetDiscon)
            12085 -> return context.getString(R.string.service_em_kAlarmHostNetRecov)
            12086 -> return context.getString(R.string.service_em_kAlarmHostVMDRecov)
            12087 -> return context.getString(R.string.service_em_kAlarmHostTamperRecov)
            12088 -> return context.getString(R.string.service_em_kAlarmHostVideoRecov)
            12089 -> return context.getString(R.string.service_em_kAlarmHostViIOUnmatch)
            12090 -> return context.getString(R.string.service_em_kAlarmHostViIORecov)
            12091 -> return context.getString(R.string.service_em_kAlarmHostViInputExc)
            12092 -> return context.getString(R.string.service_em_kAlarmHostViInputRecov)
            12093 -> return context.getString(R.string.service_em_kAlarmHostHDDfull)
            12094 -> return context.getString(R.string.service_em_kAlarmHostHDDfree)
            12095 -> return context.getString(R.string.service_em_kAlarmHostHDDexception)
            12096 -> return context.getString(R.string.service_em_kAlarmHostHDDRecov)
            12097 -> return context.getString(R.string.service_em_kAlarmHostUploadPicFail)
            12098 -> return context.getString(R.string.service_em_kAlarmHostDetOffline)
            12099 -> return context.getString(R.string.service_em_kAlarmHostDetOnline)
            12100 -> return context.getString(R.string.service_em_kAlarmHostDetLowBattery)
            12101 -> return context.getString(R.string.service_em_kAlarmHostDetBatteryRecov)
            12102 -> return context.getString(R.string.service_em_kAlarmHostZoneAddDet)
            12103 -> return context.getString(R.string.service_em_kAlarmHostZoneDeleteDet)
            12104 -> return context.getString(R.string.service_em_kAlarmHostWifiException)
            12105 -> return context.getString(R.string.service_em_kAlarmHostWifiRecov)
            12106 -> return context.getString(R.string.service_em_kAlarmHostRfException)
            12107 -> return context.getString(R.string.service_em_kAlarmHostRfRecov)
            // 12108 to 12120 use resources from the service_em_kAccessControlEvent set while
            // continuing the 12000 numbering. In getAlarmSubType, 12108..12115 is ALARM,
            // 12116..12119 is FAULT and 12120 is ALARM.
            12108 -> return context.getString(R.string.service_em_kAccessControlEventHostDismantleAlarm)
            12109 -> return context.getString(R.string.service_em_kAccessControlEventHostDismantleResume)
            12110 -> return context.getString(R.string.service_em_kAccessControlEventCardReaderDismantleAlarm)
            12111 -> return context.getString(R.string.service_em_kAccessControlEventCardReaderDismantleResume)
            12112 -> return context.getString(R.string.service_em_kAccessControlEventCaseSensorAlarm)
            12113 -> return context.getString(R.string.service_em_kAccessControlEventCaseSensorResume)
            12114 -> return context.getString(R.string.service_em_kAccessControlEventSecurityModuleDismantleAlarm)
            12115 -> return context.getString(R.string.service_em_kAccessControlEventSecurityModuleDismantleResume)
            12116 -> return context.getString(R.string.service_em_kAccessControlEventNetBroken)
            12117 -> return context.getString(R.string.service_em_kAccessControlEventNetResume)
            12118 -> return context.getString(R.string.service_em_kAccessControlEventDevicePowerOn)
            12119 -> return context.getString(R.string.service_em_kAccessControlEventDevicePowerOff)
            12120 -> return context.getString(R.string.service_em_kAccessControlEventDoorOpenAbnormal)
            12121 ->
                return context.getString(R.string.service_em_kAlarmHostEmergHelp)
            12122 ->
                return context.getString(R.string.service_em_kAlarmHostEmergHelpRecov)
            12123 ->
                return context.getString(R.string.service_em_kAlarmHostConsulting)
            12124 ->
                return context.getString(R.string.service_em_kAlarmHostConsulted)
            12125 ->
                return context.getString(R.string.service_em_kAlarmHostOverAlarm)
            12126 ->
                return context.getString(R.string.service_em_kAlarmHostOverAlarmRecov)
            12127 -> return context.getString(R.string.service_em_kAlarmHostSingleCancelArm)
            12128 ->
                return context.getString(R.string.service_em_kAlarmHostBusQuery)
            12129 ->
                return context.getString(R.string.service_em_kAlarmHostBusOpen)
            12130 ->
                return context.getString(R.string.service_em_kAlarmHostBusOpenRecov)
            12131 ->
                return context.getString(R.string.service_em_kAlarmHostBusShort)
            12132 ->
                return context.getString(R.string.service_em_kAlarmHostBusShortRecov)
            12133 -> return context.getString(R.string.service_em_kAlarmHostExModuleExcep)
            12134 -> return context.getString(R.string.service_em_kAlarmHostExModuleRecov)
            12135 -> return context.getString(R.string.service_em_kAlarmHostExModuleLowVol)
            12136 -> return context.getString(R.string.service_em_kAlarmHostExModuleVolRecov)
            12137 -> return context.getString(R.string.service_em_kAlarmHostExModuleTamp)
            12138 -> return context.getString(R.string.service_em_kAlarmHostExModuleTampRecov)
            12139 -> return context.getString(R.string.service_em_kAlarmHostExModuleAcDown)
            12140 -> return context.getString(R.string.service_em_kAlarmHostExModuleAcOn)
            12141 -> return context.getString(R.string.service_em_kAlarmHostRepeaterTamp)
            12142 -> return context.getString(R.string.service_em_kAlarmHostRepeaterTampRecov)
            12143 -> return context.getString(R.string.service_em_kAlarmHostZoneOpenAlarm)
            12144 -> return context.getString(R.string.service_em_kAlarmHostZoneShortAlarm)
            12145 -> return context.getString(R.string.service_em_kAlarmHostTelConTest)
            12146 -> return context.getString(R.string.service_em_kAlarmHostExModuleDiscon)
            12147 -> return context.getString(R.string.service_em_kAlarmHostExModuleCon)
            12148 -> return context.getString(R.string.service_em_kAlarmHostWlExModuleDiscon)
            12149 -> return context.getString(R.string.service_em_kAlarmHostWlExModuleCon)
            12150 -> return context.getString(R.string.service_em_kAlarmHostRepeaterDiscon)
            12151 -> return context.getString(R.string.service_em_kAlarmHostRepeaterCon)
            // After 12152 the numbering skips to 12155. So 12153 and 12154 match no branch: they
            // get the service_em_kUnknownMessage text here and UNKNOWN from getAlarmSubType.
            12152 -> return context.getString(R.string.service_em_kAlarmHostNetExceed)
            12155 -> return context.getString(R.string.service_em_kAlarmHostDelExModule)
            12156 -> return context.getString(R.string.service_em_kAlarmHostAddExModule)
            12157 -> return context.getString(R.string.service_em_kAlarmHostDelRepeater)
            12158 -> return context.getString(R.string.service_em_kAlarmHostAddRepeater)
            12159 -> return context.getString(R.string.service_em_kAlarmHostBusRegistration)
            12160 -> return context.getString(R.string.service_em_kAlarmHostSirenTamp)
            12161 -> return context.getString(R.string.service_em_kAlarmHostSirenTampRecov)
            12162 ->
                return context.getString(R.string.service_em_kAlarmHostSirenDiscon)
            12163 ->
                return context.getString(R.string.service_em_kAlarmHostSirenCon)
            12164 ->
                return context.getString(R.string.service_em_kAlarmHostAddSiren)
            12165 ->
                return context.getString(R.string.service_em_kAlarmHostDelSiren)
            12166 ->
                return context.getString(R.string.service_em_kIndoorSingleDefenceAreaAlarm)
            12167 -> return context.getString(R.string.service_em_kIndoorDisplacementAlarm)
            // 12168 to 12172 have no branch, so matching resumes at 12173. The run 12173..12179 is
            // one ALARM range in getAlarmSubType, and 12180 to 12183 are FAULT.
            12173 -> return context.getString(R.string.service_em_kAlarmHostPersEmrgTrig)
            12174 -> return context.getString(R.string.service_em_kAlarmHostPersEmrgRecover)
            12175 -> return context.getString(R.string.service_em_kAlarmHostTheftAlarm)
            12176 -> return context.getString(R.string.service_em_kAlarmHostTheftAlarmRecover)
            12177 -> return context.getString(R.string.service_em_kAlarmHostGasLeakageAlarm)
            12178 -> return context.getString(R.string.service_em_kAlarmHostGasLeakageAlarmRecover)
            12179 -> return context.getString(R.string.service_em_kAlarmHostLateDisarm)
            12180 -> return context.getString(R.string.service_em_kAlarmHostCellularDataDiscon)
            12181 -> return context.getString(R.string.service_em_kAlarmHostCellularDataCon)
            12182 -> return context.getString(R.string.service_em_kAlarmHostWirelessSirenLowVol)
            12183 -> return context.getString(R.string.service_em_kAlarmHostWirelessSirenVolRecov)
            // 12184 to 12193 are skipped before this line. Of the four service_em_kGas-prefixed
            // codes, 12194 and 12195 are FAULT and 12196 and 12197 are ALARM.
            12194 -> return context.getString(R.string.service_em_kGasSensorProbe)
            12195 -> return context.getString(R.string.service_em_kGasSensorLifeOver)
            12196 ->
                return context.getString(R.string.service_em_kGasLeak)
            12197 -> return context.getString(R.string.service_em_kGasConcentrationRestore)
            // In the 13000 series, the resource names switch between the SmartLock and AlarmHost
            // sets. The category therefore has to be read from getAlarmSubType and cannot be
            // inferred from the resource prefix.
            13000 ->
                return context.getString(R.string.service_em_kSmartLockDoorUnClosed)
            13001 ->
                return context.getString(R.string.service_em_kSmartLockOpenDoorWithTmpPwd)
            13002 -> return context.getString(R.string.service_em_kSmartLockUserInfoAdded)
            13003 -> return context.getString(R.string.service_em_kSmartLockUserInfoDeleted)
            13004 -> return context.getString(R.string.service_em_kSmartLockCustomUserInfoNameChanged)
            13005 -> return context.getString(R.string.service_em_kSmartLockControlInfoChanged)
            13006 -> return context.getString(R.string.service_em_kSmartLockControlAllUsersInfoClear)
            13007 -> return context.getString(R.string.service_em_kSmartLockAllUserInfoClear)
            13008 -> return context.getString(R.string.service_em_kSmartLockAllNormalUserFingerprintClear)
            13009 -> return context.getString(R.string.service_em_kSmartLockAllCardClear)
            13010 -> return context.getString(R.string.service_em_kSmartLockAllPasswordClear)
            13011 -> return context.getString(R.string.service_em_kSmartLockAddFingerprint)
            13012 -> return context.getString(R.string.service_em_kSmartLockDeleteFringerprint)
            13013 -> return context.getString(R.string.service_em_kSmartLockAddPassword)
            13014 -> return context.getString(R.string.service_em_kSmartLockDeletePassword)
            13015 -> return context.getString(R.string.service_em_kSmartLockAddCard)
            13016 -> return context.getString(R.string.service_em_kSmartLockDeleteCard)
            13017 -> return context.getString(R.string.service_em_kSmartLockNetworkStatusChanged)
            13018 -> return context.getString(R.string.service_em_kSmartLockNetworkDataCleared)
            13019 -> return context.getString(R.string.service_em_kSmartLockMasterUsersCleared)
            13020 -> return context.getString(R.string.service_em_kSmartLockVisitorsCleared)
            13021 -> return context.getString(R.string.service_em_kSmartLockRemainOpenModeChanged)
            13022 -> return context.getString(R.string.service_em_kSmartLockFailedFingerprintAttempts)
            13023 -> return context.getString(R.string.service_em_kSmartLockFailedCardReadingAttempts)
            // 13024 is the only branch whose resource comes from the business_sl_ set rather than
            // service_em_, so its text sits under a different resource name. getAlarmSubType lists
            // it in the OPERATION branch.
            13024 -> return context.getString(R.string.business_sl_OpensDoorWithMultipleAuthentications)
            13025 -> return context.getString(R.string.service_em_kSmartLockDoorLockMagneticTamperingAlarm)
            13026 -> return context.getString(R.string.service_em_kSmartLockDoorLockMagneticTamperProofRestored)
            13027 -> return context.getString(R.string.service_em_kSmartLockDoorLockMagneticSensorAlarm)
            13028 -> return context.getString(R.string.service_em_kSmartLockDoorLockMagneticSensorRestored)
            13029 -> return context.getString(R.string.service_em_kSmartLockPirDetectorTamperingAlarm)
            13030 -> return context.getString(R.string.service_em_kSmartLockPirDetectorTamperProofRestored)
            13031 -> return context.getString(R.string.service_em_kSmartLockPirDetectorAlarm)
            13032 -> return context.getString(R.string.service_em_kSmartLockPirDetectorRestored)
            // 13034 to 13041 have no branch between 13033 and 13042, so those codes fall to else.
            // 13033 and 13042 are both OPERATION.
            13033 -> return context.getString(R.string.service_em_kSmartLockBleOpenDoor)
            13042 -> return context.getString(R.string.service_em_kSmartLockMultipleAuthenticationsOpenDoor)
            13043 ->
                return context.getString(R.string.service_em_kAlarmHostSendEmailFail)
            13044 ->
                return context.getString(R.string.service_em_kAlarmHostNetCameraDiscon)
            13045 ->
                return context.getString(R.string.service_em_kAlarmHostNetCameraCon)
            13046 -> return context.getString(R.string.service_em_kSmartLockDoorLockHandleTampered)
            13047 -> return context.getString(R.string.service_em_kSmartLockDoorLockFingerprintScannerMismatch)
            13048 -> return context.getString(R.string.service_em_kSmartLockDoorLockArmed)
            13049 -> return context.getString(R.string.service_em_kSmartLockDoorLockDisarmed)
            13050 ->
                return context.getString(R.string.service_em_kSmartLockDoorLockFailedDualAuthenticationAttempts)
            // 13061 stands alone, so 13051 to 13060 and 13062 to 13067 get the unknown-message
            // text. 13061 is grouped as ALARM.
            13061 -> return context.getString(R.string.service_em_kAlarmHostVirtualZoneMedicalAlarm)
            13068 -> return context.getString(R.string.service_em_kAlarmHostBatAbnormal)
            13069 -> return context.getString(R.string.service_em_kAlarmHostBatRecov)
            13070 -> return context.getString(R.string.service_em_kAlarmHostEnterPaceMode)
            13071 -> return context.getString(R.string.service_em_kAlarmHostExitPaceMode)
            13072 -> return context.getString(R.string.service_em_kAlarmHostRemoteControlLowBattery)
            13073 -> return context.getString(R.string.service_em_kAlarmHostBatteryRecov)
            // 13093 and 13094 are both FAULT in getAlarmSubType, even though 13094's resource name
            // ends in Restored. By contrast, 13099 and 13101, whose names end in Resume and On,
            // are STATUS.
            13093 ->
                return context.getString(R.string.service_em_kUploadingReportFailed)
            13094 ->
                return context.getString(R.string.service_em_kUploadingReportFailedRestored)
            13097 ->
                return context.getString(R.string.service_em_kAlarmHostArmFail)
            // Each code from 13098 to 13108 is grouped individually in getAlarmSubType. 13098,
            // 13100, 13102 and 13103 are ALARM. 13099, 13101, 13105, 13107 and 13108 are STATUS.
            // 13104 and 13106 are FAULT.
            13098 ->
                return context.getString(R.string.service_em_kPoePowerOverload)
            13099 ->
                return context.getString(R.string.service_em_kPoePowerOverloadResume)
            13100 ->
                return context.getString(R.string.service_em_kPoePowerSupplyOff)
            13101 ->
                return context.getString(R.string.service_em_kPoePowerSupplyOn)
            13102 ->
                return context.getString(R.string.service_em_kWirelessUplinkAbnormal)
            13103 ->
                return context.getString(R.string.service_em_kWirelessDisconnect)
            13104 ->
                return context.getString(R.string.service_em_kFiberOpticalLinkDown)
            13105 ->
                return context.getString(R.string.service_em_kFiberOpticalLinkUp)
            13106 ->
                return context.getString(R.string.service_em_kPortLinkDown)
            13107 ->
                return context.getString(R.string.service_em_kPortLinkUp)
            13108 ->
                return context.getString(R.string.service_em_kWirelessConnect)
            // In the run from 13201 to 13209, only 13201 and 13203 are ALARM; 13202 and 13204 to
            // 13209 are STATUS.
            13201 ->
                return context.getString(R.string.service_em_kCrossLineAlarm)
            13202 ->
                return context.getString(R.string.service_em_kCrossLineAlarmRecovery)
            13203 ->
                return context.getString(R.string.service_em_kFireSourceDetectionAlarm)
            13204 ->
                return context.getString(R.string.service_em_kFireSourceDetectionAlarmRecovery)
            13205 ->
                return context.getString(R.string.service_em_kOverTemperatureWarningRecovery)
            13206 ->
                return context.getString(R.string.service_em_kLowTemperatureWarningRecovery)
            13207 ->
                return context.getString(R.string.service_em_kOverTemperatureAlarmRecovery)
            13208 ->
                return context.getString(R.string.service_em_kLowTemperatureAlarmRecovery)
            13209 ->
                return context.getString(R.string.service_em_kRecoveryOfRegionalIntrusionAlarm)
            // 13607 sits far from the other 13000 codes and is matched exactly, so nearby values
            // such as 13606 fall to else. getAlarmSubType lists it as ALARM.
            13607 ->
                return context.getString(R.string.service_em_kLowTemperatureAlarm)
            // 14011 to 14019 form one contiguous run here. In getAlarmSubType, 14011 and 14012 are
            // ALARM, 14013 to 14016 are FAULT, and 14017 to 14019 are STATUS.
            14011 ->
                return context.getString(R.string.service_em_kWirelessDeviceTampered)
            14012 ->
                return context.getString(R.string.service_em_kWirelessDeviceTamperRestored)
            14013 ->
                return context.getString(R.string.service_em_kLowWirelessDeviceBattery)
            14014 ->
                return context.getString(R.string.service_em_kLowWirelessDeviceBatteryRestored)
            14015 ->
                return context.getString(R.string.service_em_kWirelessDeviceDisconnected)
            14016 ->
                return context.getString(R.string.service_em_kWirelessDeviceConnected)
            14017 ->
                return context.getString(R.string.service_em_kPatrol)
            14018 ->
                return context.getString(R.string.service_em_kWirelessDeviceDeleted)
            14019 ->
                return context.getString(R.string.service_em_kWirelessDeviceAdded)
            // 30028 is the highest code matched. Together with 10071, it is one of the two codes
            // that produce LOW_BATTERY.
            30028 ->
                return context.getString(R.string.service_em_kSeriousPowerShortage)
            // These branches come after 30028, but they are matched by equality like every other
            // branch, so their position does not affect the result. 10064 is OPERATION, while
            // 10065 to 10068 are STATUS.
            10064 -> return context.getString(R.string.service_em_kSmartLockOpenLockDoor)
            10065 -> return context.getString(R.string.service_em_kSmartLockLockConfigChanged)
            10066 -> return context.getString(R.string.service_em_kSmartLockDoorBellAlarm)
            10067 -> return context.getString(R.string.service_em_kSmartLockLockReset)
            10068 -> return context.getString(R.string.service_em_kSmartLockLockDataClear)
            // 10100 to 10116 map one to one onto service_em_kFrontBackIO and
            // service_em_kFrontBackIO_1 through service_em_kFrontBackIO_16. getAlarmSubType covers
            // all seventeen codes with the single ALARM range 10100..10116.
            10100 -> return context.getString(R.string.service_em_kFrontBackIO)
            10101 -> return context.getString(R.string.service_em_kFrontBackIO_1)
            10102 -> return context.getString(R.string.service_em_kFrontBackIO_2)
            10103 -> return context.getString(R.string.service_em_kFrontBackIO_3)
            10104 -> return context.getString(R.string.service_em_kFrontBackIO_4)
            10105 -> return context.getString(R.string.service_em_kFrontBackIO_5)
            10106 -> return context.getString(R.string.service_em_kFrontBackIO_6)
            10107 -> return context.getString(R.string.service_em_kFrontBackIO_7)
            10108 -> return context.getString(R.string.service_em_kFrontBackIO_8)
            10109 -> return context.getString(R.string.service_em_kFrontBackIO_9)
            10110 -> return context.getString(R.string.service_em_kFrontBackIO_10)
            10111 -> return context.getString(R.string.service_em_kFrontBackIO_11)
            10112 -> return context.getString(R.string.service_em_kFrontBackIO_12)
            10113 -> return context.getString(R.string.service_em_kFrontBackIO_13)
            10114 -> return context.getString(R.string.service_em_kFrontBackIO_14)
            10115 -> return context.getString(R.string.service_em_kFrontBackIO_15)
            // Every unlisted value reaches the else below and returns the unknown-message string.
            // That includes zero, negative numbers and the gaps noted above, so an unrecognized
            // code still gets a displayable description.
            10116 -> return context.getString(R.string.service_em_kFrontBackIO_16)
            else -> return context.getString(R.string.service_em_kUnknownMessage)
        }
}

// Groups the alarm type code of the message into its message category.
fun getAlarmSubType(alarmMessage: AlarmMessage) : MessageSubType {
    // This lookup reads the same alarmType as getAlarmDescription but needs no Context, because it
    // returns only enum constants and touches no resources.
    val type = alarmMessage.alarmType
    // This when has no else and is used as a statement. Each matching branch returns directly, and
    // a code that matches none falls out to the UNKNOWN return at the end. Branches mix single
    // constants with inclusive ranges and are checked top to bottom, so a code placed in two
    // branches would take the earlier category.
    when (type) {
        // 10071 and 30028 are the only codes listed here, and neither appears in any range below.
        10071, 30028 ->
            return MessageSubType.LOW_BATTERY
        // DETECTION lists eight single codes and no ranges. For example, 12086 lands here even
        // though 12085 and 12087 are both FAULT, because the FAULT ranges around it stop at 12085
        // and start again at 12087.
        10029, 10030, 10000, 10002, 10015,
        12000, 12086, 12167 -> return MessageSubType.DETECTION
        // The FAULT list combines single codes with ranges, and each in a..b entry includes both
        // ends, so 12029..12047 matches 12029 and 12047 alike. Worked case: 12100 lies inside
        // 12087..12107 and returns FAULT, while 12108, just past that range, is picked up by the
        // ALARM branch below.
        10012, 12001, 12026, in 12029..12047,
        in 12066..12069, 12074, 12075, in 12078..12085,
        in 12087..12107, in 12116..12119, in 12133..12136,
        12139, 12140, in 12146..12152, 12162, 12163,
        in 12180..12183, 12194, 12195,
        13043, 13044, 13045, 13050, 13068, 13069, 13072, 13073,
        13093, 13094, 13097, 13104, 13106,
        in 14013..14016 ->    return MessageSubType.FAULT
        in 10043..10049, 13001, 13024, 13033, 13042, 10064 ->
            return MessageSubType.OPERATION

        // ALARM is the largest group. It is tried only after the OPERATION branch just above,
        // which takes 10043..10049, 13001, 13024, 13033, 13042 and 10064. Example: 12010 matches
        // no earlier branch, fits in 12002..12025 here and returns ALARM.
        10070, 10090, 10091, 10001, 10004, 10005, 10006,
        10008, 10009, 10010, 10011, 10013, 10014,
        10020, 10021, 10022,
        10032, 10037, 10041, in 10055..10061, 10080,
        in 12002..12025, 12027, 12028,
        in 12108..12115, 12120, 12121, 12122, 12125, 12126,
        in 12129..12132, 12137, 12138, in 12141..12144,
        12160, 12161, 12166, in 12173..12179, 12196, 12197,
        13000, 13022, 13023, in 13025..13032, 13046, 13047, 13061,
        13098, 13100, 13102, 13103, 13201, 13203, 13607, 14011, 14012,
        in 10100..10116 ->return MessageSubType.ALARM

        in 10050..10054, in 12048..12065,
        12070, 12071, 12072, 12073, 12076, 12077,
        12123, 12124, 12127, 12128, 12145,
        in 12155..12159, 12164, 12165,
        in 13002..13021, 13048, 13049, 13070, 13071,
        13099, 13101, 13105, 13107, 13108,
        13202, in 13204..13209, 14017, 14018, 14019,
        in 10065..10068 -> return MessageSubType.STATUS
    }
    // This line is reached only when no branch matched, including the STATUS branch just above,
    // which covers 10050..10054, 12048..12065, 10065..10068 and others. For example, 12153, 12184
    // and 0 appear in no list and return UNKNOWN, in line with the unknown-message description
    // that getAlarmDescription gives them.
    return MessageSubType.UNKNOWN
}
