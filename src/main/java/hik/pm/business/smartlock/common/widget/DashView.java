/*
 * Draws a dashed line, horizontal or vertical, set up from XML: dash length, gap, stroke
 * thickness, color and orientation are read once in the constructor into fields and the paint.
 * onMeasure stores the spec size less padding and sizes the view to that length by the stroke
 * thickness. onDraw then steps one dash along the stored length, so it relies on a measure pass
 * having run first.
 */
package hik.pm.business.smartlock.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import hik.pm.business.smartlock.R;

public class DashView extends View{
    /**
     * Gap between dashes, in pixels; the defaults passed to getDimension are used as pixels when
     * the attribute is absent.
     */
    private float dashWidth;
    private float dashLineHeight;
    private float dashLineWidth;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dashLineColor;
    private int contentWidth;
    private int contentHeight;
    private int dashOrientation;

    public DashView(Context context){
        this(context,null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        dashWidth = ta.getDimension(R.styleable.DashView_dashWidth, 100);
        dashLineHeight = ta.getDimension(R.styleable.DashView_dashlineHeight, 10);
        dashLineWidth = ta.getDimension(R.styleable.DashView_dashlineWidth, 100);
        dashLineColor = ta.getColor(R.styleable.DashView_dashlineColor, 0xff9e9e9e);
        dashOrientation = ta.getInteger(R.styleable.DashView_dashOrientation, 0);
        paint.setColor(dashLineColor);
        // dashLineHeight is the stroke thickness across the line, while dashLineWidth is each
        // dash's length along it.
        paint.setStrokeWidth(dashLineHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        contentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Orientation 0 is a horizontal line as wide as the content and one stroke tall; any other
        // value gives a vertical line one stroke wide.
        if (dashOrientation == 0) {
            setMeasuredDimension(contentWidth, (int) dashLineHeight);
        } else {
            setMeasuredDimension((int) dashLineHeight,contentHeight);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dashOrientation != 1) {
            drawHorizontalDash(canvas);
        } else {
            drawVerticalDash(canvas);
        }
    }

    public void drawHorizontalDash(Canvas canvas){
        canvas.save();
        float[] linePoints = new float[]{0, 0, dashLineWidth, 0};
        // Shifting by half the stroke keeps the centred stroke inside the view, whose height is
        // exactly one stroke.
        canvas.translate(0,dashLineHeight /2);
        // Dashes repeat every length plus gap while the start stays within contentWidth, so the
        // last one may run past it: width 450, dash 100 and gap 100 draw dashes at 0, 200 and 400.
        for (float mCurrentTranslate = 0; mCurrentTranslate <= contentWidth;
             mCurrentTranslate += dashLineWidth + dashWidth) {
            canvas.drawLines(linePoints, paint);
            canvas.translate(dashLineWidth + dashWidth,0);
        }
        canvas.restore();
    }

    public void drawVerticalDash(Canvas canvas) {
        canvas.save();
        float[] linePoints = new float[]{0, 0, 0, dashLineWidth};
        canvas.translate(dashLineHeight /2, 0);
        for (float mCurrentTranslate = 0; mCurrentTranslate <= contentHeight;
             mCurrentTranslate += dashLineWidth + dashWidth) {
            canvas.drawLines(linePoints, paint);
            canvas.translate(0, dashLineWidth + dashWidth);
        }
        canvas.restore();
    }
}
