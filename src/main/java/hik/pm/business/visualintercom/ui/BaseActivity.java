/*
 * Base activity that registers each instance with the shared ActivityUtil registry in onCreate and
 * removes it in onDestroy, keeping an active flag in step with those two calls. Every
 * setContentView variant attaches the content, then calls the onContentViewReady hook, then sets
 * the status bar to light mode unless the caller opts out. It also owns at most one blocking
 * loading toast and the latest result toast: the toast is cancelled in onStop and the loading
 * toast is dismissed in onDestroy.
 */
package hik.pm.business.visualintercom.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import hik.pm.business.visualintercom.util.ActivityUtil;
import hik.pm.business.visualintercom.util.StatusBarUtil;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Activity的基类
 */

public abstract class BaseActivity extends Activity {

    public TitleBar titleBar;

    /**
     * True from onCreate until onDestroy, so it stays true while the activity is stopped in the
     * background.
     */
    protected boolean active;
    /**
     * Holds only the most recent toast from showToast; it is replaced on each call and cleared in
     * onStop.
     */
    private ToastUtil toastUtil;
    /**
     * hideLoading dismisses this but keeps the reference, so a dismissed instance can stay
     * referenced until the next showLoading.
     */
    private MaterialLoadingSweetToast loadingToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop and dropping the reference keeps a toast shown just before leaving
        // from staying tied to this activity; a later showToast creates a fresh one.
        if (toastUtil != null) {
            toastUtil.cancel();
            toastUtil = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        // Dismiss any loading toast before the window goes away, since it cannot be cancelled by
        // the user.
        hideLoading();
        ActivityUtil.getInstance().removeActivity(this);
    }

    protected boolean isActive() {
        return active;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // super runs first so the hook sees the attached view hierarchy; the status bar mode is
        // applied after the hook.
        super.setContentView(layoutResID);
        onContentViewReady();
        StatusBarUtil.setStatusBarLightMode(BaseActivity.this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(View view) {
        // Passing true makes this overload behave like the other two setContentView variants.
        setContentViewWithStatusBar(view, true);
    }

    /**
     * 绑定view并且可以选择是否改变状态栏字体颜色
     *
     * @param view 视图对象
     * @param isWhite 是否修改颜色
     */
    public void setContentViewWithStatusBar(View view, boolean isWhite) {
        super.setContentView(view);
        onContentViewReady();
        if (isWhite) {
            StatusBarUtil.setStatusBarLightMode(BaseActivity.this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentViewReady();
        StatusBarUtil.setStatusBarLightMode(BaseActivity.this);
    }


    /**
     * Empty hook that every setContentView variant calls once the content is attached; override it
     * to find and bind views.
     */
    protected void onContentViewReady() {
    }


    public void hideLoading() {
        if (loadingToast != null) {
            loadingToast.dismiss();
        }
    }

    public void showLoading(String title) {
        // Dismissing first keeps at most one loading toast on screen, because a new instance is
        // built on every call.
        hideLoading();
        loadingToast = new MaterialLoadingSweetToast(this);
        // Not cancelable, so it stays until hideLoading or onDestroy.
        loadingToast.setCancelable(false);
        // Both null and an empty string end up as null, so an empty title is never set as text.
        title = TextUtils.isEmpty(title) ? null : title;
        loadingToast.setTitle(title);
        loadingToast.show();
    }

    public void showError(String message) {
        showToast(CommonToastType.ERROR, message);
    }

    public void showSuccess(String message) {
        showToast(CommonToastType.SUCCESS, message);
    }

    private void showToast(CommonToastType type, String message) {
        // A new ToastUtil is created per call; only this latest one is reachable for cancelling in
        // onStop.
        toastUtil = new ToastUtil(this, type);
        toastUtil.show(message);
    }

}
