/*
 * Base for this module's screens. It records whether the activity lies between onCreate and
 * onDestroy and registers it with ActivityUtil for that span. It also offers a single loading
 * dialog at a time, plus success and error toasts. Every setContentView overload calls the
 * subclass hook onContentViewSet right after the layout is attached.
 */
package hik.pm.business.doorbell.util;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public abstract class BaseActivity extends AppCompatActivity {

    public TitleBar titleBar;
    private SweetToast loadingToast;
    protected ToastUtil toastUtil;
    private boolean alive;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the latest toast is cancelled, because showToast replaces toastUtil on each call.
        if (toastUtil != null) {
            toastUtil.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        // Dismissing here keeps a loading toast from outliving its activity.
        dismissLoading();
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * 获取当前Activity的依附状态
     *
     * @return false, Activity is destroyed.
     */
    public boolean isAlive() {
        return alive;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Subclasses get onContentViewSet only after the layout is attached, so views looked up
        // there can be found.
        onContentViewSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentViewSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentViewSet();
    }

    /**
     * 当{@link BaseActivity#setContentView(int)} {@link BaseActivity#setContentView(View)} {@link BaseActivity#setContentView(View, ViewGroup.LayoutParams)}
     * 被执行后调用
     */
    protected abstract void onContentViewSet();


    public void showLoading(@StringRes int msgId) {
        showLoading(getString(msgId));
    }

    public void showLoading(String msg) {
        // Any earlier loading toast is dismissed first, so at most one is referenced and shown at
        // a time.
        dismissLoading();
        loadingToast = new MaterialLoadingSweetToast(this).setTitle(msg);
        // The user cannot cancel it; it stays until dismissLoading runs, which onDestroy also
        // does.
        loadingToast.setCancelable(false);
        loadingToast.show();
    }

    public void dismissLoading() {
        if (loadingToast != null) {
            if (loadingToast.isShowing()) {
                loadingToast.dismiss();
            }
            // The reference is cleared even when the toast is not showing, so a second call does
            // nothing.
            loadingToast = null;
        }
    }

    public void showError(@StringRes int msgId) {
        showError(getString(msgId));
    }

    public void showError(String error) {
        showToast(CommonToastType.ERROR, error);
    }

    public void showSuccess(@StringRes int msgId) {
        showSuccess(getString(msgId));
    }

    public void showSuccess(String message) {
        showToast(CommonToastType.SUCCESS, message);
    }

    private void showToast(CommonToastType type, String message) {
        toastUtil = new ToastUtil(this, type);
        toastUtil.show(message);
    }

}
