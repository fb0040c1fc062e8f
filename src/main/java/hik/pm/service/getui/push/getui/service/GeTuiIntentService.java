/*
 * Getui SDK callback service that passes each client id and each pass-through payload on to
 * listeners kept in static lists, so callers register through static methods and never need the
 * service instance. Both lists are copy-on-write: a listener added or removed while a callback
 * loop runs does not disturb it, because the loop keeps the snapshot it started with.
 */
package hik.pm.service.getui.push.getui.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hik.pm.service.getui.push.getui.common.OnGetClientIdListener;
import hik.pm.service.getui.push.getui.common.OnGetPushMessageListener;
import hik.pm.tool.utils.LogUtil;

/**
 * Receives the Getui SDK's callbacks and hands each client id, and the text of each pass-through
 * message, to the listeners added here.
 */
public class GeTuiIntentService extends GTIntentService {
    private static final List<OnGetClientIdListener> clientIdListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<OnGetPushMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public static void addOnGetClientIdListener(OnGetClientIdListener listener) {
        // A null or already registered listener is ignored, so each listener hears every client id
        // once.
        if (listener != null && !clientIdListeners.contains(listener)) {
            clientIdListeners.add(listener);
        }
    }

    public static void addOnGetPushMessageListener(OnGetPushMessageListener listener) {
        // addIfAbsent keeps each message listener in the list at most once.
        messageListeners.addIfAbsent(listener);
    }

    public static void removeOnGetClientIdListener(OnGetClientIdListener listener) {
        clientIdListeners.remove(listener);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e("GeTuiIntentService", "onReceiveClientId -> " + clientid);
        // Listeners run one after another on this callback's thread, in the order they were added.
        for (OnGetClientIdListener listener : clientIdListeners) {
            listener.onClientIdReceived(clientid);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Every listener gets the same string, decoded once as UTF-8.
        String message = new String(msg.getPayload(), StandardCharsets.UTF_8);
        LogUtil.e("GeTuiIntentService", "onReceiveMessageData -> " + message);
        for (OnGetPushMessageListener listener : messageListeners) {
            listener.onPushMessageReceived(message);
        }
    }
}
