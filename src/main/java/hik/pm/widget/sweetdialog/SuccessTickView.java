/*
 * Draws a check mark as two rounded bars on a canvas turned 45 degrees about the view's center,
 * and animates it by changing the bars' lengths. playTickAnimation sets both lengths to zero and
 * starts an anonymous Animation. Each of its frames updates leftStrokeLength, rightStrokeLength
 * and drawFromLeft, then calls invalidate so draw reads them on the next pass. draw in turn writes
 * tickCenterLength, which the animation reads, so state flows both ways.
 */
package hik.pm.widget.sweetdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SuccessTickView extends View {

    private Paint paint;

    private float leftStrokeLength;

    private float rightStrokeLength;

    /**
     * Must stay declared above the dp-based fields: initializers run in order, and dpToPx treats
     * -1 as not yet loaded.
     */
    private float density = -1;

    private final float cornerRadius = dpToPx(1.2f);

    private final float strokeWidth = dpToPx(3f);

    private final float tickWidth = dpToPx(15f);

    private final float tickHeight = dpToPx(25f);

    private final float tickMinLength = dpToPx(3.3f);

    /**
     * The length the vertical bar overshoots to during the animation before settling back to
     * tickHeight.
     */
    private final float tickEndY = tickHeight + dpToPx(6.7f);

    /**
     * Computed in draw, so it is 0 until the view has been drawn once.
     */
    private float tickCenterLength;

    private boolean drawFromLeft;

    public SuccessTickView(Context context) {
        super(context);
        initPaint();
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(
                getResources().getColor(R.color.widget_sd_success_stroke_color));

        // These resting lengths draw the full tick, and the animation also ends at these values.
        leftStrokeLength = tickWidth;
        rightStrokeLength = tickHeight;
        drawFromLeft = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        final int width = getWidth();
        final int height = getHeight();

        canvas.rotate(45, width / 2, height / 2);

        // The anchor point scales with the view size, e.g. a width of 84 gives fromX 70.
        final int fromY = (int) ((float) height / 1.4);
        final int fromX = (int) ((float) width / 1.2);
        tickCenterLength = (fromX + tickWidth) / 2 + strokeWidth - 1;

        RectF leftRectF = new RectF();
        // While true, the short bar grows rightward from x 0. Otherwise its right edge stays at
        // the joint and it grows leftward.
        if (drawFromLeft) {
            leftRectF.left = 0;
            leftRectF.right = leftRectF.left + leftStrokeLength;
            leftRectF.top = (fromY + tickHeight) / 2;
            leftRectF.bottom = leftRectF.top + strokeWidth;
        } else {
            leftRectF.right = (fromX + tickWidth) / 2 + strokeWidth - 1;
            leftRectF.left = leftRectF.right - leftStrokeLength;
            leftRectF.top = (fromY + tickHeight) / 2;
            leftRectF.bottom = leftRectF.top + strokeWidth;
        }

        canvas.drawRoundRect(leftRectF, cornerRadius, cornerRadius, paint);

        RectF rightRectF = new RectF();
        // The long bar keeps its bottom fixed and extends upward by rightStrokeLength.
        rightRectF.bottom = (fromY + tickHeight) / 2 + strokeWidth - 1;
        rightRectF.left = (fromX + tickWidth) / 2;
        rightRectF.right = rightRectF.left + strokeWidth;
        rightRectF.top = rightRectF.bottom - rightStrokeLength;

        canvas.drawRoundRect(rightRectF, cornerRadius, cornerRadius, paint);
    }

    public float dpToPx(float dp) {
        if (density == -1) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            density = metrics.density;
        }
        // Adds 0.5 but still returns a float, e.g. 3 dp at density 2 gives 6.5.
        return dp * density + 0.5f;
    }

    public void playTickAnimation() {
        leftStrokeLength = 0;
        rightStrokeLength = 0;
        invalidate();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation transformation) {
                super.applyTransformation(interpolatedTime, transformation);

                // Before time 0.54 nothing changes, so the mark stays blank. In this span the
                // short bar grows to tickCenterLength, e.g. half of it at time 0.62.
                if (interpolatedTime > 0.54 && interpolatedTime <= 0.7) {
                    drawFromLeft = true;
                    leftStrokeLength

                            = tickCenterLength * ((interpolatedTime - 0.54f) / 0.16f);
                    // The long bar starts at 0.65 and reaches tickEndY at 0.84, since (0.84 -
                    // 0.65) / 0.19 is 1.
                    if (interpolatedTime > 0.65) {
                        rightStrokeLength = tickEndY * ((interpolatedTime - 0.65f) / 0.19f);
                    }
                    invalidate();
                } else if (interpolatedTime > 0.7 && interpolatedTime <= 0.84) {
                    drawFromLeft = false;
                    leftStrokeLength = tickCenterLength * (1 -

                            ((interpolatedTime - 0.7f) / 0.14f));

                    // The short bar shrinks toward the joint but is clamped so it never falls
                    // below tickMinLength.
                    leftStrokeLength

                            = (leftStrokeLength < tickMinLength) ? tickMinLength : leftStrokeLength;
                    rightStrokeLength = tickEndY * ((interpolatedTime - 0.65f) / 0.19f);
                    invalidate();
                } else if (interpolatedTime > 0.84 && interpolatedTime <= 1) {
                    drawFromLeft = false;
                    // Over the last 0.16 the short bar grows from tickMinLength to tickWidth while
                    // the long bar retreats from tickEndY to tickHeight. At time 1 this matches
                    // the resting state.
                    leftStrokeLength = tickMinLength +

                            (tickWidth - tickMinLength) * ((interpolatedTime - 0.84f) / 0.16f);
                    rightStrokeLength = tickHeight + (tickEndY - tickHeight) * (1

                            - ((interpolatedTime - 0.84f) / 0.16f));
                    invalidate();
                }
            }
        };

        animation.setDuration(750);
        animation.setStartOffset(100);
        startAnimation(animation);
    }
}
