/*
 * A grid-window cell without an on-screen display: it inflates its own layout, creates a
 * WindowControllerEx bound to itself and hands it to the inner AugustusWindowDisplay, then
 * forwards nearly all play, icon, PTZ and position calls to that display. Errors appear in a
 * banner that slides in from the top; showMessage and showDelayedMessage hide it again after 2000
 * ms, while postMessage leaves it up until it is called again with show false. Selected and
 * replaced flags are mirrored locally so the display is only updated, and the view only redrawn,
 * when a value actually changes. All view and controller fields are assigned in initViews, so the
 * forwarding methods depend on it having run first.
 */
package hik.pm.widget.augustus.window.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class AugustusWindowWithoutOSD extends BaseViewGroup implements IAugustusWindowProxy{
    private AugustusWindowDisplay windowDisplay;
    private WindowControllerEx windowController;

    private LinearLayout errorView;
    private TextView errorText;

    private Paint paint;
    private RectF frameRect;

    /**
     * Local copies of the state pushed into the display; the setters compare against them to skip
     * repeated updates.
     */
    private boolean selected = false;
    private boolean replaced = false;

    /**
     * Defaults only; initDrawing overwrites both with the frame colors from resources.
     */
    private int selectedColor = Color.YELLOW;
    private int replacedColor = Color.GREEN;

    /**
     * This class never writes into this rect, and getBoundRectF hands out this same instance, so
     * any caller's changes are seen by every other caller.
     */
    private final RectF boundRectF = new RectF();

    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    /**
     * Last value given to setAnimatorScaleEnable; passing false also schedules a reset of scale
     * and alpha.
     */
    private boolean animatorScaleEnable = true;

    private final Map<String, String> stringValues = new ConcurrentHashMap<String, String>();
    private final Map<String, Boolean> booleanValues = new ConcurrentHashMap<String, Boolean>();
    private final Map<String, Integer> integerValues = new ConcurrentHashMap<String, Integer>();

    public AugustusWindowWithoutOSD(Context context) {
        super(context);
    }

    public AugustusWindowWithoutOSD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AugustusWindowWithoutOSD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AugustusWindowWithoutOSD(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.widget_augustus_window_item_without_osd;
    }

    @Override
    protected void initViews(Context context) {
        // Drawing setup comes first, then the child lookups, which rely on the layout named by
        // getRootLayoutID already being inflated.
        initDrawing();

        errorView = findViewById(R.id.error_view);
        errorText = findViewById(R.id.error_text);

        windowDisplay = findViewById(R.id.window_item_display);

        // The controller is built with this window as its owner and then shared with the display,
        // so both work through the same instance.
        windowController = createWindowController();
        windowDisplay.setWindowController(windowController);

        this.initAnimations();
    }

    @Override
    public WindowControllerEx getController() {
        return this.windowController;
    }

    private void initAnimations() {
        // Offsets are fractions of the banner's own height: show moves it from -1.0 (one full
        // height above) down to 0, and hide moves it from 0 up to -1.0, each over 500 ms.
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);


        showAnimation.setDuration(500);
        hideAnimation.setDuration(500);
    }

    private void initDrawing() {
        this.paint = new Paint();
        this.frameRect = new RectF();

        // A ViewGroup skips onDraw by default; clearing this flag makes the framework call it.
        setWillNotDraw(false);

        selectedColor = getResources().getColor(R.color.window_frame_selected_color);
        replacedColor = getResources().getColor(R.color.window_frame_replaced_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private WindowControllerEx createWindowController() {
        return new WindowControllerEx(this);
    }

    @Override
    public AugustusBaseParam getAugustusParam() {
        return windowController.getBaseParam();
    }

    @Override
    public void setEnlargeEnabled(boolean enlargeEnabled) {
        windowDisplay.setEnlargeEnabled(enlargeEnabled);
    }

    @Override
    public synchronized ILivePlayController getLivePlayController() {
        return windowController.asLivePlayController();
    }

    @Override
    public synchronized IPlayBackController getPlayBackController() {
        return windowController.asPlayBackController();
    }

    @Override
    public IFilePlayController getFilePlayController() {
        return windowController.asFilePlayController();
    }

    @Override
    public void clearPlayState() {
        windowDisplay.clearPlayState();
        // After clearing, scaling stays enabled only for texture-based players; for any other
        // type, the false branch restores scale 1 and alpha 1 after 500 ms.
        setAnimatorScaleEnable(windowDisplay.getCurrPlayerType().isTexture());
    }

    @Override
    public void resetPlayState() {
        // Scaling is turned back on before the display resets, so the reset happens with scaling
        // already enabled.
        setAnimatorScaleEnable(true);
        windowDisplay.resetPlayState();
    }

    @Override
    public boolean isReplaced() {
        // True only when the display reports replaced and the controller also reports a null
        // parameter; either one alone gives false.
        return (windowDisplay.isReplaced()) && windowController.isParamNull();
    }

    @Override
    public void setPlayerViewType(WINDOW_PLAYER_TYPE currPlayerType) {
        windowDisplay.setPlayerViewType(currPlayerType);
    }

    @Override
    public WINDOW_PLAYER_TYPE getCurrPlayerType() {
        return windowDisplay.getCurrPlayerType();
    }

    @Override
    public void stopPlay() {
        windowDisplay.stopPlay();
    }

    @Override
    public void restorePlay() {
        windowDisplay.restorePlay();
    }

    @Override
    public void hideLoading() {
        windowDisplay.hideLoading();
    }

    @Override
    public void setScreenIndex2(int mCurrScreenIndex) {
        windowDisplay.setScreenIndex2(mCurrScreenIndex);
    }

    @Override
    public void showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE currIconType) {
        windowDisplay.showDisplayIcon(currIconType);
    }

    @Override
    public void hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE currIconType) {
        windowDisplay.hideDisplayIcon(currIconType);
    }

    @Override
    public void showLoading() {
        windowDisplay.showLoading();
    }

    @Override
    public void setCenterBtnType(WINDOW_CENTER_BTN_TYPE centerBtnType) {
        windowDisplay.setCenterBtnType(centerBtnType);
    }

    @Override
    public void hideEventIcon() {
        windowDisplay.hideEventIcon();
    }

    public void setOnCenterBtnClickListener(IAugustusWindowDisplayCallback.OnCenterBtnClickListener onCenterBtnClickListener) {
        windowDisplay.setOnCenterBtnClickListener(onCenterBtnClickListener);
    }

    @Override
    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    @Override
    public void showMessage(boolean show, String text) {
        // A false show is ignored here, so the banner can only close through the timer; while it
        // is visible, new text is dropped and no second timer is queued.
        if (!show) return;
        if (errorView.getVisibility() != View.VISIBLE) {
            showErrorText(text);
            hideErrorDelayed();
        }
    }

    @Override
    public void showDelayedMessage(boolean show, String text, String param, long delayMs) {
        // Takes the same path as showMessage: the banner always hides after the fixed 2000 ms, and
        // neither param nor delayMs changes that.
        if (!show) return;
        if (errorView.getVisibility() != View.VISIBLE) {
            showErrorText(text);
            hideErrorDelayed();
        }
    }

    /** 无自动关闭提示 */
    @Override
    public void postMessage(boolean show, String text) {
        // Showing starts no timer, so the banner remains until a later call with show false
        // animates it out; the null checks let that call come before initViews without failing.
        if (show) {
            showErrorText(text);
        } else if (errorView != null && hideAnimation != null) {
            errorView.startAnimation(hideAnimation);
            errorView.setVisibility(View.GONE);
        }
    }

    private void showErrorText(String text) {
        errorText.setText(text);
        // The slide-in starts and the view is made visible in the same step, so the animation
        // plays as the banner appears.
        errorView.startAnimation(showAnimation);
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorDelayed() {
        // Uses the handler supplied by BaseViewGroup. The hide fires 2000 ms later whatever is
        // showing by then, so text placed by postMessage 1500 ms after a showMessage disappears
        // 500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                errorView.startAnimation(hideAnimation);
                errorView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void setReplaced(boolean replaced) {
        // postInvalidate can be called from any thread and queues a redraw, so the frame can
        // change once the new state is stored.
        if (this.replaced != replaced) {
            this.replaced = replaced;
            windowDisplay.setReplaced(replaced);
            postInvalidate();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            windowDisplay.setSelected(selected);
            postInvalidate();
        }
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setPtzStatus(PTZ_STATUS_TYPE ptzStatus) {
        windowDisplay.setPtzStatus(ptzStatus);
    }

    @Override
    public void clearWindow() {
        windowDisplay.clearWindow();
    }

    @Override
    public void clearPtzStatus(PTZ_STATUS_TYPE ptzStatus) {
        windowDisplay.clearPtzStatus(ptzStatus);
    }

    @Override
    public IPlayView getSurfaceView() {
        return windowDisplay.getSurfaceView();
    }

    public IPlayView getTextureView() {
        return windowDisplay.getTextureView();
    }

    @Override
    public ImageView getImageView() {
        return windowDisplay.getImageView();
    }

    @Override
    public void setCurrWindowEventType(WINDOW_EVENT_TYPE currWindowEventType) {
        windowDisplay.setCurrWindowEventType(currWindowEventType);
    }

    public WINDOW_EVENT_TYPE getCurrWindowEventType() {
        return windowDisplay.getCurrWindowEventType();
    }

    public void setWindowSerial(int windowSerial) {
        windowDisplay.setWindowSerial(windowSerial);
    }

    public void setRowIndex(int rowIndex) {
        windowDisplay.setRowIndex(rowIndex);
    }

    public void setColumnIndex(int columnIndex) {
        windowDisplay.setColumnIndex(columnIndex);
    }

    public void setScreenIndex(int screenIndex) {
        windowDisplay.setScreenIndex(screenIndex);
    }

    @Override
    public int getWindowSerial() {
        return windowDisplay.getWindowSerial();
    }

    @Override
    public int getScreenIndex() {
        return windowDisplay.getScreenIndex();
    }

    public int getRowIndex() {
        return windowDisplay.getRowIndex();
    }

    public int getColumnIndex() {
        return windowDisplay.getColumnIndex();
    }

    @Override
    public RectF getBoundRectF() {
        return boundRectF;
    }

    public void setAnimatorScaleEnable(boolean scaleEnable) {
        this.animatorScaleEnable = scaleEnable;
        if (!animatorScaleEnable) {
            // The runnable runs on the UI thread 500 ms later and puts scale back to 1.0 and alpha
            // back to 1.0, undoing any partial scale or fade left on the window.
            synchronized (AugustusWindowWithoutOSD.this) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setScaleX(1.0f);
                        setScaleY(1.0f);
                        setAlpha(1.0f);
                    }
                }, 500);
            }
        }
    }

    public void setOnDisplayTouchListener(OnDisplayTouchListener listener) {
        windowDisplay.setOnDisplayTouchListener(listener);
    }

    @Override
    public void setRegion(int column, int row) {
        windowDisplay.setRegion(column, row);
    }

    @Override
    public WindowItemPlayViewRow getWindowItemPlayViewRow() {
        return windowDisplay.getWindowItemPlayViewRow();
    }
}
