/*
 * Presenter lifecycle: init with any number of untyped arguments, then destroy.
 */
package hik.pm.business.videocall.presenter;

public interface IBasePresenter {

    void init(Object... params);

    void destroy();
}
