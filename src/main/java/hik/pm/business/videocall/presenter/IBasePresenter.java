package hik.pm.business.videocall.presenter;

public interface IBasePresenter {

    void start();

    /**
     * The number, order and types of params are decided by each implementation; nothing here
     * checks them.
     */
    void startWithParams(Object... params);
}
