/*
 * Presenter contract with a no-argument start and a variadic, untyped execute.
 */
package hik.pm.business.doorbell.util;

public interface IBasePresenter {

    void start();

    void execute(Object... params);
}
