/*
 * Holds the row layout id that the terminal list adapter uses for each device.
 */
package hik.pm.business.switches.ap.view

import hik.pm.business.switches.R

internal object TerminalDeviceItemLayout {
    val itemLayoutId = R.layout.business_terminal_device_item

}
