/*
 * Receives the result of looking up a device name by serial number and reports it through
 * DeviceAddRequestViewModel. Both outcomes post a loading Event to addResult, and success also
 * posts the found name to serialResult.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.adddevice.presentation.Event
import hik.pm.service.adddevice.presentation.Resource
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.tool.taskscheduler.BaseTask

/**
 * 通过设备序列号查询出设备名称后的回掉函数
 */
class QueryNameBySerialCallback(private val viewModel: DeviceAddRequestViewModel) :
        BaseTask.TaskCallback<DeviceModel, ErrorPair> {
    override fun onSuccess(deviceModel: DeviceModel?) {
        // addResult is set before serialResult, so its observers get the loading state first.
        viewModel.addResult.value = Event(Resource.loading())
        viewModel.serialResult.value = Event(Resource.success(deviceModel!!.name))
    }

    override fun onError(errorPair: ErrorPair) {
        viewModel.addResult.value = Event(Resource.loading())
    }
}
