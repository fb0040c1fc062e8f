/*
 * Rotary knob view that maps a 240 degree sweep of a bitmap to an integer value in a configurable
 * range. Touch moves become angle changes around the view center; these are added to currentAngle,
 * clamped to 0 to 240 degrees and rounded into value, and a listener hears each change. On release
 * the knob snaps to the angle of the rounded value and reports the final value, while a press
 * without movement reports a click. setRange and setValue set the value from code and recompute
 * the degrees per step.
 */
package hik.pm.business.visualintercom.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import hik.pm.business.visualintercom.R;

public class KnobControlView extends View {

    private int value = 0;
    private int minValue = 0;
    private int maxValue = 100;

    // 每个value变化 多少度
    private float degreesPerStep = 240f / (maxValue - minValue);
    // 当前角度
    private float currentAngle;
    // 上次触摸点的角度
    private float lastAngle;

    // 控件宽度
    private int width;
    // 控件高度
    private int height;

    private Paint paint;
    private PaintFlagsDrawFilter drawFilter;

    // 是否拖动了
    private boolean dragging;
    // 是否按下了
    private boolean pressed;

    private OnRotateListener rotateListener;
    private OnClickListener clickListener;

    /**
     * The field initializer decodes the default knob image; the constructor then replaces it with
     * the buttonImage attribute, which also defaults to that image.
     */
    private Bitmap knobBitmap = BitmapFactory.decodeResource(getResources(),
            R.mipmap.business_visual_intercom_knob_light);

    /**
     * 转动过程回调函数
     */
    public interface OnRotateListener {

        /**
         * 转动过程实时回调
         */
        void onRotating(int value);

        /**
         * 转动完成后回调
         */
        void onRotateFinished(int value);
    }

    /**
     * 点击过程回调函数
     */
    public interface OnClickListener {
        void onValueClick(int value);
    }

    public KnobControlView(Context context) {
        this(context, null);
    }

    public KnobControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnobControlView(Context context, AttributeSet attrs, int attr) {
        super(context, attrs, attr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KnobControlView);
        int buttonImage = array.getResourceId(R.styleable.KnobControlView_buttonImage,
                R.mipmap.business_visual_intercom_knob_light);
        knobBitmap = BitmapFactory.decodeResource(getResources(), buttonImage);
        array.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both dimensions take the shorter side, so drawing and touch angles use a square of that
        // size anchored at the top-left corner.
        width = Math.min(h, w);
        height = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawKnob(canvas);
    }

    /**
     * 绘制旋钮
     *
     */
    private void drawKnob(Canvas canvas) {
        int knobWidth = knobBitmap.getWidth();
        int knobHeight = knobBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setTranslate((width - knobWidth) / 2, (height - knobHeight) / 2);
        // The -120 offset maps currentAngle 0 to 240 onto -120 to +120 degrees around the center,
        // so a value in the middle of the range shows the bitmap unrotated.
        matrix.postRotate(currentAngle + -120, width / 2, height / 2);

        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(knobBitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_DOWN: // 手指按下
            pressed = true;
            lastAngle = angleAt(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_MOVE: // 手指移动
            dragging = true;
            float angle = angleAt(event.getX(), event.getY());
            float deltaAngle = angle - lastAngle;
            // A jump beyond 240 degrees is treated as crossing the 0/360 line: moving from 350 to
            // 5 gives -345, corrected to +15.
            if (deltaAngle < -240) {
                deltaAngle += (360);
            } else if (deltaAngle > 240) {
                deltaAngle -= 360;
            }
            rotateBy(deltaAngle);
            lastAngle = angle;
            invalidate();
            break;
        case MotionEvent.ACTION_UP: // 手指抬起
        // CANCEL is handled like UP, except that a cancelled press with no movement reports no click.
        case MotionEvent.ACTION_CANCEL: // 事件被父控件拦截
            // An up or cancel without a preceding down in this view is consumed and ignored.
            if (!pressed) {
                return true;
            }
            // Example with range 0 to 100: a drag ending at 121 degrees rounds to value 50, and
            // the knob snaps back to 50 times 2.4, which is 120 degrees.
            if (dragging) {
                // 拖动结束，对齐到当前value并回调
                currentAngle = (value - minValue) * degreesPerStep;
                invalidate();
                if (rotateListener != null) {
                    rotateListener.onRotateFinished(value);
                }
                dragging = false;
            } else {
                // 视为点击处理
                if (action == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onValueClick(value);
                }
            }
            pressed = false;
            break;
        default:
            break;
        }

        // Returning true for every event keeps the whole gesture routed to this view.
        return true;
    }

    /**
     * 根据触摸点得到当前角度
     *
     */
    private float angleAt(float x, float y) {
        // 触摸点到控件中心（圆心）的距离 dx，dy
        float dx = x - (width / 2);
        float dy = y - (height / 2);

        // Angles are in degrees, measured clockwise on screen from the positive x axis: right of
        // center is 0, below 90, left 180, up-right 315; straight above, or the center itself,
        // gives -90, which the wraparound in onTouchEvent treats like 270.
        double angle;
        if (dx != 0) {
            float k = Math.abs(dy / dx);
            if (dx > 0) {
                if (dy >= 0) {
                    angle = Math.atan(k);
                } else {
                    angle = 2 * Math.PI - Math.atan(k);
                }
            } else {
                if (dy >= 0) {
                    angle = Math.PI - Math.atan(k);
                } else {
                    angle = Math.PI + Math.atan(k);
                }
            }
        } else {
            if (dy > 0) {
                angle = Math.PI / 2;
            } else {
                angle = -Math.PI / 2;
            }
        }
        angle = angle * 180 / Math.PI;

        return (float)angle;
    }

    /**
     * 旋转函数，将角度限制在 0~240 度并计算当前value
     */
    private void rotateBy(float angle) {
        currentAngle += angle;
        if (currentAngle < 0) {
            currentAngle = 0;
        } else if (currentAngle > 240f) {
            currentAngle = 240f;
        }

        // Rounds to the nearest step: 121 degrees over 2.4 is 50.4, and adding 0.5 then truncating
        // gives 50; onRotating fires on every move, even when value is unchanged.
        value = (int)(currentAngle / degreesPerStep + 0.5) + minValue;

        if (rotateListener != null) {
            rotateListener.onRotating(value);
        }
    }

    public void setValue(int value) {
        setRange(minValue, maxValue, value);
    }

    public void setRange(int minValue, int maxValue, int value) {
        this.minValue = minValue;
        this.maxValue = maxValue;

        // Values below minValue are raised to minValue, and values above maxValue lowered to maxValue.
        if (value < minValue) {
            this.value = minValue;
        } else if (value > maxValue) {
            this.value = maxValue;
        } else {
            this.value = value;
        }

        // maxValue must exceed minValue; for a range of 16 to 30 each step is 240/14, about 17.1
        // degrees, and value 20 starts at about 68.6 degrees.
        degreesPerStep = 240f / (maxValue - minValue);
        currentAngle = (this.value - minValue) * degreesPerStep;
        invalidate();
    }

    public void setOnRotateListener(OnRotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
