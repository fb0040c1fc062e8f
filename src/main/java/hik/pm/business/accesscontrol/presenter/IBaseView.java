/*
 * Common view contract bound to presenter type T: binding, an is-active check, loading, toast and
 * error feedback.
 */
package hik.pm.business.accesscontrol.presenter;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);

    boolean isActive();

    void showLoading(String message);

    void hideLoading();

    void showToast(String message);

    void showError(String message);
}
