/*
 * Forwards adapter item clicks to onItemViewClick, with all four arguments unchanged, only when
 * more than 500 ms have passed since the last forwarded click.
 */
package hik.pm.business.isapialarmhost.common;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

/**
 * <p>item无双击监听器</p>
 */

public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    private  long lastClickTime = 0;

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        Calendar calendar=Calendar.getInstance();
        long currentTime=calendar.getTimeInMillis();
        // Math.abs also lets a click through after the clock moves back by more than 500 ms.
        if(Math.abs(currentTime-lastClickTime) > 500){
            lastClickTime=currentTime;
            onItemViewClick(adapterView, view, i, l);
        }
    }

    protected abstract void onItemViewClick(final AdapterView<?> adapterView, final View view, final int i, final long l);

}
