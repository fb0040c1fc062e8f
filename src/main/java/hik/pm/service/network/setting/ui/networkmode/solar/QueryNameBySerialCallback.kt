/*
 * Receives the result of a device-model query, but both handlers are empty, so success and error
 * results are discarded.
 */
package hik.pm.service.network.setting.ui.networkmode.solar

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.tool.taskscheduler.BaseTask

class QueryNameBySerialCallback : BaseTask.TaskCallback<DeviceModel, ErrorPair> {

    override fun onError(errorPair: ErrorPair) {
        // 查询失败
    }

    override fun onSuccess(deviceModel: DeviceModel?) {
        // 查询成功
    }
}
