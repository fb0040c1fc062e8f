// Stand-in for the Getui push SDK's PushManager (outside service; no push server is reached). As on
// a fresh install, there is no client id until the push service hands one over (onClientId, which
// a run or test calls in the absent server's place); it is then passed to the registered
// GTIntentService. A pass-through message reaches that service the same way (onMessageData).
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
    }

    /** Null until the push service has handed over a client id. */
    public String getClientid(Context context) {
        return clientId;
    }

    /** The push service's answer to initialize: a client id for this install. */
    public void onClientId(Context context, String clientId) {
        this.clientId = clientId;
        if (intentServiceClass != null) {
            try {
                intentServiceClass.getDeclaredConstructor().newInstance().onReceiveClientId(context, clientId);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The push service delivering a pass-through message (its payload as sent) to this install. */
    public void onMessageData(Context context, String messageId, byte[] payload) {
        if (intentServiceClass != null) {
            try {
                intentServiceClass.getDeclaredConstructor().newInstance()
                        .onReceiveMessageData(context, new GTTransmitMessage(messageId, payload));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
