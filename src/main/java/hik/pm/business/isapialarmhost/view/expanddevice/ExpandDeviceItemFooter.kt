/*
 * A footer's row range: list indices from start up to, not including, end.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

internal class ExpandDeviceItemFooter(
    val start: Int,
    val end: Int
)
