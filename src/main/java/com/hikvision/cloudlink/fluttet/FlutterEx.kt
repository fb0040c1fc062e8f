/*
 * Extension shortcuts that let a Context or an Activity open a Flutter page by path through
 * PageRouter; the path-only Activity form passes null params.
 */
package com.hikvision.cloudlink.fluttet

import android.app.Activity
import android.content.Context

fun Context.openFlutterPage(path: String, params: Map<String, *>) {
    PageRouter.openFlutterPage(this, path, params)
}

fun Activity.openFlutterPage(path: String) {
    PageRouter.openFlutterPage(this, path, null)
}

fun Activity.openFlutterPage(path: String, params: Map<String, *>) {
    PageRouter.openFlutterPage(this, path, params)
}
