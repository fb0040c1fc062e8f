/*
 * Adapts a Boolean from an earlier Rx step into the temporary-password request. The constructor
 * captures the device, password fields and i, and apply forwards them unchanged to
 * VisitorListBusiness.handleGenerateTemporaryPassword, whose Observable<Int> takes the Boolean's
 * place in the chain.
 */
package hik.pm.service.corebusiness.smartlock.business.vistor

import hik.pm.service.coredata.smartlock.entity.NetBoxDevice

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class GenerateTemporaryPasswordFunction(private val business: VisitorListBusiness,
                                                 private val device: NetBoxDevice,
                                                 private val random: String,
                                                 private val name: String,
                                                 private val startTime: String,
                                                 private val endTime: String,
                                                 private val times: String,
                                                 private val i: Int) : Function<Boolean, Observable<Int>> {

    @Throws(Exception::class)
    override fun apply(t: Boolean): Observable<Int> {
        return generateAfterVerify(t)
    }

    /**
     * The incoming Boolean is never read, so a false value still sends the request; any gating has
     * to happen before this step.
     */
    private fun generateAfterVerify(it: Boolean): Observable<Int> {
        return business.handleGenerateTemporaryPassword(device, random, name, startTime, endTime, times, i)
    }
}
