/*
 * Callbacks for a tapped alarm message and for a date picked by the user.
 */
package hik.pm.business.augustus.video.main.message;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

public interface OnMessageClickListener {
    void onMessageClick(AlarmMessage msg);

    void onDateSelected(int year, int month, int day);
}
