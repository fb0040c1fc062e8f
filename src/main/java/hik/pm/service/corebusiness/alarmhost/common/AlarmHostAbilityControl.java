/*
 * Keeps one process-wide list of registered non-empty names. Callers record names with addName and
 * test them with containsName, and both lock on the shared instance. The list never holds
 * duplicates and nothing here ever removes an entry.
 */
package hik.pm.service.corebusiness.alarmhost.common;

import hik.pm.frame.gaia.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmHostAbilityControl {

    /**
     * 单例对象
     */
    private static volatile AlarmHostAbilityControl instance = null;
    /**
     * 已注册的name列表
     */
    private List<String> registeredNames = new ArrayList<>();

    public static AlarmHostAbilityControl getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two racing threads each creating an instance.
        if (instance == null) {
            synchronized (AlarmHostAbilityControl.class) {
                if (instance == null) {
                    instance = new AlarmHostAbilityControl();
                }
            }
        }
        return instance;
    }

    /**
     * 添加name到列表
     *
     * @param name name
     */
    public synchronized void addName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Adding a name that is already present does nothing, so the list never repeats.
        if (!registeredNames.contains(name)) {
            registeredNames.add(name);
        }
    }

    /**
     * 判断name是否在已注册列表
     *
     * @param name name
     * @return boolean
     */
    public synchronized boolean containsName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return registeredNames.contains(name);
    }
}
