/*
 * Repeatedly asks the device whether it is a solar camera, once per ticker tick, and reports the
 * outcome through consumptionCapEvent. If it is, its consumption mode is loaded and applied as the
 * work mode. The shared counter times limits the attempts and decides when a failure becomes
 * visible. Each tick launches its own child coroutine, and a success or an error not worth
 * retrying cancels the ticker, which ends the loop.
 */
package hik.pm.business.frontback.device.viewmodel

import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.service.coredata.frontback.entity.DevWorkMode
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.isapi.error.ISAPIException
import hik.pm.service.isapi.error.toErrorPair

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.solarIpcConsumption(viewModel: IpcSettingViewModel, times: Ref.IntRef) {
    viewModel.consumptionCapEvent.value = Resource.loading()
    for (tick in viewModel.ticker) {
        // Post-decrement compares the old value: starting at 3, the ticks reading 3, 2 and 1
        // launch attempts, and the tick reading 0 cancels the ticker and leaves the loop.
        if (times.element-- == 0) {
            viewModel.ticker.cancel()
            break
        }
        launch {
            try {
                val result = viewModel.frontBackBusiness!!.isSolarIpc()
                viewModel.solarIpcState.value = result
                if (result) {
                    val consumptionMode = viewModel.frontBackBusiness!!.getConsumptionMode()
                    val currentDevWorkMode = DevWorkMode.from(consumptionMode.devWorkMode)
                    viewModel.setWorkMode(currentDevWorkMode)
                }
                // The ticker stops once any answer arrives, whether or not the device is solar.
                viewModel.ticker.cancel()
                viewModel.consumptionCapEvent.value = Resource.success(result)   //获取设备能量消耗方式结束
            } catch (throwable: Exception) {
                throwable.printStackTrace()
                var isIPSDKUsedFailed = false
                //判断是否sdk异常
                if (throwable is ISAPIException) {
                    val errorPair = throwable.errorPair!!
                    if (errorPair.errorType == EzvizSdkError.getInstance().errorType && errorPair.errorCode == 120007
                    ) {
                        isIPSDKUsedFailed = true
                    }
                } else if (throwable is UnknownHostException) {
                    isIPSDKUsedFailed = true
                }
                //停止轮询并立即提示失败
                if (isIPSDKUsedFailed) {
                    viewModel.ticker.cancel()
                    // This SDK error code and an unknown host are not retried, and zeroing the
                    // counter makes the check below post this failure at once.
                    times.element = 0
                }

                // Failure is posted only when the counter reads zero or below, so ordinary errors on
                // earlier attempts stay silent.
                if (times.element <= 0) {
                    // The generic conversion is replaced by the error pair that a RequestException
                    // or ISAPIException already carries.
                    var errorPair = throwable.toErrorPair()
                    if (throwable is RequestException) {
                        errorPair = throwable.errorPair
                    } else if (throwable is ISAPIException) {
                        errorPair = throwable.errorPair!!
                    }
                    viewModel.consumptionCapEvent.value = Resource.failed(errorPair)
                }
            }
        }
    }
}
