package hik.pm.service.cr.network.util

/**
 * Hex text of bytes and back (two lower-case digits a byte).
 */
object ByteArrayUtil {
    @JvmStatic
    fun bytesToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun hexStringToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
