/*
 * Drives a screen of alarm settings for one channel of a front-back device. It reads and writes
 * motion detection, sensitivity, audio alarm, white-light linkage, field detection and PIR alarm
 * settings through FrontBackBusiness. The constructor resolves the device from FrontBackStore and
 * the channel's devIndex; when that yields no business object, each request method returns at
 * once. Each request runs in viewModelScope, makes the device call on Dispatchers.IO, copies the
 * answer into Observable fields for data binding, and publishes a loading, success or failed
 * Resource on its own event, exposed as read-only LiveData. Getters cache what they load
 * (motionDetectionPolice, fieldDetection, the PIR alarm), and the matching put methods edit and
 * resend those cached objects, so they depend on an earlier successful get.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import hik.pm.business.frontback.entity.DeviceFieldDetectionAbilityBean
import hik.pm.business.frontback.entity.DeviceMotionDetectAbilityBean
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corebusiness.frontback.FrontBackBusiness
import hik.pm.service.coredata.frontback.entity.AudioAlarm
import hik.pm.service.coredata.frontback.entity.AudioAlarmCap
import hik.pm.service.coredata.frontback.entity.EventTrigger
import hik.pm.service.coredata.frontback.entity.EventTriggerNotification
import hik.pm.service.coredata.frontback.entity.EventTriggerNotificationList
import hik.pm.service.coredata.frontback.entity.FieldDetection
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.entity.MotionDetectionPolice
import hik.pm.service.coredata.frontback.entity.PIRAlarm
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.isapi.error.ISAPIException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PoliceViewModel(param: Map<*, *>) : BaseViewModel() {
    /**
     * Null when the serial is blank, the store has no such device, or the device is virtual; every
     * request method checks it first and does nothing while it is null.
     */
    internal var business: FrontBackBusiness? = null
    private var frontBackDevice: FrontBackDevice? = null
    /**
     * KEY_DEVICE_SERIAL and KEY_VIRTUAL_DEVICE must be in the map with these types, because the
     * unchecked casts throw during construction otherwise; only KEY_DEVICE_CHANNEL is optional.
     */
    val deviceSerial = param["KEY_DEVICE_SERIAL"] as String
    private val virtualDevice = param["KEY_VIRTUAL_DEVICE"] as Boolean
    /**
     * Device-side index of the selected camera, passed to most business calls; it stays empty when
     * no channel is given or no camera has that number.
     */
    internal var devIndex: String = ""

    /**
     * -1 means no channel was given and makes init skip the camera lookup; apart from init,
     * putDetectionType is the only place that reads this value.
     */
    val channel: Int =
        if (param["KEY_DEVICE_CHANNEL"] == null) {
            -1
        } else {
            param["KEY_DEVICE_CHANNEL"] as Int
        }

    //联动类型能力
    val audioSupportedField = ObservableField(false)
    /**
     * Set by getTriggersCap from the device's trigger capabilities; stays false until that call
     * succeeds.
     */
    val whiteLightSupportedField = ObservableField(false)
    /**
     * True when the device supports either audio or white-light linkage, as derived in
     * getTriggersCap.
     */
    val audioEnabledField = ObservableField(false)

    //黑白光警戒能力
    private var motionDetectionPolice: MotionDetectionPolice? = null
    /**
     * Low, medium or high label derived from the level by applySensitivityLabel.
     */
    val sensitivityText = ObservableField("")
    val motionEnabledField = ObservableField(false)
    val sensitivityLevelField = ObservableField(1)
    val sensitivityProgress = ObservableInt()

    val pirEnabledField = ObservableField(false)
    val detectionTypeText = ObservableField("")
    /**
     * Its support flags are only ever switched to true, by getFieldDetectionAbility; nothing here
     * resets them.
     */
    val fieldDetectionAbility = DeviceFieldDetectionAbilityBean(deviceSerial)
    /**
     * supportHuman is set to true by getMotionDetectAbility when the device lists a human target
     * type, and is never reset here.
     */
    val motionDetectAbility = DeviceMotionDetectAbilityBean(deviceSerial)

    //黑白光联动能力
    val whiteLightOpenField = ObservableField(false)
    /**
     * In linkage mode 3, the light and audio puts edit this trigger's notification list locally
     * and then resend the whole trigger with setPirAudioStatus.
     */
    var eventTrigger: EventTrigger? = null
    /**
     * putAudioState rewrites this alarm's audioID and sends it; putAudioState does nothing while
     * it is null.
     */
    var audioAlarm: AudioAlarm? = null
    /**
     * Tracks whether audio linkage is on; putAudioState skips re-enabling the linkage when this is
     * already true.
     */
    val audioAlarmOpenField = ObservableField(false)
    /**
     * Last play mode that putAudioState saved successfully.
     */
    val audioTypeField = ObservableField(1)
    private val audioLevelField = ObservableField(false)
    var audioAlarmCap: AudioAlarmCap? = null

    //电子围栏能力
    val fieldDetectionEnabledField = ObservableField(false)
    val motionHumanField = ObservableField(false)

    /**
     * Cached by getFieldDetectionState; putFieldDetectionState and putFieldDetectionType both send
     * this object, so they do nothing until it is loaded.
     */
    var fieldDetection: FieldDetection? = null
    val fieldDetectionSwitchField = ObservableField(false)

    /**
     * List handed to setLightOpenState and setAudioOpenState in linkage modes 1 and 2; those modes
     * fail with the generic error while it is null.
     */
    var eventTriggerNotificationList: EventTriggerNotificationList? = null

    private val motionDetectionEvent = SingleLiveEvent<Resource<MotionDetectionPolice>>()
    private val motionEnableEvent = SingleLiveEvent<Resource<Boolean>>()
    internal val lightSwitchEvent = SingleLiveEvent<Resource<Boolean>>()
    internal val audioSwitchEvent = SingleLiveEvent<Resource<Boolean>>()
    private val audioStateEvent = SingleLiveEvent<Resource<Boolean>>()
    private val lightOpenEvent = SingleLiveEvent<Resource<Boolean>>()
    /**
     * Keeps the last PIR alarm read; setPIRAlarmStatus takes the PIRAlarm back out of this event's
     * current value instead of a separate field.
     */
    private val pirAlarmEvent = SingleLiveEvent<Resource<Pair<Boolean, PIRAlarm>>>()
    private val fieldDetectionStateEvent = SingleLiveEvent<Resource<FieldDetection>>()
    private val fieldDetectionAbilityEvent = SingleLiveEvent<Resource<Boolean>>()
    private val fieldDetectionTypeEvent = SingleLiveEvent<Resource<Boolean>>()
    private val pirStatusEvent = SingleLiveEvent<Resource<Boolean>>()

    /**
     * Passed unchanged to the motion and field detection calls; nothing in this class changes it.
     */
    var currentType = 1
    private val detectionTypeEvent = SingleLiveEvent<Resource<MotionDetectionPolice>>()
    private val detectionTypeSaveEvent = SingleLiveEvent<Resource<Boolean>>()
    val pirStatusField = ObservableField(false)

    /**
     * Runs once at construction, so a device added to the store later is not picked up by this
     * instance.
     */
    init {
        if (!deviceSerial.isBlank()) {
            frontBackDevice = FrontBackStore.instance.getDevice(deviceSerial)
            if (frontBackDevice != null) {
                // A virtual device keeps business null, which turns every request method into a
                // no-op.
                business = if (virtualDevice) null else FrontBackBusiness(deviceSerial)
            }
        }
        if (channel != -1) {
            // The last matching camera wins: with cameras numbered 1 and 2 and channel 2, devIndex
            // becomes camera 2's devIndex; with no match it stays empty.
            frontBackDevice?.cameras
                ?.filter { it.cameraNo == channel }
                ?.forEach { devIndex = it.devIndex }
        }
    }

    /**
     * The view observes these read-only views, while only this class posts to the mutable events
     * behind them.
     */
    val motionDetectionLiveData: LiveData<Resource<MotionDetectionPolice>>
        get() = motionDetectionEvent

    val motionEnableLiveData: LiveData<Resource<Boolean>>
        get() = motionEnableEvent

    val lightSwitchLiveData: LiveData<Resource<Boolean>>
        get() = lightSwitchEvent

    val audioSwitchLiveData: LiveData<Resource<Boolean>>
        get() = audioSwitchEvent

    val audioStateLiveData: LiveData<Resource<Boolean>>
        get() = audioStateEvent

    val lightOpenLiveData: LiveData<Resource<Boolean>>
        get() = lightOpenEvent

    val pirAlarmLiveData: LiveData<Resource<Pair<Boolean, PIRAlarm>>>
        get() = pirAlarmEvent

    val fieldDetectionStateLiveData: LiveData<Resource<FieldDetection>>
        get() = fieldDetectionStateEvent

    val fieldDetectionAbilityLiveData: LiveData<Resource<Boolean>>
        get() = fieldDetectionAbilityEvent

    val fieldDetectionTypeLiveData: LiveData<Resource<Boolean>>
        get() = fieldDetectionTypeEvent

    val pirStatusLiveData: LiveData<Resource<Boolean>>
        get() = pirStatusEvent

    fun getDetectionTypeLiveData(): LiveData<Resource<MotionDetectionPolice>> {
        return detectionTypeEvent
    }

    fun getDetectionTypeSaveLiveData(): LiveData<Resource<Boolean>> {
        return detectionTypeSaveEvent
    }

    private val triggersCapEvent = SingleLiveEvent<Resource<Boolean>>()
    fun getTriggersCapLiveData(): LiveData<Resource<Boolean>> {
        return triggersCapEvent
    }

    /**
     * Fills the two support flags and the combined audioEnabledField from the device's trigger
     * capabilities for devIndex.
     */
    fun getTriggersCap() {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {

                val audioChannelCap =
                    withContext(Dispatchers.IO) {
                        business.getTriggersCap(devIndex)
                    }
                // Example: audio unsupported but white light supported gives audioSupportedField
                // false, whiteLightSupportedField true and audioEnabledField true.
                audioSupportedField.set(audioChannelCap.isSupportAudioAction)
                whiteLightSupportedField.set(audioChannelCap.isSupportWhiteLightAction)
                audioEnabledField.set(
                    audioChannelCap.isSupportAudioAction || audioChannelCap.isSupportWhiteLightAction
                )
                // Only success is ever published here; both catch branches just log, leaving the
                // flags as they were.
                triggersCapEvent.postValue(Resource(Status.SUCCESS, true, null))
            } catch (e: ISAPIException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorPair("", -1, "请求超时")
            }
        }
    }

    /**
     * Loads the motion detection policy for currentType and devIndex, caches it for the put
     * methods and updates the switch, level and label fields.
     */
    fun getMotionDetection() {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {
                // viewModelScope runs on the main thread, so the event can be set directly with
                // value here; the IO work is confined to withContext.
                motionDetectionEvent.value = Resource.loading()
                val police =
                    withContext(Dispatchers.IO) {
                        business.getMotionDetection(currentType, devIndex)
                    }
                motionDetectionPolice = police
                motionDetectionEvent.value = Resource(Status.SUCCESS, police, null)
                motionEnabledField.set(police.enabled)
                // The level feeds both the bound field and applySensitivityLabel, which maps only
                // the six steps 0 to 100.
                sensitivityLevelField.set(police.motionDetectionLayout?.sensitivityLevel)
                applySensitivityLabel(police.motionDetectionLayout?.sensitivityLevel!!)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                motionDetectionEvent.value = Resource(Status.FAILED, null, error)
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                motionDetectionEvent.value = Resource(Status.FAILED, null, error)
            }

        }
    }

    /**
     * Sends a copy of the cached policy with the new enabled flag; the switch field changes only
     * after the PUT returns.
     */
    fun putMotionDetection(enabled: Boolean) {
        val business = this.business

        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {
                motionEnableEvent.value = Resource.loading()
                val result =
                    withContext(Dispatchers.IO) {
                        // Copying leaves motionDetectionPolice itself unchanged, so a failed PUT
                        // keeps the cache matching the device.
                        val motionDetect = motionDetectionPolice!!.copy(enabled = enabled)
                        business.putMotionDetection(motionDetect, currentType, devIndex)
                    }
                motionEnabledField.set(enabled)
                motionEnableEvent.value = Resource(Status.SUCCESS, result, null)
                // Enabling reloads the detection type, and getDetectionType replaces
                // motionDetectionPolice with the object it fetches.
                if (enabled) {
                    getDetectionType()
                }
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                motionEnableEvent.value = Resource(Status.FAILED, null, error)
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                motionEnableEvent.value = Resource(Status.FAILED, null, error)
            }

        }
    }

    /**
     * Saves a new sensitivity level by editing the cached policy and resending all of it.
     */
    fun putSensitivity(sensitivityLevel: Int) {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {
                lightSwitchEvent.value = Resource.loading()
                val result =
                    withContext(Dispatchers.IO) {
                        // The cached policy is edited in place before the PUT, so it holds the new
                        // level even when the PUT fails, while sensitivityLevelField and the label
                        // change only on success.
                        motionDetectionPolice?.motionDetectionLayout?.sensitivityLevel = sensitivityLevel
                        business.putMotionDetection(motionDetectionPolice!!, currentType, devIndex)
                    }
                sensitivityLevelField.set(sensitivityLevel)
                applySensitivityLabel(sensitivityLevel)
                // The result goes out on lightSwitchEvent, so observers of lightSwitchLiveData
                // also receive sensitivity saves.
                lightSwitchEvent.value = Resource(Status.SUCCESS, result, null)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                lightSwitchEvent.value = Resource(Status.FAILED, null, error)
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                lightSwitchEvent.value = Resource(Status.FAILED, null, error)
            }
        }
    }

    /**
     * Loads the audio alarm's capabilities, the alarm and the triggers of actionType, which
     * putAudioState and putLightOpenState require, then the page's fields (loadAudioData).
     */
    fun getAudioData(actionType: Int) {
        if (business == null) {
            return
        }
        viewModelScope.launch { loadAudioData(actionType) }
    }

    /**
     * Turns white-light linkage on or off; lightLinkageMode chooses how the change reaches the
     * device.
     */
    fun putLightOpenState(isOpen: Boolean, lightLinkageMode: Int) {
        val business = this.business


        if (business == null) {
            return
        }


        viewModelScope.launch {
            try {
                lightOpenEvent.value = Resource.loading()
                // Modes 1 and 2 send the shared notification list through setLightOpenState,
                // differing only in the boolean flag they pass; any other unknown mode sends
                // nothing, yet still sets the field and reports success.
                when (lightLinkageMode) {

                    1 -> {

                        withContext(Dispatchers.IO) {
                            business.setLightOpenState(
                                isOpen,
                                eventTriggerNotificationList!!,
                                false,
                                devIndex
                            )
                        }
                    }

                    2 -> {

                        withContext(Dispatchers.IO) {
                            business.setLightOpenState(
                                isOpen,
                                eventTriggerNotificationList!!,
                                true,
                                devIndex
                            )
                        }
                    }

                    // Mode 3 edits eventTrigger's own list: opening appends a whiteLight entry,
                    // closing removes the first entry whose id is whiteLight; if eventTrigger is
                    // null, the !! below fails into the generic error branch.
                    3 -> {
                        eventTrigger?.eventTriggerNotificationList?.let { list ->
                            if (isOpen) {
                                list.add(
                                    EventTriggerNotification(
                                        "whiteLight",
                                        "whiteLight",
                                        "beginning"
                                    )
                                )
                            } else {
                                val triggerNotification = eventTrigger?.eventTriggerNotificationList?.firstOrNull{
                                    it.id == "whiteLight"
                                }
                                list.remove(triggerNotification)
                            }
                        }
                        withContext(Dispatchers.IO) { business.setPirAudioStatus(eventTrigger!!, devIndex) }
                    }
                    else -> {
                    }
                }

                // Reached only after the selected branch finished without throwing.
                whiteLightOpenField.set(isOpen)
                lightOpenEvent.value = Resource(Status.SUCCESS, true, null)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                lightOpenEvent.value = Resource(Status.FAILED, null, error)
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                lightOpenEvent.value = Resource(Status.FAILED, null, error)
            }

        }
    }

    /**
     * Sets the audio alarm play mode: 0 turns audio linkage off, any other value turns it on if
     * needed, and in both cases the alarm itself is saved afterwards.
     */
    fun putAudioState(audioAlarmPlayMode: Int, lightLinkageMode: Int) {
        val audioAlarm = audioAlarm
        val business = this.business


        if (audioAlarm == null || business == null) {
            return
        }


        // Play mode 1 sets audioID 12 and mode 2 sets audioID 1, other modes keep the current one;
        // this happens on the cached alarm before the request, so it stays changed even if the
        // request fails.
        when (audioAlarmPlayMode) {
            1 -> audioAlarm.audioID = 12
            2 -> audioAlarm.audioID = 1
            else -> {
            }
        }

        viewModelScope.launch {
            try {
                audioStateEvent.value = Resource.loading()
                // Turning off uses the same three linkage modes as putLightOpenState, with the
                // beep entry standing in for whiteLight in mode 3.
                if (audioAlarmPlayMode == 0) {

                    when (lightLinkageMode) {
                        1 -> {
                            withContext(Dispatchers.IO) {
                                business.setAudioOpenState(
                                    false,
                                    eventTriggerNotificationList!!,
                                    false,
                                    devIndex
                                )
                            }
                        }
                        2 -> {
                            withContext(Dispatchers.IO) {
                                business.setAudioOpenState(
                                    false,
                                    eventTriggerNotificationList!!,
                                    true,
                                    devIndex
                                )
                            }
                        }
                        // Removes only the first beep entry; if there is none, remove(null) leaves
                        // the list unchanged.
                        3 -> {
                            eventTrigger?.eventTriggerNotificationList?.let { list ->
                                val triggerNotification = list.firstOrNull {
                                    it.id == "beep"
                                }
                                list.remove(triggerNotification)
                            }
                            withContext(Dispatchers.IO) { business.setPirAudioStatus(eventTrigger!!, devIndex) }
                        }
                        else -> {
                        }
                    }
                    audioAlarmOpenField.set(false)
                } else {

                    // Linkage is enabled only on the off-to-on transition, so switching between
                    // play modes 1 and 2 skips straight to saving the alarm.
                    if (!audioAlarmOpenField.get()!!) {


                        when (lightLinkageMode) {
                            1 -> {
                                withContext(Dispatchers.IO) {
                                    business.setAudioOpenState(
                                        true,
                                        eventTriggerNotificationList!!,
                                        false,
                                        devIndex
                                    )
                                }
                            }
                            2 -> {
                                withContext(Dispatchers.IO) {
                                    business.setAudioOpenState(
                                        true,
                                        eventTriggerNotificationList!!,
                                        true,
                                        devIndex
                                    )
                                }
                            }
                            3 -> {
                                eventTrigger?.eventTriggerNotificationList?.add(
                                    EventTriggerNotification(
                                        "beep",
                                        "beep",
                                        "beginning"
                                    )
                                )
                                withContext(Dispatchers.IO) { business.setPirAudioStatus(eventTrigger!!, devIndex) }
                            }
                            else -> {
                            }
                        }

                    }
                    audioAlarmOpenField.set(true)
                }
                // Runs for every play mode, including 0, so the audioID chosen above is always
                // sent.
                val result =
                    withContext(Dispatchers.IO) {
                        business.putAudioState(this@PoliceViewModel.audioAlarm!!, devIndex)
                    }
                // Example: play mode 2 with linkage mode 3 while closed sets audioID 1, appends
                // beep, sends the trigger, saves the alarm, then stores 2 here and sets the open
                // flag.
                audioTypeField.set(audioAlarmPlayMode)
                audioStateEvent.value = Resource(Status.SUCCESS, true, null)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                audioStateEvent.value = Resource(Status.FAILED, null, error)
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                audioStateEvent.value = Resource(Status.FAILED, null, error)
            }

        }
    }

    /**
     * Reads which field detection targets the device offers for currentType; unlike the other
     * calls it does not pass devIndex.
     */
    fun getFieldDetectionAbility() {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {

                val deviceFieldDetectionInfo = withContext(Dispatchers.IO) {
                    business.getFieldDetectionAbility(currentType)
                }
                // Only the first region's comma-separated detectionTargetOpt is used; if any link
                // in the chain is null, nothing below runs.
                val detectionTargets = deviceFieldDetectionInfo.fieldDetectionRegionList
                    ?.fieldDetectionRegion
                    ?.firstOrNull()
                    ?.detectionTarget
                    ?.detectionTargetOpt
                    ?.split(",")
                // Example: "human,vehicle" sets supportHuman and supportVehicle, leaves supportAll
                // as it was and enables the field; entries are not trimmed, so " vehicle" would
                // not match.
                detectionTargets?.let {

                    if (detectionTargets.contains("human")) {
                        fieldDetectionAbility.supportHuman = true
                    }


                    if (detectionTargets.contains("vehicle")) {
                        fieldDetectionAbility.supportVehicle = true
                    }


                    if (detectionTargets.contains("all")) {
                        fieldDetectionAbility.supportAll = true
                    }


                    // True when at least one of human, vehicle or all was offered, which matches
                    // whether any flag above was set by this call.
                    fieldDetectionEnabledField.set(it.any { target -> target == "human" || target == "vehicle" || target == "all" })
                }
            } catch (e: ISAPIException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorPair("", -1, "请求超时")
            }
        }
    }

    /**
     * Loads the field detection settings and caches them, which putFieldDetectionState and
     * putFieldDetectionType both need.
     */
    fun getFieldDetectionState() {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {
                fieldDetectionStateEvent.value = Resource.loading()
                val fieldDetection =
                    withContext(Dispatchers.IO) {
                        business.getFieldDetectionState(currentType, devIndex)
                    }
                // The qualified name is needed because the local val shadows the property.
                this@PoliceViewModel.fieldDetection = fieldDetection
                fieldDetectionSwitchField.set(fieldDetection.enabled)
                fieldDetectionStateEvent.value = Resource(Status.SUCCESS, fieldDetection, null)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                fieldDetectionStateEvent.value = Resource(Status.FAILED, null, error)
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                fieldDetectionStateEvent.value = Resource(Status.FAILED, null, error)
            }

        }
    }

    /**
     * Does nothing until getFieldDetectionState has loaded fieldDetection. A copy carrying enabled
     * is sent; the cached object takes it only after the PUT succeeds.
     */
    fun putFieldDetectionState(enabled: Boolean) {
        if (fieldDetection != null && business != null) {
            viewModelScope.launch {
                try {
                    fieldDetectionAbilityEvent.value = Resource.loading()
                    withContext(Dispatchers.IO) {
                        business!!.putFieldDetectionStateType(fieldDetection!!.copy(enabled = enabled), currentType, devIndex)
                    }
                    fieldDetection!!.enabled = enabled
                    fieldDetectionSwitchField.set(enabled)
                    fieldDetectionAbilityEvent.value = Resource(Status.SUCCESS, true, null)
                } catch (e: ISAPIException) {
                    e.printStackTrace()
                    val error = (e.errorPair)!!
                    fieldDetectionAbilityEvent.value = Resource(Status.FAILED, null, error)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val error =
                        ErrorPair("", -1, "请求超时")
                    fieldDetectionAbilityEvent.value = Resource(Status.FAILED, null, error)
                }
            }
        }
    }

    /**
     * Changes the detection target of the first region of the cached settings and sends the whole
     * object; type may be null.
     */
    fun putFieldDetectionType(type: String?) {
        val fieldDetection = fieldDetection
        val business = this.business

        if (fieldDetection == null || business == null) {
            return
        }

        // The cache is edited before the request, so it keeps the new target even if the PUT
        // fails; with no region nothing is edited, yet the unchanged object is still sent.
        fieldDetection
            .fieldDetectionRegionList
            ?.fieldDetectionRegion
            ?.firstOrNull()
            ?.detectionTarget
            ?.detectionTarget = type

        // This coroutine runs on IO, so the events are updated with postValue rather than by
        // setting value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                fieldDetectionTypeEvent.postValue(Resource.loading())
                business.putFieldDetectionStateType(this@PoliceViewModel.fieldDetection!!, currentType, devIndex)
                fieldDetectionTypeEvent.postValue(Resource(Status.SUCCESS, true, null))
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                fieldDetectionTypeEvent.postValue(Resource(Status.FAILED, null, error))
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                fieldDetectionTypeEvent.postValue(Resource(Status.FAILED, null, error))
            }
        }
    }

    /**
     * Marks human support when the motion layout's targetTypeOpt mentions human.
     */
    fun getMotionDetectAbility() {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {

                val motionDetectAbility = withContext(Dispatchers.IO) {
                    business.getMotionDetectAbility(devIndex)
                }
                val targetTypeOpt =
                    motionDetectAbility.motionDetectionLayout
                        ?.targetType
                        ?.targetTypeOpt
                // contains tests for a substring of the option string, so any option text
                // containing "human" counts.
                if (targetTypeOpt != null && targetTypeOpt.contains("human")) {
                    this@PoliceViewModel
                        .motionDetectAbility
                        .supportHuman = true
                    // Only ever set to true; a device without the option leaves the field at its
                    // previous value.
                    motionHumanField.set(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * Fetches the motion detection type and makes it the cached policy that later motion puts
     * resend.
     */
    fun getDetectionType() {
        val business = this.business


        if (business == null) {
            return
        }

        // Runs on IO and posts its results; it publishes no loading state and does not log errors.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val deviceMotionDetection = business.getMotionDetectType(devIndex)
                motionDetectionPolice = deviceMotionDetection
                detectionTypeEvent.postValue(Resource(Status.SUCCESS, deviceMotionDetection, null))
            } catch (e: ISAPIException) {
                val error = (e.errorPair)!!
                detectionTypeEvent.postValue(Resource(Status.FAILED, null, error))
            } catch (e: Exception) {
                val error =
                    ErrorPair("", -1, "请求超时")
                detectionTypeEvent.postValue(Resource(Status.FAILED, null, error))
            }
        }
    }

    /**
     * Sends the chosen type and index along with both channel and devIndex.
     */
    fun putDetectionType(detectionType: String?, detectionIndex: Int) {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The cached policy is updated before the request, so it keeps detectionType even
                // if the device rejects it.
                motionDetectionPolice?.motionDetectionLayout?.targetType?.targetType =
                    detectionType
                business.putMotionDetectType(detectionType, detectionIndex, channel, devIndex)


                detectionTypeSaveEvent.postValue(Resource(Status.SUCCESS, true, null))
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                detectionTypeSaveEvent.postValue(Resource(Status.FAILED, null, error))
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                detectionTypeSaveEvent.postValue(Resource(Status.FAILED, null, error))
            }
        }
    }

    /**
     * Maps the device's sensitivity steps to a label: 0 or 20 low, 40 or 60 medium, 80 or 100
     * high.
     */
    private fun applySensitivityLabel(level: Int) {
        when (level) {
            // Example: level 60 gives the medium label; any value outside these six, such as 50,
            // leaves the previous label unchanged.
            0, 20 -> sensitivityText.set("低")

            40, 60 -> sensitivityText.set("中")

            80, 100 -> sensitivityText.set("高")

        }
    }

    /**
     * Reads the PIR alarm and publishes its enabled flag together with the object that
     * setPIRAlarmStatus later resends.
     */
    fun getPIRAlarmStatus() {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch {
            try {
                val pirAlarm = withContext(Dispatchers.IO) { business.getPirAlarmStatus(devIndex) }
                // Success is set directly on the main thread, while the failure branches post;
                // both end on the same event.
                pirAlarmEvent.value = Resource(Status.SUCCESS, Pair(pirAlarm.enabled, pirAlarm), null)
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                pirAlarmEvent.postValue(Resource(Status.FAILED, null, error))
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                pirAlarmEvent.postValue(Resource(Status.FAILED, null, error))
            }
        }
    }

    /**
     * Saves the PIR enabled flag using the alarm from the last successful getPIRAlarmStatus.
     */
    fun setPIRAlarmStatus(enable: Boolean) {
        val business = this.business


        if (business == null) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                pirStatusEvent.postValue(Resource.loading())
                // If the event holds nothing, a failure, or a loading value, this throws and ends
                // in the generic failure branch.
                val pirAlarm = pirAlarmEvent.value!!.data!!.second
                // The cached PIRAlarm is edited in place, so it holds the new flag even if the
                // request fails; pirStatusField is not updated here.
                pirAlarm.enabled = enable
                val result = business.setPirAlarmStatus(pirAlarm, devIndex)
                pirStatusEvent.postValue(Resource(Status.SUCCESS, result, null))
            } catch (e: ISAPIException) {
                e.printStackTrace()
                val error = (e.errorPair)!!
                pirStatusEvent.postValue(Resource(Status.FAILED, null, error))
            } catch (e: Exception) {
                e.printStackTrace()
                val error =
                    ErrorPair("", -1, "请求超时")
                pirStatusEvent.postValue(Resource(Status.FAILED, null, error))
            }
        }
    }
}
