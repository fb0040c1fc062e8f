package hik.pm.service.getui.push.proxy;

import android.content.Context;

import hik.pm.service.getui.push.getui.agent.RegisterGeTuiAgent;

/**
 * Getui as the push channel: starts the Getui SDK and registers its client id, once it comes,
 * with a push server for a user (RegisterGeTuiAgent), or unregisters it.
 */
public class GetuiPush {
    /** The client type this app sends to the push server. */
    public static final int CLIENT_TYPE_ANDROID = 1;

    public void register(Context context, String serviceUrl, String userName, String sessionId, String appKey) {
        new RegisterGeTuiAgent.Builder().setInit(true)
                .register(context, serviceUrl, CLIENT_TYPE_ANDROID, userName, sessionId, appKey);
    }

    public void unregister(Context context, String serviceUrl, String userName, String sessionId, String appKey) {
        new RegisterGeTuiAgent.Builder().setInit(false)
                .register(context, serviceUrl, CLIENT_TYPE_ANDROID, userName, sessionId, appKey);
    }
}
