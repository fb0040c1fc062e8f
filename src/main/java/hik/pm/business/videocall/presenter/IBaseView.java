/*
 * Base view contract bound to one presenter type, with loading, toast and error display and an
 * isActive check.
 */
package hik.pm.business.videocall.presenter;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);

    void showLoading(String message);

    boolean isActive();

    void hideLoading();

    void showToast(String message);

    void showErrorMessage(String message);
}
