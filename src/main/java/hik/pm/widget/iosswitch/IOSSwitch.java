/*
 * Draws a two-state switch and keeps its on flag; taps go through the click listener into setOn.
 * setOn redraws and notifies the listener only when the value really changes. onDraw reads the
 * flag and the enabled state each frame, so setOn and setEnabled only need to invalidate.
 */
package hik.pm.widget.iosswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb: the track is green when on and grey
 * when off. A tap toggles it; each change of state, by tap or by setOn, is reported to the listener.
 */
public class IOSSwitch extends View {

    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFE5E5E5;
    /**
     * Alpha used for both track and thumb while disabled, about 40% of opaque.
     */
    private static final int DISABLED_ALPHA = 0x66;

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public IOSSwitch(Context context) {
        this(context, null);
    }

    public IOSSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps go through setOn, so a tap is reported to the listener just like a change
                // made in code.
                setOn(!on);
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        // Setting the current value again does nothing: no redraw and no callback, so a listener
        // can call setOn without looping.
        if (this.on == on) {
            return;
        }
        this.on = on;
        invalidate();
        if (listener != null) {
            listener.onSwitchStateChange(on);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51 x 31 dp unless the parent's spec says otherwise; at density 2 that is 102 x
        // 62 px.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height makes both track ends full semicircles and puts the thumb centre on the
        // vertical middle.
        float radius = h / 2;
        int alpha = isEnabled() ? 0xFF : DISABLED_ALPHA;
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        // Alpha is set after setColor because setColor replaces the alpha with the colour's own.
        paint.setAlpha(alpha);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(alpha);
        // The thumb is shrunk by 6% of the height to leave a ring of track around it; with h = 62
        // the track radius is 31 and the thumb radius is 31 - 3.72 = 27.28.
        float inset = h * 0.06f;
        // The thumb touches the right end when on and the left end when off; no position in
        // between is drawn.
        float cx = on ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
