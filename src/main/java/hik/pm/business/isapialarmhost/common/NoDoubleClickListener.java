/*
 * Passes a click to onViewClick only if more than 500 ms have passed since the last accepted
 * click; dropped taps do not reset the timer, so taps 300 ms apart fire alternately.
 */
package hik.pm.business.isapialarmhost.common;

import android.view.View;

import java.util.Calendar;

/**
 * <p>无双击监听器</p>
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private  long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        Calendar calendar=Calendar.getInstance();
        long currentTime=calendar.getTimeInMillis();
        if(Math.abs(currentTime-lastClickTime) > 500){
            lastClickTime=currentTime;
            onViewClick(view);
        }
    }

    protected abstract void onViewClick(View v);

}
