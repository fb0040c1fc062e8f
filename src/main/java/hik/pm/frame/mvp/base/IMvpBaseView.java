package hik.pm.frame.mvp.base;

/**
 * 框架View顶级接口
 *
 * @param <T> Presenter
 */
public interface IMvpBaseView<T extends IMvpBasePresenter> {
    /**
     * 设置Presenter
     *
     * @param presenter presenter
     */
    void setPresenter(T presenter);

    /**
     * 当前View是否活动状态中
     *
     * @return true 是，false 否
     */
    boolean isActive();

    /**
     * 显示错误信息Toast
     *
     * @param error error
     */
    void showErrorToast(String error);
}
