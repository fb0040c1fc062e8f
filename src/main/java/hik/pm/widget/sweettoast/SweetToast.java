/*
 * A centered dialog that shows a rounded panel with an optional title, details text and custom
 * view, playing an enter animation on start and an exit animation before it closes. Chained
 * setters store each value in a field and, once onCreate has bound the views, also push it into
 * them. The dim amount, the cancel flags and the size are applied only in onCreate, so they must
 * be set before the first show. cancel and dismissAnimated play the exit animation, whose end
 * listener hides the content and then really cancels or dismisses. An optional timeout posted from
 * show calls a listener, and dismiss drops any timeout still pending.
 */
package hik.pm.widget.sweettoast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

public class SweetToast extends Dialog {

    protected String title;
    protected String details;
    protected Context context;

    private View customView;
    private TextView titleView, detailsView;

    /**
     * Both are cast after loading, so each animation resource must have a set as its root, or the
     * constructor throws ClassCastException.
     */
    private AnimationSet showAnimation, hideAnimation;

    /**
     * Set by hideAnimated and read when the exit animation ends: true ends in Dialog.cancel, false
     * in dismiss.
     */
    private boolean cancelOnEnd;

    private FrameLayout container;
    private Animation windowFadeAnimation;
    protected int bgColorRes;

    protected float cornerRadiusDp;
    private SweetToastBgLayout bgLayout;

    private float dimAmount;
    private boolean cancelableOnTouchOutside;
    private boolean cancelable;

    protected View contentView;

    private int widthDp;
    private int heightDp;

    private Handler handler;

    public interface OnShowTimeOutListener {
        void onTimeOut(SweetToast sToast);
    }

    protected boolean timeoutEnabled = false;
    protected boolean timeoutPending = false;
    protected long timeoutMillis = 2000L;
    protected OnShowTimeOutListener timeOutListener;
    /**
     * Static, so it applies to every toast in the process; while it is true, setTimeout and
     * enableDefaultTimeout change nothing.
     */
    protected static boolean timeoutDisabled;

    protected final OnShowTimeOutListener defaultTimeOutListener = new OnShowTimeOutListener() {
        @Override
        public void onTimeOut(SweetToast sToast) {
            if (timeoutEnabled && timeoutPending) {
                dismissAnimated();
            }
        }
    };

