/*
 * Flags a string as soon as one UTF-16 char falls outside the listed ranges. Surrogate halves
 * (0xD800 to 0xDFFF) fall outside them, so any surrogate pair returns true.
 */
@file:JvmName("StringUtils")
@file:JvmMultifileClass

package hik.pm.tool.utils

fun String.containsEmoji(): Boolean {
    forEach {
        if (!isValidChar(it)) {
            return true
        }
    }
    return false
}

fun isValidChar(ch: Char) = ch.toInt() == 0x0 || ch.toInt() == 0x9 ||
        ch.toInt() == 0xA || ch.toInt() == 0xD ||
        ch.toInt() in 0x20..0xD7FF ||
        ch.toInt() in 0xE000..0xFFFD ||
        ch.toInt() in 0x10000..0x10FFFF
