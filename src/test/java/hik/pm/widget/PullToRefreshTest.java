/*
 * Drives PullToRefreshListView with synthetic touch sequences and records the header flag passed
 * to each refresh callback. list builds a two-row list in the requested mode and lays it out at
 * 480 by 800. A gesture is one down event, a series of 20 px moves, and an up event, dispatched to
 * the view's root. The tests cover a long pull, a short pull, the footer toggle, and a refresh set
 * from code.
 */
package hik.pm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import hik.pm.widget.pulltorefresh.IPullToRefresh;
import hik.pm.widget.pulltorefresh.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * One entry per refresh callback: true when the refresh started from the header, false when it
     * started from the footer.
     */
    private final List<Boolean> refreshes = new ArrayList<>();

    private PullToRefreshListView list(IPullToRefresh.Mode mode) {
        PullToRefreshListView view = new PullToRefreshListView(activity);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        view.setMode(mode);
        view.setOnRefreshListener((refreshView, fromHeader) -> refreshes.add(fromHeader));
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        // Runs the layout so the header and footer have sizes before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void touch(PullToRefreshListView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same, and x stays at 100 for every event; only
        // y varies.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesFromTheHeader() {
        PullToRefreshListView view = list(IPullToRefresh.Mode.PULL_FROM_START);
        touch(view, MotionEvent.ACTION_DOWN, 100);
        // Twenty moves, from 120 to 500, pull 400 px in total, well past the header.
        for (int y = 120; y <= 500; y += 20) {
            touch(view, MotionEvent.ACTION_MOVE, y);
        }
        touch(view, MotionEvent.ACTION_UP, 500);
        assertTrue(view.isRefreshing());
        assertEquals("[true]", refreshes.toString());

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        // Completing the refresh brings the scroll back to 0 at once.
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        PullToRefreshListView view = list(IPullToRefresh.Mode.PULL_FROM_START);
        touch(view, MotionEvent.ACTION_DOWN, 100);
        // Only 40 px in total, too short to start a refresh.
        touch(view, MotionEvent.ACTION_MOVE, 130);
        touch(view, MotionEvent.ACTION_MOVE, 140);
        touch(view, MotionEvent.ACTION_UP, 140);
        assertFalse(view.isRefreshing());
        assertTrue(refreshes.isEmpty());
    }

    @Test
    public void pullUpRefreshesFromTheFooterOnlyWhileEnabled() {
        PullToRefreshListView view = list(IPullToRefresh.Mode.PULL_FROM_END);
        view.setFooterRefreshEnabled(false);
        touch(view, MotionEvent.ACTION_DOWN, 600);
        // Twenty-five upward moves pull 500 px from the end.
        for (int y = 580; y >= 100; y -= 20) {
            touch(view, MotionEvent.ACTION_MOVE, y);
        }
        touch(view, MotionEvent.ACTION_UP, 100);
        // With the footer disabled, even the full pull starts no refresh.
        assertTrue(refreshes.isEmpty());

        view.setFooterRefreshEnabled(true);
        touch(view, MotionEvent.ACTION_DOWN, 600);
        for (int y = 580; y >= 100; y -= 20) {
            touch(view, MotionEvent.ACTION_MOVE, y);
        }
        touch(view, MotionEvent.ACTION_UP, 100);
        // The same gesture now refreshes, with fromHeader false.
        assertEquals("[false]", refreshes.toString());
    }

    @Test
    public void setRefreshingAsksTheListenerOnce() {
        PullToRefreshListView view = list(IPullToRefresh.Mode.PULL_FROM_START);
        view.setRefreshing();
        // A second call while already refreshing does not call the listener again.
        view.setRefreshing();
        assertEquals("[true]", refreshes.toString());
        ListView listView = view.getRefreshableView();
        // The inner ListView counts exactly the two adapter rows.
        assertEquals(2, listView.getCount());
    }
}