    public SweetToast(Context context) {
        super(context);
        this.context = context;
        showAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.widget_st_toast_in);
        hideAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.widget_st_toast_out);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.setVisibility(View.GONE);
                // The close runs as a later message on the view's queue, after this animation
                // callback has returned.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // have to call super.cancel here to avoid infinite recursive call
                        if (cancelOnEnd) {
                            SweetToast.super.cancel();
                        } else {
                            SweetToast.this.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });

        // Each frame sets the window alpha to 1 - interpolatedTime, so over its 120 ms the window
        // goes from opaque to fully transparent.
        windowFadeAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1 - interpolatedTime;
                getWindow().setAttributes(params);
            }
        };
        windowFadeAnimation.setDuration(120);

        bgColorRes = R.color.widget_st_default_bg_color;
        cornerRadiusDp = 6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The feature request must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_st_toast_layout);
        Window window = getWindow();
        contentView = window.getDecorView().findViewById(android.R.id.content);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With dimAmount left at its default of 0, this flag dims nothing.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // cancelable defaults to false, so unless a setter changed it, neither the back key nor an
        // outside tap closes the toast.
        setCanceledOnTouchOutside(cancelableOnTouchOutside);
        setCancelable(cancelable);

        bindViews();

        onLayoutReady();
    }

    private void bindViews() {
        bgLayout = findViewById(R.id.st_background);
        bgLayout.setBackgroundColorRes(bgColorRes);
        bgLayout.setCornerRadiusDp(cornerRadiusDp);
        // The size is forced only when at least one dimension is non-zero; otherwise the layout
        // file's own size stands.
        if(widthDp != 0 || heightDp != 0) {
            applySize();
        }

        container = findViewById(R.id.st_container);

        addCustomView(customView);

        titleView = findViewById(R.id.st_title);
        titleView.setText(title);
        titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);

        detailsView = findViewById(R.id.st_details);
        detailsView.setText(details);
        detailsView.setVisibility(details == null ? View.GONE : View.VISIBLE);
    }

    private void applySize() {
        if(bgLayout != null) {
            ViewGroup.LayoutParams params = bgLayout.getLayoutParams();
            params.width = DensityUtil.dpToPx(getContext(), widthDp);
            params.height = DensityUtil.dpToPx(getContext(), heightDp);
            bgLayout.setLayoutParams(params);
        }
    }

    private void addCustomView(View customView) {
        if (customView == null) {
            return;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(customView, params);
    }

    protected void onLayoutReady() {
    }

    public SweetToast setCustomView(View customView) {
        if (customView == null) {
            throw new RuntimeException("Custom view must not be null!");
        }

        this.customView = customView;

        // Before onCreate the view is only stored, and bindViews adds it later; afterwards it
        // replaces whatever the container held.
        if (container != null) {
            container.removeAllViews();
            addCustomView(customView);
        }

        return this;
    }

    public SweetToast setTitle(String title) {
        this.title = title;
        // titleView is null until onCreate, so early calls only store the text; in both paths a
        // null title ends up hidden.
        if (titleView != null) {
            titleView.setText(this.title);
            titleView.setVisibility(this.title != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetToast setTitleRes(@StringRes int resId) {
        return setTitle(context.getString(resId));
    }

    public SweetToast setDetails(String details) {
        this.details = details;
        if (detailsView != null) {
            detailsView.setText(this.details);
            detailsView.setVisibility(this.details != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetToast setDetailsRes(@StringRes int resId) {
        return setDetails(context.getString(resId));
    }

    public SweetToast setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        // Turning outside taps on also turns back-key cancel on, but turning them off leaves
        // cancelable as it was.
        if (cancelableOnTouchOutside) {
            cancelable = true;
        }
        return this;
    }

    public SweetToast setCancelableByBack(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SweetToast setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // Drops any pending timeout runnable so it cannot fire after the toast has been
            // dismissed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so each show replays the enter animation; contentView comes from
        // onCreate, which the dialog runs before its first onStart.
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnimation(showAnimation);
    }

    @Override
    public void cancel() {
        hideAnimated(true);
    }

    public void dismissAnimated() {
        hideAnimated(false);
    }

    public void hideAnimated(boolean cancelOnEnd) {
        this.cancelOnEnd = cancelOnEnd;
        contentView.startAnimation(hideAnimation);
    }

    @Override
    public void show() {
        super.show();
        scheduleTimeout();
    }

    protected void scheduleTimeout() {
        if (!timeoutEnabled) {
            return;
        }
        if (handler == null) {
            // The Handler binds to the looper of the thread that calls show.
            handler = new Handler();
        }
        // Each show posts its own runnable, which fires the listener once unless dismiss removes
        // it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (timeOutListener != null) {
                    timeOutListener.onTimeOut(SweetToast.this);
                }
            }
        }, timeoutMillis);
    }

    public SweetToast enableDefaultTimeout() {
        return setTimeout(2000L);
    }

    public SweetToast setTimeout(long timeoutMs) {
        if (timeoutDisabled) return this;
        timeOutByDefault();
        // Non-positive values fall back to 2000 ms, so setTimeout(0) waits 2000 ms and
        // setTimeout(3000) waits 3000 ms. show reads this value, so it must be set before showing.
        this.timeoutMillis = timeoutMs > 0 ? timeoutMs : 2000L;
        return this;
    }

    /**
     * Lets the toast go away by itself after its timeout, whatever the static switch says: for
     * presets that, like a toast, always go.
     */
    protected void timeOutByDefault() {
        this.timeoutEnabled = true;
        this.timeoutPending = true;
        this.timeOutListener = defaultTimeOutListener;
    }

    public static void setTimeoutDisabled(boolean disabled) {
        timeoutDisabled = disabled;
    }
}
