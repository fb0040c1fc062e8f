/*
 * Declares an empty interface with no members to implement.
 */
package hik.pm.service.adddevice.external

interface IAddDeviceApi  {

}
