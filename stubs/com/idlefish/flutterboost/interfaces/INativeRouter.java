// Stand-in for FlutterBoost 1.x's native router: the app's handler of the pages that the Flutter
// side asks to open.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                       Map<String, Object> exts);
}
