package hik.pm.widget.augustus.window.display.manager;

/**
 * 功能：码流检查回调
 */

public interface OnStreamCheckedCallback {
    /**
     * 输入密码回调
     *
     * @param password 密码字符串
     * @return 是否使用输入的密码
     */
    boolean onPasswordInput(String password);

    /**
     * 码流校验回调
     */
    void onStreamCheckFinished();
}
