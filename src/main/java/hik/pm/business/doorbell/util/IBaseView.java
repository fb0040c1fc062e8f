/*
 * View-side contract for loading, error and success feedback plus a liveness check; BaseActivity
 * has matching methods but does not declare it.
 */
package hik.pm.business.doorbell.util;

import androidx.annotation.StringRes;

public interface IBaseView<T extends IBasePresenter> {
    void showLoading(@StringRes int msgId);

    void showLoading(String msg);

    void showError(@StringRes int msgId);

    void showError(String error);

    void showSuccess(@StringRes int msgId);

    /**
     * 获取当前Activity的依附状态
     *
     * @return false, Activity is destroyed.
     */
    boolean isAlive();

    void dismissLoading();

}
