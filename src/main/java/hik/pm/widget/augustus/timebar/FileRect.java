/*
 * Describes one file's block on the time bar as a pixel rectangle together with the file's start
 * and end Calendars. A caller places it with the constructor or setBounds, then calls draw with
 * the visible horizontal range. draw paints only blocks that reach into that range, and clips an
 * edge to the range when the block crosses it.
 */
package hik.pm.widget.augustus.timebar;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

class FileRect {
    private float height;
    private float left;
    private float top;
    private float width;
    private Calendar startTime;
    private Calendar endTime;
    private int index;

    /**
     * The height arrives as an int and is stored as a float so it can be added to top when
     * drawing.
     */
    FileRect(float left, float top, float width, int height, int index, Calendar start, Calendar end) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = (float) height;
        this.index = index;
        this.startTime = start;
        this.endTime = end;
    }

    public long getStartMillis() {
        return this.startTime.getTimeInMillis();
    }

    public long getEndMillis() {
        return this.endTime.getTimeInMillis();
    }

    public void setBounds(float left, float top, float width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = (float) height;
    }

    /**
     * Both edges are inclusive, so a block whose right edge exactly touches area_left still
     * counts. For example, with left 90, width 10 and area_left 100, the check gives 100 >= 100,
     * which is true.
     */
    public boolean overlaps(float area_left, float area_right) {
        return this.left + this.width >= area_left && this.left <= area_right;
    }

    public void draw(Canvas c, Paint p, float area_left, float area_right) {
        if (this.overlaps(area_left, area_right)) {
            // This branch applies when the block starts at or before the visible left edge and
            // reaches at least 5 px into the range. Its left side is then clipped to area_left.
            // For area 0..100 and a block at left -20 with width 50, it draws 0..31, the extra
            // pixel being kept on the right.
            if (this.left <= area_left && this.left + this.width >= area_left + 5.0F) {
                c.drawRect(area_left, this.top, this.left + this.width + 1.0F, this.top + this.height, p);
            } else if (this.left <= area_right && this.left + this.width + 5.0F >= area_right) {
                c.drawRect(this.left, this.top, area_right, this.top + this.height, p);
            } else {
                c.drawRect(this.left, this.top, this.left + this.width + 1.0F, this.top + this.height, p);
            }

        }
    }
}
