package hik.pm.service.cr.network.util

/**
 * Declares no members, so it holds no state or helpers.
 */
object ByteArrayUtil
