/*
 * Keeps the local store of net boxes, video intercoms and their smart locks in step with the
 * device list from the cloud, and supplies the pieces for RxJava chains that fetch lock lists.
 * DevicesUpdatedCallback takes a device list, rebuilds the device map from SMART_LOCK and
 * VIDEO_INTERCOM models, drops the locks of devices no longer reported, stores the new map and
 * then refreshes the camera list synchronously. getSmartLock wraps one lock-list request in an
 * Observable that updates NetBoxDeviceStore on success and emits the response in every case. The
 * filter, lookup and mapper objects can be chained around it, for example filtering online devices
 * and then flatMapping each to its lock list. VisualIntercomLockSubscriber does the same request
 * but emits only the list and reports failure through onError.
 */
package hik.pm.service.corebusiness.smartlock.business.external

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.corebusiness.smartlock.error.SmartLockException
import hik.pm.service.coredata.smartlock.constant.SMARTLOCK_MODE
import hik.pm.service.coredata.smartlock.entity.Camera
import hik.pm.service.coredata.smartlock.entity.NetBoxDevice
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice
import hik.pm.service.coredata.smartlock.store.CameraStore
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.request.SmartLockControlRequest
import hik.pm.service.ezviz.device.model.CameraModel
import hik.pm.service.ezviz.device.model.DeviceCategory
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.ezviz.device.task.query.GetCamerasTask
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import hik.pm.tool.taskscheduler.BaseTask
import hik.pm.tool.taskscheduler.TaskHandler
import hik.pm.tool.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

object SmartLockApiBusiness {

    /**
     * Runs GetCamerasTask synchronously for four device categories and replaces CameraStore's list
     * with the result; onError does nothing, so a failed request leaves the previous camera list
     * in place.
     */
    private fun requestCameraList() {
        val getCamerasTask = GetCamerasTask()
        val supportedCategory = arrayOf(
            DeviceCategory.EZVIZ,
            DeviceCategory.ACCESS_CONTROL,
            DeviceCategory.ALARM_HOST,
            DeviceCategory.FRONT_BACK
        )
        TaskHandler.getInstance().executeSync(getCamerasTask, supportedCategory, object :
            BaseTask.TaskCallback<List<CameraModel>, ErrorPair> {
            override fun onSuccess(response: List<CameraModel>) {
                handleCameraModels(response)
            }

            override fun onError(pair: ErrorPair) {

            }

            private fun handleCameraModels(cameraModels: List<CameraModel>) {
                // Resetting first makes the store hold only this response, so an empty response
                // leaves it empty.
                CameraStore.getInstance().resetCameraList()
                for (cameraModel in cameraModels) {
                    val camera = Camera()
                    camera.deviceSerial = cameraModel.name
                    camera.channelNo = cameraModel.type
                    CameraStore.getInstance().addCamera(camera)
                }
            }
        }
        )
    }

    /**
     * The Observable is cold: each subscription sends the request again, on the subscribing
     * thread, and blocks until getSignalMap returns. Failures are emitted as ordinary responses
     * rather than through onError, so subscribers must check isSuccess; only a successful response
     * updates the store, keyed by netBoxDevice.deviceSerial. An exception thrown inside create is
     * passed to onError by RxJava.
     */
    fun getSmartLock(netBoxDevice: NetBoxDevice): Observable<SCRResponse<List<SmartLockDevice>>> {
        val observable =
            Observable.create(ObservableOnSubscribe<SCRResponse<List<SmartLockDevice>>>
            { netBoxEmitter ->
                val response: SCRResponse<List<SmartLockDevice>> = SmartLockControlRequest(netBoxDevice).getSignalMap()
                if (response.isSuccess) {
                    val smartLockList = response.data
                    NetBoxDeviceStore.getInstance()
                        .updateSmartLockList(netBoxDevice.deviceSerial, smartLockList)
                }
                netBoxEmitter.onNext(response)
                netBoxEmitter.onComplete()
            })
        return observable
    }

