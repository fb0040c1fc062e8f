/*
 * Base presenter lifecycle: start begins work with optional parameters, and dispose ends it.
 */
package hik.pm.business.visualintercom.presenter;

public interface IBasePresenter {
    /**
     * 开始
     *
     * @param params 控制变量,建议如果为固定的几个,使用枚举实现传递的变量并定义在Presenter里面,需要使用具体类型变量用Object之类的接收,
     *               如果不为固定的,则使用Object...来接收修改
     */
    void start(Object... params);

    /**
     * 销毁
     */
    void dispose();
}
