/*
 * Draws a full background ring and a 270-degree highlighted arc inside the padded bounds. While
 * the view is shown, each draw moves the arc's start on by 8 degrees and asks for another frame,
 * so every frame schedules the next one. Both paints share a 3dp stroke set at construction, and
 * the two setters only change a paint's color and redraw.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate progress ring: a bar background circle with a highlighted arc that turns while
 * the view is shown.
 */
public class MaterialProgress extends View {

    private static final float SWEEP_DEGREES = 270f;
    private static final float DEGREES_PER_FRAME = 8f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public MaterialProgress(Context context) {
        this(context, null);
    }

    public MaterialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints get the same width so the arc lies exactly over the background ring; onDraw
        // insets the oval by half of this width.
        float stroke = DensityUtil.dpToPx(context, 3);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
    }

    public void setHighlightColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setBarBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on its path, so shrinking the oval by half the stroke keeps the
        // whole ring inside the padding: a 3dp stroke at density 2 is 6px, giving a 3px inset on
        // each side.
        float inset = barPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, bgPaint);
        canvas.drawArc(bounds, startAngle, SWEEP_DEGREES, false, barPaint);
        // A new frame is requested only while the view and its ancestors are visible, so hiding it
        // stops the turning; startAngle keeps its value and the arc goes on from there. The modulo
        // wraps the angle, so 352 + 8 gives 0.
        if (getVisibility() == VISIBLE && isShown()) {
            startAngle = (startAngle + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
