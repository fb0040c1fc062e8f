/*
 * Click handler that selects the second tab of the referenced header by passing type 1 to
 * setBtnType.
 */
package hik.pm.business.isapialarmhost.view.subsystem;

import android.view.View;

class HeaderView$2 implements View.OnClickListener {

    HeaderView headerView;

    @Override
    public void onClick(View v) {
        headerView.setBtnType(1);
    }
}