    /**
     * The local entry is removed only when deleteDevice4 reports success; a false result leaves
     * the store unchanged.
     */
    fun removeNetBoxDevice(netBoxSerialNo: String) {
        val result = EZSDK.getInstance().deleteDevice4(netBoxSerialNo)
        if (result) {
            NetBoxDeviceStore.getInstance().removeNetBoxDeviceWithDeviceSerial(netBoxSerialNo)
        }
    }

    class DevicesUpdatedCallback : BaseTask.TaskCallback<Any, ErrorPair> {
        override fun onSuccess(response: Any) {
            // Unchecked cast: the task must deliver a List of DeviceModel; any other type fails
            // with ClassCastException when an element is used.
            val deviceModels = response as List<DeviceModel>
            handleDevices(deviceModels)
        }

        /**
         * Errors are ignored, so the store keeps whatever it held before.
         */
        override fun onError(errorPair: ErrorPair) {

        }

        fun handleDevices(deviceModels: List<DeviceModel>) {
            LogUtil.debug("获取智能锁联网盒子成功")
            val localNetBoxDeviceList = NetBoxDeviceStore.getInstance()
                .allNetBoxDeviceWithClone
            val newNetBoxDeviceList = HashMap<String, NetBoxDevice>()
            for (deviceModel in deviceModels) {
                // An entry already stored under the same serial is reused, so fields not set below
                // keep their current values; an unseen serial gets a fresh NetBoxDevice.
                var netBoxDevice = localNetBoxDeviceList[deviceModel.serialNo]
                if (netBoxDevice == null) {
                    netBoxDevice = NetBoxDevice()
                }
                // Only SMART_LOCK and VIDEO_INTERCOM models get fields set. A model of any other
                // category is skipped and does not go into the map.
                if (deviceModel.category === DeviceCategory.SMART_LOCK) {
                    netBoxDevice.deviceSerial = deviceModel.serialNo
                    netBoxDevice.deviceName = deviceModel.name
                    netBoxDevice.isOnline = deviceModel.isOnline
                    netBoxDevice.version = deviceModel.version
                    // Only net boxes get a version and setNeedRefresh(true); an intercom entry
                    // keeps whatever version and refresh state its reused object already had.
                    netBoxDevice.deviceType = SMARTLOCK_MODE.SMARTLOCK_TYPE_NETBOX
                    netBoxDevice.setNeedRefresh(true)
                    LogUtil.info(
                        "SmartLockApiBusiness",
                        "set netboxdevie: " + netBoxDevice.deviceSerial
                    )
                } else if (deviceModel.category === DeviceCategory.VIDEO_INTERCOM) {
                    netBoxDevice.deviceSerial = deviceModel.serialNo
                    netBoxDevice.deviceName = deviceModel.name
                    netBoxDevice.isOnline = deviceModel.isOnline
                    netBoxDevice.deviceType = SMARTLOCK_MODE.SMARTLOCK_TYPE_VISUALINTERCOM
                    LogUtil.info(
                        "SmartLockApiBusiness",
                        "set video_intercom: " + netBoxDevice.deviceSerial
                    )
                } else {
                    continue
                }
                // If two models share a serial, the later one overwrites the earlier in the map.
                newNetBoxDeviceList[deviceModel.serialNo] = netBoxDevice
            }
            if (newNetBoxDeviceList.isEmpty()) {
                LogUtil.info("SmartLockApiBusiness", "no netboxdevice")
            }
            // Drop the locks of net boxes that are no longer reported
            for ((key, _) in localNetBoxDeviceList) {
                if (newNetBoxDeviceList[key] == null) {
                    val smartLockList = NetBoxDeviceStore.getInstance()
                        .getSmartLockListByDeviceSerial(key)
                    if (smartLockList != null) {
                        for (smartLockDevice in smartLockList) {
                            NetBoxDeviceStore.getInstance()
                                .removeSmartLockWithUserInfo(smartLockDevice.lockSerialNo)
                        }
                    }
                    NetBoxDeviceStore.getInstance().removeSmartLockListByDeviceSerial(key)
                }
            }
            // The store is updated before the camera refresh, which runs synchronously on this
            // callback's thread.
            NetBoxDeviceStore.getInstance().addNetBoxDeviceList(newNetBoxDeviceList)
            SmartLockApiBusiness.requestCameraList()
            LogUtil.info("测试", "SetList")
        }
    }


