package hik.pm.widget.augustus.window.display.play.command.base;

/**
 * Implemented by CMD, which resumes a pending command only by calling this method.
 */
public interface ICommand {

    /**
     * 命令入列，同一个ReceiverSession, 只能维持一个挂起的命令，其余所有的挂起命令只能应用最后放入的命令，即后一个命令会导致前一个命令失效，等同于取消前一个命令
     * 所有的CMD命令都不会执行在MainThread上.
     * <p>
     * 实现: 第一个命令进入时不会被挂起需立刻执行，其余命令会被挂起，然后加入队列，当命令执行结束时，由后一个命令继续通知并执行。
     *
     * @return 命令是否加入成功
     */
    boolean enqueue();
}
