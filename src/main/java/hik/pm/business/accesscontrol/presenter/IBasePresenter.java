/*
 * Lifecycle contract for every presenter: set up from untyped parameters, later released.
 */
package hik.pm.business.accesscontrol.presenter;

public interface IBasePresenter {
    void init(Object... params);
    void release();
}
