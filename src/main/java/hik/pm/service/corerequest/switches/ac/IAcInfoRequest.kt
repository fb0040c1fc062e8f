/*
 * Marker type with no members, implemented by AcInfoRequest.
 */
package hik.pm.service.corerequest.switches.ac

interface IAcInfoRequest {

}
