/*
 * Draws a circular progress indicator: a full ring, a progress arc over it starting at the top,
 * and, in the hollow style, a centred percentage. The constructor reads the colours, ring width,
 * max, text flag and fill style from XML attributes. textColor and textSize are set only through
 * their setters. setProgress clamps the value, stores it and calls postInvalidate, so it can be
 * called off the UI thread. onDraw positions the circle from the view width alone; the vertical
 * centre equals half the width. Fill style 0 strokes the arc and may draw text, style 1 draws a
 * filled wedge without text, and any other value draws only the ring.
 */
package hik.pm.service.ezviz.device.view.upgrade;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import hik.pm.service.ezviz.device.R;

public class RoundProgressBarView extends View {
    /**
     * Reused on every draw so onDraw allocates no rectangle.
     */
    private RectF progressRect = new RectF();
    /**
     * 当前进度
     */
    private int   progress     = 0;
    /**
     * 画笔对象
     */
    private Paint paint        = new Paint();
    /**
     * 圆环的颜色
     */
    private int circleColor;
    /**
     * 圆环进度的颜色
     */
    private int circleProgressColor;
    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;
    /**
     * 中间进度百分比的字符串的字体大小
     */
    private float textSize;
    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 进度的最大值
     */
    private int   max          = 1;
    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;
    /**
     * 空心或实心：
     * 0：空心
     * 1：实心
     */
    private int fillStyle;

    public RoundProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Recycled at the end of the constructor after all attributes are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.service_ed_RoundProgressBar);
        circleColor = typedArray.getColor(R.styleable.service_ed_RoundProgressBar_roundColor, 0xFFFF0000);
        circleProgressColor = typedArray.getColor(R.styleable.service_ed_RoundProgressBar_roundProgressColor, 0xFFFF0000);
        roundWidth = typedArray.getDimension(R.styleable.service_ed_RoundProgressBar_roundWidth, 5);
        max = typedArray.getInteger(R.styleable.service_ed_RoundProgressBar_max, 100);
        // A max of 0 becomes 1, so the divisions in onDraw never divide by zero. A negative max is
        // left as is and skipped by the max > 0 checks.
        if (max == 0) {
            max = 1;
        }
        textIsDisplayable = typedArray.getBoolean(R.styleable.service_ed_RoundProgressBar_textIsDisplayable, true);
        fillStyle = typedArray.getInt(R.styleable.service_ed_RoundProgressBar_fillStyle, 1);
        typedArray.recycle();
    }

    public RoundProgressBarView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centreX = getWidth() / 2;
        int centreY = centreX;
        // Example: width 200 and roundWidth 10 give centre (100,100) and radius 95, so the
        // stroke's outer edge reaches the view edge.
        int radius = (int) (centreX - roundWidth / 2);
        /**
         * 画圆圈
         */
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centreX, centreY, radius, paint);

        /**
         * 画圆弧
         */
        paint.setColor(circleProgressColor);

        // The arc's bounds equal the ring's circle, so the progress lies on top of the ring.
        progressRect.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        switch (fillStyle) {
            case 0:
                // 画空心圆圈
                paint.setStyle(Paint.Style.STROKE);
                if (max > 0) {
                    // Integer arithmetic: progress 33 with max 100 gives 11880 / 100 = 118
                    // degrees, drawn clockwise from -90, the top.
                    canvas.drawArc(progressRect, -90, 360 * progress / max, false, paint);
                }
                break;
            case 1:
                // 画实心圆圈
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0 && max > 0) {
                    // useCenter true draws a pie wedge; at progress 0 nothing is drawn.
                    canvas.drawArc(progressRect, -90, 360 * progress / max, true, paint);
                }
                break;
            default:
                break;
        }
        // Resets the stroke to hairline before drawing the text.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        int percent = 0;
        if (max > 0) {
            // Truncated, not rounded: progress 2 with max 3 gives 66.67, shown as 66%.
            percent = (int) (((float) progress / (float) max) * 100);
        }
        String percentText = percent + "%";
        float textWidth = paint.measureText(percentText);
        /**
         * 画百分比
         */
        if (textIsDisplayable && percent != 0 && fillStyle == 0) {
            // The baseline is centre plus half the text size, which roughly centres the text
            // vertically.
            canvas.drawText(percent + "%", centreX - textWidth / 2, centreX + textSize / 2, paint);
        }
    }

    public int getMax() {
        return max;
    }

//    设置最大值
    public void setMax(int maxProgress) {
        // Zero or negative values keep the previous max. The view is not redrawn and the current
        // progress is not re-clamped.
        if (maxProgress <= 0) {
			return;
		}
        max = maxProgress;
    }

	public synchronized int getProgress() {
		return progress;
	}

//    设置进度
	public synchronized void setProgress(int currentProgress) {
		// Negative values are ignored; values above max are clamped, so with max 100, setting 150
		// stores 100.
		if (currentProgress < 0) {
			return;
		}
		if (currentProgress > max) {
			currentProgress = max;
		}
		if (currentProgress <= max) {
			progress = currentProgress;
			postInvalidate();
		}
	}

    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        // Colour, size and width setters do not invalidate; the change shows on the next redraw.
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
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
