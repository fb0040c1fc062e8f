package hik.pm.widget.augustus.window.inter;

/**
 * Summary
 *
 * 自定义窗口组回调的抽象基类<br>
 *     封装了是否允许回调的属性<br>
 *
 */

public abstract class DefaultWindowGroupCallback implements WindowGroupCallback{

    /**
     * Volatile so a value set on one thread is seen on others; starts false.
     */
    private volatile boolean enabled;

    /**
     * Summary
     *
     * 窗口组回调方法是否被允许 （默认是false）
     *
     * @param enabled 窗口组回调方法是否被允许
     * */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Summary
     *
     * 窗口组回调方法是否被允许 （默认是false）
     *
     * @return 窗口组回调方法是否被允许
     * */
    public boolean isEnabled() {
        return enabled;
    }

}
