package hik.pm.business.combustiblegas.util;

/**
 * 可绑定到命令的通用接口
 */
public interface BindingConsumer<T> {
}
