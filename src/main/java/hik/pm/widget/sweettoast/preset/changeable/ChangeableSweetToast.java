/*
 * Shows a toast whose body is one of four icon frames: warning, loading, error or success. Each
 * frame, and any animation it uses, is inflated the first time its type is needed and then reused.
 * When the base layout is ready, onLayoutReady attaches the current type's frame as the custom
 * view. onStart then starts that type's icon animation. setType can also clear the old type's
 * state, switch type and start the new animation at once, and it does nothing while the base
 * contentView is still null.
 */
package hik.pm.widget.sweettoast.preset.changeable;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import hik.pm.widget.sweettoast.AnimationUtil;
import hik.pm.widget.sweettoast.MaterialProgress;
import hik.pm.widget.sweettoast.OptAnimationLoader;
import hik.pm.widget.sweettoast.R;
import hik.pm.widget.sweettoast.SuccessTickView;
import hik.pm.widget.sweettoast.SweetToast;

/**
 * 可变动的预制SweetToast类，有四种类型：
 * （1）警告（2）加载（3）错误  （4）成功
 *
 */
public class ChangeableSweetToast extends SweetToast {

    /**
     * Picks the frame, the animation and the branch in every switch; the two-argument constructor
     * overwrites this LOADING default.
     */
    private ToastType type = ToastType.LOADING;

    // 各类型的View是否已初始化（按需延迟初始化）
    private boolean warningInited = false;
    private boolean loadingInited = false;
    private boolean errorInited = false;
    private boolean successInited = false;

    // 差异化的View
    private FrameLayout warningFrame;
    FrameLayout loadingFrame;
    private FrameLayout errorFrame;
    private FrameLayout successFrame;

    // 动画
    private AnimationSet warningAnimation;
    private AnimationSet errorAnimation;
    /**
     * Read from a color resource on the first loading init, then pushed into materialProgress each
     * time LOADING is set.
     */
    private int highlightColor; // 高亮色
    /**
     * Set to 0 on the first loading init and reapplied together with highlightColor.
     */
    private int barBgColor; // 背景色

    // 图标
    private ImageView warningIcon;
    MaterialProgress materialProgress;
    private ImageView errorIcon;
    private SuccessTickView successTick;

    public ChangeableSweetToast(Context context, ToastType type) {
        super(context);
        this.type = type;
    }

    /**
     * Sends the base timeout setter through applyDuration, so a timeout changed while showing is
     * rescheduled too.
     */
    @Override
    public SweetToast setTimeout(long timeout) {
        return applyDuration(timeout);
    }

    /**
     * Stores the duration in the base class, then reschedules only if the toast is already
     * showing; returns the subclass type so chained calls keep its methods.
     */
    public ChangeableSweetToast applyDuration(long duration) {
        super.setTimeout(duration);
        if(isShowing()){
            scheduleTimeout();
        }
        return this;
    }

    public ChangeableSweetToast(Context context) {
        this(context, ToastType.LOADING);
    }

    /**
     * 当界面初始化完成后，按当前类型设置图片
     */
    @Override
    protected void onLayoutReady() {
        // isRefresh true keeps the current type, so this only builds and attaches its frame
        // without resetting state or starting an animation.
        setType(type, true);
    }

    @Override
    protected void onStart() {
        // The base start runs first; the icon animation then starts on the frame attached in
        // onLayoutReady.
        super.onStart();
        bindViews();
    }

    /**
     * 启动当前类型的图标动画
     */
    private void bindViews(){
        // LOADING starts nothing here, and SUCCESS uses the tick view's own method instead of an
        // AnimationSet.
        switch (type){
            case WARNING:
                warningIcon.startAnimation(warningAnimation);
                break;
            case LOADING:
                break;
            case ERROR:
                errorIcon.startAnimation(errorAnimation);
                break;
            case SUCCESS:
                successTick.startTickAnimation();
                break;
            default:
                break;
        }
    }
    private void applySize() {
        // Stops the icon animation of the current type; LOADING has none to stop.
        switch (type) {
            case WARNING:
                warningIcon.clearAnimation();
                break;
            case LOADING:
                break;
            case ERROR:
                errorIcon.clearAnimation();
                break;
            case SUCCESS:
                successTick.clearAnimation();
                break;
            default:break;
        }
    }

