// Stand-in for FlutterBoost 1.x's Utils: only assembleUrl, which joins a page url and its
// parameters as "<url>?k1=v1&k2=v2" (PageRouter splits the url on "?").
package com.idlefish.flutterboost;

import java.util.Map;

public class Utils {

    public static String assembleUrl(String url, Map<String, Object> urlParams) {
        if (urlParams == null || urlParams.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append('?');
        boolean first = true;
        for (Map.Entry<String, Object> e : urlParams.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
