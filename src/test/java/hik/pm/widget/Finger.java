package hik.pm.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/**
 * A user's tap in the tests: only on what a window shows (words drawn with a size, a view inside
 * the window), as a touch at its middle that the window hands down, not a call of the view's
 * click listener.
 */
public final class Finger {
    private Finger() {
    }

    /** Taps the entry of a shown menu dialog (a bubble) that reads words. */
    public static void tapWords(Dialog menu, String words) {
        ShadowLooper.idleMainLooper(); // the dialog's window is laid out
        View root = menu.getWindow().getDecorView();
        View text = shownText(root, words);
        assertNotNull("\"" + words + "\" is not shown", text);
        tap(root, text);
    }

    /** Scrolls target into sight as the user's scroll brings it: all of its height must then show. */
    public static void bringIntoSight(View target) {
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(target + " is not wholly in sight",
                target.getGlobalVisibleRect(shown) && shown.height() > 0 && shown.height() == target.getHeight());
    }

    /** Taps target, which must be drawn with a size, wholly inside the window of root. */
    public static void tap(View root, View target) {
        Rect inWindow = new Rect();
        assertTrue(target + " is not shown", target.isShown() && target.getGlobalVisibleRect(inWindow));
        assertTrue(target + " at " + inWindow + " is not wholly in the window",
                inWindow.width() == target.getWidth() && inWindow.height() == target.getHeight()
                        && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(inWindow));
        float x = inWindow.exactCenterX();
        float y = inWindow.exactCenterY();
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(press);
        root.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** The label is drawn on the value's line, left of it. */
    public static void assertBeside(TextView label, View value) {
        Rect l = new Rect();
        Rect v = new Rect();
        assertTrue(label.getGlobalVisibleRect(l) && value.getGlobalVisibleRect(v));
        assertTrue(label.getText() + " " + l + " is not beside " + v,
                l.right <= v.left && l.top < v.bottom && v.top < l.bottom);
    }

    /** The shown text view under view that reads words, or null. */
    public static View shownText(View view, String words) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && words.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
