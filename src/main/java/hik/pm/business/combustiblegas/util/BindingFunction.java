/*
 * Callback with no arguments that returns a value of type T.
 */
package hik.pm.business.combustiblegas.util;

/**
 * 可绑定到命令的通用接口，无参数带返回值的
 */
public interface BindingFunction<T> {
    T get();
}
