/*
 * Names the half-open index range [start, end) of rows a footer reveals.
 */
package hik.pm.business.alarmhost.view.expanddevice

class ExpandDeviceItemFooter(val start: Int, val end: Int)
