package hik.pm.service.adddevice.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A transparent board that draws the link line between a device part and its hint text.
 */
public class PaintBoard extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] line;

    public PaintBoard(Context context) {
        this(context, null);
    }

    public PaintBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2080F0"));
        paint.setStrokeWidth(3f);
    }

    /** Replaces the line shown with the one from (startX, startY) to (stopX, stopY). */
    public void drawLine(float startX, float startY, float stopX, float stopY) {
        line = new float[]{startX, startY, stopX, stopY};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (line != null) {
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }
    }
}
