/*
 * An abstract FrameLayout base whose constructors build the view at once. It inflates the layout
 * from getRootLayoutID, then runs the hooks initViews, onViewCreated and initData in that order.
 * show and hide change visibility through the overridden post, and a main-looper Handler routes
 * messages to handleMessage.
 */
package hik.pm.widget.augustus.window.display.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

public abstract class BaseViewGroup extends FrameLayout implements Handler.Callback {
    protected final String tag = getClass().getSimpleName();
    /**
     * The handler is bound to the main looper with this view as its callback, so messages sent
     * from any thread reach handleMessage on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), this);
    private View rootView;

    private void initRootView(Context context) {
        int layoutId = getRootLayoutID();
        // A layout id of zero or less skips inflation, which leaves rootView null and makes
        // getView return null.
        if (layoutId > 0) {
            // With this as the parent, inflate attaches the layout's contents and returns this
            // view group itself, so rootView refers to this object and receives the match-parent
            // params.
            rootView = inflate(context, layoutId, this);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // These hooks run from the superclass constructor, so a subclass's own field initializers
        // and constructor body have not yet run at that point.
        initViews(context);
        onViewCreated();
        initData();
    }

    public BaseViewGroup(Context context) {
        this(context, null);
    }

    public BaseViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRootView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseViewGroup(Context context, AttributeSet attrs,
                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRootView(context);
    }

    /**
     * 此回调执行顺序在 initViews 之后，在 initData 之前。
     */
    protected void onViewCreated() {
    }

    protected abstract void initViews(Context context);

    protected void initData() {
    }

    @LayoutRes
    protected abstract int getRootLayoutID();

    public View getView() {
        return rootView;
    }

    /**
     * On the main thread the change takes effect before show returns, because post is overridden
     * below; from another thread it is queued on the view.
     */
    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Checks only this view's own visibility flag, unlike View.isShown, which also checks its
     * ancestors and whether it is attached.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    public void hide() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean post(Runnable action) {
        if (action == null) {
            return false;
        }
        // On the main thread the action runs synchronously instead of being queued, so callers on
        // the UI thread see its effect immediately; a null action returns false and nothing is
        // posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            action.run();
            return true;
        }
        return super.post(action);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
