/*
 * Callback with no arguments and no result that BindingCommand runs.
 */
package hik.pm.business.combustiblegas.util;

/**
 * 可绑定到命令响应的通用接口，无参数无返回值
 */
public interface BindingAction {
    void execute();
}
