/*
 * Gives the frontback requests an open base that extends SCRISAPIRequest for a single device.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.corerequest.base.SCRISAPIRequest

open class BaseRequest(entityDevice: EntityDevice) : SCRISAPIRequest(entityDevice)
