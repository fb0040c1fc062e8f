/*
 * Holds empty mode, label and text strings; only this class can change the two labels.
 */
package hik.pm.business.switches.ac.viewmodel

import hik.pm.business.switches.viewmodel.BaseViewModel

class ACSettingViewModel : BaseViewModel() {

    val defaultMode = ""
    var modeLabel = ""
        private set
    var valueLabel = ""
        private set
    val defaultText = ""

}
