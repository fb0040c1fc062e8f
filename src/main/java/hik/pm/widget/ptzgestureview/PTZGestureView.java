/*
 * Turns touches on the view into pan and zoom callbacks. A single finger that drags at least 10 dp
 * is assigned to one of eight 45-degree sectors, reported through OnArrowActionListener when the
 * sector changes and again when the drag ends. A second finger switches to pinch handling:
 * per-pointer start and current positions in touchActions feed getZoomCMD, and notifyZoom reports
 * zoom starts and ends through OnZoomActionListener. For each event, onTouchEvent first does
 * pointer bookkeeping, then updates the multi and zoom mode flags, then runs either the pinch
 * branch or the single-finger branch.
 */
package hik.pm.widget.ptzgestureview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.RelativeLayout;

public class PTZGestureView extends RelativeLayout {
    /**
     * Pixels per dp. It is 2.0 only until initView reads the display density, so the 10 and 6
     * thresholds below act as dp.
     */
    private float density = 2.0F;
    private GestureDetector gestureDetector;

    /**
     * Anchor of the current drag segment, in raw screen coordinates; it moves to the finger after
     * each threshold crossing, so direction follows recent motion rather than the first touch
     * point.
     */
    private float[] downPoint = new float[2];
    private float[] movePoint = new float[2];
    /**
     * Sector 0..7 last reported for this drag, or -1 before any.
     */
    private int lastArrowIndex = -1;
    /**
     * A drag that ends within this many milliseconds of touch-down is reported with needStop set.
     */
    private static long clickDuration = 200;
    private long downTime = -1;
    private boolean zoomMode = false;
    private boolean multiMode = false;
    /**
     * True while a direction has been reported and its end has not.
     */
    private boolean arrowChanged = false;

    private SparseArray<TouchActionStruct> touchActions = new SparseArray<>();
    /**
     * Zoom direction last reported as started; NONE when no zoom is active.
     */
    private ZOOM_ENUM currentZoom = ZOOM_ENUM.NONE;

    public PTZGestureView(Context context) {
        super(context);
        initView();
    }

    public PTZGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PTZGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        density = this.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //逻辑处理,判断是否处于缩放模式,判断是否开启多指触控模式
        if (gestureDetector != null) {
            // The detector sees every event first and its result is ignored, so it cannot stop the
            // handling below.
            gestureDetector.onTouchEvent(event);
        }
        int index = event.getActionIndex();
        int pointerId = event.getPointerId(index);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                TouchActionStruct touchActionStruct = new TouchActionStruct();
                touchActionStruct.setStart(event.getX(index), event.getY(index));
                touchActions.put(pointerId, touchActionStruct);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only the second finger is recorded here. multiMode is still false for it and
                // turns true in the next switch, so later fingers are ignored.
                if (!isMultiMode()) {
                    TouchActionStruct touchActionStruct = new TouchActionStruct();
                    touchActionStruct.setStart(event.getX(index), event.getY(index));
                    touchActions.put(pointerId, touchActionStruct);
                    setZoomMode(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
                touchActions.remove(pointerId);
                // Once a single pointer is left, its entry is dropped too, so lifting either of
                // two fingers empties the map and ends the pinch.
                if (touchActions.size() == 1) {
                    touchActions.clear();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // With one finger down, its start point follows it, so the pinch baseline is
                // wherever both fingers are when the second one lands.
                if (event.getPointerCount() == 1) {
                    int touchId = event.getPointerId(0);
                    TouchActionStruct touchActionStruct = touchActions.get(touchId);
                    if (touchActionStruct != null) {
                        touchActionStruct.setStart(event.getX(0), event.getY(0));
                    }
                } else if (event.getPointerCount() == 2) {
                    // With two fingers, only current positions change, and they are compared
                    // against that baseline.
                    TouchActionStruct touchActionStruct = touchActions.get(event.getPointerId(0));
                    if (touchActionStruct != null) {
                        touchActionStruct.setCurrent(event.getX(0), event.getY(0));
                    }
                    touchActionStruct = touchActions.get(event.getPointerId(1));
                    if (touchActionStruct != null) {
                        touchActionStruct.setCurrent(event.getX(1), event.getY(1));
                    }
                }
                break;
            }
        }
        // 当按下手指后pointerCount数目大于1时，设置mulitMode为true
        // 当减少第一个手指的时候，判断pointerCount数目是否为1，如果是，设置mulitMode为false
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends any drag in progress by reporting its last direction as
                // over.
                if (event.getPointerCount() > 1) {
                    setMulitMode(true);
                    if (arrowChanged) {
                        notifyArrow(lastArrowIndex, true, false);
                        arrowChanged = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pointer count still includes the finger being lifted, so POINTER_UP reports
                // at least two and never clears multi mode; a one-finger ACTION_UP or
                // ACTION_CANCEL does.
                if (event.getPointerCount() == 1){
                    setMulitMode(false);
                }
                break;

        }
        if (isZoomMode()) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //缩放
                    ZOOM_ENUM zoom = getZoomCMD();
                    // notifyZoom drops repeats, so calling it on every move fires only when the
                    // direction changes.
                    notifyZoom(true, zoom);
                    break;
                }
                default:
                    // The map empties as soon as either of two fingers lifts, so zoom ends then
                    // and any active direction gets its end call.
                    if (touchActions.size() == 0) {
                        //结束
                        setZoomMode(false);
                        notifyZoom(false, currentZoom);
                    }
                    break;
            }

