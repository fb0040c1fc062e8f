package hik.pm.service.imagemanager.utils;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops a click coming within 500 ms of the last one it passed on.
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime > 500) {
            lastClickTime = now;
            onNoDoubleItemClick(parent, view, position, id);
        }
    }

    public abstract void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id);
}
