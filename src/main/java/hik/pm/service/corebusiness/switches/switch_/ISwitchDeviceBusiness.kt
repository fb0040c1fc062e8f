package hik.pm.service.corebusiness.switches.switch_

/**
 * Declares no members, so implementations share only this type.
 */
interface ISwitchDeviceBusiness
