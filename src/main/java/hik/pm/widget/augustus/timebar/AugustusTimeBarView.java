/*
 * Draws a horizontal timeline of recorded files and lets the user pick a time on it, in one of two
 * modes. In PLAY mode a whole day is fitted into the view width from a minimum time, and the user
 * drags a cursor. In SCALE mode a fixed centre line marks viewCalendar; dragging, flinging (a
 * Scroller driven by computeScroll) or pinching (a ScaleGestureDetector) shifts or zooms the ruler
 * under it. Both modes share pixelsPerSecond, viewCalendar, pickedCalendar and the FileRect list,
 * which updateFileRects repositions after every time, zoom or mode change. Sizes, zoom limits and
 * scale colours are set in onSizeChanged, so drawing and touch handling depend on it having run;
 * results go out through OnTimePickedCallBack and OnOperateListener.
 */
package hik.pm.widget.augustus.timebar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dalsabex.cmp.function.augustus.timebar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义时间条控件
 * 用户基本操作：在控件显示区域内向左或向右滑动，以当前中线为基准，中线所表示的时间为当前选择的时间（当前意味着拖动完毕之后）
 */

public class AugustusTimeBarView extends ViewGroup {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private final static int INT_24HOURS_TIME_RANGE = 24 * 60 * 60 * 1000;
    /**
     * Static, so the value that readAttributes stores from any instance is seen by every instance.
     */
    private static int totalCellNumber = 24; // 总数量
    /**
     * Computed once when the class is initialised, from the starting value 24: 86,400,000 / 24 =
     * 3,600,000 ms, one hour per cell.
     */
    private static final long cellMillis = INT_24HOURS_TIME_RANGE / totalCellNumber;
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
    private OnOperateListener operateListener;
    private Paint paint;
    private OnTimePickedCallBack timePickedCallBack;
    private AugustusTimeBarController controller;
    private Bitmap cursorBitmap;
    /**
     * Cells across the width in portrait; onSizeChanged divides the width by this, e.g. 1080 px /
     * 4 = 270 px per cell.
     */
    private int showCellNumber = 4; // 可见格数
    private int showLandCellNumber = 6; // 可见格数
    /**
     * -1 means "not set"; onSizeChanged then substitutes a quarter of the view height.
     */
    private int middleTimeFontSize = -1; // 中间时间字体大小
    /**
     * -1 means "not set"; onSizeChanged then substitutes 10sp.
     */
    private int scaleTimeFontSize = -1; // 刻度时间字体大小
    private int lineStrokeWidth = 2;
    private int portraitMiddleLineColor = 0xFFFFAA00; // 中线颜色
    private int landscapeMiddleLineColor = 0xFFFFAA00;
    private int portraitMiddleTimeColor = 0xFF343434; // 中间时间颜色
    private int landscapeMiddleTimeColor = 0xFF343434;
    private int currentScaleLineColor = 0xFFBFBFBF; // 当前刻度线颜色
    /**
     * Copied into currentScaleLineColor by onSizeChanged when the view is in portrait.
     */
    private int portraitScaleLineColor = 0xFFBFBFBF; // 切换全局变量颜色用
    private int landscapeScaleLineColor = 0xFFBFBFBF;
    private int currentScaleTimeColor = 0xFF303030; // 当前刻度字体颜色
    private int portraitScaleTimeColor = 0xFF303030; // 切换全局变量颜色用
    private int landscapeScaleTimeColor = 0xFF303030;
    private int portraitFileInfoColor = 0xFF637FEC; // 文件坐标颜色
    private int landscapeFileInfoColor = 0xFF637FEC;
    private int portraitFileBackgroundColor = 0x23000000; // 文件模块背景颜色
    private int landscapeFileBackgroundColor = 0x23000000;
    /**
     * Used by makeFileRect for a file bar's first placement; updateFileRects later places bars by
     * pixelsPerSecond instead.
     */
    private float cellWidthPx = 0; // 单个格子宽度
    private float middleTextSizePx;
    private int viewWidth = 0, viewHeight = 0;
    // 当前拖动参数
    private float millisPerPixel = 0; // 每像素时长
    /**
     * cursorX is the cursor position used in PLAY mode; centerX is half the width and marks
     * viewCalendar in SCALE mode.
     */
    private float cursorX = 0, centerX = 0; // 游标x轴和中间位置x
    // 参数
    private float middleTextSizeDp = 12;
    /**
     * Height of the band around the vertical middle where a touch counts as hitting the cursor;
     * updateLayoutForMode sets it to 16dp or 68dp in pixels.
     */
    private float cursorHitHeight = 16;
    // 中线y坐标、中间文字y坐标
    private float centerY = 45, middleTextY = 6 + 52;
    // 这个参数是要dp转换
    private float middleMarginDp = 6;  // 上下左右边距
    private float middleMarginPx;  // 上下左右边距
    // 滑动
    private float lastTouchX = 0;
    private float lastScrollX;
    // 当前回放文件组
    private List<FileRect> fileRects = new LinkedList<>();
    // 时间相关
    private Scroller scroller;
    /**
     * Time under the centre line in SCALE mode, and the base of the PLAY-mode origin when no
     * minimum is set.
     */
    private GregorianCalendar viewCalendar = new GregorianCalendar(); // 绘图时间基点
    /**
     * Time at the cursor; setCurrentTime sets it together with viewCalendar.
     */
    private GregorianCalendar pickedCalendar = new GregorianCalendar(); // 指针指向的时间
    /**
     * Set while the user is touching the bar; setCurrentTime ignores outside updates while it is
     * true.
     */
    private boolean touchDown = false;

