/*
 * The view keeps its state in one field, and a click, toggle and both setChecked forms all end in
 * the one-argument setChecked. That method redraws and calls the listener only when the value
 * really changes, and onDraw reads the field again on every redraw.
 */
package hik.pm.service.network.setting.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: a tap toggles it; checked draws a filled blue circle, unchecked a grey ring.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A click toggles the state; a later setOnClickListener call on this view replaces this
        // listener, and taps then no longer toggle.
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already holds does nothing: there is no redraw and no listener
        // call.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                // The field is updated before this call, so isChecked inside the callback already
                // returns the new value.
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    /** As setChecked; the animation flag has no effect on this plain drawing. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves 2 pixels of margin: a 48 by 40 view gives 40 / 2 - 2 = 18, centred at
        // (24, 20), and the 3-pixel ring then reaches 19.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 2;
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(checked ? 0xFF2080F0 : 0xFFA0A0A0);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
