package hik.pm.service.corebusiness.frontback

import io.reactivex.Observable

/**
 * What FrontBackBusiness carries out for its callers.
 */
interface IFrontBackBusiness {
    fun rebootDevice(): Observable<Boolean>
}
