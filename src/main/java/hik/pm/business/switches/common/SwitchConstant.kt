/*
 * Intent extra keys that SwitchApi uses when it launches the detail and topology screens.
 */
package hik.pm.business.switches.common

object SwitchConstant {
    const val KEY_DEVICE_SERIAL = "KEY_DEVICE_SERIAL"

    const val KEY_VIRTUAL = "KEY_VIRTUAL"
}
