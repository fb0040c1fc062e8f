/*
 * Custom view that paints a filled circle whose color comes from hue, saturation and brightness
 * values set by the caller. The constructor prepares one reusable anti-aliased fill paint.
 * Measurement falls back to a 32 pixel square when the parent does not give an exact size. Each
 * draw converts the stored values to a color and draws the circle in the middle of the view.
 */
package hik.pm.business.visualintercom.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.R;

/**
 * 自定义TextView
 */

public class CustomTextView extends View {

    private int backgroundColor;

    private Paint paint;

    private Rect bounds;

    private float[] hsbValues;


    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Recycling in finally returns the TypedArray to the framework even if later code in the
        // block throws.
        TypedArray obtains = null;
        try {
            obtains = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        } finally {
            if (obtains != null) {
                obtains.recycle();
            }
        }

        initPaint();
    }

    private void initPaint() {
        bounds = new Rect();
        paint = new Paint();
        //设置颜色
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); // 防锯齿
        paint.setDither(true);//防抖动
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Exact specs are used as given; otherwise the size is 32 pixels, capped by the parent
        // limit, so an AT_MOST of 50 gives 32 and an AT_MOST of 20 gives 20.
        int width = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize
                : widthSpecMode == MeasureSpec.UNSPECIFIED ? 32 : Math.min(32, widthSpecSize);
        int height = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize
                : heightSpecMode == MeasureSpec.UNSPECIFIED ? 32 : Math.min(32, heightSpecSize);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // hsbValues must hold hue, saturation and value before the first draw, since the color is
        // rebuilt from it on every draw and replaces the red set in initPaint.
        paint.setColor(Color.HSVToColor(hsbValues));
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, paint);
    }

    public void setBackgroudColor(int color) {
        this.backgroundColor = color;
    }

    public void setHSBToColor(float[] hsb) {
        hsbValues = hsb;
    }

}
