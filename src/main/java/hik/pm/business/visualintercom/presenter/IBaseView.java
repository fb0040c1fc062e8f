/*
 * Base view contract for presenters: each view takes its typed presenter, shows loading, toast and
 * error messages, and reports through isActive whether it may still be updated.
 */
package hik.pm.business.visualintercom.presenter;

public interface IBaseView<T extends IBasePresenter> {
    /**
     * 添加presenter
     */
    void setPresenter(T presenter);

    /**
     * 显示加载过程
     */
    void showLoading(String msg);

    /**
     * 显示正常操作过程或结果 （比如操作成功，数据为空）
     */
    void showToast(String msg);

    /**
     * 隐藏加载过程
     */
    void hideLoading();

    /**
     * 显示异常操作过程或结果 （比如出错或错误，数据请求失败）
     */
    void showError(String msg);

    /**
     * 视图是否还有效
     */
    boolean isActive();
}
