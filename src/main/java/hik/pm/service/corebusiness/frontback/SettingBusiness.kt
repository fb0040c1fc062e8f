/*
 * Exposes settings for one device that is looked up in FrontBackStore: sound and light switches,
 * video encryption and defence plans. All of them go through a single EzvizRequest bound to that
 * device's cloud record. Switch and encryption calls return RxJava Observables, and defence plan
 * calls are suspend functions. Defence plan reads and writes also update the cached defencePlans
 * and defence values on the stored device, so later readers of FrontBackStore see the latest known
 * state.
 */
package hik.pm.service.corebusiness.frontback

import hik.pm.service.coredata.frontback.entity.DefencePlan
import hik.pm.service.coredata.frontback.entity.TimingPlanInfo
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.frontback.EzvizRequest
import hik.pm.tool.utils.SharedPreferenceUtil

import io.reactivex.Observable

class SettingBusiness(deviceSerial: String) {
    /**
     * Throws IllegalStateException at construction if the store holds no device for this serial.
     */
    private val frontBackDevice = checkNotNull(FrontBackStore.instance.getDevice(deviceSerial))
    private val request = EzvizRequest(frontBackDevice.cloudDevice)

    fun getSoundStatus(): Observable<Boolean> {
        // The switch counts as on only when enable is exactly 1.
        return request.getVideoSwitchStatus().map { it.enable == 1 }
    }

    fun getLightStatus(): Observable<Boolean> {
        return request.getSwitchStatus().map { it.enable == 1 }
    }

    /**
     * Booleans are sent to the device as 1 or 0.
     */
    fun setLightStatus(enable: Boolean): Observable<Any> {
        return request.setChannelEnable(if (enable) 1 else 0)
    }

    fun setSoundStatus(enable: Boolean): Observable<Any> {
        return request.setDeviceEnable(if (enable) 1 else 0)
    }

    fun disableVideoEncryption(verify: String): Observable<Any> {
        // After validation emits, the code is saved in shared preferences under the serial number
        // and the device is marked unencrypted.
        return request.validateDeviceCode(verify).map {
            SharedPreferenceUtil.put(frontBackDevice.ezvizDevice.serialNo, verify)
            frontBackDevice.ezvizDevice.isEncrypt = false
        }
    }

    fun enableVideoEncryption(): Observable<Any> {
        // The device is marked encrypted only once resetDevice emits.
        return request.resetDevice().map {
            frontBackDevice.ezvizDevice.isEncrypt = true
        }
    }

    /**
     * Flattens every basic plan of every timing plan into one DefencePlan with enable 1, then
     * replaces the cached list with the result.
     */
    suspend fun getDefencePlans(): List<DefencePlan> {
        val planInfo = request.getDefencePlans()
        val defencePlans = arrayListOf<DefencePlan>()
        planInfo.forEach { timingPlanInfo ->
            timingPlanInfo.timingBasicPlanVos.forEach {
                val temp = StringBuilder()
                it.week.forEach {
                    temp.append(it).append(",")
                }
                // Drops the trailing comma, so week [1, 3, 5] gives period "1,3,5"; week must hold
                // at least one entry.
                temp.deleteCharAt(temp.length - 1)
                defencePlans.add(DefencePlan(it.startTime, it.endTime, temp.toString(), 1))
            }
        }
        frontBackDevice.defencePlans = defencePlans
        return defencePlans
    }

    suspend fun getDefencePlan(index: Int): TimingPlanInfo? {
        val timingPlanInfo = request.getDefencePlan(index)
        // The defence flag is stored whether or not the plan is enabled.
        frontBackDevice.cloudDevice.defence = timingPlanInfo.enable
        // A plan whose enable is not 1 yields null and leaves the cached plans untouched.
        val defencePlanInfo = if (timingPlanInfo.enable == 1) {
            timingPlanInfo
        } else {
            null
        }
        defencePlanInfo?.let {
            val defencePlans = arrayListOf<DefencePlan>()
            it.timingBasicPlanVos.forEach {
                val defencePlan = DefencePlan()
                defencePlan.enable = defencePlanInfo.enable
                val temp = StringBuilder()
                it.week.forEach {
                    temp.append(it).append(",")
                }
                temp.deleteCharAt(temp.length - 1)
                defencePlan.period = temp.toString()
                defencePlan.startTime = it.startTime
                defencePlan.stopTime = it.endTime
                defencePlans.add(defencePlan)
            }
            frontBackDevice.defencePlans = defencePlans
        }
        return defencePlanInfo
    }

    /**
     * enable goes to the request, while the cache follows plan.enable: a one-element list when it
     * is 1, otherwise empty.
     */
    suspend fun setDefencePlan(plan: DefencePlan, enable: Int = 1): Boolean {
        val isOk = request.setDefencePlan(plan, enable)
        if (plan.enable == 1) {
            frontBackDevice.defencePlans = mutableListOf(plan)
        } else {
            frontBackDevice.defencePlans = ArrayList()
        }
        return isOk
    }

    suspend fun setDefencePlans(plans: List<DefencePlan>): Boolean {
        val isOk = request.setDefencePlans(plans)
        // The cache is replaced only when the device accepts the plans.
        if (isOk) {
            frontBackDevice.defencePlans = plans
        }
        return isOk
    }

    /**
     * Sends the defence state, then re-sends the first cached plan (or an empty one) with defence
     * as its enable and messageState as the request flag; only setDefenceState's result is
     * returned.
     */
    suspend fun setMessageState(defence: Int, messageState: Int): Boolean {
        val isOk = request.setDefenceState(defence)
        frontBackDevice.cloudDevice.defence = defence
        val oldDefencePlans = frontBackDevice.defencePlans
        if (oldDefencePlans.isNotEmpty()) {
            val element = oldDefencePlans[0]
            val newDefencePlan = DefencePlan(element.startTime,
                    element.stopTime, element.period, defence)
            setDefencePlan(newDefencePlan, messageState)
        } else {
            val newDefencePlan = DefencePlan("", "", "", defence)
            setDefencePlan(newDefencePlan, messageState)
        }
        return isOk
    }

}
