/*
 * A single video window view that inflates its layout through BaseViewGroup, wires up its child
 * views, and forwards playback and parameter calls to a WindowController built around itself. Most
 * UI changes requested from outside are posted to the view's queue, so they run in posting order.
 * This covers the loading indicator, capture image, center button and selection background. Fields
 * such as selected and eventType are written at once. Touches reach the touch handler only while
 * the window is selected. Layout bounds, serial, row, column and screen indices are kept in an
 * AugustusWindowDisplayInfo.
 */
package hik.pm.widget.augustus.window.display.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.dalsabex.cmp.function.augustus.window.display.R;

import hik.pm.widget.augustus.window.display.base.BaseViewGroup;
import hik.pm.widget.augustus.window.display.control.WindowController;
import hik.pm.widget.augustus.window.display.enums.PTZ_STATUS_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_CENTER_BTN_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_DISPLAY_ICON_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_EVENT_TYPE;
import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayCallback;
import hik.pm.widget.augustus.window.display.inter.IAugustusWindowDisplayProxy;
import hik.pm.widget.augustus.window.display.inter.IFilePlayController;
import hik.pm.widget.augustus.window.display.inter.ILivePlayController;
import hik.pm.widget.augustus.window.display.inter.IPlayBackController;
import hik.pm.widget.augustus.window.display.inter.IPlayView;
import hik.pm.widget.augustus.window.display.param.entity.AugustusBaseParam;
import hik.pm.widget.augustus.window.display.view.touchs.OnDisplayTouchListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可代理的单窗口类。
 */

