/*
 * Mutable name and integer image pair; both properties have defaults, so it can be built with no
 * arguments.
 */
package hik.pm.business.switches.common

data class ACDeviceInfo(var name: String = "", var image: Int = 0)
