/*
 * Runs the click action only when more than 500 ms have passed since the last accepted click;
 * rejected taps do not move the stored time.
 */
package hik.pm.business.alarmhost.common;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖动监听
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();

        // Math.abs means a clock set back by more than 500 ms also lets a click through.
        if (Math.abs(currentTime - lastClickTime) > 500) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);
}
