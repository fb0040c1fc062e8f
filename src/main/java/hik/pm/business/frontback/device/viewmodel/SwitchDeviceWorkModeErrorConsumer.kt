/*
 * Handles a failed work-mode switch. It first resets consumptionMode.devWorkMode to the view
 * model's current workMode value. Only for a RequestException does it log the description and post
 * a failed workModeEvent, so any other throwable leaves workModeEvent unchanged.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.coredata.frontback.entity.ConsumptionMode
import hik.pm.service.coredata.frontback.entity.DevWorkMode
import hik.pm.service.corerequest.base.RequestException

import io.reactivex.functions.Consumer

internal class SwitchDeviceWorkModeErrorConsumer(
        private val consumptionMode: ConsumptionMode,
        private val viewModel: IpcSettingViewModel,
        private val devWorkMode: DevWorkMode,
        private val newConsumptionMode: ConsumptionMode
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        consumptionMode.devWorkMode = viewModel.workMode.value
        //失败
        if (throwable is RequestException) { //处理已经封装好的异常
            GaiaLog.debug(
                    TAG,
                    throwable.errorPair.description
            )
            viewModel.workModeEvent.value = Resource.failed(throwable.errorPair)
        }
    }

    companion object {
        private const val TAG = "IpcSettingViewModel"
    }
}
