/*
 * Draws a checkable circle and animates the tick when it is checked by a tap. A click calls
 * setChecked with animation, while Checkable's setChecked and toggle call it without. Either way,
 * the state, the drawing progress and the listener call all go through setChecked(boolean,
 * boolean), and onDraw reads checked and progress.
 */
package hik.pm.widget.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: an empty ring when unchecked, a filled circle with a tick when checked. A tap
 * toggles it; each change is reported to the listener.
 */
public class SmoothCheckBox extends View implements Checkable {

    private static final int CHECKED_COLOR = 0xFF4CAF50;
    private static final int UNCHECKED_COLOR = 0xFFBDBDBD;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    /**
     * How far the tick's second stroke is drawn, from 0 to 1.
     */
    private float progress;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * With animate the tick is drawn in over a short animation.
     */
    public void setChecked(boolean checked, boolean animate) {
        // Setting the current state again does nothing and reports nothing, so the listener only
        // hears real changes, programmatic ones included.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Only checking with animate runs the 250 ms animator; unchecking, or checking without
        // animate, jumps straight to progress 0 or 1.
        if (checked && animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = checked ? 1f : 0f;
            invalidate();
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        // Asks for 22dp (44 px at density 2) and lets resolveSize apply the parent's limit, so an
        // at-most limit of 30 px gives 30.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f;
        // The stroke is a sixth of the radius. The unchecked ring is drawn at the radius minus the
        // stroke, so the line, which is centred on that circle, stays inside the view: 44 px gives
        // radius 22, stroke about 3.7 and ring radius about 18.3.
        float stroke = radius / 6f;
        paint.setStrokeWidth(stroke);
        if (!checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(UNCHECKED_COLOR);
            canvas.drawCircle(w / 2, h / 2, radius - stroke, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CHECKED_COLOR);
        canvas.drawCircle(w / 2, h / 2, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        tick.reset();
        tick.moveTo(w * 0.28f, h * 0.52f);
        tick.lineTo(w * 0.44f, h * 0.68f);
        // The first stroke is always drawn in full. The second grows from the corner at (0.44w,
        // 0.68h), reaching (0.58w, 0.51h) at progress 0.5 and (0.72w, 0.34h) at 1.
        tick.lineTo(w * (0.44f + 0.28f * progress), h * (0.68f - 0.34f * progress));
        canvas.drawPath(tick, paint);
    }
}
