/*
 * Formats log text for the IAugustusLog interface, with a short call trace, and writes it to
 * Logcat. debug, warn and error pass through log, which appends the message and up to five stack
 * frames above the caller, each indented two more spaces. debugWithoutTrace skips the trace.
 * printToLogcat picks Log.e, Log.w or Log.d by level and adds a fixed prefix.
 */
package hik.pm.business.augustus.video.util;

import android.util.Log;

import hik.pm.widget.augustus.window.display.utils.AugustusLog;
import hik.pm.widget.augustus.window.display.utils.IAugustusLog;

/**
 * 锁屏插件日志输出
 */
public final class AugustusLog1 implements IAugustusLog {

    private volatile static IAugustusLog instance;
    private static String tag;
    private static STATUS level = STATUS.WARN;

    private AugustusLog1() {

    }

    @Override
    public void debug(String info) {
        log(STATUS.DEBUG, info);
    }

    @Override
    public void error(String info) {
        log(STATUS.ERROR, info);
    }

    @Override
    public void warn(String info) {
        log(STATUS.WARN, info);
    }

    /**
     * Writes the message without a stack trace, for cases where the trace is not wanted.
     */
    @Override
    public void debugWithoutTrace(String info) {
        printToLogcat(STATUS.DEBUG, info);
    }

    private void log(STATUS mode, String info) {
        StringBuilder logSource = new StringBuilder();
        String divide = "  ";
        int expectDepth = 5;

        StackTraceElement[] codeline = Thread.currentThread().getStackTrace();
        // pos is the frame just before the first frame outside AugustusLog and IAugustusLog, so
        // adding 1 through 5 lands on real caller frames.
        int pos = findCallerIndex(codeline);
        logSource.append(info).append("\n");
        // 打印调用者位置之上最多 expectDepth 层的调用堆栈
        for (int i = expectDepth; i > 0; --i) {
            // Frames run from pos+5 down to pos+1, so the outermost frame prints first with the
            // least indent. Frames past the end of the array are skipped.
            int ptr = i + pos;
            if (ptr < codeline.length) {
                logSource.append("==>").append(divide).append(getSimpleClassName(codeline[ptr].getClassName())).append(".").append(codeline[ptr].getMethodName()).append(" ").append(" (").append(codeline[ptr].getFileName()).append(":").append(codeline[ptr].getLineNumber()).append(")").append("\n");
                divide += "  ";
            }
        }

        // 打印日志至Logcat
        printToLogcat(mode, logSource.toString());
    }

    // 根据log模式的不同调用相应的Log输出接口
    private void printToLogcat(STATUS mode, String logString) {
        // Any STATUS other than these three prints nothing.
        switch (mode) {
            case ERROR:
                Log.e(tag, "锁屏控制调试：\n"+logString);
                break;
            case WARN:
                Log.w(tag, "锁屏控制调试：\n"+logString);
                break;
            case DEBUG:
                Log.d(tag, "锁屏控制调试：\n"+logString);
                break;
        }
    }

    // 获取实际的类名而不带包名
    private String getSimpleClassName(String originalName) {
        // For example, "a.b.Foo" becomes "Foo". A name with no dot gives lastIndexOf -1, and the
        // whole name is kept.
        return originalName.substring(originalName.lastIndexOf(".") + 1);
    }

    // 查找目标log打印的调用者位置
    private int findCallerIndex(StackTraceElement[] codeline) {
        // Scanning starts at index 3 to pass the frames of this logging chain. If every frame
        // belongs to the two log types, -1 is returned, and log then prints frames 4 down to 0.
        for (int i = 3; i < codeline.length; i++) {
            String currentClassName = codeline[i].getClassName();
            if (!currentClassName.equals(AugustusLog.class.getName()) && !currentClassName.equals(IAugustusLog.class.getName())) {
                return i - 1;
            }
        }

        return -1;
    }
}
