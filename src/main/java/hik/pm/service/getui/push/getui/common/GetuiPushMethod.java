package hik.pm.service.getui.push.getui.common;

import android.content.Context;

import com.igexin.sdk.PushManager;

import hik.pm.service.getui.push.getui.service.GeTuiIntentService;

/**
 * Starts the Getui push SDK; its client id then reaches GeTuiIntentService.
 */
public class GetuiPushMethod {
    public static void init(Context context) {
        PushManager.getInstance().initialize(context.getApplicationContext());
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GeTuiIntentService.class);
    }
}
