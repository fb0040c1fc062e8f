/*
 * An open class with no members, extended by APConfigWifiISAPIRequest.
 */
package hik.pm.service.cr.network.request

open class APConfigISAPIBaseRequest
