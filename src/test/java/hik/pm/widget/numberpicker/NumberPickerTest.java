/*
 * Robolectric test that drives a NumberPicker by calling onTouchEvent directly with synthetic
 * touch events. It checks each old and new value the picker reports as the finger drags up past
 * the end number and the value wraps around to 0.
 */
package hik.pm.widget.numberpicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberPickerTest {

    /**
     * Down time and event time are equal, x stays at 50 and the meta state is 0; only the action
     * and y change from call to call.
     */
    private static void touch(View view, int action, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingUpReportsEachNewValueAndWrapsPastTheEnd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With the end number at 59 and the current number at 58, dragging up two rows should pass
        // 59 and then wrap around.
        NumberPicker picker = new NumberPicker(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.endNumber, "59")
                .addAttribute(R.attr.currentNumber, "58")
                // rows further apart than the touch slop, so that starting the drag passes no row
                .addAttribute(R.attr.verticalSpacing, "200px")
                .build());
        final List<String> changes = new ArrayList<>();
        picker.setOnValueChangeListener((p, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        activity.setContentView(picker, new ViewGroup.LayoutParams(200, 600));
        // Measuring and laying out by hand gives the picker its 200×600 size before the first
        // touch, with no looper idle needed.
        picker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 200, 600);

        // The finger moves up one pixel at a time until two rows have passed the centre line.
        int y = 500;
        touch(picker, MotionEvent.ACTION_DOWN, y);
        // The loop stops after two changes, or once y passes -2000 (2500 moves), so a picker that
        // reports nothing still ends the loop.
        while (changes.size() < 2 && y > -2000) {
            y--;
            touch(picker, MotionEvent.ACTION_MOVE, y);
        }

        // Trace: the first row past the centre line gives 58>59, and the second wraps past the end
        // to give 59>0.
        assertEquals("[58>59, 59>0]", changes.toString());
        assertEquals(0, picker.getCurrentNumber());
    }
}
