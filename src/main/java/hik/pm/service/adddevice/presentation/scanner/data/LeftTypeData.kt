/*
 * Holds one left-list entry: its label and its selection flag.
 */
package hik.pm.service.adddevice.presentation.scanner.data

class LeftTypeData(private val type: Int, val label: String?, var selected: Boolean){

}
