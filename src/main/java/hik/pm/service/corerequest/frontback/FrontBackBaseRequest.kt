package hik.pm.service.corerequest.frontback

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.ezviz.device.model.DeviceModel

/**
 * Throws ClassCastException at construction unless the CloudDevice is also a DeviceModel.
 */
open class FrontBackBaseRequest internal constructor(entityDevice : CloudDevice): SCRISAPIRequest(entityDevice as DeviceModel)
