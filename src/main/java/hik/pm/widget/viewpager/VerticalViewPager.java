/*
 * ViewPager that turns vertical drags into the horizontal ones its superclass handles. It does
 * this by remapping each touch point proportionally between the two axes before the event reaches
 * the superclass.
 */
package hik.pm.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 垂直方向的ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }
    
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MotionEvent swapAxes(MotionEvent event) {
        float width = this.getWidth();
        float height = this.getHeight();

        // Each coordinate is scaled to the other axis. In a 200x400 view, (20, 300) becomes (150,
        // 40), and a second call brings it back to (20, 300). A zero width or height gives
        // non-finite coordinates.
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;

        event.setLocation(newX, newY);

        return event;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(this.swapAxes(ev));

        // 返回坐标
        this.swapAxes(ev);

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(this.swapAxes(ev));
    }
}
