/*
 * Click listener that forwards to onSingleClick only when more than 500 ms of wall-clock time have
 * passed since the last forwarded click.
 */
package hik.pm.business.accesscontrol.util;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks do not move lastClickTime. Clicks 300 and 600 ms after a forwarded one
        // drop the first and forward the second, and a click exactly 500 ms later is dropped.
        if (currentTimeMillis - lastClickTime > 500) {
            lastClickTime = currentTimeMillis;
            onSingleClick(view);
        }
    }

    protected abstract void onSingleClick(View view);
}
