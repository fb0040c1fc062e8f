/*
 * A section header row that carries only its display text.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

internal class ExpandDeviceItemHeader(
    val title: String
)
