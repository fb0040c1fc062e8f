/*
 * Wraps cloud calls for one device, identified by its serial number, as either RxJava Observables
 * or suspend functions. Most methods build a parameter map keyed by deviceSerial, and often
 * channelNo, and hand it to ezvizApi. The timing-plan list calls go through apiService instead,
 * using the access token and serial captured at construction. Suspend methods catch every
 * Exception and rethrow it through toRequestException, so callers see a single exception type. The
 * Observable methods pass their stream through handle().
 */
package hik.pm.service.corerequest.frontback

import com.google.gson.Gson

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.frontback.entity.DefencePlan
import hik.pm.service.coredata.frontback.entity.DeviceStatus
import hik.pm.service.coredata.frontback.entity.Meta
import hik.pm.service.coredata.frontback.entity.TimingPlanInfo
import hik.pm.service.coredata.frontback.entity.TimingPlanParam
import hik.pm.service.coredata.frontback.entity.TimingPlanResponse
import hik.pm.service.coredata.frontback.ezviz.SwitchStatus
import hik.pm.service.corerequest.frontback.error.handle
import hik.pm.service.ezviz.account.task.token.GetAccessTokenTask
import hik.pm.service.ezviz.sdkextensions.http.EzHttpHelper
import hik.pm.service.ezviz.sdkextensions.http.EzvizException
import hik.pm.service.ezviz.sdkextensions.http.RetrofitEzvizHelper
import hik.pm.service.isapi.utils.JacksonMapper

import io.reactivex.Observable

class EzvizRequest internal constructor(deviceModel: CloudDevice) {
    /**
     * Kotlin runs property initializers and init blocks in the order they appear, so this is ready
     * before the init block at the end of the class runs.
     */
    private val ezvizApi: EzvizApi = RetrofitEzvizHelper.getRetrofit().create(EzvizApi::class.java)
    /**
     * Set once in init from GetAccessTokenTask and passed only to apiService calls; no ezvizApi
     * request in this class takes a token argument.
     */
    private val accessToken: String
    private val serialNo: String
    private val apiService: IApiService
    private val deviceModel: CloudDevice

