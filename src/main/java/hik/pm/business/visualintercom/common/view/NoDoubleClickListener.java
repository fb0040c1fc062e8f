package hik.pm.business.visualintercom.common.view;

import android.view.View;

import java.util.Calendar;

/**
 * Click listener that passes a click to onSingleClick only if more than 500 ms have passed since
 * the last accepted click.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔时间（单位ms)
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // Math.abs also lets a click through once the clock has moved back by more than 500 ms.
        if (Math.abs(currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
