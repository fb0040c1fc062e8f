/*
 * View contract typed by its presenter: receives it, shows messages, reports activity.
 */
package hik.pm.business.smartlock.common.base;

public interface IBaseView<T extends IBasePresenter> {

    void setPresenter(T presenter);

    void showMessage(String message);

    boolean isActive();
}
