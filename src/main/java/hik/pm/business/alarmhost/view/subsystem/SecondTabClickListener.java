/*
 * Click handler that selects the header's second tab by passing index 1 to setBtnType.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {

    HeaderView headerView;

    @Override
    public void onClick(View v) {
        headerView.setBtnType(1);
    }
}
