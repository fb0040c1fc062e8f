package hik.pm.frame.mvp.base;

/**
 * 框架Presenter顶级接口
 */
public interface IMvpBasePresenter {

}
