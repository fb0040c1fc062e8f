/*
 * Routes a URI of the form kind?name either to a Flutter page hosted in FlutterBoost activities or
 * to a native screen through RouteNativeConfig. The text before the first '?' picks the kind:
 * "flutterPage" builds and starts an activity intent, while "nativePage" passes the name and the
 * native parameter map to RouteNativeConfig.dispatch. Any other kind, or any Throwable raised
 * while routing, is reported as false, and failures are also logged.
 */
package com.hikvision.cloudlink.fluttet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.Map;

public class PageRouter {
    public static boolean openFlutterPage(Context context,String routeName,Map param) {
        // Prefixes the name so routeToPage takes the Flutter branch, e.g. "x" becomes
        // "flutterPage?x", with request code 0 and no native map.
        return routeToPage(context,"flutterPage?"+routeName, param,0,null);
    }

    public static boolean routeToPage(Context context, String routeUri, Map param,int requestCode,Map<String,Object> nativeParamMap) {
        // Splits on every '?', so "flutterPage?a?b" yields the name "a" and drops "b";
        // "flutterPage?" yields a single segment, and reading pathSegments[1] then throws, which
        // the catch below turns into false.
        String []pathSegments = routeUri.split("\\?");
        try {
            if ("flutterPage".equals(pathSegments[0])) {
                String flutterPageName = pathSegments[1];
                Intent intent;
                // The "main_page" route builds its intent by hand for FlutterAppActivity, keeps
                // the engine after the activity ends, and wraps param in a SerializableMap so the
                // map can travel as an intent extra.
                if("main_page".equals(flutterPageName)) {
                    intent = new Intent(context, FlutterAppActivity.class);
                    intent.putExtra("background_mode",
                            BoostFlutterActivity.BackgroundMode.opaque.name());
                    intent.putExtra("destroy_engine_with_activity", false);
                    intent.putExtra("url", flutterPageName);

                    BoostFlutterActivity.SerializableMap serializableMap =
                            new BoostFlutterActivity.SerializableMap();
                    serializableMap.setMap(param);
                    intent.putExtra("params", serializableMap);
                } else {
                    // Every other Flutter page gets an intent from FlutterBoost's builder, using a
                    // new engine and an opaque background.
                    intent = BoostFlutterActivity.withNewEngine().url(flutterPageName).params(param)
                            .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
                            .build(context);
                }
                // Only an Activity can start for a result; any other context uses startActivity,
                // and requestCode is then ignored.
                if(context instanceof Activity){
                    ((Activity)context).startActivityForResult(intent,requestCode);
                }else{
                    context.startActivity(intent);
                }
                return true;
            } else if("nativePage".equals(pathSegments[0])){
                // Native routes get nativeParamMap rather than param; a name that dispatch does
                // not know is ignored there, yet this still returns true.
                RouteNativeConfig.dispatch(context, pathSegments[1], nativeParamMap);
                return true;
            }
        } catch (Throwable t) {
            Log.e("PageRouter", "routeToPage failed: " + routeUri, t);
        }
        return false;
    }
}
