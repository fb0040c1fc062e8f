/*
 * Wraps one list entry with a mutable expanded flag and fixed type code.
 */
package hik.pm.business.alarmhost.view.expanddevice

class ExpandDeviceItem<E>(data: E, isExpanded: Boolean, val type: Int) {
    var expanded: Boolean = isExpanded
    var data: E = data
        private set
}
