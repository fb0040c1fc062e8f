/*
 * Draws an animated check mark as two rounded bars on a canvas turned 45 degrees: a short bar
 * lying flat and a long bar standing up, meeting at a shared corner. Fixed sizes are dp values
 * converted once through dpToPx. The stroke lengths are mutable state that draw reads and the tick
 * animation rewrites on every frame before it invalidates. draw also recomputes leftStrokeFull
 * from the current width, so the animation always uses the value from the latest draw.
 */
package hik.pm.widget.sweettoast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SuccessTickView extends View {

    /**
     * This must stay declared before the dp fields, because field initializers run top to bottom
     * and each of those fields calls dpToPx. If density still held its default 0 at that point,
     * every size would come out as 0.5.
     */
    private float density = -1;
    private Paint paint;
    private final float cornerRadius = dpToPx(1.2f);
    private final float strokeWidth = dpToPx(3.0f);
    private final float innerSize = dpToPx(15.0f);
    private final float outerSize = dpToPx(25.0f);
    private float leftStrokeLength;
    private float rightStrokeLength;
    private float leftStrokeFull;
    private final float rightStrokeFull = outerSize + dpToPx(6.7f);
    private final float minStrokeLength = dpToPx(3.3f);
    private boolean drawFromLeft;

    public SuccessTickView(Context context) {
        super(context);
        init();
    }



    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.widget_st_success_stroke_color));
        leftStrokeLength = innerSize;
        rightStrokeLength = outerSize;
        drawFromLeft = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int centerX = getWidth();
        int centerY = getHeight();

        canvas.rotate(45, centerX / 2, centerY / 2);

        // Integer-truncated scaling places the joint off center: a 120 by 140 view gives centerX
        // 100 and centerY 100.
        centerY = (int) (centerY / 1.4);
        centerX = (int) (centerX / 1.2);

        leftStrokeFull = (centerX + innerSize) / 2 + strokeWidth - 1;

        RectF leftRect = new RectF();
        // While drawFromLeft is set, the short bar grows rightward from x 0. Otherwise its right
        // end is pinned at the joint and it extends leftward by leftStrokeLength.
        if (drawFromLeft) {
            leftRect.left = 0;
            leftRect.right = leftRect.left + leftStrokeLength;
            leftRect.top = (centerY + outerSize) / 2;
            leftRect.bottom = leftRect.top + strokeWidth;
        } else {
            leftRect.right = (centerX + innerSize) / 2 + strokeWidth - 1;
            leftRect.left = leftRect.right - leftStrokeLength;
            leftRect.top = (centerY + outerSize) / 2;
            leftRect.bottom = leftRect.top + strokeWidth;
        }

        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);

        RectF rightRect = new RectF();
        rightRect.bottom = (centerY + outerSize) / 2 + strokeWidth - 1;
        rightRect.left = (centerX + innerSize) / 2;
        rightRect.right = rightRect.left + strokeWidth;
        rightRect.top = rightRect.bottom - rightStrokeLength;

        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint);
    }

    public float dpToPx(float dp) {
        if (density == -1)
            density = getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    public void startTickAnimation() {
        // Both bars start at zero length and stay there until 54 percent of the 750 ms run has
        // passed.
        leftStrokeLength = 0;
        rightStrokeLength = 0;
        invalidate();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                double progress = interpolatedTime;

                // draw LeftFull
                if (0.54 < progress && 0.70 >= progress) {
                    drawFromLeft = true;
                    // Between 0.54 and 0.70 the short bar grows from 0 to leftStrokeFull, so at
                    // 0.62 it is half length. From 0.65 the long bar starts growing as well.
                    leftStrokeLength = leftStrokeFull * ((interpolatedTime - 0.54f) / 0.16f);

                    if (0.65 < progress) {
                        rightStrokeLength = rightStrokeFull * ((interpolatedTime - 0.65f) / 0.19f);
                    }

                    invalidate();
                }
                // reverse leftStroke
                else if (0.70 < progress && 0.84 >= progress) {
                    drawFromLeft = false;
                    // From 0.70 to 0.84 the short bar shrinks toward the joint but never below
                    // minStrokeLength. The long bar reaches rightStrokeFull exactly at 0.84, since
                    // (0.84 - 0.65) / 0.19 is 1.
                    leftStrokeLength = leftStrokeFull * (1 - (interpolatedTime - 0.7f) / 0.14f);
                    leftStrokeLength = leftStrokeLength < minStrokeLength ? minStrokeLength : leftStrokeLength;
                    rightStrokeLength = rightStrokeFull * ((interpolatedTime - 0.65f) / 0.19f);

                    invalidate();
                }
                // move leftStroke to right and reverse rightStroke
                else if (0.84 < progress && 1.00 >= interpolatedTime) {
                    drawFromLeft = false;
                    // In the last phase the short bar grows back from minStrokeLength to innerSize
                    // and the long bar shrinks to outerSize. Both end at the same rest lengths
                    // that init sets.
                    leftStrokeLength = minStrokeLength + (innerSize - minStrokeLength) * ((interpolatedTime - 0.84f) / 0.16f);
                    rightStrokeLength = outerSize + (rightStrokeFull - outerSize) * (1 - ((interpolatedTime - 0.84f) / 0.16f));

                    invalidate();
                }
            }
        };

        long duration = (long) 750;
        animation.setDuration(duration);
        animation.setStartOffset(0);
        startAnimation(animation);
    }
}
