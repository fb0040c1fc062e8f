/*
 * Maps any siren capability to the status-refresh observable of a new AxiomHubBusiness built for
 * the entity's serial number; the capability itself is never read.
 */
package hik.pm.service.adddevice.presentation.add

import hik.pm.service.adddevice.external.DeviceEntity
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.SirenCap
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SirenAbilityQueryStatus(private val entity: DeviceEntity) : Function<SirenCap, Observable<Boolean>> {

    override fun apply(it: SirenCap): Observable<Boolean> {
        return AxiomHubBusiness(entity.serialNo).refreshStatus()
    }

}
