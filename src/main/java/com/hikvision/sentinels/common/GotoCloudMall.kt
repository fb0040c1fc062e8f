package com.hikvision.sentinels.common

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The cloud mall's site: the same host that the Flutter pages get from get_native_host.
 */
private const val CLOUD_MALL_URL = "https://api.shop.example/"

/**
 * Opens the cloud mall in the browser.
 */
fun gotoCloudMall(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(CLOUD_MALL_URL))
    if (context !is android.app.Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
