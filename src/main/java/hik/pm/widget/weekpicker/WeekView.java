/*
 * Draws its labels in one row, splitting the measured width into equal slots. Each label is
 * centered horizontally in its slot and vertically in the view's height.
 */
package hik.pm.widget.weekpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

@SuppressLint("ViewConstructor")
class WeekView extends View {

    private Paint textPaint;
    private Rect textBounds;
    private CharSequence[] labels;

    WeekView(Context context, CharSequence[] labels) {
        super(context);
        this.labels = labels;
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.textBounds.bottom = this.getMeasuredHeight();

        Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
        // textBounds.top stays 0, so the baseline is (height - fm.bottom - fm.top) / 2. For a
        // height of 100 with top -30 and bottom 8, that gives (100 - 8 + 30) / 2 = 61.
        int baseline = (this.textBounds.bottom + this.textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;

        this.textPaint.setTextAlign(Paint.Align.CENTER);

        // Integer division: a width of 705 with seven labels gives 100-pixel slots and leaves 5
        // pixels unused on the right. An empty labels array throws ArithmeticException here.
        int pickerWidth = this.getMeasuredWidth() / this.labels.length;

        for (int i = 0; i < this.labels.length; i++) {
            String label = this.labels[i].toString();

            this.textBounds.left = i * pickerWidth;
            this.textBounds.right = (i + 1) * pickerWidth;

            canvas.drawText(label, this.textBounds.centerX(), baseline, this.textPaint);
        }
    }

}