            // After a pinch ends, multi mode stays on until the last finger lifts, so the
            // remaining finger's events return false and start no drag.
            return true;
        } else if (isMultiMode()) {
            return false;
        }

        // The unmasked action works here because pointer-index bits appear only on POINTER_DOWN
        // and POINTER_UP, which this switch does not handle.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint[0] = event.getRawX();
                downPoint[1] = event.getRawY();
                movePoint[0] = event.getRawX();
                movePoint[1] = event.getRawY();
                lastArrowIndex = -1;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                movePoint[0] = event.getRawX();
                movePoint[1] = event.getRawY();
                if (distance(downPoint, movePoint) >= density * 10) {
                    // move arrow
                    int arrow = (int) (((angle(downPoint, movePoint) + Math.PI / 8) % (2 * Math.PI)) / Math.PI * 4);
                    if (lastArrowIndex != arrow) {
                        notifyArrow(arrow, false, false);
                        lastArrowIndex = arrow;
                        arrowChanged = true;
                    }
                    // The anchor moves only after a crossing, so small movements add up until they
                    // reach 10 dp.
                    downPoint[0] = movePoint[0];
                    downPoint[1] = movePoint[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Measured from touch-down, not from the last direction change.
                boolean quick = System.currentTimeMillis() - downTime < clickDuration;
                // An ended drag reports its last direction as over; a touch that never produced a
                // direction counts as a tap and only plays the click sound.
                if (arrowChanged) {
                    notifyArrow(lastArrowIndex, true, quick);
                    arrowChanged = false;
                } else {
                    playSoundEffect(SoundEffectConstants.CLICK); // 播放点击音
                }
                break;
        }

        return true;
    }

    /**
     * Returns the direction from p1 to p2 in [0, 2pi), clockwise on screen from +x. asin of |dy| /
     * distance gives 0..pi/2, and the quadrant tests unfold it. Callers pass points at least 10 dp
     * apart, so distance is non-zero.
     */
    private double angle(float[] p1, float[] p2) {
        double distance = distance(p1, p2);
        double angle = Math.asin(Math.abs(p2[1] - p1[1]) / distance);
        if (p2[0] > p1[0] && p2[1] >= p1[1]) {
            // 第一象限
        } else if (p2[0] <= p1[0] && p2[1] > p1[1]) {
            // 第二象限
            angle = Math.PI - angle;
        } else if (p2[0] < p1[0] && p2[1] <= p1[1]) {
            // 第三象限
            angle += Math.PI;
        } else if (p2[0] >= p1[0] && p2[1] < p1[1]) {
            // 第四象限
            angle = Math.PI * 2 - angle;
        }
        return angle;
    }

    /**
     * Pinch result: SUB when the fingers spread apart, ADD when they close in, NONE inside the
     * dead zone.
     */
    private static enum ZOOM_ENUM {
        NONE, SUB, ADD
    }

    private ZOOM_ENUM getZoomCMD() {
        if (touchActions.size() != 2) {
            return ZOOM_ENUM.NONE;
        }

        // Reads the entries keyed by pointer ids 0 and 1.
        TouchActionStruct action1 = touchActions.get(0);
        TouchActionStruct action2 = touchActions.get(1);
        double startDistance = distance(action1.getStart(), action2.getStart());
        double currentDistance = distance(action1.getCurrent(), action2.getCurrent());
        // Changes under 6 dp are ignored. Example: at density 2, a start of 200 px and a current
        // of 215 px differ by 15, which is at least 12, so spreading yields SUB.
        if (Math.abs(currentDistance - startDistance) < 6 * density) {
            return ZOOM_ENUM.NONE;
        }
        if (currentDistance > startDistance) {
            return ZOOM_ENUM.SUB;
        } else {
            return ZOOM_ENUM.ADD;
        }
    }

    /**
     * over is false when a direction starts or changes and true when the drag ends; needStop is
     * true only for an end within clickDuration of touch-down. This view always passes speed 4.
     */
    public static interface OnArrowActionListener {
        void onArrow(PTZGestureCmdEnum cmd, int speed, boolean over, boolean needStop);
    }

    /**
     * start true begins a zoom direction and false ends it; this view always passes speed 3.
     */
    public static interface OnZoomActionListener {
        void onZoom(boolean start, PTZGestureCmdEnum cmd, int speed);
    }

    private OnArrowActionListener arrowListener;
    private OnZoomActionListener zoomListener;

    public void setOnArrowActionListener(OnArrowActionListener d) {
        this.arrowListener = d;
    }

    public void setOnZoomActionListener(OnZoomActionListener e) {
        this.zoomListener = e;
    }

    public void setGestureDetector(GestureDetector d) {
        this.gestureDetector = d;
    }

    private boolean isZoomMode() {
        return zoomMode;
    }

    private void setZoomMode(boolean zoom) {
        this.zoomMode = zoom;
    }

    private boolean isMultiMode() {
        return multiMode;
    }

    private void setMulitMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    /**
     * Positions are view-local (getX/getY), unlike the raw screen coordinates used for drags.
     */
    private class TouchActionStruct {
        private float[] startPos = new float[2];
        private float[] currentPos = new float[2];

        void setStart(float x, float y) {
            startPos[0] = x;
            startPos[1] = y;
        }

        public void setCurrent(float x, float y) {
            currentPos[0] = x;
            currentPos[1] = y;
        }

        float[] getStart() {
            return startPos;
        }

        float[] getCurrent() {
            return currentPos;
        }
    }

    /**
     * getArrowCmd yields null for indexes outside 0..7, such as the initial -1.
     */
    private void notifyArrow(int arrowIndex, boolean over, boolean stop) {
        if (arrowListener != null) {
            arrowListener.onArrow(getArrowCmd(arrowIndex), 4, over, stop);
        }
    }

    /**
     * A start call with the same direction as before is dropped. A start call with a new direction
     * first ends the active one, so a NONE start only ends it and resets currentZoom, and the next
     * SUB or ADD fires again. An end call sends only if a direction was active.
     */
    private void notifyZoom(boolean start, ZOOM_ENUM zoom) {
        if (zoomListener == null) {
            return;
        }
        if (start) {
            if (zoom == currentZoom) {
                return;
            }
            notifyZoom(false, currentZoom);
        }
        // SUB (spread) maps to ZOOM_IN_UI and ADD to ZOOM_OUT_UI; NONE sends nothing but still
        // updates currentZoom below.
        switch (zoom) {
            case SUB:
                zoomListener.onZoom(start, PTZGestureCmdEnum.ZOOM_IN_UI, 3);
                break;
            case ADD:
                zoomListener.onZoom(start, PTZGestureCmdEnum.ZOOM_OUT_UI, 3);
                break;
            default:
                break;
        }
        if (start) {
            currentZoom = zoom;
        } else {
            currentZoom = ZOOM_ENUM.NONE;
        }
    }

    private float distance(float[] p1, float[] p2) {
        float x = p1[0] - p2[0], y = p1[1] - p2[1];
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The sector index from onTouchEvent, counted clockwise on screen starting at right.
     */
    private PTZGestureCmdEnum getArrowCmd(int d) {
        PTZGestureCmdEnum cmd = null;
        switch (d) {
            case 7:
                cmd = PTZGestureCmdEnum.UP_RIGHT_UI;
                break;
            case 6:
                cmd = PTZGestureCmdEnum.UP_UI;
                break;
            case 5:
                cmd = PTZGestureCmdEnum.LEFT_UP_UI;
                break;
            case 4:
                cmd = PTZGestureCmdEnum.LEFT_UI;
                break;
            case 3:
                cmd = PTZGestureCmdEnum.DOWN_LEFT_UI;
                break;
            case 2:
                cmd = PTZGestureCmdEnum.DOWN_UI;
                break;
            case 1:
                cmd = PTZGestureCmdEnum.RIGHT_DOWN_UI;
                break;
            case 0:
                cmd = PTZGestureCmdEnum.RIGHT_UI;
                break;
        }
        return cmd;
    }
}
