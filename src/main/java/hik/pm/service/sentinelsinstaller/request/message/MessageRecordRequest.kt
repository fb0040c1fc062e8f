/*
 * Wraps IMessageApi so that callers receive a page of operation records, with any failure passed
 * through the shared mapError operator.
 */
package hik.pm.service.sentinelsinstaller.request.message

import hik.pm.service.sentinelsinstaller.data.Page
import hik.pm.service.sentinelsinstaller.data.message.OperationRecord
import hik.pm.service.sentinelsinstaller.data.param.GetOperationLogListParam
import hik.pm.service.sentinelsinstaller.request.mapError
import io.reactivex.Single

class MessageRecordRequest {

    /**
     * This is resolved once, when the instance is constructed, and every request from this
     * instance reuses it.
     */
    private val api = IMessageApi.getMessageApi()

    fun getOperationLogs(param: GetOperationLogListParam) : Single<Page<OperationRecord>>{
        return api.fetchOperationLogs(param).mapError()
    }

}
