/*
 * Draws a loading indicator of four dots in a row whose sizes pulse in a staggered wave. Each
 * animator writes one entry of scales and requests a redraw, and draw reads those entries to scale
 * each dot.
 */
package hik.pm.service.network.setting.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import hik.pm.widget.loadingindicator.Indicator;

import java.util.ArrayList;

public class MyCustomIndicator extends Indicator {
    private float[] scales = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // For a 100 by 100 view, radius is 92/12, about 7.67, and neighbouring dot centres sit
        // 2r+4, about 19.33, apart.
        float radius = (Math.min(getWidth(), getHeight()) - 8) / 12f;
        float x = getWidth() / 2 - (2 * radius + 4);
        float y = getHeight() / 2;
        for (int i = 0; i < 4; i++) {
            canvas.save();
            float translateX = x + 2 * radius * i + 4 * i;
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);

            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360, 480};

        for (int i = 0; i < 4; i++) {
            final int index = i;
            // Each dot shrinks to 30% and back over 750 ms, repeating forever; the 120 ms step
            // between start delays makes the dots pulse one after another.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    scales[index] = (float) valueAnimator.getAnimatedValue();
                    // postInvalidate may be called from any thread, so the redraw request works
                    // whichever thread runs the animator.
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
