/*
 * Holds stream passwords entered by the user and applies them to device parameters before play. It
 * also lets a check thread resume once a password result is set. Passwords live in a map keyed by
 * string. Check results and semaphores live in two maps keyed by the play controller listener, so
 * setCheckResult must get the same listener the semaphore was stored under.
 */
package hik.pm.widget.augustus.window.display.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import hik.pm.service.player.param.p.EZVIZPCDevice;
import hik.pm.widget.augustus.window.display.param.entity.AugustusEZVIZParam;
import hik.pm.widget.augustus.window.display.play.inter.OnBaseControllerListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

/**
 * 功能：码流密码管理
 */

public class StreamPasswordManager {
    private static StreamPasswordManager sInstance = null;
    private final Object lock = new Object();
    private final Map<String, String> passwordMap = new ConcurrentHashMap<>();
    private final Map<OnBaseControllerListener, Boolean> checkResultMap = new ConcurrentHashMap<>();
    /**
     * Weak references, so a semaphore that nothing else holds can be collected; in that case the
     * lookup finds null and nothing is released.
     */
    private final Map<OnBaseControllerListener, WeakReference<Semaphore>> semaphoreMap = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OnStreamCheckedCallbackImpl checkedCallback = new OnStreamCheckedCallbackImpl();

    private StreamPasswordManager() {

    }

    public static StreamPasswordManager getInstance() {
        if (sInstance == null) {
            synchronized (StreamPasswordManager.class) {
                if (sInstance == null) {
                    sInstance = new StreamPasswordManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置密码校验结果，通知校验线程继续执行
     *
     * @param listener 播放控制器回调对象
     * @param isPassed 用户是否正确设置密码
     */
    public synchronized void setCheckResult(OnBaseControllerListener listener, boolean isPassed) {
        // The result is recorded either way, but only a passed result removes and releases the
        // listener's semaphore. After a failed result, the semaphore entry stays in the map.
        synchronized (checkResultMap) {
            checkResultMap.put(listener, isPassed);
        }
        synchronized (semaphoreMap) {
            if (isPassed) {
                WeakReference<Semaphore> reference = semaphoreMap.remove(listener);
                if (reference != null) {
                    Semaphore semaphore = reference.get();
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }
            }
        }
    }

    /**
     * 清空所有
     */
    public synchronized void clearAll() {
        // Also drops the singleton, so the next getInstance builds a new manager with empty maps.
        passwordMap.clear();
        checkResultMap.clear();
        semaphoreMap.clear();
        sInstance = null;
    }

    /**
     * 填充密码
     *
     * @param deviceSerial 设备序列号
     * @param password     用户输入的密码
     */
    public void putPassword(String deviceSerial, String password) {
        passwordMap.put(deviceSerial, password);
    }

    /**
     * 获取密码
     *
     * @param deviceSerial 设备序列号
     * @return 密码
     */
    private String getPassword(String deviceSerial) {
        return passwordMap.get(deviceSerial);
    }

    /**
     * 应用码流密码
     *
     * @param param            直播播放参数
     * @param ezvizPCDevParams 厂商设备信息
     */
    public void applyPassword(AugustusEZVIZParam param, EZVIZPCDevice ezvizPCDevParams) {
        // A password already on the device params wins. Only when it is null or empty is the
        // stored one looked up, keyed by the param's resource id, so putPassword must have used
        // that same string. Example: if the device password is empty and nothing is stored, the
        // password becomes null, yet the params are still marked applied.
        String sdkPassword = ezvizPCDevParams.getPassword();
        sdkPassword = TextUtils.isEmpty(sdkPassword) ? getPassword(param.getResourceId()) : sdkPassword;
        ezvizPCDevParams.setPassword(sdkPassword);
        ezvizPCDevParams.setPasswordApplied(true);
    }

    private class OnStreamCheckedCallbackImpl implements OnStreamCheckedCallback {
        private boolean checkPassed = false;
        private Semaphore semaphore;
        private String password;

        /**
         * Stores the input under the key held in this object's own password field, and always
         * reports it as accepted.
         */
        @Override
        public boolean onPasswordInput(String password) {
            putPassword(this.password, password);
            return true;
        }

        @Override
        public void onStreamCheckFinished() {
            if (semaphore != null) {
                semaphore.release();
            }
            semaphore = null;
        }
    }
}
