/*
 * Draws a popup's arrow shape as a drawable that rebuilds a closed Bezier path whenever its bounds
 * change. The path is built in local coordinates, from 0 to the bounds' width and height, with its
 * tip pointing along the gravity side. draw first fills the canvas with the color field, then
 * fills the path with the paint. setAlpha, setColor and setColorFilter all act on that paint.
 * getOpacity is derived from the paint.
 */
package hik.pm.business.augustus.video.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 弹窗箭头背景
 */

final class ArrowDrawable extends ColorDrawable {
    /**
     * Built by buildPath from onBoundsChange, or lazily in draw when the bounds never changed
     * before the first draw.
     */
    private Path path;
    private Paint paint = new Paint();
    private int color;
    private int gravity;

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        buildPath(bounds);
    }

    /**
     * Coordinates start at 0 rather than bounds.left or bounds.top, so the shape always spans the
     * drawable's own width and height.
     */
    private synchronized void buildPath(@NonNull Rect bounds) {
        this.path = new Path();
        // 整数运算后再转为浮点
        float w = bounds.width() * 5 / 100, h = bounds.height() * 5 / 100;

        // Example for TOP with 200x40 bounds: w=10 and h=2, then w becomes 25. The path curves
        // from (0,0) to (75,20), bows down through control y=60 to (125,20), and returns to
        // (200,0). BOTTOM is the mirror image, with control y at -(40-20)=-20. LEFT and RIGHT
        // scale h instead of w. A gravity other than these four leaves an empty path.
        switch (gravity) {
            case Gravity.TOP:
                w *= 2.5;
                path.moveTo(0, 0);

                path.cubicTo(0, 0, w * 2, h / 4, w * 3, h * 10);
                path.cubicTo(w * 3, h * 10, bounds.width() / 2, bounds.height() * (float) 1.5, bounds.width() - (w * 3), h * 10);
                path.cubicTo(bounds.width() - (w * 3), h * 10, bounds.width() - (w * 2), h / 4, bounds.width(), 0);

                break;
            case Gravity.LEFT:
                h *= 2.5;
                path.moveTo(0, 0);
                //top left ~~~
                path.cubicTo(0, 0, w / 4, h * 2, w * 10, h * 3);
                //left
                path.cubicTo(w * 10, h * 3, bounds.width() * (float) 1.5, bounds.height() / 2, w * 10, bounds.height() - (h * 3));
                //bottom left
                path.cubicTo(w * 10, bounds.height() - (h * 3), w / 4, bounds.height() - (h * 2), 0, bounds.height());

                break;
            case Gravity.BOTTOM:
                w *= 2.5;
                path.moveTo(0, bounds.height());

                //0,bottom
                path.cubicTo(0, bounds.height(), w * 2, bounds.height() - (h / 4), w * 3, bounds.height() - (h * 10));
                //middle top
                path.cubicTo(w * 3, bounds.height() - (h * 10), bounds.width() / 2, -(bounds.height() - (h * 10)), bounds.width() - (w * 3), bounds.height() - (h * 10));
                //right,bottom
                path.cubicTo(bounds.width() - (w * 3), bounds.height() - (h * 10), bounds.width() - (w * 2), bounds.height() - (h / 4), bounds.width(), bounds.height());

                break;

            case Gravity.RIGHT:
                h *= 2.5;
                path.moveTo(bounds.width(), 0);
                path.cubicTo(bounds.width(), 0, bounds.width() - (w / 4), h * 2, bounds.width() - (w * 10), h * 3);
                path.cubicTo(bounds.width() - (w * 10), h * 3, -(bounds.width() - (w * 10)), bounds.height() / 2, bounds.width() - (w * 10), bounds.height() - (h * 3));
                path.cubicTo(bounds.width() - (w * 10), bounds.height() - (h * 3), bounds.width() - (w / 4), bounds.height() - (h * 2), bounds.width(), bounds.height());
                break;
        }
        // Closing joins the last point back to the start, so the flat edge on the gravity side is
        // included in the fill.
        path.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // This background fill uses the color field, not the paint color set through setColor.
        canvas.drawColor(color);
        if (this.path == null)
            buildPath(getBounds());
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColor(@ColorInt int color) {
        this.paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        if (this.paint.getColorFilter() != null)
            return PixelFormat.TRANSLUCENT;
        // The unsigned shift keeps only the top 8 alpha bits of the ARGB color, giving 0 to 255.
        switch (this.paint.getColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }
}
