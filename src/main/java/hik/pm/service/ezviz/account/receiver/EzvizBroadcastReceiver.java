/*
 * Sends received broadcast intents to the listeners registered for the intent's action. Listeners
 * are kept in one static map from action to a set of listeners, shared by every receiver instance.
 * A single lock guards both registration and dispatch. Listeners run while the lock is held, so
 * registering from another thread waits until dispatch ends.
 */
package hik.pm.service.ezviz.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import hik.pm.tool.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EzvizBroadcastReceiver extends BroadcastReceiver {
    private static final Object lock = new Object();
    /**
     * A HashSet per action, so registering an equal listener twice for one action keeps a single
     * entry.
     */
    private static final Map<String, Set<IReceiverActionListener>> listenersByAction = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        synchronized (lock) {
            Set<IReceiverActionListener> listenerSet = listenersByAction.get(action);

            if(listenerSet != null && !listenerSet.isEmpty()) {
                LogUtil.debug("onReceive: " + action);
                // A listener that registers for the same action from inside this callback changes
                // the set while it is being iterated.
                for (IReceiverActionListener listener : listenerSet) {
                    listener.onActionReceived(intent);
                }
            }
        }
    }

    public static void registerListener(String action, IReceiverActionListener listener) {
        // Empty actions and null listeners are logged and ignored.
        if(TextUtils.isEmpty(action) || listener == null) {
            LogUtil.warn("EzvizBroadcastReceiver", "Params error");
            return;
        }

        synchronized (lock) {
            Set<IReceiverActionListener> listeners = listenersByAction.get(action);
            if(listeners == null) {
                listeners = new HashSet<>();
                listeners.add(listener);

                listenersByAction.put(action, listeners);
            }else {
                listeners.add(listener);
            }
        }
    }
}
