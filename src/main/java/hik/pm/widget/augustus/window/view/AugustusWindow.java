/*
 * A single video window view that loads a layout holding a display child and an OSD child, then
 * forwards most proxy calls to the display. It creates a WindowControllerEx bound to itself and
 * hands it to the display; parameters and the live, playback and file play controllers are all
 * read from that controller. It keeps its own selected and replaced flags, pushes changes to the
 * display (and, for selection, to the OSD) and redraws a 4 pixel frame whose color follows those
 * flags. A scale flag decides whether scale animation is allowed, and turning it off restores
 * scale and alpha shortly after.
 */
package hik.pm.widget.augustus.window.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsabex.cmp.function.augustus.window.R;

import hik.pm.widget.augustus.window.control.WindowControllerEx;
import hik.pm.widget.augustus.window.display.base.BaseViewGroup;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_EVENT_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.inter.IFilePlayController;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.inter.IPlayBackController;
import hik.pm.widget.augustus.window.display.inter.IPlayView;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.pm.widget.augustus.window.display.view.WindowItemPlayViewRow;
import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主要提供一个取景窗口为对外的接口。显示标准的UI接口。负责视频的各种表达，主要是各种状态和业务表达
 */

public class AugustusWindow extends BaseViewGroup implements IAugustusWindowProxy {

    /**
     * Paint and frameRect are allocated once in initPaint and reused by every onDraw call.
     */
    private Paint paint;
    private RectF frameRect;
    private WindowItemOSD osd;
    private boolean selected = false;
    private boolean replaced = false;
    /**
     * These defaults are replaced by resource colors in initPaint.
     */
    private int selectedColor = Color.YELLOW;
    private int replacedColor = Color.GREEN;
    private AugustusWindowDisplay display;
    /**
     * Filled by setBoundRectF, which copies values into this same instance, and returned as is by
     * getBoundRectF, so holders of the returned rect see later updates.
     */
    private final RectF boundRectF = new RectF();
    private boolean animatorScaleEnable = true;

    private final Map<String, String> stringValues = new ConcurrentHashMap<>();
    private final Map<String, Boolean> boolValues = new ConcurrentHashMap<>();
    private final Map<String, Integer> intValues = new ConcurrentHashMap<>();
    private WindowControllerEx controller;

    public AugustusWindow(Context context) {
        super(context);
    }

