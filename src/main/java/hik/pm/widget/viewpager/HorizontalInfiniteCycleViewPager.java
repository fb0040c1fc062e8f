package hik.pm.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The add-device step pager: a horizontal ViewPager whose swiping can be switched off
 * (setNoScroll), so that only the steps move it on; getRealItem is the step shown.
 */
public class HorizontalInfiniteCycleViewPager extends ViewPager {

    private boolean noScroll;

    public HorizontalInfiniteCycleViewPager(Context context) {
        this(context, null);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public int getRealItem() {
        return getCurrentItem();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
