/*
 * Declares a String property delegate for DelegateSerializer whose getter returns an empty string
 * and whose setter does nothing.
 */
package hik.pm.tool.utils.persisitence

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 字符串存取委托。
 */
class StringDelegate : ReadWriteProperty<DelegateSerializer, String> {

    override fun getValue(thisRef: DelegateSerializer, property: KProperty<*>): String {
        return ""
    }

    override fun setValue(thisRef: DelegateSerializer, property: KProperty<*>, value: String) {
    }
}
