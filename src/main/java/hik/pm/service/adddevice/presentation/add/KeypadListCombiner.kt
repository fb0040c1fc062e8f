/*
 * Merges extension modules and keypads into one flat list of ExModuleOrKeypad entries, as an
 * RxJava BiFunction that can combine two streams. All modules come first in input order, then all
 * keypads, each tagged with its type and carrying its address as index.
 */
package hik.pm.service.adddevice.presentation.add

import android.text.TextUtils
import hik.pm.service.adddevice.presentation.ExModuleOrKeypad
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule
import hik.pm.service.coredata.alarmhost.entity.Keypad
import io.reactivex.functions.BiFunction

object KeypadListCombiner : BiFunction<List<ExtensionModule>, List<Keypad>, List<ExModuleOrKeypad>> {
    override fun apply(recvList: List<ExtensionModule>, keyPadList: List<Keypad>): List<ExModuleOrKeypad> {
        val list = mutableListOf<ExModuleOrKeypad>()
        for (module in recvList) {
            val keypad = ExModuleOrKeypad()
            keypad.type = ExModuleOrKeypad.EX_TYPE.EXMODULE
            // Module names are copied as given, even when empty, unlike keypad names below.
            keypad.index = module.address
            keypad.name = module.name
            list.add(keypad)
        }
        for (keypad in keyPadList) {
            val keypad2 = ExModuleOrKeypad()
            keypad2.type = ExModuleOrKeypad.EX_TYPE.KEYPAD
            keypad2.index = keypad.address
            var name = keypad.name
            // TextUtils.isEmpty treats both null and "" as empty, so a keypad at address 3 with no
            // name gets the fixed prefix followed by 3.
            if (TextUtils.isEmpty(name)) {
                // Unnamed keypads get a default label built from their address
                name = "\u952e\u76d8" + keypad.address
            }
            keypad2.name = name
            list.add(keypad2)
        }
        return list
    }

}
