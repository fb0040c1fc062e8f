/*
 * Click handler that locks the row's buttons and then asks the row's presenter to close the alarm
 * (disarm) for the row's device serial and subsystem number.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.view.View;

class DisarmClickListener implements View.OnClickListener {

    SubSystemItemView subSystemItemView;

    @Override
    public void onClick(View v) {
        subSystemItemView.setBtnClickable(false);
        subSystemItemView.presenter.closeAlarm(subSystemItemView.alarmHostModel.getDeviceSerial(),
                subSystemItemView.subSystemNo);
    }
}