    /**
     * Predicate for Observable.filter that passes only devices whose isOnline is true.
     */
    object OnlineDeviceFilter : Predicate<NetBoxDevice> {
        override fun test(it: NetBoxDevice): Boolean {
            return it.isOnline
        }
    }

    /**
     * Function for Observable.map that turns a serial into the device stored under it;
     * VisualIntercomLookup performs the same lookup.
     */
    object AllLockDeviceLookup : Function<String, hik.pm.service.coredata.smartlock.entity.NetBoxDevice> {
        override fun apply(t: String): hik.pm.service.coredata.smartlock.entity.NetBoxDevice {
            return getNetBoxDeviceBySerial(t)
        }

        private fun getNetBoxDeviceBySerial(deviceSerial: String): hik.pm.service.coredata.smartlock.entity.NetBoxDevice {
            return NetBoxDeviceStore.getInstance()
                .getNetBoxDeviceWithDeviceSerial(deviceSerial)
        }
    }

    object VisualIntercomDeviceLookup : Function<String, hik.pm.service.coredata.smartlock.entity.NetBoxDevice> {
        override fun apply(t: String): NetBoxDevice {
            return getNetBoxDeviceBySerial(t)
        }

        private fun getNetBoxDeviceBySerial(deviceSerial: String): NetBoxDevice {
            return NetBoxDeviceStore.getInstance()
                .getNetBoxDeviceWithDeviceSerial(deviceSerial)
        }
    }

    /**
     * Function for flatMap that turns each device into the Observable from getSmartLock;
     * VisualIntercomLockMapper is identical.
     */
    object AllSmartLockListMapper :
        Function<NetBoxDevice, Observable<SCRResponse<List<SmartLockDevice>>>> {
        override fun apply(t: NetBoxDevice): Observable<SCRResponse<List<SmartLockDevice>>> {
            return getSmartLockList(t)
        }

        private fun getSmartLockList(netBoxDevice: hik.pm.service.coredata.smartlock.entity.NetBoxDevice): Observable<SCRResponse<List<SmartLockDevice>>> {
            return getSmartLock(netBoxDevice)
        }
    }


    object VisualIntercomLockMapper :
        Function<NetBoxDevice, Observable<SCRResponse<List<SmartLockDevice>>>> {
        override fun apply(t: NetBoxDevice): Observable<SCRResponse<List<SmartLockDevice>>> {
            return getSmartLockList(t)
        }

        private fun getSmartLockList(netBoxDevice: NetBoxDevice): Observable<SCRResponse<List<SmartLockDevice>>> {
            return getSmartLock(netBoxDevice)
        }
    }

    /**
     * Unlike getSmartLock, this emits only the lock list, stores it under the serialNo passed in
     * rather than the device's own serial, and turns a failed response into onError with a
     * SmartLockException built from GaiaError's current error.
     */
    class VisualIntercomLockSubscriber(private val netBoxDevice: NetBoxDevice, private val serialNo: String) :
        ObservableOnSubscribe<List<SmartLockDevice>> {
        override fun subscribe(it: ObservableEmitter<List<SmartLockDevice>>) {
            val request =
                SmartLockControlRequest(netBoxDevice)
            val response = request.getSignalMap()
            if (response.isSuccess) {
                NetBoxDeviceStore.getInstance()
                    .updateSmartLockList(serialNo, response.data)
                it.onNext(response.data)
                it.onComplete()
            } else {
                it.onError(SmartLockException(GaiaError.getCurrentError())
                )
            }
        }
    }
}
