/*
 * Forwards a click to onDebouncedClick only when the same view's previous click came more than the
 * interval earlier, 222 ms by default, using the uptime clock.
 */
package hik.pm.service.adddevice.presentation.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class OnDebouncedClickListener implements View.OnClickListener {

    private final long debounceInterval;
    /**
     * Weak keys let a discarded view's timestamp be dropped along with the view.
     */
    private Map<View,Long> clickTimes;

    public OnDebouncedClickListener() {
        this(222);
    }

    public OnDebouncedClickListener(long debouncedInterval) {
        this.debounceInterval = debouncedInterval;
        this.clickTimes = new WeakHashMap<>();
    }

    @Override
    public void onClick(View v) {
        Long lastClickTime = clickTimes.get(v);

        long now = SystemClock.uptimeMillis();
        // The time is recorded even for suppressed clicks, so steady tapping stays blocked. With
        // 222 ms, taps at 0, 150 and 300 ms fire only the first, since each gap is 150 ms.
        clickTimes.put(v, now);

        if ((null == lastClickTime) || (now - lastClickTime > debounceInterval)) {
            onDebouncedClick(v);
        }

    }

    public abstract void onDebouncedClick(View v);
}