public class AugustusWindowDisplay extends BaseViewGroup
        implements IAugustusWindowDisplayProxy {
    private WindowItemPlayViewRow playViewRow;
    private ImageView captureImageView;
    private WindowItemDisplayOnTouch touchHandler;
    private WindowItemDisplayIcon displayIcon;
    //显示Loading效果的图标
    private ImageView refreshImageView;
    private LinearLayout progressBar;
    private TextView loadingText;
    private ImageView centerBtnView;

    /**
     * 窗口中心按钮的点击事件。
     */
    private IAugustusWindowDisplayCallback.OnCenterBtnClickListener centerBtnClickListener = null;
    /**
     * 窗口中心按钮状态。
     */
    private volatile WINDOW_CENTER_BTN_TYPE centerBtnType = null;
    /**
     * Read by onTouchEvent to choose touch behaviour; volatile, so a write from any thread is seen
     * on the next touch.
     */
    private volatile WINDOW_EVENT_TYPE eventType = WINDOW_EVENT_TYPE.NORMAL;

    private final Map<String, String> stringProps = new ConcurrentHashMap<>();
    private final Map<String, Boolean> boolProps = new ConcurrentHashMap<>();
    private final Map<String, Integer> intProps = new ConcurrentHashMap<>();

    private ValueAnimator loadingAnimator;
    private WindowController<IAugustusWindowDisplayProxy> windowController;
    /**
     * Refreshed on every layout pass, so getBoundRectF always reflects the latest bounds.
     */
    private final AugustusWindowDisplayInfo displayInfo = new AugustusWindowDisplayInfo();
    /**
     * Written directly by setSelected and read by onTouchEvent and initData.
     */
    private boolean selected = false;
    private boolean replaced = false;
    private TranslateAnimation upAnimation;
    private TranslateAnimation downAnimation;

    //      -------------------- 构 造 函 数 声 明 --------------------
    {
        // Runs right after the superclass constructor returns, for every constructor; the values 0
        // to 74 become frame numbers in startLoadingAnimation.
        loadingAnimator = ValueAnimator.ofInt(0, 74);
    }

    /**
     * The constructor to inflate this ViewGroup without XML configuration.
     *
     * @param context The context of current activity or fragment. It works as same as the constructor in {@link ViewGroup}.
     */
    public AugustusWindowDisplay(Context context) {
        super(context);
    }

    /**
     * The constructor to inflate this ViewGroup with XML configuration.
     *
     * @param context The context of current activity or fragment. It works as same as the constructor in {@link ViewGroup}.
     * @param attrs   The attrs containing the necessary parameters to configure this ViewGroup.
     */
    public AugustusWindowDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructor to inflate this ViewGroup with XML configuration and styles.
     *
     * @param context  The context of current activity or fragment. It works as same as the constructor in {@link ViewGroup}.
     * @param attrs    The attrs containing the necessary parameters to configure this ViewGroup.
     * @param defStyle the defStyle value of this ViewGroup.
     */
    public AugustusWindowDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The constructor to inflate this ViewGroup with XML configuration and styles.
     *
     * @param context      The context of current activity or fragment. It works as same as the constructor in {@link ViewGroup}.
     * @param attrs        The attrs containing the necessary parameters to configure this ViewGroup.
     * @param defStyleAttr the defStyle value of this ViewGroup.
     * @param defStyleRes  the defStyleRes value of this ViewGroup.
     */
    public AugustusWindowDisplay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //      -------------------- 构 造 函 数 声 明 --------------------



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are relative to the parent, so the stored rectangle gives the window's
        // place inside its container.
        displayInfo.setBoundRect(l, t, r, b);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.widget_augustus_window_display_item;
    }

    @Override
    protected void initViews(Context context) {
        playViewRow = findViewById(R.id.window_play_view_row);
        captureImageView = findViewById(R.id.capture_image_view);
        displayIcon = findViewById(R.id.window_item_icon_display_view);
        progressBar = findViewById(R.id.progressbar);
        refreshImageView = findViewById(R.id.img_refreshing);
        loadingText = findViewById(R.id.stream_loading_tv);
        centerBtnView = findViewById(R.id.window_center_btn);

        // The controller and the touch handler both wrap this view; setWindowController can
        // replace the controller later.
        windowController = createWindowController();
        touchHandler = createTouchHandler();

        initAnimations();
    }

    private void initAnimations() {
        // Moves 180 pixels downward over 100 ms, and fillAfter keeps the view at the end position;
        // downAnimation is the exact reverse.
        upAnimation = new TranslateAnimation(0, 0, 0, 180);
        upAnimation.setDuration(100);
        upAnimation.setFillAfter(true);

        downAnimation = new TranslateAnimation(0, 0, 180, 0);
        downAnimation.setDuration(100);
        downAnimation.setFillAfter(true);
    }

    @Override
    protected void onViewCreated() {
        // performClick here resolves to the enclosing window, not the button, because the
        // anonymous listener has no such method. Returning false leaves the event to the button,
        // so its click listener still fires on release.
        centerBtnView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    performClick();
                }
                return false;
            }
        });

        centerBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both must be set; with no listener, or after hideEventIcon clears the type,
                // clicks do nothing.
                if (centerBtnClickListener != null && centerBtnType != null) {
                    centerBtnClickListener.onCenterBtnClick(centerBtnType, v);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the selected flag as it stands when initData runs; setSelected repaints later
        // through a posted runnable.
        int resId = selected
                ? R.color.window_selected_bg : R.color.window_osd_unselected_bg;
        setBackgroundResource(resId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ADD takes setCenterBtnType's default branch, so once both posted runnables have run, the
        // button is hidden and its type is null.
        setCenterBtnType(WINDOW_CENTER_BTN_TYPE.ADD);
    }



    /**
     * Set window controller.
     *
     * @param controller the windowControl
     */
    @SuppressWarnings("unchecked")
    public <T extends IAugustusWindowDisplayProxy> void setWindowController(WindowController<T> controller) {
        // Unchecked cast: any WindowController subtype is stored as the proxy-typed controller
        // that the getters below delegate to.
        this.windowController = (WindowController<IAugustusWindowDisplayProxy>) controller;
    }

    private WindowController<IAugustusWindowDisplayProxy> createWindowController() {
        return new WindowController<>(AugustusWindowDisplay.this);
    }

    private WindowItemDisplayOnTouch createTouchHandler() {
        return new WindowItemDisplayOnTouch(AugustusWindowDisplay.this);
    }

    //      -------------------- 触 摸 事 件 --------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unselected windows consume every touch by returning true without handling it; selected
        // ones let the handler decide based on the current event type.
        if (isSelected()) {
            return touchHandler.dispatchTouch(eventType, event);
        }

        return true;
    }

    //      -------------------- 输 入 属 性 --------------------


    @Override
    public AugustusBaseParam getAugustusParam() {
        return windowController.getBaseParam();
    }

    @Override
    public void setEnlargeEnabled(boolean enabled) {
        windowController.setSoundEnabled(enabled);
    }

    @Override
    public ILivePlayController getLivePlayController() {
        return windowController.asLivePlayController();
    }

    @Override
    public IPlayBackController getPlayBackController() {
        return windowController.asPlayBackController();
    }

    @Override
    public IFilePlayController getFilePlayController() {
        return windowController.asFilePlayController();
    }

    /**
     * 设置或取消窗口上按钮点击监听。
     *
     * @param onCenterBtnClickListener listener
     */
    public void setOnCenterBtnClickListener(IAugustusWindowDisplayCallback.OnCenterBtnClickListener onCenterBtnClickListener) {
        centerBtnClickListener = onCenterBtnClickListener;
    }

    @Override
    public void clearPlayState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playViewRow.setVisibility(VISIBLE);
                displayIcon.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public void resetPlayState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playViewRow.setVisibility(GONE);
                displayIcon.setVisibility(GONE);
            }
        });
    }

    @Override
    public boolean isReplaced() {
        // isShown is also false while this window or any ancestor is hidden or detached, so any of
        // those counts here once the controller reports no parameter.
        return !playViewRow.isShown() && windowController.isParamNull();
    }

    @Override
    public void setPlayerViewType(WINDOW_PLAYER_TYPE type) {
        playViewRow.setPlayerWindowType(type);
    }

    @Override
    public WINDOW_PLAYER_TYPE getCurrPlayerType() {
        return playViewRow.getCurrPlayerType();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void startLoadingAnimation() {

        // Each start re-targets the animator and replaces its listeners, so repeated calls from
        // stopPlay and restorePlay never stack listeners.
        loadingAnimator.setTarget(refreshImageView);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        // 100 repeats after the first pass at 1800 ms each, so the animation runs about three
        // minutes unless hideLoading cancels it.
        loadingAnimator.setRepeatCount(100);
        loadingAnimator.removeAllUpdateListeners();
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer o = (Integer) animation.getAnimatedValue();

                // Builds a four-digit frame name: value 7 gives widget_augustus_window_0007, and
                // value 42 gives widget_augustus_window_0042.
                String drawablePrefix = (o >= 10) ? "widget_augustus_window_00" : "widget_augustus_window_000";
                // Looks up the drawable by name in the app's package on every animation frame.
                int resId = getResources().getIdentifier(drawablePrefix + o.toString(), "drawable", getContext().getPackageName());
                refreshImageView.setImageDrawable(getResources().getDrawable(resId));
            }
        });

        loadingAnimator.setDuration(1800).start();
    }

    @Override
    public void stopPlay() {
        // Unlike restorePlay, this leaves the capture image as it is and shows only the loading
        // text and progress.
        post(new Runnable() {
            @Override
            public void run() {
                Log.d(AugustusWindowDisplay.class.getSimpleName(), "showWaitingProgress1");
                loadingText.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                startLoadingAnimation();
            }
        });
    }

    @Override
    public void restorePlay() {
        post(new Runnable() {
            @Override
            public void run() {
                Log.d(AugustusWindowDisplay.class.getSimpleName(), "showLoadingProgress2");
                // The capture image stays visible under the spinner until hideLoading hides it.
                captureImageView.setVisibility(VISIBLE);
                loadingText.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                startLoadingAnimation();
            }
        });
    }

    @Override
    public void hideLoading() {
        Log.d(AugustusWindowDisplay.class.getSimpleName(), "hideWaitingProgress:1");
        // Hides everything both show methods reveal and cancels the animator, which stops further
        // frame updates.
        post(new Runnable() {
            @Override
            public void run() {
                Log.d(AugustusWindowDisplay.class.getSimpleName(), "hideWaitingProgress:2--" + (progressBar.getVisibility() == View.VISIBLE));
                captureImageView.setVisibility(GONE);
                loadingText.setVisibility(GONE);
                if (loadingAnimator != null) loadingAnimator.cancel();
                progressBar.setVisibility(GONE);
            }
        });
    }

    @Override
    public void setScreenIndex2(int index) {
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    @MainThread
    public void showDisplayIcon(WINDOW_DISPLAY_ICON_TYPE iconType) {
        // Must run on the main thread, as annotated, because nothing here is posted.
        displayIcon.showIcon(iconType);
    }

    @Override
    @MainThread
    public void hideDisplayIcon(WINDOW_DISPLAY_ICON_TYPE iconType) {
        displayIcon.hideIcon(iconType);
    }

    @Override
    public void showLoading() {
        displayIcon.flash();
    }


    /**
     * 设置窗口中心按钮样式，非REFRESH类型时隐藏按钮。
     */
    @Override
    public void setCenterBtnType(final WINDOW_CENTER_BTN_TYPE btnType) {
        post(new Runnable() {
            @Override
            public void run() {
                // The type is stored inside the runnable, so getCurrWindowCenterBtnType returns
                // the old type until this runs.
                centerBtnType = btnType;

                centerBtnView.setVisibility(VISIBLE);
                // Only REFRESH keeps the button shown, with its selector image. ADD and every
                // other type call hideEventIcon, which posts one more runnable that clears the
                // type and hides the view.
                switch (centerBtnType) {
                    case REFRESH:
                        centerBtnView.setImageResource(R.drawable.widget_augustus_window_display_refresh_btn_selector);
                        break;

                    case ADD:
                    default:
                        hideEventIcon();
                        break;
                }
            }
        });
    }

    /**
     * 隐藏窗口中心按钮。
     */
    @Override
    public void hideEventIcon() {
        post(new Runnable() {
            @Override
            public void run() {
                centerBtnType = null;
                // INVISIBLE keeps the button's layout space, unlike GONE.
                centerBtnView.setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * 获取当前窗口中心按钮类型。
     */
    public WINDOW_CENTER_BTN_TYPE getCurrWindowCenterBtnType() {
        return centerBtnType;
    }

    /**
     * 设置窗口选中状态。
     *
     * @param selected
     */
    @Override
    public void setSelected(boolean selected) {
        // Stored at once, so isSelected and onTouchEvent see the new state immediately. The
        // background is set later and reads the field at that time, so after quick toggles the
        // final value wins.
        this.selected = selected;
        this.post(new Runnable() {
            @Override
            public void run() {
                int resId = AugustusWindowDisplay.this.selected
                        ? R.color.window_selected_bg : R.color.window_osd_unselected_bg;
                setBackgroundResource(resId);
            }
        });


        if (selected) {
            windowController.notifyPlayFinished();
        } else {
            windowController.notifyPlayError();
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }


    /**
     * 标识当前Window是否为替换生成。
     *
     * @param replaced true：替换生成。
     */
    @Override
    public void setReplaced(boolean replaced) {
        this.replaced = replaced;
    }

    @Override
    public WindowItemPlayViewRow getWindowItemPlayViewRow() {
        return playViewRow;
    }

    @Override
    public IPlayView getSurfaceView() {
        return playViewRow.getSurfaceView();
    }

    /**
     * 获取当前TextureView对象。
     *
     * @return the texture view
     */
    public IPlayView getTextureView() {
        return playViewRow.getTextureView();
    }

    @Override
    public ImageView getImageView() {
        return captureImageView;
    }

    public WINDOW_EVENT_TYPE getCurrWindowEventType() {
        return eventType;
    }

    public void setWindowSerial(int windowSerial) {
        displayInfo.setSerial(windowSerial);
    }

    public void setRowIndex(int rowIndex) {
        displayInfo.setRowIndex(rowIndex);
    }

    public void setColumnIndex(int columnIndex) {
        displayInfo.setColumnIndex(columnIndex);
    }

    public void setScreenIndex(int screenIndex) {
        displayInfo.setScreenIndex(screenIndex);
    }

    @Override
    public int getScreenIndex() {
        return displayInfo.getScreenIndex();
    }

    public int getRowIndex() {
        return displayInfo.getRowIndex();
    }

    public int getColumnIndex() {
        return displayInfo.getColumnIndex();
    }

    @Override
    public int getWindowSerial() {
        return displayInfo.getSerial();
    }

    @Override
    public RectF getBoundRectF() {
        // Returns the RectF that displayInfo holds, which each layout pass updates in place.
        return displayInfo.getBoundRectF();
    }

    @Override
    public void setCurrWindowEventType(WINDOW_EVENT_TYPE eventType) {
        this.eventType = eventType;
        // Returning to NORMAL or NONE resets the handler's zoom; other types keep the current
        // zoom.
        if (WINDOW_EVENT_TYPE.NORMAL == eventType || WINDOW_EVENT_TYPE.NONE == eventType) {
            touchHandler.resetZoom();
        }
    }

    public void setOnDisplayTouchListener(OnDisplayTouchListener touchListener) {
        touchHandler.setTouchListener(touchListener);
    }

    @Override
    public void setPtzStatus(PTZ_STATUS_TYPE statusType) {
    }

    @Override
    public void clearPtzStatus(PTZ_STATUS_TYPE statusType) {
    }

    @Override
    public void setRegion(int width, int height) {
        // Passes the video's width and height to the play view row as the aspect ratio to keep.
        playViewRow.setAspectRatio(width, height);
    }

    @Override
    public void clearWindow() {
    }

}
