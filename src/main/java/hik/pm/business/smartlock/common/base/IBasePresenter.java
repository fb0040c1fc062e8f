/*
 * Presenter contract: start, and execute taking any number of extra arguments.
 */
package hik.pm.business.smartlock.common.base;

public interface IBasePresenter {

    void start();

    void execute(Object... extraData);
}
