/*
 * Click listener base that forwards a click to onSingleClick only when more than 500 ms have
 * passed since the last forwarded one, so clicks at 0, 300 and 600 ms yield two calls.
 */
package hik.pm.business.smartlock.common.widget;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener{
    /**
     * 最近一次点击的时间
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if(Math.abs(currentTime - lastClickTime) > 500){
            lastClickTime = currentTime;
            onSingleClick(v);
        }

    }

    /**
     * 子类实现此方法，处理过滤掉重复点击后的点击事件
     *
     * @param v 被点击的控件
     */
    protected abstract void onSingleClick(View v);
}
