/*
 * Exposes two methods that page JavaScript can call; both ignore their string argument and ask the
 * listener to start a QR scan.
 */
package com.hikvision.cloudlink.fluttet.utils

import android.webkit.JavascriptInterface

class CloudWebInterface(private val webClickListener: WebClickListener) {
    @JavascriptInterface
    fun _hikScanQR(string: String) {
        webClickListener.onScanQr()
    }

    // 扫描二维码
    @JavascriptInterface
    fun hikScanQR(string: String) {
        webClickListener.onScanQr()
    }

    interface WebClickListener {
        fun onScanQr()
    }
}
