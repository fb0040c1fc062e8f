/*
 * Hosts an Indicator drawable and ties its animation to the view's life: it runs only while the
 * view is both attached and VISIBLE. It is stopped on detach, on hide or when it is replaced. The
 * view registers itself as the drawable's callback and accepts it in verifyDrawable, so
 * invalidateSelf calls from the running animators redraw the view. onDraw just delegates, and
 * onSizeChanged keeps the indicator's bounds inside the padding.
 */
package hik.pm.widget.loadingindicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import hik.pm.widget.R;

/**
 * Shows an Indicator animation while visible. The indicator is named by the indicatorName
 * attribute (a class name) or, without one, is a pulsing dot; indicatorColor tints it.
 */
public class AVLoadingIndicatorView extends View {

    /**
     * Set by the constructor; the lifecycle overrides use it without checks, except
     * onVisibilityChanged.
     */
    private Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
        String name = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
        // Default tint when indicatorColor is absent.
        int color = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, 0xFF2196F3);
        // The TypedArray is recycled as soon as both values have been read.
        a.recycle();
        Indicator created;
        try {
            // A named indicator must be a class extending Indicator with a public no-argument
            // constructor; any failure to load, build or cast it becomes an
            // IllegalArgumentException naming the value.
            created = name == null ? new PulseIndicator() : (Indicator) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Unknown indicator " + name, e);
        }
        setIndicator(created);
        indicator.setColor(color);
    }

    public void setIndicator(Indicator indicator) {
        // The old indicator is stopped and unhooked so it can no longer invalidate this view.
        if (this.indicator != null) {
            this.indicator.stop();
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        indicator.setCallback(this);
        // Bounds are the view's area minus padding; before the first layout the width and height
        // are 0, so onSizeChanged sets them again.
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Starts at once only if it can be seen; otherwise onAttachedToWindow or
        // onVisibilityChanged starts it later.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the indicator lets its invalidateSelf calls redraw this view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        indicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An attached but hidden view stays idle until it is made visible.
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here leaves no animator running for a view that is off screen.
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // indicator is still null until the constructor's setIndicator runs, so a visibility
        // callback before then is ignored.
        if (indicator == null) {
            return;
        }
        // visibility belongs to changedView, which may be this view or an ancestor; INVISIBLE and
        // GONE both stop the animation.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    /**
     * The default animation: one dot that grows and shrinks.
     */
    static class PulseIndicator extends Indicator {
        private float scale = 1f;

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Radius is half the shorter side so the dot fits the bounds; at 48 x 48 it ranges
            // from 24 down to 9.6 at the 0.4 scale.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), radius * scale, paint);
        }

        @Override
        public ArrayList<ValueAnimator> onCreateAnimators() {
            // Scale goes from 1 to 0.4 and back in 750 ms, repeating forever.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Registered through Indicator rather than on the animator directly, so
            // Indicator.start can re-attach it after stop has removed it.
            addUpdateListener(animator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            ArrayList<ValueAnimator> animators = new ArrayList<>();
            animators.add(animator);
            return animators;
        }
    }
}
