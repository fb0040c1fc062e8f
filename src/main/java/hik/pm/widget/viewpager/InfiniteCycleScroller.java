/*
 * Scroller that ignores the duration handed to startScroll and runs every scroll for the time
 * stored by setScrollDuration. Until that setter is called the stored time is 0.
 */
package hik.pm.widget.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class InfiniteCycleScroller extends Scroller {
    private int scrollDuration;

    public InfiniteCycleScroller(Context context) {
        super(context);
    }

    public InfiniteCycleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Both startScroll overloads pass the stored duration, so callers cannot shorten or
        // lengthen a single scroll.
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }
}
