package hik.pm.business.smartlock.ble.callback;

/**
 * 添加用户信息回调
 */
public abstract class AddUserInfoCallback extends BleCallback<Boolean> {
    /**
     * 发生错误
     * @param errorCode 错误码
     */
    public abstract void onAddUserFailed(int errorCode);
}
