package hik.pm.service.cr.visualintercom.base

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.corerequest.base.SCRISAPIRequest

/**
 * Open so visual intercom requests share this base; it adds nothing.
 */
open class VisualIntercomIsapiBaseRequest constructor(entityDevice: EntityDevice) : SCRISAPIRequest(entityDevice) {
}
