/*
 * Turns touches into joystick directions. A knob follows the finger inside a round range and is
 * clamped to its radius. Each knob move picks UP, DOWN, LEFT or RIGHT by the dominant axis and
 * reports it only when it changes; release or loss of window focus snaps the knob back and reports
 * STOP. The bar is shown and rotated toward the knob. When draggable, holding for 500 ms without
 * moving more than 10 px ends steering and lets later moves drag the whole view, clamped to the
 * display. Center and radius are only measured after the first layout.
 */
package hik.pm.widget.ptzview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class PTZView extends RelativeLayout {
    private RelativeLayout rangeLayout;
    private ImageView touchView;
    private View colorBar;

    /**
     * Center of the range layout in its own pixels, set once by the first global layout callback;
     * zero until then.
     */
    private int centerX, centerY;
    /**
     * How far the knob's top-left may move from its resting spot, e.g. a 600 px range with a 200
     * px knob gives 300 - 100 = 200.
     */
    private int radius;

    /**
     * True while the gesture steers the knob. When false, ACTION_MOVE drags the whole view only
     * after a long press.
     */
    private boolean isTouching = false;
    /**
     * Set only by the long-press runnable and cleared on each ACTION_DOWN; while true, ACTION_MOVE
     * repositions the whole view.
     */
    private boolean isDragging = false;
    /**
     * When set, a press anywhere steers, and the knob jumps straight to the finger.
     */
    private boolean autoTrack = false;

    private OnDirectionListener listener;

    /**
     * Last direction sent to the listener; null after reset so the next direction is always
     * reported.
     */
    private PTZCmd lastCmd;

    private boolean draggable = false;

    private int screenWidth;
    private int screenHeight;

    /**
     * Finger's raw position minus the view's left/top at press time, so the grabbed point stays
     * under the finger while dragging.
     */
    private float offsetX;
    private float offsetY;
    private float rawX;
    private float rawY;
    /**
     * Raw position at ACTION_DOWN; isMoved measures drift from here, not from the previous move.
     */
    private float lastRawX;
    private float lastRawY;

    private LongPressedThread longPressedThread;
    private Handler handler = new Handler();

    /**
     * Knob's laid-out position, refreshed on every layout; reset moves the knob back here.
     */
    private int touchViewLeft;
    private int touchViewTop;

    private int ptzWidth;
    private int ptzHeight;
    private int ptzBackground;
    private int touchViewWidth;
    private int touchViewHeight;
    private int touchViewBackground;
    private int touchViewSrc;
    private int colorBarBackground;

    public PTZView(Context context) {
        this(context, null);
    }

    public PTZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run first because initView reads the sizes and resources it fills in.
        initAttrs(context, attrs);
        initView(context);
    }

    public void setOnDirectionListener(OnDirectionListener listener) {
        this.listener = listener;
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_pv_direction_view,
                this,
                true);
        rangeLayout = rootView.findViewById(R.id.range_layout);
        touchView = rootView.findViewById(R.id.touch_view);
        colorBar = rootView.findViewById(R.id.color_bar);

        // Waits for the first real layout because sizes are zero before it. The listener removes
        // itself, so center and radius are not recomputed if the view is later resized. It also
        // replaces the attribute knob size with the measured one.
        touchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                touchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                touchViewWidth = touchView.getWidth();
                touchViewHeight = touchView.getHeight();
                centerX = rangeLayout.getWidth() / 2;
                centerY = rangeLayout.getHeight() / 2;
                radius = Math.abs(centerX - touchViewWidth / 2);
            }
        });

        // 设置 PTZ 布局属性
        LayoutParams ptzViewLayoutParams = (LayoutParams) rangeLayout.getLayoutParams();
        ptzViewLayoutParams.width = ptzWidth;
        ptzViewLayoutParams.height = ptzHeight;
        rangeLayout.setLayoutParams(ptzViewLayoutParams);
        rangeLayout.setBackgroundResource(ptzBackground);

        // 设置触摸点布局属性
        LayoutParams touchParams = (LayoutParams) touchView.getLayoutParams();
        // At this point touchViewWidth still holds the attribute value; the layout callback above
        // runs later.
        touchParams.width = touchViewWidth;
        touchParams.height = touchViewHeight;
        touchView.setLayoutParams(touchParams);
        touchView.setBackgroundResource(touchViewBackground);
        touchView.setImageResource(touchViewSrc);

        // 设置指示条背景
        colorBar.setBackgroundResource(colorBarBackground);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ptz_view);
        // 获取 PTZ 属性
        int defPtzWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 255,
                context.getResources().getDisplayMetrics());
        ptzWidth = ta.getDimensionPixelSize(R.styleable.ptz_view_ptz_width, defPtzWidth);
        int defPtzHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 255,
                context.getResources().getDisplayMetrics());
        ptzHeight = ta.getDimensionPixelSize(R.styleable.ptz_view_ptz_height, defPtzHeight);
        ptzBackground = ta.getResourceId(R.styleable.ptz_view_ptz_background,
                R.mipmap.widget_pv_ptz_bg);
        // 获取触摸点属性
        int defTouchViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                context.getResources().getDisplayMetrics());
        touchViewWidth = ta.getDimensionPixelSize(R.styleable.ptz_view_touch_view_width,
                defTouchViewWidth);
        int defTouchViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                context.getResources().getDisplayMetrics());
        touchViewHeight = ta.getDimensionPixelSize(R.styleable.ptz_view_touch_view_height,
                defTouchViewHeight);
        touchViewBackground = ta.getResourceId(R.styleable.ptz_view_touch_view_background,
                R.drawable.widget_pv_touch_view_bg);
        touchViewSrc = ta.getResourceId(R.styleable.ptz_view_touch_view_src,
                R.mipmap.widget_pv_ptz_btn);
        // 获取指示条属性
        colorBarBackground = ta.getResourceId(R.styleable.ptz_view_color_bar_background,
                R.mipmap.widget_pv_ptz_color_bar);

        ta.recycle();
    }

    public int getPtzWidth() {
        return ptzWidth;
    }

    public int getPtzHeight() {
        return ptzHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // getLeft and getTop ignore translation, so this is the resting spot even while the knob
        // is pushed away.
        touchViewLeft = touchView.getLeft();
        touchViewTop = touchView.getTop();
    }

    private boolean isMoved() {
        // True once the finger has drifted more than 10 px on either axis from where it went down.
        return Math.abs(rawX - lastRawX) > 10 || Math.abs(rawY - lastRawY) > 10;
    }

    private LayoutParams createLayoutParams(int left, int top, int right, int bottom) {
        // Wrap-content params whose margins carry the dragged position, so the next layout pass
        // keeps it instead of undoing the layout() call.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(left, top, right, bottom);
        return lp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Keep the parents from intercepting the touch events of this gesture
            requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Local coordinates steer the knob; raw screen coordinates drive dragging.
        float localX = event.getX();
        float localY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                if (isTouching) {   // 方向
                    moveTouchView(localX, localY);
                    // Real finger movement cancels the pending long press, so steering never turns
                    // into dragging mid-gesture.
                    if (draggable && isMoved()) {
                        handler.removeCallbacks(longPressedThread);
                    }
                } else if (isDragging) {    // 拖拽
                    // Keeps the view inside the display. E.g. display width 1080, view width 300,
                    // computed left 900: right 1200 is clamped to 1080 and left becomes 780.
                    int left = (int) (rawX - offsetX);
                    int top = (int) (rawY - offsetY);
                    int right = left + getWidth();
                    int bottom = top + getHeight();
                    if (left < 0) {
                        left = 0;
                        right = left + getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + getHeight();
                    }
                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - getWidth();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - getHeight();
                    }
                    layout(left, top, right, bottom);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Snaps the knob back and sends STOP on every release, even when nothing was
                // steered.
                reset();
                if (draggable) {
                    handler.removeCallbacks(longPressedThread);
                    // Stores the dragged position as margins; otherwise the next layout would
                    // return the view to its old place.
                    LayoutParams lp = createLayoutParams(getLeft(), getTop(), 0, 0);
                    setLayoutParams(lp);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                // Steering starts only when the press lands inside the knob's laid-out bounds.
                isTouching = isInTouchView((int) localX, (int) localY);
                // 自动追踪，可在触摸时单独移动摇杆
                if (autoTrack) {
                    isTouching = true;
                    moveTouchView(localX, localY);
                }
                if (draggable) {
                    // Display size is read again on every press, so the drag clamp follows
                    // rotation.
                    screenWidth = getResources().getDisplayMetrics().widthPixels;
                    screenHeight = getResources().getDisplayMetrics().heightPixels;
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();

                    offsetX = lastRawX - getLeft();
                    offsetY = lastRawY - getTop();
                    // A new runnable is created on each press; ACTION_UP and real movement cancel
                    // it before it fires.
                    longPressedThread = new LongPressedThread();
                    // 延迟500ms执行回到起始位置
                    handler.postDelayed(longPressedThread, 500);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("PTZView", "onWindowFocusChanged:" + hasWindowFocus);
        if (!hasWindowFocus) {
            // Releases the knob and sends STOP when the window loses focus in the middle of a
            // gesture.
            reset();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.d("PTZView", "onFocusChanged:" + gainFocus);
    }

    private void reset() {
        isTouching = false;
        // setX to the laid-out position clears any translation.
        touchView.setX(touchViewLeft);
        touchView.setY(touchViewTop);
        colorBar.setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onDirection(PTZCmd.STOP);
        }
        lastCmd = null;
    }

    private boolean isInTouchView(int x, int y) {
        // Half-open bounds in this view's coordinates, using the laid-out knob rather than its
        // translated position.
        return x >= touchView.getLeft() &&
                x < touchView.getRight() &&
                y >= touchView.getTop() &&
                y < touchView.getBottom();
    }

    private void moveTouchView(float localX, float localY) {
        // Squared distance from the finger to the center, compared with the squared radius so no
        // square root is needed inside the range.
        float dd = Math.abs(localX - centerX) * Math.abs(localX - centerX) + Math.abs(localY - centerY) * Math.abs(localY - centerY);
        float rr = radius * radius;
        if (dd > rr) {
            // Projects the finger onto the circle: each offset is scaled by radius over distance.
            // E.g. center (300,300), radius 200, finger (700,300): dd 160000, rr 40000, dx 200, dy
            // 0. The knob's x becomes 400 and its center 500, exactly 200 from the range center.
            double dx = Math.sqrt(Math.abs(localX - centerX) * Math.abs(localX - centerX) * rr / dd);
            double dy = Math.sqrt(Math.abs(localY - centerY) * Math.abs(localY - centerY) * rr / dd);
            if (localX > centerX) {
                touchView.setX(radius + (float) dx);
            } else {
                touchView.setX(radius - (float) dx);
            }
            if (localY > centerY) {
                touchView.setY(radius + (float) dy);
            } else {
                touchView.setY(radius - (float) dy);
            }
            updateColorBar();
        } else {
            // Inside the range the knob is centered on the finger.
            touchView.setX(localX - touchViewWidth / 2);
            touchView.setY(localY - touchViewHeight / 2);
            updateColorBar();
        }
    }


    private void updateColorBar() {
        colorBar.setVisibility(VISIBLE);
        // Offset of the knob's center from the range center; y grows downward.
        double dx = touchView.getX() + touchViewWidth / 2 - centerX;
        double dy = touchView.getY() + touchViewHeight / 2 - centerY;
        // The bar angle is measured clockwise from straight up. Right gives 90°, up 0°, left −90°
        // and down −180°. In every branch the larger of |dx| and |dy| picks the command, and a tie
        // picks LEFT or RIGHT.
        double radio = Math.abs(dy / dx);   // y / x 正切
        double rotate = 0;
        if (dx > 0 && dy >= 0) {
            rotate = Math.PI / 2 + Math.atan(radio);
            // 第 1 象限
            if (dy > dx) {
                notifyCmd(PTZCmd.DOWN);
            } else {
                notifyCmd(PTZCmd.RIGHT);
            }
        } else if (dx <= 0 && dy <= 0) {
            rotate = Math.atan(radio) - Math.PI / 2;
            // 第 3 象限
            if (Math.abs(dy) > Math.abs(dx)) {
                notifyCmd(PTZCmd.UP);
            } else {
                notifyCmd(PTZCmd.LEFT);
            }
        } else if (dx > 0 && dy <= 0) {
            rotate = Math.PI / 2 - Math.atan(radio);
            // 第 4 象限
            if (Math.abs(dy) > Math.abs(dx)) {
                notifyCmd(PTZCmd.UP);
            } else {
                notifyCmd(PTZCmd.RIGHT);
            }
        } else {
            rotate = - (Math.atan(radio) + Math.PI / 2);
            // 第 2 象限
            if (Math.abs(dy) > Math.abs(dx)) {
                notifyCmd(PTZCmd.DOWN);
            } else {
                notifyCmd(PTZCmd.LEFT);
            }
        }
        colorBar.setRotation((float) (rotate * 180 / Math.PI));
    }

    private void notifyCmd(PTZCmd cmd) {
        // Consecutive identical directions are sent once; lastCmd only changes when the listener
        // is notified or on reset.
        if (lastCmd != cmd) {
            if (listener != null) {
                listener.onDirection(cmd);
            }
            lastCmd = cmd;
        }
    }

    /**
     * A Runnable run on the UI handler 500 ms after a press. It sends STOP and returns the knob
     * home, then lets later moves drag the view.
     */
    public class LongPressedThread implements Runnable {
        @Override
        public void run() {
            reset();
            isDragging = true;
        }
    }
}
