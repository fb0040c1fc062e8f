/*
 * Wraps a BindingAction and runs it when execute is called. The action runs only if it is non-null
 * and the optional canExecute check passes; with no check set, the check counts as passing.
 */
package hik.pm.business.combustiblegas.util;

/**
 * 可绑定到命令的类。持有对方法的引用
 * 并且定义了判断命令是否可执行的lambda表达式
 *
 * @param <T> 执行命令所需要的数据类型
 */
public class BindingCommand<T> {

    private BindingFunction<Boolean> canExecute;
    private BindingAction action;

    public BindingCommand(BindingAction action) {
        this.action = action;
    }

    public void execute() {
        if (action != null && checkCanExecute()) {
            action.execute();
        }
    }

    private boolean checkCanExecute() {
        if (canExecute == null) {
            return true;
        }

        return canExecute.get();
    }
}
