/*
 * Carries the title text shown in a section header row.
 */
package hik.pm.business.alarmhost.view.expanddevice

class ExpandDeviceItemHeader(val title: String)
