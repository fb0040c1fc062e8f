/*
 * Base for loading animations drawn as a Drawable. Subclasses supply the frame drawing and a list
 * of animators. This class owns the shared paint, creates the animators lazily on the first start,
 * and runs or ends them as one group. Update listeners are kept in a map because stop strips every
 * listener from the animators and start must put them back.
 */
package hik.pm.widget.loadingindicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A drawable loading animation: subclasses draw a frame with draw(Canvas, Paint) and make the value
 * animators that move it; the indicator starts and stops them together.
 */
public abstract class Indicator extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One listener per animator, filled by subclasses through addUpdateListener inside
     * onCreateAnimators.
     */
    private final Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Null until the first start, then reused for every later start.
     */
    private ArrayList<ValueAnimator> animators;

    public Indicator() {
        // Opaque white until setColor; setColor also replaces any alpha set by setAlpha.
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    @Override
    public void start() {
        if (animators == null) {
            // Animators are built only once, on the first start, so subclasses register their
            // listeners only once too.
            animators = onCreateAnimators();
        }
        // A second start while any animator runs does nothing.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                // Removing before adding keeps a listener from being registered twice on one
                // animator.
                animator.removeUpdateListener(listener);
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // Listeners come off before end, so the jump to the end value does not update the
                // frame; start re-attaches them from the map.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // A single started animator is enough to count as running.
                if (animator.isStarted()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the paint's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
