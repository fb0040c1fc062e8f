/*
 * Holds only a private constant, DEFAULT_LIMIT, set to 500.
 */
package com.hikvision.cloudlink.fluttet.utils

object FlutterUtils {
    private const val DEFAULT_LIMIT = 500
}
