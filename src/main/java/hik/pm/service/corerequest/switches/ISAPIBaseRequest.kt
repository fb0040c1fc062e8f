package hik.pm.service.corerequest.switches

/**
 * Declares an interface with no members, so implementing it adds no methods.
 */
interface ISAPIBaseRequest
