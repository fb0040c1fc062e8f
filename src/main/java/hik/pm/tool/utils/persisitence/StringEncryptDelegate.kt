/*
 * Declares a String property delegate for EncryptDelegateSerializer, the encrypting counterpart of
 * StringDelegate, whose getter returns an empty string and whose setter does nothing.
 */
package hik.pm.tool.utils.persisitence

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 字符串加密存取委托。
 */
class StringEncryptDelegate : ReadWriteProperty<EncryptDelegateSerializer, String> {

    override fun getValue(thisRef: EncryptDelegateSerializer, property: KProperty<*>): String {
        return ""
    }

    override fun setValue(thisRef: EncryptDelegateSerializer, property: KProperty<*>, value: String) {
    }
}
