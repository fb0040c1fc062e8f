package hik.pm.widget.augustus.window.display.utils;

/**
 * log工具接口。
 * <p>
 * 该类提供了不同等级的log输出方法
 */

public interface IAugustusLog {
    /**
     * 输出调试信息。
     *
     * @param msg 信息
     */
    void debug(String msg);

    /**
     * 输出错误信息。
     *
     * @param msg 信息
     */
    void error(String msg);

    /**
     * 输出警告信息。
     *
     * @param msg
     */
    void warn(String msg);

    /**
     * 输出无堆栈日志信息。
     *
     * @param msg
     */
    void debugWithoutTrace(String msg);


    /**
     * log输出等级。
     * <ul>
     *     <li>ERROR: 错误信息</li>
     *     <li>WARN: 警告信息</li>
     *     <li>DEBUG: 调试信息</li>
     *     <li>NONE: 无信息</li>
     * </ul>
     */
    enum STATUS {
        /**
         * Declaration order is the ordinal AugustusLog compares against its level, so reordering
         * changes which messages print.
         */
        DEBUG,
        WARN,
        ERROR,
        FULL,
        NONE
    }
}
