/*
 * Wraps a raw String response in JSON or XML parsing and turns every failure into a
 * RequestException that carries an error pair. Subclasses pass a Retrofit Observable and a target
 * class, and ObservableHelper parses it. Any error then reaches onErrorResumeNext, which picks the
 * pair. A custom ISAPI failure is looked up in the gas detector table by its sub-status name. A
 * non-custom ISAPI failure keeps the current Gaia error. Any other throwable uses the HTTP error
 * table.
 */
package hik.pm.service.corerequest.gasdetector

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.corerequest.gasdetector.error.GasDetectorError
import hik.pm.service.corerequest.gasdetector.error.SubStatusCode
import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.error.HttpError
import hik.pm.service.isapi.error.ISAPIException
import io.reactivex.Observable
import retrofit2.Response

open class GasDetectorBaseRequest(device: EntityDevice) : SCRISAPIRequest(device) {

    /**
     * Whatever the upstream throws, subscribers receive a RequestException and never the original
     * throwable.
     */
    fun <T> getObservableT2(observable: Observable<Response<String>>, t: Class<T>) = ObservableHelper.parseJson(observable, t)
            .onErrorResumeNext { throwable: Throwable ->
                var errorPair = GaiaError.getCurrentError()
                if (throwable is ISAPIException) {
                    if (throwable.isCustom) {
                        val errorPair1 = GasDetectorError.instance
                        val subStatusCode = throwable.subStatusCode
                        errorPair = errorPair1.getErrorPair(SubStatusCode.getCodeBySubStatusName(subStatusCode))
                    }
                } else {
                    errorPair = HttpError.getInstance().getErrorPair(1)
                }
                Observable.error(RequestException(errorPair))
            }


    /**
     * This is the same error mapping as getObservableT2, applied after XML parsing, so a change to
     * one branch belongs in both.
     */
    fun <T> getObservableXML2(observable: Observable<Response<String>>, t: Class<T>): Observable<T> = ObservableHelper.parseXml(observable, t)
            .onErrorResumeNext { throwable: Throwable ->
                var errorPair = GaiaError.getCurrentError()
                if (throwable is ISAPIException) {
                    if (throwable.isCustom) {
                        val errorPair1 = GasDetectorError.instance
                        val subStatusCode = throwable.subStatusCode
                        errorPair = errorPair1.getErrorPair(SubStatusCode.getCodeBySubStatusName(subStatusCode))
                    }
                } else {
                    errorPair = HttpError.getInstance().getErrorPair(1)
                }
                Observable.error(RequestException(errorPair))
            }

}
