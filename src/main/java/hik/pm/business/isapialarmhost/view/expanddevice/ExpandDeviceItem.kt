/*
 * Wraps one list entry with its visibility flag and group code.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

class ExpandDeviceItem<E>(
    val data: E,
    var isExpanded: Boolean,
    val type: Int
)
