/*
 * Fetches one page of operation logs through the shared MessageRecordRequest and stores it in the
 * singleton MessageRecordStore. The page number comes from the store's logPage, so each load-more
 * call relies on the previous page having been stored.
 */
package hik.pm.service.sinstaller.message.business

import hik.pm.service.sentinelsinstaller.data.message.MessageRecordStore
import hik.pm.service.sentinelsinstaller.data.param.GetOperationLogListParam
import hik.pm.service.sentinelsinstaller.request.message.MessageRecordRequest

import io.reactivex.Single

class OperationLogBusiness {
    companion object {
        private val messageRecordRequest = MessageRecordRequest()

    }

    fun getOperationLogList(
        beginTime: String = "",
        endTime: String = "",
        isRefresh: Boolean = true,
        pageSize: Int = 15,
        projectId: String = ""
    ): Single<Unit> {
        val store = MessageRecordStore.instance
        // A refresh restarts at page 1; otherwise the next page follows the stored one, so logPage
        // 3 requests page 4.
        val page = if (isRefresh) 1 else store.logPage + 1
        val param = GetOperationLogListParam(page, pageSize, beginTime, endTime, projectId)
        // Storing happens inside map, so the returned Single emits Unit only after the page is
        // saved.
        return messageRecordRequest.getOperationLogs(param)
                .map { store.setOperationLogPage(it, isRefresh) }
    }
}
