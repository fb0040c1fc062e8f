package hik.pm.service.corerequest.switches

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.corerequest.base.SCRISAPIRequest

/**
 * Shared parent for switch requests, which read deviceSerial through SCRISAPIRequest.
 */
open class SwitchBaseRequest(entityDevice: EntityDevice): SCRISAPIRequest(entityDevice)
