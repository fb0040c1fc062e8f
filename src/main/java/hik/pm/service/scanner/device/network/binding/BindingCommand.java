/*
 * Wraps a consumer so a binding can call it with a value; execute does nothing when the consumer
 * is null.
 */
package hik.pm.service.scanner.device.network.binding;

/**
 * 可绑定到命令的类，持有对方法的引用
 *
 * @param <T> 执行命令所需要的数据类型
 */
public class BindingCommand<T> {

    private final BindingConsumer<T> consumer;

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.accept(parameter);
        }
    }
}
