/*
 * Click handler that selects the first tab of the referenced header by passing type 0 to
 * setBtnType.
 */
package hik.pm.business.isapialarmhost.view.subsystem;

import android.view.View;

class HeaderView$1 implements View.OnClickListener {

    HeaderView headerView;

    @Override
    public void onClick(View v) {
        headerView.setBtnType(0);
    }
}
