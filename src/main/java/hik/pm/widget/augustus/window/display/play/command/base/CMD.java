/*
 * Base for window commands: each command is bound to one receiver, runs its execute step on a
 * shared pool thread and posts UI callbacks through a main-looper handler. The receiver's command
 * list works as a one-slot mailbox, with the running command first and at most one newest waiting
 * command behind it. enqueue starts a command at once when the list is empty; otherwise it
 * replaces any waiting command. run executes, then clears the list and re-enqueues the waiting
 * command so that it starts next.
 */
package hik.pm.widget.augustus.window.display.play.command.base;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import hik.pm.widget.augustus.window.display.play.receiver.BaseReceiver;
import hik.pm.widget.augustus.window.display.utils.AugustusLog;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * CMD, 所有命令的基类
 */

public abstract class CMD<T extends BaseReceiver> implements ICMDStatus, Runnable, ICommand {

    public final T receiver;
    /**
     * Bound to the main looper, so runnables posted from pool threads run on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The list comes from the receiver, so every command of one receiver shares it; all access is
     * guarded by synchronizing on the list itself.
     */
    protected LinkedList<ICommand> pendingCommands;
    /**
     * Session id captured at construction and compared later by isSameReceiver.
     */
    private final String receiverKey;

    /**
     * CMD 构造器, 必须传入Receiver
     *
     * @param receiver Receiver, 一个Receiver对应一个窗口，用于实现命令的执行
     */
    public CMD(T receiver) {
        this.receiver = receiver;
        this.pendingCommands = receiver.getCommands();
        this.receiverKey = receiver.getSessionId().toString();
    }

    /**
     * 提供给具体Command实现命令的执行
     */
    protected abstract void execute();

    /**
     * CMD Runnable的实现
     */
    public void run() {
        // Holding the receiver lock keeps two commands of the same receiver from executing at
        // once, even when both reach pool threads.
        synchronized (receiver) {
            execute();
            ICommand pendingCommand = null;
            synchronized (pendingCommands) {
                // A size above 1 means a newer command waited behind this one; at size 1 nothing
                // follows. Example: A runs as [A], B arrives giving [A,B], then C arrives giving
                // [A,C]. When A ends, C is taken, the list is cleared, and C.enqueue finds it
                // empty, so C starts and the list becomes [C].
                if (pendingCommands.size() > 1) {
                    pendingCommand = pendingCommands.getLast();
                }
                pendingCommands.clear();
                if (pendingCommand != null) {
                    // Called while the list lock is held; Java monitors are reentrant, so the
                    // synchronization inside enqueue does not block here.
                    pendingCommand.enqueue();
                }
            }
        }
    }

    /**
     * 命令入列，同一个ReceiverSession, 只能维持一个挂起的命令，其余所有的挂起命令只能应用最后放入的命令，即后一个命令会导致前一个命令失效，等同于取消前一个命令
     * 所有的CMD命令都不会执行在MainThread上.
     * <p>
     * 实现: 第一个命令进入时不会被挂起需立刻执行，其余命令会被挂起，然后加入队列，当命令执行结束时，由后一个命令继续通知并执行。
     *
     * @return 命令是否加入成功
     */
    public boolean enqueue() {
        synchronized (pendingCommands) {
            // A nonempty list means a command is running; everything but the first entry is
            // dropped, so this command replaces any earlier waiting one.
            if (pendingCommands.size() > 0) {
                // 保留最开始的命令，后续的命令会在第二个位置开始排队，当执行后第一个命令后会继续执行后面的命令。
                ICommand first = pendingCommands.getFirst();
                pendingCommands.clear();
                pendingCommands.add(first);
            }else {
                // 只有第一个命令并且是不挂起的。
                executeAsync(this);
            }
            pendingCommands.add(this);
            AugustusLog.getInstance(this).debugWithoutTrace("mOtherCommandLinkedList.size: " + pendingCommands.size());
            return true;
        }
    }

    /**
     * Pool of 5 core threads and up to 200 threads with a 1024-slot queue. Threads beyond the core
     * five are created only after the queue is full. After that, AbortPolicy makes a further
     * submission throw RejectedExecutionException out of enqueue. The zero keep-alive lets those
     * extra threads end as soon as they are idle.
     */
    private static final ExecutorService executor =
            new ThreadPoolExecutor(5, 200,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(1024),
                    new ThreadFactory() {
                        private final AtomicInteger threadCounter = new AtomicInteger(1);

                        public Thread newThread(@NonNull Runnable runnable) {
                            Thread thread = new Thread(Thread.currentThread().getThreadGroup(), runnable,
                                    "[ZY_CMD]_TID # " + threadCounter.getAndIncrement(), 0L);
                            // Daemon threads do not keep the process alive.
                            thread.setDaemon(true);
                            thread.setPriority(Thread.MAX_PRIORITY);
                            return thread;
                        }
                    }, new ThreadPoolExecutor.AbortPolicy());

    /**
     * 以异步的方式执行命令.
     *
     * @param asnycCMD CMD命令或其他异步命令
     */
    private void executeAsync(Runnable asnycCMD) {
        if (asnycCMD == null)
            return;
        executor.execute(asnycCMD);
    }

    /**
     * 当前CMD对象的Player是否你需要执行的Player
     *
     * @return true 相同
     */
    protected boolean isSameReceiver() {
        // True while the receiver still has the session id it had when this command was created.
        return receiverKey.equals(receiver.getSessionId().toString());
    }
}
