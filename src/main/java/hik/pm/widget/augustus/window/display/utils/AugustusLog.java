/*
 * Writes Android log messages at debug, warn or error priority through one shared instance, and a
 * single static level decides which calls print. getInstance creates the instance lazily. On every
 * call it also replaces the static tag with the simple class name of the object passed in. The
 * traced variants read the current thread's stack and skip the frames of the logger types. They
 * then append up to three caller frames before handing the text to printLog, which checks the
 * level again and picks the Log priority.
 */
package hik.pm.widget.augustus.window.display.utils;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * <p>Description : log公共类，实现{{@link IAugustusLog}}接口。</p>
 * <p>使用说明：默认等级为WARN。
 * <ul>
 *     <li>AugustusLog.getInstance(this).error(msg); 输出错误信息。</li>
 *     <li>AugustusLog.getInstance(this).warn(msg); 输出警告信息。</li>
 *     <li>AugustusLog.getInstance(this).debug(msg); 输出调试信息。</li>
 *     <li>AugustusLog.getInstance(this).debugWithoutTrace(msg); 输出无堆栈调试信息。</li>
 * </ul>
 */

public final class AugustusLog implements IAugustusLog {
    /**
     * 日志输出策略，即日志输出等级。等级顺序：DEBUG, WARN, ERROR, FULL, NONE。
     * 序号高于此等级的日志不输出；为NONE时不输出任何日志。
     */
    private static STATUS level = STATUS.WARN;

    /**
     * Created once, under the class lock; the double null check lets later calls skip the lock.
     */
    private static IAugustusLog sInstance;
    /**
     * Static and shared by all callers, so whichever getInstance call ran last supplies the tag
     * for every log call that follows.
     */
    private static String tag;

    private AugustusLog() {
    }

    public static IAugustusLog getInstance(@NonNull Object cls) {
        if (sInstance == null) {
            synchronized (AugustusLog.class) {
                if (sInstance == null) {
                    sInstance = new AugustusLog();
                }
            }
        }

        // Runs on every call, so a chained getInstance(this).warn(msg) sets the caller's tag just
        // before the message is written.
        synchronized (AugustusLog.class) {
            tag = cls.getClass().getSimpleName();
        }
        return sInstance;
    }

    /**
     * 输出调试信息。
     *
     * @param msg 信息
     */
    @Override
    public void debug(String msg) {
        logWithTrace(STATUS.DEBUG, msg);
    }

    /**
     * 输出错误信息。
     *
     * @param msg 信息
     */
    @Override
    public void error(String msg) {
        logWithTrace(STATUS.ERROR, msg);
    }

    /**
     * 输出警告信息。
     *
     * @param msg 信息
     */
    @Override
    public void warn(String msg) {
        logWithTrace(STATUS.WARN, msg);
    }

    /**
     * 输出无堆栈日志信息。
     *
     * @param msg 信息
     */
    @Override
    public void debugWithoutTrace(String msg) {
        printLog(STATUS.DEBUG, msg);
    }

    /**
     * 带堆栈信息的日志打印。
     *
     * @param status 日志等级
     * @param msg    日志信息
     */
    private void logWithTrace(STATUS status, String msg) {
        // With the default WARN (ordinal 1), DEBUG (0) and WARN (1) pass and ERROR (2) is dropped;
        // FULL (3) lets all three through.
        if (level == STATUS.NONE) {
            return;
        } else if (level.ordinal() < status.ordinal()) {
            return;
        }

        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        // Everything below is positioned relative to this index, which is the last logger frame
        // before the first outside caller.
        int stackOffset = findCallerIndex(stacks);
        StringBuilder bld = new StringBuilder().append(msg).append("\n");
        String caller = "  ";

        // Frames offset+3, offset+2 and offset+1 are appended in that order, so the direct caller
        // comes last with the deepest indent; with offset 4, frames 7, 6 and 5 print, and indices
        // past the array end are skipped.
        for (int i = 3; i > 0; --i) {
            int index = i + stackOffset;
            if (index >= stacks.length) {
                continue;
            }

            bld.append("==>")
                    .append(caller)
                    .append(shortClassName(stacks[index].getClassName()))
                    .append(".")
                    .append(stacks[index].getMethodName())
                    .append(" ").append(" (")
                    .append(stacks[index].getFileName())
                    .append(":")
                    .append(stacks[index].getLineNumber())
                    .append(")")
                    .append("\n");
            caller = caller + "  ";
        }

        // printLog checks the level again, which is redundant on this path but needed for
        // debugWithoutTrace.
        printLog(status, bld.toString());
    }

    /**
     * 打印log。
     *
     * @param status 等级
     * @param msg    信息
     */
    private void printLog(STATUS status, String msg) {
        if (level == STATUS.NONE) {
            return;
        } else if (level.ordinal() < status.ordinal()) {
            return;
        }

        switch (status) {
            case ERROR:
                Log.e(tag, "[AugustusLog]调试信息：\n" + msg);
                break;

            case WARN:
                Log.w(tag, "[AugustusLog]调试信息：\n" + msg);
                break;

            case DEBUG:
                Log.d(tag, "[AugustusLog]调试信息：\n" + msg);
                break;

            // FULL and NONE have no Log call, though none of the methods above pass them.
            default:
                break;
        }
    }

    private String shortClassName(String className) {
        // Keeps the text after the last dot: "a.b.C$D" gives "C$D"; a name with no dot stays whole
        // because lastIndexOf returns -1.
        return className.substring(className.lastIndexOf(".") + 1);
    }

    private int findCallerIndex(StackTraceElement[] stacks) {
        int idx = -1;
        // Searches from index 3 and returns the index just before the first frame outside the two
        // logger types; if every frame belongs to them it returns -1, and logWithTrace then prints
        // frames 2, 1 and 0.
        for (int i = 3; i < stacks.length; i++) {
            String clsName = stacks[i].getClassName();
            if (!clsName.equals(AugustusLog.class.getName())
                    && !clsName.equals(IAugustusLog.class.getName())) {
                return i - 1;
            }
        }

        return idx;
    }
}