    /**
     * Asks about channel 1 only; unlike the other Observable methods here, the stream is returned
     * without handle().
     */
    fun observeDeviceStatus(): Observable<DeviceStatus> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        params["channelNo"] = 1
        return ezvizApi.getDeviceStatus(params)
    }

    /**
     * A null body fails the !! check with a NullPointerException, which the catch turns into a
     * RequestException through the non-Ezviz branch of toRequestException.
     */
    suspend fun getDeviceStatus(): DeviceStatus {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        params["channelNo"] = 1
        try {
            return ezvizApi.getDeviceStatusSuspend(params)!!
        } catch (e: Exception) {
            throw e.toRequestException()
        }
    }

    fun getSwitchStatus(): Observable<SwitchStatus> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        return ezvizApi.getLightSwitchStatus(params).handle()
    }

    fun getVideoSwitchStatus(): Observable<SwitchStatus> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        return ezvizApi.getSoundSwitchStatus(params).handle()
    }

    fun setDeviceEnable(enable: Int): Observable<Any> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        params["channelNo"] = 1
        params["enable"] = enable
        return ezvizApi.setLightSwitch(params).handle()
    }

    fun setChannelEnable(enable: Int): Observable<Any> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        params["channelNo"] = 1
        params["enable"] = enable
        return ezvizApi.setSoundSwitch(params).handle()
    }

    fun resetDevice(): Observable<Any> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        return ezvizApi.enableEncryption(params).handle()
    }

    fun validateDeviceCode(veriCode: String): Observable<Any> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        params["validateCode"] = veriCode
        return ezvizApi.disableEncryption(params).handle()
    }

    private fun fetchAccessToken(): String {
        val token = GetAccessTokenTask().accessToken
        return token
    }

    /**
     * Read from deviceModel on each access, whereas serialNo holds the same value captured once in
     * init.
     */
    val deviceSerial: String
        get() {
            return deviceModel.serialNo
        }

    /**
     * Returns true only when the call completes; any failure leaves as the thrown
     * RequestException, so false is never returned.
     */
    suspend fun setDefenceState(isDefence: Int): Boolean {
        try {
            val params = HashMap<String, Any>()
            params["deviceSerial"] = deviceSerial
            params["isDefence"] = isDefence
            ezvizApi.setDefenceStatus(params)
            return true
        } catch (e: Exception) {
            throw e.toRequestException()
        }
    }

    suspend fun getDefencePlans(): List<TimingPlanInfo> {
        try {
            val response: String = apiService.getTimingPlan(accessToken, serialNo, 1, 2, true)
            val timingPlanResponse = JacksonMapper.getPlainMapper().readValue(response, TimingPlanResponse::class.java)
            // A non-200 meta code is thrown inside the try, so the catch maps it like any
            // EzvizException: code 500 becomes error key 100500.
            if (timingPlanResponse.meta.code != 200) {
                throw EzvizException(timingPlanResponse.meta.code,
                        timingPlanResponse.meta.message)
            }
            return timingPlanResponse.timingPlanVos
        } catch (e: Exception) {
            e.printStackTrace()
            throw e.toRequestException()
        }
    }

    suspend fun getDefencePlan(channelNo: Int): TimingPlanInfo {
        try {
            val params = HashMap<String, Any>()
            params["deviceSerial"] = deviceSerial
            // Any other value is sent as given.
            if (channelNo == -1) { // channel 1 is sent only for -1
                params["channelNo"] = 1
            } else {
                params["channelNo"] = channelNo
            }
            params["mergeEnable"] = true
            params["secondDayEnable"] = true
            params["timingPlanType"] = 2
            // orEmpty turns a null reply into an empty list; only the first plan is used, and an
            // empty reply yields a default TimingPlanInfo rather than an error.
            val timingPlans = ezvizApi.getDefencePlan(params).orEmpty()
            return if (timingPlans.isEmpty()) {
                TimingPlanInfo()
            } else {
                timingPlans[0]
            }
        } catch (e: Exception) {
            throw e.toRequestException()
        }
    }


    suspend fun setDefencePlan(plan: DefencePlan, channelNo: Int): Boolean {
        try {
            val params = HashMap<String, Any>()
                    params["deviceSerial"] = deviceSerial
            if (channelNo == -1) { // channel 1 is sent only for -1
                params["channelNo"] = 1
            } else {
                params["channelNo"] = channelNo
            }
            params["enable"] = plan.enable
            //设置撤防计划
            if (plan.startTime.isNotEmpty()) {
                val list = ArrayList<TimingPlanParam>()
                val timingPlanParam = TimingPlanParam(plan.startTime, plan.stopTime, plan.period)
                list.add(timingPlanParam)
                val param = Gson().toJson(list)
                params["timerDefenceQos"] = param
            } else {//只关闭撤防状态
                params["timerDefenceQos"] = "[]"
            }
            print("dev=====timerDefenceQos ==" + params["timerDefenceQos"])
            ezvizApi.setDefencePlan(params)
            return true
        } catch (e: Exception) {
            throw e.toRequestException()
        }
    }

    /**
     * 设置撤防计划
     * @param plans
     */
    suspend fun setDefencePlans(plans: List<DefencePlan>): Boolean {
        try {
            // Each plan maps to one TimingPlanParam in list order; an empty list serializes to an
            // empty JSON array and is still sent.
            val params = ArrayList<TimingPlanParam>()
            var tmpParam: TimingPlanParam?
            for (plan in plans) {
                tmpParam = TimingPlanParam(plan.startTime, plan.stopTime, plan.period)
                params.add(tmpParam)
            }
            val timerDefenceQos = JacksonMapper.getPlainMapper().writeValueAsString(params)
            val response = apiService.setTimerDefence(accessToken, serialNo, 1, 1, timerDefenceQos)
            // The reply is read into Meta with the wrapped mapper, unlike getDefencePlans, which
            // reads the whole body with the plain mapper; a non-200 code is thrown and then mapped
            // by the catch.
            val meta = JacksonMapper.getWrappedMapper().readValue(response, Meta::class.java)
            if(meta.code != 200) {
               throw EzvizException(meta.code, meta.message)
            }
            return true
        } catch (e: Exception) {
            throw e.toRequestException()
        }
    }

    suspend fun captureImage(channelNo: Int): String {
        try {
            val params = HashMap<String, Any>()
            params["deviceSerial"] = deviceSerial
            params["channelNo"] = channelNo
            // A null picture result fails !! and is mapped as a generic exception rather than as
            // an Ezviz error code.
            return ezvizApi.capturePictureSuspend(params)!!
        } catch (e: Exception) {
            throw e.toRequestException()
        }
    }

    fun captureImageObservable(channelNo: Int): Observable<String> {
        val params = HashMap<String, Any>()
        params["deviceSerial"] = deviceSerial
        params["channelNo"] = channelNo
        return ezvizApi.capturePicture(params).handle()
    }

    /**
     * deviceModel must be assigned here before deviceSerial can be read. The token is read once,
     * during construction, and this class never refreshes it.
     */
    init {
        this.deviceModel = deviceModel
        accessToken = fetchAccessToken()
        serialNo = deviceModel.serialNo
        apiService = EzHttpHelper.getRetrofit().create(IApiService::class.java)
    }
}
