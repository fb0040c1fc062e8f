/*
 * On each phone-state broadcast, registers the listener held by MyPhoneStateListenerManager with
 * the TelephonyManager for call-state events. The actual call handling happens in that listener,
 * not here.
 */
package hik.pm.business.augustus.video.handler;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import hik.pm.business.augustus.video.handler.task.MyPhoneStateListenerManager;

public class PhoneStateReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Holds the most recent Context; every broadcast overwrites it.
        this.context = context;
        // 如果是通话状态变化

        if (intent.getAction().equals(
                TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            //获取Telephony管理者
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Service.TELEPHONY_SERVICE);
            //获得Listener对象，进行通话监听
            MyPhoneStateListener listener = MyPhoneStateListenerManager.
                    getInstance().getListener();

            // If no listener is available, the broadcast is ignored and nothing is registered.
            if (listener != null) {
                tm.listen(listener,
                        PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
