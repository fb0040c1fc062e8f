/*
 * Declares a Retrofit service with one endpoint that POSTs a GetOperationLogListParam as the
 * request body and returns a Single page of OperationRecord. A companion factory builds it through
 * RetrofitFactory for the CloudManger target.
 */
package hik.pm.service.sentinelsinstaller.request.message

import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.api.RetrofitType
import hik.pm.service.sentinelsinstaller.data.Page
import hik.pm.service.sentinelsinstaller.data.message.OperationRecord
import hik.pm.service.sentinelsinstaller.data.param.GetOperationLogListParam
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface IMessageApi {

    @POST("b/operatelog/v1/listPage")
    fun fetchOperationLogs(@Body param: GetOperationLogListParam): Single<Page<OperationRecord>>

    companion object {

        // Callers such as MessageRecordRequest get the service here and do not configure Retrofit
        // themselves.
        fun getMessageApi() : IMessageApi{
            return RetrofitFactory.createHelper(RetrofitType.CloudManger).createService(IMessageApi::class.java)
        }
    }

}
