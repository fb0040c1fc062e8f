/*
 * Reports whether a port status string equals the description of any of three port-lost failure
 * values.
 */
package hik.pm.business.switches.view

import hik.pm.service.coredata.switches.entity.PortFailureEnum

fun String.isErrorState(): Boolean {
    return this == PortFailureEnum.ELECTRICALPORTLOST.desc
            || this == PortFailureEnum.OPTICALPORTLOST.desc
            || this == PortFailureEnum.PORTLOSTPOE.desc
}
