/*
 * Declares what an alarm-host module offers callers: init with a context and entry value, destroy,
 * refresh devices, open a device's detail page or item view, observe its status, parse alarm
 * payloads and start review.
 */
package hik.pm.business.isapialarmhost.api;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

public interface IISAPIAlarmHostApi {
    void init(Context context, int entry);

    void destroy();

    void updateDeviceList();

    void startAlarmHostDetailPage(Context context, String deviceSerial);

    View getAlarmHostItemView(Context context, String deviceSerial);

    Observable<Boolean> getAlarmHostStatus(String deviceSerial);

    String parseAlarm(Context context, String customPayload, boolean isFromLife);

    void startReview(Context context, ReviewParam reviewParam);
}
