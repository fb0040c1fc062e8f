/*
 * Click handler that selects the header's first tab by passing index 0 to setBtnType.
 */
package hik.pm.business.alarmhost.view.subsystem;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {

    HeaderView headerView;

    @Override
    public void onClick(View v) {
        headerView.setBtnType(0);
    }
}