    public AugustusWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AugustusWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.widget_augustus_window_item;
    }

    @Override
    protected void initViews(Context context) {
        // The display must be looked up before the controller is created, because the controller
        // is handed to the display right away.
        initPaint();
        display = (AugustusWindowDisplay) findViewById(R.id.window_item_display);
        controller = createController();
        display.setWindowController(controller);
        osd = (WindowItemOSD) findViewById(R.id.window_item_osd);
    }

    private void initPaint() {
        paint = new Paint();
        frameRect = new RectF();
        // The 4 pixel padding matches the frame: its stroke of width 4 is centred 2 pixels in, so
        // it covers pixels 0 to 4 from each edge.
        setPadding(4, 4, 4, 4);
        // ViewGroup subclasses skip onDraw by default; without this the frame would never be
        // painted.
        setWillNotDraw(false);// 重绘
        selectedColor = getResources().getColor(R.color.window_frame_selected_color);
        replacedColor = getResources().getColor(R.color.window_frame_replaced_color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        // Nothing is drawn before layout gives the view a positive size.
        if (height <= 0 || width <= 0)
            return;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        // Replaced wins over selected; with neither flag the frame is drawn transparent, which
        // erases it visually. The local replaced flag is used here, not isReplaced, which also
        // depends on the display and controller.
        if (isReplaced2())
            paint.setColor(replacedColor);
        else if (isSelected())
            paint.setColor(selectedColor);
        else
            paint.setColor(Color.TRANSPARENT);

        paint.setAntiAlias(true);

        // For a 100 by 60 view the rect becomes left 2, top 2, right 98, bottom 58.
        RectF g = frameRect;
        g.left = 2;
        g.right = width - 2;
        g.top = 2;
        g.bottom = height - 2;

        canvas.drawRect(g, paint);
    }

    private WindowControllerEx createController() {
        return new WindowControllerEx(this);
    }

    @Override
    public AugustusBaseParam getAugustusParam() {
        return controller.getBaseParam();
    }

    @Override
    public void setEnlargeEnabled(boolean enabled) {
        display.setEnlargeEnabled(enabled);
    }

    @Override
    public synchronized ILivePlayController getLivePlayController() {
        return controller.asLivePlayController();
    }

    @Override
    public synchronized IPlayBackController getPlayBackController() {
        return controller.asPlayBackController();
    }

    @Override
    public IFilePlayController getFilePlayController() {
        return controller.asFilePlayController();
    }

    /**
     * After clearing, scale animation stays allowed only if the display reports a texture player
     * type; otherwise it is switched off and scale and alpha are reset after a delay.
     */
    @Override
    public void clearPlayState() {
        display.clearPlayState();
        setAnimatorScaleEnable(display.getCurrPlayerType().isTexture());
    }

    @Override
    public void resetPlayState() {
        // Scale animation is re-enabled before the display resets its own play state.
        setAnimatorScaleEnable(true);
        display.resetPlayState();
    }

    /**
     * True only when the display reports replaced and the controller has no parameter, unlike
     * isReplaced2, which returns the local flag alone.
     */
    @Override
    public boolean isReplaced() {
        return display.isReplaced() && controller.isParamNull();
    }

    @Override
    public void setPlayerViewType(WINDOW_PLAYER_TYPE playerType) {
        display.setPlayerViewType(playerType);
    }

    @Override
    public WINDOW_PLAYER_TYPE getCurrPlayerType() {
        return display.getCurrPlayerType();
    }

    @Override
    public void stopPlay() {
        display.stopPlay();
    }

    @Override
    public void restorePlay() {
        display.restorePlay();
    }

    @Override
    public void hideLoading() {
        display.hideLoading();
    }

    @Override
    public void postMessage(boolean last, String msg) {
    }

    @Override
    public void setScreenIndex2(int screenIndex) {
        display.setScreenIndex2(screenIndex);
    }

    @Override
    public void showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE iconType) {
        display.showDisplayIcon(iconType);
    }

    @Override
    public void hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE iconType) {
        display.hideDisplayIcon(iconType);
    }

    @Override
    public void showLoading() {
        display.showLoading();
    }

    @Override
    public void setCenterBtnType(WINDOW_CENTER_BTN_TYPE type) {
        display.setCenterBtnType(type);
    }

    @Override
    public void hideEventIcon() {
        display.hideEventIcon();
    }

    public void setOnCenterBtnClickListener(IAugustusWindowDisplayCallback.OnCenterBtnClickListener listener) {
        display.setOnCenterBtnClickListener(listener);
    }

    @Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public WindowControllerEx getController() {
        return controller;
    }

    @Override
    public void showMessage(boolean last, String message) {
        osd.setMessage(last, message);
    }

    @Override
    public void showDelayedMessage(boolean last, String msg, String delayMsg, long seconds) {
        osd.setDelayedMessage(last, msg, delayMsg, seconds);
    }

    /**
     * 设置窗口播放前景状态<br>
     * 含有图像源窗口为前景窗口<br>
     *
     * @param replaced 前景窗口状态
     */
    @Override
    public void setReplaced(boolean replaced) {
        // State changes only on a real change, so repeated calls with the same value neither reach
        // the display nor cause a redraw.
        if (this.replaced != replaced) {
            this.replaced = replaced;
            display.setReplaced(replaced);
            // postInvalidate schedules the redraw on the UI thread, so this setter may be called
            // from another thread.
            postInvalidate();
        }
    }

    /**
     * 设置窗口选中状态
     *
     * @param selected 选中状态
     */
    @Override
    public void setSelected(boolean selected) {
        // Selection is mirrored to both the display and the OSD before the frame is redrawn.
        if (this.selected != selected) {
            this.selected = selected;
            display.setSelected(selected);
            osd.setSelected(selected);
            postInvalidate();
        }
    }

    /**
     * Returns only the flag set by setReplaced, the value onDraw uses for the frame color.
     */
    public boolean isReplaced2() {
        return replaced;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setPtzStatus(PTZ_STATUS_TYPE statusType) {
        display.setPtzStatus(statusType);
    }

    @Override
    public void clearWindow() {
        display.clearWindow();
    }

    @Override
    public void clearPtzStatus(PTZ_STATUS_TYPE status) {
        display.clearPtzStatus(status);
    }

    @Override
    public IPlayView getSurfaceView() {
        return display.getSurfaceView();
    }

    public IPlayView getTextureView() {
        return display.getTextureView();
    }

    @Override
    public ImageView getImageView() {
        return display.getImageView();
    }

    @Override
    public void setCurrWindowEventType(WINDOW_EVENT_TYPE type) {
        display.setCurrWindowEventType(type);
    }

    public WINDOW_EVENT_TYPE getCurrWindowEventType() {
        return display.getCurrWindowEventType();
    }

    public void setWindowSerial(int windowSerial) {
        display.setWindowSerial(windowSerial);
    }

    public void setRowIndex(int rowIndex) {
        display.setRowIndex(rowIndex);
    }

    public void setColumnIndex(int columnIndex) {
        display.setColumnIndex(columnIndex);
    }

    public void setScreenIndex(int screenIndex) {
        display.setScreenIndex(screenIndex);
    }

    public void setBoundRectF(float left, float top, float right, float bottom) {
        this.boundRectF.set(left, top, right, bottom);
    }

    @Override
    public int getWindowSerial() {
        return display.getWindowSerial();
    }

    @Override
    public int getScreenIndex() {
        return display.getScreenIndex();
    }

    public int getRowIndex() {
        return display.getRowIndex();
    }

    public int getColumnIndex() {
        return display.getColumnIndex();
    }

    @Override
    public RectF getBoundRectF() {
        return boundRectF;
    }

    public void setAnimatorScaleEnable(boolean enable) {
        this.animatorScaleEnable = enable;
        // Enabling only stores the flag and leaves current scale and alpha as they are; disabling
        // also queues a reset.
        if (!enable) {
            synchronized (this) {
                // After 500 ms scale and alpha return to 1. Each disable call queues its own
                // reset, and enabling again within that delay does not cancel it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setScaleX(1f);
                        setScaleY(1f);
                        setAlpha(1f);
                    }
                }, 500);
            }
        }
    }

    public boolean isAnimatorScaleEnable() {
        return animatorScaleEnable;
    }

    public void setOnDisplayTouchListener(OnDisplayTouchListener listener) {
        display.setOnDisplayTouchListener(listener);
    }

    @Override
    public void setRegion(int tableRegionIndex, int lineIndex) {
        display.setRegion(tableRegionIndex, lineIndex);
    }

    @Override
    public WindowItemPlayViewRow getWindowItemPlayViewRow() {
        return display.getWindowItemPlayViewRow();
    }
}
