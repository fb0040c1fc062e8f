/*
 * Draws an arc of 21 dots across 240 degrees as the scale for a knob, lighting the dots up to the
 * current value. Size changes keep a square based on the shorter side. setRange and setValue store
 * the value and request a redraw. Each draw works out how many dots to light from the value's
 * position in the range.
 */
package hik.pm.business.visualintercom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class KnobScaleView extends View {

    private int value = 0;
    private int minValue = 0;
    private int maxValue = 100;

    // 控件宽度
    private int width;
    // 控件高度
    private int height;

    private Paint paint;

    private int radius;
    private int scaleCount = 20;
    private float sweepAngle = 240;

    public KnobScaleView(Context context) {
        this(context, null);
    }

    public KnobScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnobScaleView(Context context, AttributeSet attrs, int attr) {
        super(context, attrs, attr);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dpToPx(2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = Math.min(h, w);
        height = width;

        radius = width / 2 - dpToPx(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawScale(canvas);
    }

    /**
     * 绘制刻度
     *
     */
    private void drawScale(Canvas canvas) {
        float angle = sweepAngle / scaleCount;
        // The division is integer before the float assignment: with range 0 to 100 and value 37,
        // 740/100 gives 7, so dots 0 to 7 light; maxValue must exceed minValue or the division
        // throws.
        float scale = (value - minValue) * scaleCount / (maxValue - minValue);

        int hcx = width / 2;
        int hcy = height / 2;
        canvas.save();//参照旋转角度为0时的坐标系
        canvas.translate(0, hcy);
        // The first dot sits near the left edge, turned 30 degrees counterclockwise about the
        // center, and each step turns 12 degrees clockwise.
        canvas.rotate(-30, hcx, 0);
        for (int i = 0; i < scaleCount + 1; i++) {
            // The minimum lights no dot and the maximum lights all; a value above maxValue, which
            // setRange keeps, also lights every dot.
            if ((i <= scale && value != minValue) || value == maxValue) {
                paint.setColor(Color.parseColor("#ffcc00"));
            } else {
                paint.setColor(Color.parseColor("#999999"));
            }
            canvas.drawCircle(10, 10, 10, paint);
            canvas.rotate(angle, hcx, 0);
        }
        canvas.restore();
    }

    public void setValue(int value) {
        setRange(minValue, maxValue, value);
        invalidate();
    }

    public void setRange(int minValue, int maxValue, int value) {
        this.minValue = minValue;
        this.maxValue = maxValue;

        if (value < minValue) {
            this.value = minValue;
        } else {
            this.value = value;
        }

        invalidate();
    }

    public int dpToPx(float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
