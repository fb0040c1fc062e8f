/*
 * Collects every trust device for an access token by posting page after page to TrustDeviceService
 * and joining the lists. It returns either the full list or an error pair inside Result.
 */
package hik.pm.service.sentinelsinstaller.request.device.trust

import hik.pm.frame.gaia.extensions.result.Result
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError
import hik.pm.service.isapi.error.toErrorPair
import hik.pm.service.sentinelsinstaller.data.device.trust.ChannelDevice

class TrustDeviceRequest {
    companion object {
        private const val TAG = "TrustDeviceRequest"
    }

    private val service = TrustRetrofits.getService()

    suspend fun fetchDevices(accessToken: String): Result<List<ChannelDevice>> {
        // An empty token yields an empty success without any request.
        if (accessToken.isEmpty()) return Result(listOf<ChannelDevice>())
        return try {
            val list = ArrayList<ChannelDevice>()
            var pageStart = 0
            var pageSize = 50
            var loadMore: Boolean
            do {
                val pageData = TrustRetrofits.getService().listTrustDevices(accessToken, pageStart, pageSize)
                loadMore = if (pageData.code == 200) {
                    list.addAll(pageData.deviceList)
                    // Paging stops when the count reaches total or a page comes back empty; with
                    // total 120 and size 50, pages 0, 1 and 2 bring 50, 50 and 20.
                    list.size < (pageData.page?.total ?: 0) && pageData.deviceList.isNotEmpty()
                } else {
                    // A non-200 code discards the pages already read.
                    val errorPair = EzvizSdkError.getInstance().getErrorPair(pageData.code)
                    return Result(errorPair)
                }
                pageStart += 1
            } while (loadMore)
            Result(list)
        } catch (e: Exception) {
            GaiaLog.warnWithThrowable(TAG, "fetchDevices: ", e)
            Result(e.toErrorPair())
        }
    }
}