    /**
     * Set only when a drag or fling actually moved the time, so dispatchScrollEnd reports nothing
     * for a tap.
     */
    private boolean scrolled = false;
    private boolean draggingCursor;

    /**
     * One object reused for every onTimePicked call; its value is overwritten on the next report.
     */
    private Calendar resultCalendar = new GregorianCalendar();

    private float downRawX;
    private float downRawY;

    // 最大最小时间范围
    private Calendar minCalendar, maxCalendar;

    /**
     * Smallest x change, in pixels, that onDragMove treats as a move.
     */
    private float minMoveThreshold = 0.2f;


    // 锁定后不响应滑动
    private boolean scrollLocked = false;
    private boolean landscape = false;
    private boolean animating = false;
    // 缩放参数-------------------------
    private float pixelsPerSecond = 5;
    /**
     * Zoom level saved when PLAY mode replaces pixelsPerSecond with the whole-day scale, restored
     * on returning to SCALE mode.
     */
    private float savedPixelsPerSecond = 0; // 之前保存的缩放值，切回缩放模式时恢复
    private float minPixelsPerSecond = 5;
    /**
     * Both limits are overwritten in onSizeChanged.
     */
    private float maxPixelsPerSecond = 30;
    // -----缩放检测器------
    private ScaleGestureDetector scaleDetector;
    // -----触摸事件状态
    private int touchState = 0;
    private TIMEBAR_MODE mode = TIMEBAR_MODE.TIMEBAR_MODE_PLAY;
    private int fileBarHeight;
    /**
     * Read by the tick and file-bar layout in SCALE mode; the separate landscape flag picks
     * colours and cursor style.
     */
    private boolean orientationLandscape = false;
    /**
     * Cleared by setFrozen, after which onTouchEvent consumes every event without acting on it.
     */
    private boolean touchEnabled = true;
    private float density;

