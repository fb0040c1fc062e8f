package hik.pm.service.getui.push.getui.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hik.pm.service.getui.push.getui.common.OnGetClientIdListener;
import hik.pm.tool.utils.LogUtil;

/**
 * Receives the Getui SDK's callbacks and hands each client id to the listeners added here.
 */
public class GeTuiIntentService extends GTIntentService {
    private static final List<OnGetClientIdListener> clientIdListeners = new CopyOnWriteArrayList<>();

    public static void addOnGetClientIdListener(OnGetClientIdListener listener) {
        if (listener != null && !clientIdListeners.contains(listener)) {
            clientIdListeners.add(listener);
        }
    }

    public static void removeOnGetClientIdListener(OnGetClientIdListener listener) {
        clientIdListeners.remove(listener);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e("GeTuiIntentService", "onReceiveClientId -> " + clientid);
        for (OnGetClientIdListener listener : clientIdListeners) {
            listener.onClientIdReceived(clientid);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtil.e("GeTuiIntentService", "onReceiveMessageData");
    }
}