    /**
     * 设置图片（之前的图片应先清除）
     * @param newType 图片类型
     * @param isRefresh 为true时仅按当前类型刷新界面
     */
    private ChangeableSweetToast setType(ToastType newType, boolean isRefresh){

        // Returns without changing type or views if the base layout is not yet inflated.
        if (null == contentView) {
            Log.w("ChangeableSweetToast", "SweetToast父类还未初始化");
            return this;
        }

        // resetState runs before type is reassigned, so the animation it clears belongs to the
        // outgoing type.
        if (!isRefresh) {
            resetState();
            this.type = newType;
        }

        switch (type) {
            /** 1. 警告图片 */
            case WARNING:
                initWarningView();
                setCustomView(warningFrame);
                break;

            /** 2. 加载图片 */
            case LOADING:
                initLoadingView();
                setCustomView(loadingFrame);
                // The colors are pushed on every pass, not only on first init, so the progress
                // view gets the field values each time LOADING is set.
                materialProgress.setHighlightColor(highlightColor);
                materialProgress.setBarBgColor(barBgColor);
                break;

            /** 3. 错误图片 */
            case ERROR:
                initErrorView();
                setCustomView(errorFrame);
                break;

            /** 4. 成功图片 */
            case SUCCESS:
                initSuccessView();
                setCustomView(successFrame);
                break;

            default: break;
        }

        // Only a real type switch starts the animation here; on a refresh, onStart starts it.
        if (!isRefresh) {
            bindViews();
        }

        return this;
    }

    /**
     *重置界面属性
     */
    private void resetState() {
        // Clears both base-class timeout flags and the title and details, so the new type does not
        // inherit them.
        timeoutEnabled = false;
        timeoutPending = false;
        setTitle(null);
        setDetails(null);

        /* 清除图标动画 */
        applySize();
    }

    /**
     * 1. 警告图片初始化
     */
    private void initWarningView() {
        // Runs its body once; later calls reuse the same frame and icon, so any state they hold
        // carries over between switches.
        if (!warningInited) {

            // Loaded and prepared once, then started again on each bindViews for WARNING.
            warningAnimation = (AnimationSet)OptAnimationLoader.loadAnimation(getContext(), R.anim.widget_st_warning_center_in);
            AnimationUtil.prepareAnimationSet(warningAnimation);

            /* 2. 警告图片初始化 */
            warningFrame = (FrameLayout) View.inflate(context, R.layout.widget_st_warning_frame, null);
            warningIcon = (ImageView) warningFrame.findViewById(R.id.warning_center);

            warningInited = true;
        }
    }

    /**
     * 2. 加载图片初始化
     */
    private void initLoadingView() {
        if (!loadingInited) {

            highlightColor = ContextCompat.getColor(context, R.color.widget_st_material_progress_bar_color);
            barBgColor = 0;

            /* 3. 加载图片初始化 */
            loadingFrame = (FrameLayout) View.inflate(context, R.layout.widget_st_material_progress_frame, null);
            materialProgress = (MaterialProgress) loadingFrame.findViewById(R.id.material_progress);
            materialProgress.setHighlightColor(highlightColor);
            materialProgress.setBarBgColor(barBgColor);

            loadingInited = true;
        }
    }

    /**
     * 3. 错误图片初始化
     */
    private void initErrorView() {
        if (!errorInited) {

            errorAnimation = (AnimationSet)OptAnimationLoader.loadAnimation(getContext(), R.anim.widget_st_error_center_in);
            AnimationUtil.prepareAnimationSet(errorAnimation);

            /* 4. 错误图片初始化 */
            errorFrame = (FrameLayout) View.inflate(context, R.layout.widget_st_error_frame, null);
            errorIcon = (ImageView) errorFrame.findViewById(R.id.error_x);

            errorInited = true;
        }
    }

    /**
     * 4. 成功图片初始化
     */
    private void initSuccessView() {
        if (!successInited) {

            // Has no AnimationSet; bindViews animates through SuccessTickView.startTickAnimation.
            successFrame = (FrameLayout) View.inflate(context, R.layout.widget_st_success_frame, null);
            successTick = (SuccessTickView) successFrame.findViewById(R.id.success_tick);

            successInited = true;
        }
    }
}