    /**
     * Only the display density is known here; widths, centre and zoom stay zero or default until
     * onSizeChanged runs.
     */
    public AugustusTimeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        init();
        readAttributes(attrs);
        initCalendars();
        initScroller();
        initScaleDetector();
    }

    public void setOnOperateListener(OnOperateListener l) {
        operateListener = l;
    }

    public AugustusTimeBarView(Context context) {
        this(context, null);
    }

    public AugustusTimeBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built on first call and then reused, guarded by this view's lock.
     */
    public IAugustusTimeBarController getTimeBarController() {
        if (controller == null) {
            synchronized (this) {
                if (controller == null) {
                    controller = new AugustusTimeBarController(this);
                }
            }
        }
        return controller;
    }

    /**
     * A null attribute set, as passed by the one-argument constructor, leaves every value at the
     * default given here.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.time_bar_view);
        totalCellNumber = a.getInteger(R.styleable.time_bar_view_total_cell_number, 24);
        showCellNumber = a.getInteger(R.styleable.time_bar_view_show_cell_number, 4);
        showLandCellNumber = a.getInteger(R.styleable.time_bar_view_show_land_cell_number, 6);
        portraitMiddleLineColor = a.getColor(R.styleable.time_bar_view_middle_line_color, 0xFFFFAA00);
        landscapeMiddleLineColor = a.getColor(R.styleable.time_bar_view_middle_land_line_color, 0xFFFFAA00);
        portraitMiddleTimeColor = a.getColor(R.styleable.time_bar_view_middle_time_color, 0xFF343434);
        landscapeMiddleTimeColor = a.getColor(R.styleable.time_bar_view_middle_land_time_color, 0xFF343434);
        portraitScaleLineColor = a.getColor(R.styleable.time_bar_view_scale_line_color, 0xFFBFBFBF);
        landscapeScaleLineColor = a.getColor(R.styleable.time_bar_view_scale_land_line_color, 0xFFBFBFBF);
        portraitScaleTimeColor = a.getColor(R.styleable.time_bar_view_scale_time_color, 0xFF333333);
        landscapeScaleTimeColor = a.getColor(R.styleable.time_bar_view_scale_land_time_color, 0xFF333333);
        portraitFileInfoColor = a.getColor(R.styleable.time_bar_view_file_info_color, 0xFF6581F4);
        landscapeFileInfoColor = a.getColor(R.styleable.time_bar_view_file_land_info_color, 0xFF6581F4);
        portraitFileBackgroundColor = a.getColor(R.styleable.time_bar_view_file_background_color, 0x23000000);
        landscapeFileBackgroundColor = a.getColor(R.styleable.time_bar_view_file_land_background_color, 0x23000000);
        // getDimensionPixelSize returns -1 when the attribute is absent, which onSizeChanged reads
        // as "use the computed default".
        middleTimeFontSize = a.getDimensionPixelSize(R.styleable.time_bar_view_middle_time_font_size, -1);
        scaleTimeFontSize = a.getDimensionPixelSize(R.styleable.time_bar_view_scale_time_font_size, -1);
        a.recycle();
    }

    /**
     * Converts the dp constants with the current display metrics; middleTextSizePx is recomputed
     * in onSizeChanged.
     */
    private void init() {
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        middleTextSizePx = dpToPx(middleTextSizeDp);
        middleMarginPx = dpToPx(middleMarginDp);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        lineStrokeWidth = dpToPx(1f);
        cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.business_av_playback_timeview_middle_scale_bottom_icon);
    }


    private void initCalendars() {
        // Both calendars start at the current wall-clock time.
        viewCalendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
        pickedCalendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis());
    }

    private void initScroller() {
        // The decelerating interpolator makes a fling slow down towards its end; computeScroll
        // consumes it.
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
    }

    private void initScaleDetector() {
        // Returning true from onScale lets the detector measure each next factor from the last
        // handled event, so zoomBy multiplies by small steps.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            /**
             * 判断是否检测到缩放。
             */
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                // Pinches are only fed here from handleScaleTouch, which runs in SCALE mode.
                if (mode == TIMEBAR_MODE.TIMEBAR_MODE_SCALE) {
                    zoomBy(detector.getScaleFactor());
                }
                return true;
            }

            /**
             * 缩放操作真正开始的时候，该方法会被调用。
             */
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            /**
             * 缩放手势结束后，该方法就会被调用。
             */
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (operateListener != null) {
                    operateListener.onScaleEnd();//通知结束移动
                }
            }
        });
    }

    /**
     * Multiplies the zoom and clamps it, e.g. 0.5 px/s × 1.5 = 0.75, cut to a maximum of 0.6533;
     * an unchanged result skips the relayout and redraw.
     */
    private void zoomBy(float k) {
        float nextPps = pixelsPerSecond * k;
        if (nextPps > maxPixelsPerSecond) nextPps = maxPixelsPerSecond;
        if (nextPps < minPixelsPerSecond) nextPps = minPixelsPerSecond;
        if (nextPps != pixelsPerSecond) {
            pixelsPerSecond = nextPps;
            updateFileRects();
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is given the same bounds that this view received.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.layout(l, t, r, b);
        }
    }

    /**
     * Clearing touchDown lets setCurrentTime act again after the orientation change.
     */
    @Deprecated
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        touchDown = false;
        postInvalidate();
    }


    /**
     * Outside updates are dropped while the user holds the bar, so playback does not pull the
     * timeline from under the finger.
     */
    void setCurrentTime(Date date) {
        if (date == null) return;
        if (!touchDown) {
            viewCalendar.setTime(date);
            pickedCalendar.setTime(date);

            long min = getSmallBarMinTime();
            // Whole seconds from the bar origin times the scale, e.g. 1800 s after the minimum ×
            // 0.0125 px/s = 22.5 px.
            cursorX = (pickedCalendar.getTimeInMillis() - min) / 1000 * pixelsPerSecond;
            onTimeUpdated();
            updateFileRects();
            postInvalidate();
        }
    }

    boolean getTouchDownFlag() {
        return touchDown;
    }

    /**
     * A null list clears all bars; null entries are skipped, and a new list replaces the previous
     * bars.
     */
    void setFileInfoList(List<AugustusFileInfo> fileInfoList) {
        if (fileInfoList == null) {
            // reset with null clears the bars but leaves both calendars unchanged, since
            // setCurrentTime returns at once on null.
            reset((Date) null);
            return;
        }
        fileRects.clear();
        for (AugustusFileInfo fileInfo : fileInfoList) {
            if (fileInfo == null) continue;
            fileRects.add(makeFileRect(0,
                    fileInfo.getStartTime(),
                    fileInfo.getEndTime()));
        }
        updateFileRects();
        postInvalidate();
    }

    /**
     * With a null time only the file bars are cleared.
     */
    void reset(Date time) {
        fileRects.clear();
        setCurrentTime(time);
        postInvalidate();
    }

    int getFileCount() {
        return fileRects.size();
    }

    void setFrozen(boolean frozen) {
        touchEnabled = !frozen;
    }

    void setTimeBarCallback(OnTimePickedCallBack callBack) {
        timePickedCallBack = callBack;
    }

    /**
     * Runs before anything meaningful can be drawn: it fixes width, centre, zoom limits and
     * colours, and resets the zoom to the minimum on every size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        // With these limits 15 minutes (900 s) spans between 48 px (0.0533 × 900) and 588 px
        // (0.6533 × 900), which match the thresholds in getScaleInterval and shouldDrawTickLine.
        maxPixelsPerSecond = 0.6533333f;
        minPixelsPerSecond = 0.053333335f;


        pixelsPerSecond = minPixelsPerSecond;

        if (middleTimeFontSize == -1) {
            middleTimeFontSize = viewHeight / 4;
        }
        if (scaleTimeFontSize == -1) {
            scaleTimeFontSize = spToPx(10);// 10 sp
        }
        middleTextSizePx = viewHeight / 4;
        if (landscape) {
            centerY = (int) (h * 0.5);
            currentScaleLineColor = landscapeScaleLineColor;
            currentScaleTimeColor = landscapeScaleTimeColor;
            cellWidthPx = (float) w / showLandCellNumber;
        } else {
            centerY = (int) (h * 0.5);
            currentScaleLineColor = portraitScaleLineColor;
            currentScaleTimeColor = portraitScaleTimeColor;
            cellWidthPx = (float) w / showCellNumber;
        }
        // E.g. 3,600,000 ms per cell / 270 px ≈ 13,333 ms per pixel.
        millisPerPixel = cellMillis / cellWidthPx;
        middleTextY = centerY + dpToPx(3);
        // Must follow the pixelsPerSecond reset above, since PLAY mode saves that value before
        // replacing it with the whole-day scale.
        updateLayoutForMode();
        onTimeUpdated();
        updateFileRects();
    }


    /**
     * Updates both orientation flags; the touch state is cleared through setLandscape.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        orientationLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        setLandscape(orientationLandscape);
    }

    /**
     * Draw order: background and file bars first, SCALE-mode ticks over them, the cursor on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        if (mode == TIMEBAR_MODE.TIMEBAR_MODE_SCALE) {
            drawScaleTicks(canvas);
        }
        drawCursor(canvas);
    }

    /**
     * The bar's vertical position here must match the sy values in makeFileRect and
     * updateFileRects, or the files would sit off the background.
     */
    private void drawBackground(Canvas canvas) {
        //绘制回放文件情形
        if (landscape) {
            paint.setColor(landscapeFileBackgroundColor);
        } else {
            paint.setColor(portraitFileBackgroundColor);
        }
        paint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = viewWidth;
        if (mode == TIMEBAR_MODE.TIMEBAR_MODE_PLAY) {
            // PLAY mode centres a rounded bar vertically; SCALE mode pins it 5dp (landscape) or
            // 14dp (portrait) below the top.
            rectF.top = (viewHeight - fileBarHeight) / 2;
            rectF.bottom = rectF.top + fileBarHeight;
            canvas.drawRoundRect(rectF, 10f, 10f, paint);
        } else {
            if (orientationLandscape) {
                rectF.top = dpToPx(5);
                rectF.bottom = rectF.top + fileBarHeight;
                canvas.drawRect(rectF, paint);
            } else {
                rectF.top = dpToPx(14);
                rectF.bottom = rectF.top + fileBarHeight;
                canvas.drawRect(rectF, paint);
            }
        }
        if (landscape) {
            paint.setColor(landscapeFileInfoColor);
        } else {
            paint.setColor(portraitFileInfoColor);
        }
        // Every file bar is drawn in the file colour chosen above.
        for (FileRect rect : fileRects) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(rect.getEndMillis());
            rect.draw(canvas, paint, 0, viewWidth);
        }
    }

    /**
     * Tick spacing in seconds: 900 (15 minutes) unless 15 minutes spans more than 392 px, then
     * 300; e.g. 0.6 px/s gives 540 px, so 300 s.
     */
    private int getScaleInterval() {
        int interval;
        if (pixelsPerSecond * 900 <= 48) {
            interval = 900;
        } else if (pixelsPerSecond * 900 <= 96) {
            interval = 900;
        } else if (pixelsPerSecond * 900 <= 196) {
            interval = 900;
        } else if (pixelsPerSecond * 900 <= 392) {
            interval = 900;
        } else {
            interval = 300;
        }
        return interval;
    }

    /**
     * With no range, or only one end set, every time counts as inside; the upper bound allows one
     * extra second, so max + 1000 ms is still inside.
     */
    private boolean isWithinRange(long millis) {
        if (minCalendar == null || maxCalendar == null) return true;
        if (maxCalendar.getTimeInMillis() + 1000 < millis) {
            return false;
        }
        if (minCalendar.getTimeInMillis() > millis) {
            return false;
        }
        return true;
    }


    /**
     * Tick length in dp by the level from ScaleTimeUtil.getTickLevel: level 3 is 9dp, the others
     * 5dp.
     */
    private float tickHeight(int level) {
        switch (level) {
            case 0:
                return 5;
            case 1:
                return 5;
            case 2:
                return 5;
            case 3:
                return 9;
            default:
                return 5;
        }
    }

    /**
     * Level 0 lines appear only when 15 minutes spans more than 196 px; levels 1–3 always; other
     * levels never.
     */
    private boolean shouldDrawTickLine(int level) {
        switch (level) {
            case 0:
                return pixelsPerSecond * 900 > 196;
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Labels appear at lower levels as the zoom grows, e.g. 0.3 px/s gives 270 px per 15 minutes,
     * so levels 1–3 are labelled and level 0 is not.
     */
    private boolean shouldDrawTimeLabel(int level) {
        switch (level) {
            case 0:
                return pixelsPerSecond * 900 > 392;
            case 1:
                return pixelsPerSecond * 900 > 196;
            case 2:
                return pixelsPerSecond * 900 > 96;
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Seconds past the last interval boundary within the hour; hours are ignored because 3600 is a
     * multiple of 300 and 900. E.g. 10:07:30 with 300 s: 450 % 300 = 150.
     */
    private int alignOffset(long startTime, int interval) {
        Date startDate = new Date(startTime);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(startDate);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int minutesOfDay = minute * 60 + second;
        int offset = minutesOfDay % interval;
        return offset;
    }

    /**
     * Draws ticks outwards from centerX in pairs, one to the right and one to the left per loop
     * step, positioned by seconds from viewCalendar.
     */
    private void drawScaleTicks(Canvas canvas) {
        paint.setColor(currentScaleLineColor);
        paint.setStrokeWidth(lineStrokeWidth);
        final long millis = viewCalendar.getTimeInMillis();
        long newMillis = millis;
        // When the centre sits exactly on the maximum, working from one second earlier makes the
        // tick at the maximum come from the right-hand branch, where a "00:00" label is shown as
        // "24:00".
        if (maxCalendar != null && maxCalendar.getTimeInMillis() == millis) {
            newMillis = millis - 1000;
        }

        long startTimeMillis = newMillis;

        float startXOffset = 0;
        float endXOffset = viewWidth;
        int interval = getScaleInterval();
        int offset = alignOffset(startTimeMillis, interval);
        // Both dates are formatted in the default time zone, so the same-day test follows local
        // dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date(startTimeMillis));
        boolean draw930date = true;
        // 与最小时间不在同一天时，不按范围裁剪刻度
        if (minCalendar != null && !time.equals(format.format(minCalendar.getTime()))) {
            draw930date = false;
        }
        // Horizontal base line; ticks hang below it from 20dp (landscape) or 53dp (portrait).
        if (orientationLandscape) {
            canvas.drawLine(0, dpToPx(18), getWidth(), dpToPx(20), paint);
        } else {
            canvas.drawLine(0, dpToPx(53), getWidth(), dpToPx(54), paint);
        }
        int i = 0;
        // Each step draws one tick on each side, so startX advances by two intervals; e.g. 1080 px
        // at 48 px per tick runs 12 steps, reaching about 576 px on each side of the centre.
        for (float startX = startXOffset; startX <= endXOffset; i++) {
            // 右边
            float rightX = centerX + (interval * i + (interval - offset)) * pixelsPerSecond;
            long rightStartTime = startTimeMillis + 1000 * (interval * i + (interval - offset));
            String text = ScaleTimeUtil.formatHourMinute(rightStartTime);
            Rect rect = new Rect();
            int level = ScaleTimeUtil.getTickLevel(rightStartTime);
            // A tick is drawn when range clipping is off or its time lies inside the range.
            if (!draw930date || isWithinRange(rightStartTime)) {
                float tickHeight = dpToPx(tickHeight(level));
                paint.setColor(currentScaleLineColor);
                if (shouldDrawTickLine(level)) {
                    if (orientationLandscape) {
                        canvas.drawLine(rightX, dpToPx(20), rightX, dpToPx(20) + tickHeight, paint);
                    } else {
                        canvas.drawLine(rightX, dpToPx(53), rightX, dpToPx(53) + tickHeight, paint);
                    }
                }

                paint.setColor(currentScaleTimeColor);
                paint.setTextSize(scaleTimeFontSize);
                paint.getTextBounds(text, 0, text.length(), rect);
                if (shouldDrawTimeLabel(level)) {
                    // 右侧的00:00显示为24:00
                    if (text.equals("00:00")) {
                        text = "24:00";
                    }
                    // Landscape labels sit 2dp right of the tick with their top at 28dp; portrait
                    // labels are centred under the tick with their top at 73dp.
                    if (orientationLandscape) {
                        canvas.drawText(text,
                                rightX + dpToPx(2),
                                dpToPx(28) + Math.abs(paint.getFontMetrics().ascent),
                                paint);
                    } else {
                        canvas.drawText(text,
                                rightX - rect.width() / 2,
                                dpToPx(73) + Math.abs(paint.getFontMetrics().ascent),
                                paint);
                    }
                }

            }
            // 左边
            float leftX = centerX - (interval * i + offset) * pixelsPerSecond;
            long leftStartTime = startTimeMillis - 1000 * (interval * i + offset);
            level = ScaleTimeUtil.getTickLevel(leftStartTime);
            if (!draw930date || isWithinRange(leftStartTime)) {
                float tickHeight = tickHeight(level) * density;
                paint.setColor(currentScaleLineColor);
                if (shouldDrawTickLine(level)) {
                    if (orientationLandscape) {
                        canvas.drawLine(leftX, dpToPx(20), leftX, dpToPx(20) + tickHeight, paint);
                    } else {
                        canvas.drawLine(leftX, dpToPx(53), leftX, dpToPx(53) + tickHeight, paint);
                    }
                }

                // Left-side labels are not remapped from "00:00".
                text = ScaleTimeUtil.formatHourMinute(leftStartTime);
                paint.setTextSize(scaleTimeFontSize);
                paint.setColor(currentScaleTimeColor);
                paint.getTextBounds(text, 0, text.length(), rect);
                if (shouldDrawTimeLabel(level)) {
                    if (orientationLandscape) {
                        canvas.drawText(text,
                                leftX + dpToPx(2),
                                dpToPx(28) + Math.abs(paint.getFontMetrics().ascent),
                                paint);
                    } else {
                        canvas.drawText(text,
                                leftX - rect.width() / 2,
                                dpToPx(73) + Math.abs(paint.getFontMetrics().ascent),
                                paint);
                    }
                }
            }

            startX += interval * 2 * pixelsPerSecond;
        }
    }

    /**
     * The line sits at cursorX in PLAY mode and at centerX in SCALE mode; portrait also draws the
     * icon bitmap at 59dp, 5dp left of the line.
     */
    private void drawCursor(Canvas canvas) {
        if (landscape) {
            paint.setColor(landscapeMiddleLineColor);
        } else {
            paint.setColor(portraitMiddleLineColor);
        }
        paint.setStrokeWidth(lineStrokeWidth * 2);
        float x, startY;
        x = centerX;
        if (mode == TIMEBAR_MODE.TIMEBAR_MODE_PLAY) {
            x = cursorX;
            startY = (viewHeight / 2 - cursorHitHeight / 2);
        }
        if (landscape) {
            canvas.drawLine(x, 0, x, dpToPx(42), paint);
        } else {
            canvas.drawBitmap(cursorBitmap, x - dpToPx(5), dpToPx(59), paint);
            canvas.drawLine(x, 0, x, dpToPx(60), paint);
        }
    }

    /**
     * Called from onTouchUp when a PLAY-mode touch did not start on the cursor.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return true;
        }
        // onOperating fires on every SCALE-mode event, including the final up.
        if (mode == TIMEBAR_MODE.TIMEBAR_MODE_SCALE) {
            if (operateListener != null) {
                operateListener.onOperating();
            }
            return handleScaleTouch(event);
        } else {
            return handleSingleTouch(event);
        }
    }

    /**
     * Every action returns true so the view keeps receiving the rest of the gesture after the
     * down.
     */
    private boolean handleSingleTouch(MotionEvent event) {
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                onTouchDown(event);
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                onTouchMove(event);
                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                onTouchUp(event);
                return true;
            }
        }
        return true;
    }


    /**
     * Only a down on the cursor starts a drag; other downs just record the raw position.
     */
    private void onTouchDown(MotionEvent event) {
        draggingCursor = isOnCursor(event.getX(), event.getY());
        if (draggingCursor) {
            touchDown = true;
            lastTouchX = event.getX();
        } else {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }
    }

    /**
     * A cursor drag ends by reporting pickedCalendar with false; the true flag is used by
     * SCALE-mode scroll ends.
     */
    private void onTouchUp(MotionEvent event) {
        if (draggingCursor) {
            draggingCursor = false;
            if (timePickedCallBack != null) {
                resultCalendar.setTime(pickedCalendar.getTime());
                timePickedCallBack.onTimePicked(resultCalendar, false);
            }
        } else {
            float upRawX = event.getRawX();
            float upRawY = event.getRawY();
            float dis = (float) Math.sqrt(Math.abs(downRawX - upRawX) * Math.abs(downRawX - upRawX) +
                    Math.abs(downRawY - upRawY) * Math.abs(downRawY - upRawY));
            performClick();
        }
        touchDown = false;
    }

    /**
     * The cursor stays within 0..viewWidth, and the time moves by the same finger distance.
     */
    private void onTouchMove(MotionEvent event) {
        if (draggingCursor) {
            float distanceX = event.getX() - lastTouchX;
            // 更新frame和指针
            lastTouchX = event.getX();
            cursorX += distanceX;
            if (cursorX < 0) cursorX = 0;
            if (cursorX > viewWidth) cursorX = viewWidth;
            moveSelection(distanceX);
            invalidate();
        }
    }

    /**
     * Converts pixels to milliseconds, e.g. 10 px at 0.0125 px/s is 800 s. The clamp uses the
     * range ends only when both are set.
     */
    private void moveSelection(float distanceX) {
        long startTimeMillis = (long) (distanceX / pixelsPerSecond * 1000);
        long newTimeMillis = pickedCalendar.getTimeInMillis() + startTimeMillis;
        pickedCalendar.setTimeInMillis(newTimeMillis);
        viewCalendar.setTimeInMillis(newTimeMillis);

        long newTimeMillis1 = pickedCalendar.getTimeInMillis();
        //---限制----
        if (minCalendar != null && maxCalendar != null) {
            if (minCalendar.getTimeInMillis() >= newTimeMillis1) {
                pickedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            } else if (maxCalendar.getTimeInMillis() <= newTimeMillis1) {
                pickedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
            }
        }
        //---------
        if (timePickedCallBack != null) {
            // Receives the time computed before clamping.
            timePickedCallBack.onMoveTime(newTimeMillis);
        }
    }

    /**
     * Asking ancestors not to intercept on the down keeps a scrolling parent from taking over
     * horizontal drags.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The pinch detector sees every event first; while a pinch runs, drag handling is skipped.
     */
    private boolean handleScaleTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A second finger stops drag moves and the fling on release, until the gesture ends.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchState = 2;
                break;
            case MotionEvent.ACTION_DOWN:
                touchState = 1; // 单指
                onScaleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 1)
                    onDragMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (operateListener != null) {
                    operateListener.onOperateEnd();
                }
                if (touchState == 1) {
                    onFlingRelease(event);
                }
                touchState = 0;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        return true;
    }

    /**
     * Horizontal tolerance is 30 raw pixels; vertically the band is cursorHitHeight centred on the
     * view, e.g. height 200 with a 48 px band gives 76..124.
     */
    private boolean isOnCursor(float x, float y) {
        // 游标左右30px内的触摸也视为命中
        float edgeTolerance = 30;
        float cx = cursorX;
        float top = (viewHeight - cursorHitHeight) / 2;

        return x >= cx - edgeTolerance && x <= cx + edgeTolerance &&
                y >= top && y <= top + cursorHitHeight;
    }

    /**
     * Stopping any running fling lets the finger catch the timeline; touchDown blocks outside time
     * updates from now on.
     */
    private void onScaleTouchDown(MotionEvent event) {
        animating = false;

        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }

        lastTouchX = event.getX();
        lastScrollX = lastTouchX;

        touchDown = true;
    }

    /**
     * dx is minus the last drag step, since lastScrollX holds the x before the last accepted move.
     * computeScroll then shifts by the remaining distance each frame, e.g. a last step from 500 to
     * 540 gives −40, and frames shift about +40, falling to 0, in the drag's direction.
     */
    private void onFlingRelease(MotionEvent event) {
        float dx = lastScrollX - event.getX();
        // 移动距离不小于5dp时开始惯性滚动
        if (Math.abs(dx) >= dpToPx(5)) {
            Log.d(getClass().getSimpleName(), "OnActionUp  startScroll: " + dx);
            animating = true;
            scroller.startScroll((int) lastScrollX, 0, (int) dx, 0, 1000);
        } else {
            Log.d(getClass().getSimpleName(), "OnActionUp  scrollXFinish: " + dx);
            dispatchScrollEnd();
        }

        lastScrollX = event.getX();
        lastTouchX = lastScrollX;//将最后点击的x设置给lastTouchX

        invalidate();
    }

    /**
     * Called while the view redraws; each frame scrolls by the distance still left, not by the
     * change since the last frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int endX = scroller.getFinalX();
            int currentX = scroller.getCurrX();
            float dx = currentX - endX;

            // While scrollLocked is set the Scroller still runs but the time does not move.
            if (!scrollLocked) {
                scrolled = true;
                scrollBy(dx);
                invalidate();
            }

            // Within a pixel of the end the fling is stopped; animating stays true so the next
            // pass, with the Scroller finished, reports the end.
            if (Math.abs(dx) <= 1) {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                animating = true;
            }
        } else {
            if (scroller.isFinished() && animating) {
                dispatchScrollEnd();
            }
        }
    }

    /**
     * Reports the centre time with true only after a real move, then clears all gesture flags so
     * outside updates resume.
     */
    private void dispatchScrollEnd() {
        if (scrolled) {
            if (timePickedCallBack != null) {
                resultCalendar.setTime(viewCalendar.getTime());
                timePickedCallBack.onTimePicked(resultCalendar, true);
            }
        }
        scrolled = false;
        touchDown = false;
        animating = false;
    }

    /**
     * Moves under the threshold leave lastTouchX unchanged, so small moves add up until they pass
     * 0.2 px.
     */
    private void onDragMove(MotionEvent event) {
        animating = false;
        float dx = event.getX() - lastTouchX;
        // 忽略过小的抖动
        if (Math.abs(dx) >= minMoveThreshold) {
            lastScrollX = lastTouchX;
            lastTouchX = event.getX();//记录上一点的x轴

            //未加锁
            if (!scrollLocked) {
                scrolled = true;
                scrollBy(dx);
                invalidate();
            }
        }


    }

    /**
     * The calendars must change before updateFileRects, which positions bars from viewCalendar.
     */
    private void scrollBy(float dx) {
        moveTime(dx);
        onTimeUpdated();
        updateFileRects();
    }

    /**
     * Subtracting makes the ruler follow the finger: dragging right by 48 px at 0.0533 px/s shows
     * a time 900 s earlier.
     */
    private void moveTime(float distanceX) {
        long startTimeMillis = (long) (distanceX / pixelsPerSecond * 1000);
        long newTimeMillis = viewCalendar.getTimeInMillis() - startTimeMillis;
        viewCalendar.setTimeInMillis(newTimeMillis);
        pickedCalendar.setTimeInMillis(newTimeMillis);


        long newTimeMillis1 = viewCalendar.getTimeInMillis();
        //---限制----
        if (minCalendar != null && maxCalendar != null) {
            // Reaching either end also stops a running fling, which lets computeScroll report the
            // end on its next pass.
            if (minCalendar.getTimeInMillis() >= newTimeMillis1) {
                if (scroller != null) {
                    scroller.forceFinished(true);
                }
                viewCalendar.setTimeInMillis(minCalendar.getTimeInMillis());
            } else if (maxCalendar.getTimeInMillis() <= newTimeMillis1) {
                if (scroller != null) {
                    scroller.forceFinished(true);
                }
                viewCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
            }
        }
        //---------
        if (timePickedCallBack != null) {
            // Receives the time computed before clamping; pickedCalendar also keeps that value.
            timePickedCallBack.onMoveTime(newTimeMillis);
        }
    }

    private void onTimeUpdated() {
    }


    /**
     * First placement, in cells from the centre: a file starting 30 minutes after viewCalendar
     * with 270 px cells starts at centerX + 135. The bar uses channel 0.
     */
    private FileRect makeFileRect(int channel, Calendar start, Calendar end) {
        long startTime = start.getTimeInMillis();
        long endTime = end.getTimeInMillis();
        final long viewCalendarTimeInMillis = viewCalendar.getTimeInMillis();
        float sx = centerX + (float) ((startTime - viewCalendarTimeInMillis) / (double) cellMillis * cellWidthPx);
        float width = (endTime - startTime) * cellWidthPx / cellMillis;
        int sy;
        if (mode == TIMEBAR_MODE.TIMEBAR_MODE_PLAY) {
            sy = (viewHeight - fileBarHeight) / 2;
        } else {
            if (orientationLandscape) {
                sy = dpToPx(5);
            } else {
                sy = dpToPx(14);
            }
        }
        return new FileRect(sx, sy, width, fileBarHeight, channel, start, end);
    }

    /**
     * PLAY mode measures from the bar origin at x = 0, SCALE mode from the centre. Durations are
     * cut to whole seconds by long division, and a zero width becomes 1 px so short files stay
     * visible, e.g. a 500 ms file.
     */
    private void updateFileRects() {
        for (FileRect fileRect : fileRects) {
            long startTimeMillis = fileRect.getStartMillis();
            long endTimeMillis = fileRect.getEndMillis();
            long diffMills;
            float sx;
            float sy;
            if (mode == TIMEBAR_MODE.TIMEBAR_MODE_PLAY) {
                diffMills = startTimeMillis - getSmallBarMinTime();
                sx = (diffMills) / 1000 * pixelsPerSecond;
                sy = (viewHeight - fileBarHeight) / 2;
            } else {
                diffMills = startTimeMillis - viewCalendar.getTimeInMillis();
                sx = centerX + (diffMills) / 1000 * pixelsPerSecond;
                if (orientationLandscape) {
                    sy = dpToPx(5);
                } else {
                    sy = dpToPx(14);
                }
            }

            float width = (endTimeMillis - startTimeMillis) / 1000 * pixelsPerSecond;
            if (0 == width) width = 1;
            fileRect.setBounds(sx, sy, width, fileBarHeight);
        }
    }

    /**
     * The PLAY-mode origin: the minimum of the range when set, otherwise
     * ScaleTimeUtil.truncateToHour of viewCalendar.
     */
    private long getSmallBarMinTime() {
        long minTimeMillis = ScaleTimeUtil.truncateToHour(viewCalendar.getTimeInMillis());
        if (minCalendar != null) {
            minTimeMillis = minCalendar.getTimeInMillis();
        }
        return minTimeMillis;
    }

    /**
     * PLAY mode saves the zoom and fits 24 hours into the width, e.g. 1080 / 86,400 = 0.0125 px/s;
     * SCALE mode restores a saved non-zero zoom.
     */
    private void updateLayoutForMode() {
        if (mode == TIMEBAR_MODE.TIMEBAR_MODE_PLAY) {
            cursorHitHeight = dpToPx(16);
            fileBarHeight = viewHeight / 4;
            savedPixelsPerSecond = pixelsPerSecond;
            pixelsPerSecond = (viewWidth) / (24 * 60 * 60f);
            long minTimeMillis = getSmallBarMinTime();
            // 播放模式下以最小时间作为刻度起点，以当前选中时间作为指针位置。
            cursorX = (pickedCalendar.getTimeInMillis() - minTimeMillis) / 1000 * pixelsPerSecond;
        } else {
            cursorHitHeight = dpToPx(68);
            if (orientationLandscape) {
                fileBarHeight = dpToPx(10);
            } else {
                fileBarHeight = dpToPx(30);
            }
            if (savedPixelsPerSecond != 0 && savedPixelsPerSecond != pixelsPerSecond) {
                pixelsPerSecond = savedPixelsPerSecond; //resume saved value
            }
        }
    }

    /**
     * The result is cut to whole pixels.
     */
    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Read only in onSizeChanged, so a new value applies at the next size change.
     */
    public void setShowCellNumber(int showCellNumber) {
        this.showCellNumber = showCellNumber;
    }

    public void setShowLandCellNumber(int showLandCellNumber) {
        this.showLandCellNumber = showLandCellNumber;
    }

    public void setPortraitMiddleLineColor(int portraitMiddleLineColor) {
        this.portraitMiddleLineColor = portraitMiddleLineColor;
    }

    public void setLandscapeMiddleLineColor(int landscapeMiddleLineColor) {
        this.landscapeMiddleLineColor = landscapeMiddleLineColor;
    }

    public void setPortraitMiddleTimeColor(int portraitMiddleTimeColor) {
        this.portraitMiddleTimeColor = portraitMiddleTimeColor;
    }

    public void setLandscapeMiddleTimeColor(int landscapeMiddleTimeColor) {
        this.landscapeMiddleTimeColor = landscapeMiddleTimeColor;
    }

    /**
     * Copied into the active line colour only in onSizeChanged.
     */
    public void setPortraitScaleLineColor(int portraitScaleLineColor) {
        this.portraitScaleLineColor = portraitScaleLineColor;
    }

    public void setLandscapeScaleLineColor(int landscapeScaleLineColor) {
        this.landscapeScaleLineColor = landscapeScaleLineColor;
    }

    public void setPortraitScaleTimeColor(int portraitScaleTimeColor) {
        this.portraitScaleTimeColor = portraitScaleTimeColor;
    }

    public void setLandscapeScaleTimeColor(int landscapeScaleTimeColor) {
        this.landscapeScaleTimeColor = landscapeScaleTimeColor;
    }

    /**
     * Read on every draw; no redraw is requested here.
     */
    public void setPortraitFileInfoColor(int portraitFileInfoColor) {
        this.portraitFileInfoColor = portraitFileInfoColor;
    }

    public void setLandscapeFileInfoColor(int landscapeFileInfoColor) {
        this.landscapeFileInfoColor = landscapeFileInfoColor;
    }

    /**
     * Stores the given Calendar objects themselves, so later changes to them move the limits.
     * Clamping needs both ends; the minimum alone still sets the PLAY-mode origin.
     */
    public void setRange(Calendar minCalendar, Calendar maxCalendar) {
        this.minCalendar = minCalendar;
        this.maxCalendar = maxCalendar;
    }

    public void setMiddleTimeFontSize(int middleTimeFontSize) {
        this.middleTimeFontSize = middleTimeFontSize;
    }

    public void setScaleTimeFontSize(int scaleTimeFontSize) {
        this.scaleTimeFontSize = scaleTimeFontSize;
    }


    /**
     * A repeat of the current mode does nothing. The layout must be updated before the bars, since
     * the bar heights and zoom come from updateLayoutForMode.
     */
    public void setTimebarDisplayMode(TIMEBAR_MODE mode) {
        if (this.mode == mode) return;
        orientationLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.mode = mode;
        updateLayoutForMode();
        updateFileRects();
        postInvalidate();
    }

    TIMEBAR_MODE getTimebarDisplayMode() {
        return mode;
    }

    /**
     * onOperating fires on each SCALE-mode touch event, onOperateEnd on its up or cancel, and
     * onScaleEnd when a pinch finishes.
     */
    public interface OnOperateListener {
        void onOperating();

        void onOperateEnd();

        void onScaleEnd();
    }

    /**
     * PLAY: whole-day bar with a draggable cursor. SCALE: zoomable ruler scrolled under a fixed
     * centre line.
     */
    public enum TIMEBAR_MODE {
        TIMEBAR_MODE_PLAY, TIMEBAR_MODE_SCALE
    }


}
