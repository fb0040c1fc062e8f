/*
 * Callback that receives the value BindingCommand.execute is called with.
 */
package hik.pm.service.scanner.device.network.binding;

/**
 * 可绑定到命令的通用接口：接收绑定的数据
 */
public interface BindingConsumer<T> {
    void accept(T t);
}
