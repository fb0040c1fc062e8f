/*
 * Custom view that draws a circular progress indicator. It draws a full background ring first,
 * then a progress arc over it. In style 0 the arc is a stroked ring segment with a centred
 * percentage label; in style 1 it is a filled pie wedge. The three-argument constructor reads the
 * ring colors, ring width, maximum, text flag and style from XML attributes. setProgress clamps
 * and stores the value and requests a redraw with postInvalidate, and onDraw reads the fields
 * afresh on each frame.
 */
package hik.pm.business.doorbell.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import hik.pm.business.doorbell.R;

public class RoundProgressBar extends View {
    private Paint paint;
    private int cricleColor;
    private int cricleProgressColor;
    /**
     * textColor and textSize are not read from XML, so they stay 0 until their setters are called;
     * color 0 is fully transparent.
     */
    private int textColor;
    private float textSize;
    private float roundWidth;
    /**
     * Starts at 1 so the division in onDraw never starts from zero. The constructor replaces an
     * XML value of 0 with 1, and setMax ignores values of 0 or less.
     */
    private int max = 1;
    private int progress;
    private boolean textIsDisplayable;
    /**
     * 0 draws a stroked arc plus percentage text; 1, the XML default, draws a filled wedge. Any
     * other value draws only the background ring.
     */
    private int style;

    /**
     * Bounding box for the arc, allocated once and reused on every draw.
     */
    private RectF roundRect = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.business_db_RoundProgressBar);
        this.cricleColor = typedArray.getColor(R.styleable.business_db_RoundProgressBar_db_roundColor, 0xFFFF0000);
        this.cricleProgressColor = typedArray.getColor(R.styleable.business_db_RoundProgressBar_db_roundProgressColor, 0xFFFF0000);
        this.roundWidth = typedArray.getDimension(R.styleable.business_db_RoundProgressBar_db_roundWidth, 5);
        this.max = typedArray.getInteger(R.styleable.business_db_RoundProgressBar_db_max, 100);
        // An XML max of 0 would make the sweep and percent divisions in onDraw divide by zero, so
        // it is replaced by 1.
        if (this.max == 0) {
            max = 1;
        }
        this.textIsDisplayable = typedArray.getBoolean(R.styleable.business_db_RoundProgressBar_db_textIsDisplayable, true);
        this.style = typedArray.getInt(R.styleable.business_db_RoundProgressBar_db_style, 1);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The geometry uses only the width, so the circle assumes a square view. For example,
        // width 200 and ring width 10 give centre 100 and radius 95, so the stroke spans 90 to 100
        // and stays inside the view.
        int centre = getWidth() / 2;
        float currentRadius = centre - roundWidth / 2;
        int radius = (int) (currentRadius);

        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setColor(cricleProgressColor);
        // The arc bounds match the background circle, so the progress arc lies exactly over the
        // ring.
        roundRect.set(centre - radius, centre - radius, centre + radius, centre + radius);

        switch (style) {
            case 0: {
                paint.setStyle(Paint.Style.STROKE);
                if (max > 0) {
                    // The sweep uses integer math starting at twelve o'clock (-90 degrees). For
                    // example, progress 25 of max 100 gives 360*25/100 = 90 degrees clockwise.
                    canvas.drawArc(roundRect, -90, 360 * progress / max, false, paint);
                }
            }
            break;
            case 1: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Style 1 draws nothing at zero progress. With useCenter set to true, the arc is
                // closed to the centre as a pie wedge.
                if (progress != 0) {
                    if (max > 0) {
                        canvas.drawArc(roundRect, -90, 360 * progress / max, true, paint);
                    }
                }
            }
        }
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        int percent = 0;
        if (max > 0) {
            // The float division is truncated toward zero; for example, progress 1 of max 3 gives
            // 33.
            percent = (int) (((float) progress / (float) max) * 100);
        }
        float widthText = paint.measureText(percent + "%");

        //如果进度不为0和数据表示需要显示，并且用户设置和显示百分比形式
        if (textIsDisplayable && percent != 0 && style == 0) {
            // The text is centred horizontally by its measured width; the baseline sits half the
            // text size below the centre to centre it roughly by eye.
            canvas.drawText(percent + "%", centre - widthText / 2, centre + textSize / 2, paint);
        }
    }

    public int getMax() {
        return max;
    }

    /**
     * Values of 0 or less are ignored. The current progress is not re-clamped and no redraw is
     * requested, so progress can stay above a lowered max until setProgress runs again.
     */
    public void setMax(int max) {
        if (max <= 0) {
            return;
        } else {
            this.max = max;
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Negative values are ignored, and values above max are clamped; for example, 150 with max 100
     * stores 100. The method is synchronized with getProgress, and postInvalidate lets it be
     * called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            return;
        }

        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    /**
     * This and the other color, size and width setters only store the value; the change shows on
     * the next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }
}
