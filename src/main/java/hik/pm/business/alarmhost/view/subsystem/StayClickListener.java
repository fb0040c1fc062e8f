/*
 * Click handler that locks the row's buttons and calls the presenter's setupAlarm with the row's
 * device serial, subsystem number and third argument 3. OutClickListener passes 1 instead.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.view.View;

class StayClickListener implements View.OnClickListener {

    SubSystemItemView subSystemItemView;

    @Override
    public void onClick(View v) {
        subSystemItemView.setBtnClickable(false);
        subSystemItemView.presenter.setupAlarm(subSystemItemView.alarmHostModel.getDeviceSerial(),
                subSystemItemView.subSystemNo,
                3);
    }
}
