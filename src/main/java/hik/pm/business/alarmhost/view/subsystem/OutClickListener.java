/*
 * Click handler that locks the row's buttons and calls the presenter's setupAlarm with the row's
 * device serial, subsystem number and third argument 1. StayClickListener passes 3 instead.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.view.View;

class OutClickListener implements View.OnClickListener {

    SubSystemItemView subSystemItemView;

    @Override
    public void onClick(View v) {
        subSystemItemView.setBtnClickable(false);
        subSystemItemView.presenter.setupAlarm(subSystemItemView.alarmHostModel.getDeviceSerial(),
                subSystemItemView.subSystemNo,
                1);
    }
}
