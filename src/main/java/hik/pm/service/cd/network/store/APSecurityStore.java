/*
 * Keeps one shared SecurityInfo reference for the whole process, and each call to setSecurityInfo
 * replaces whatever was stored before.
 */
package hik.pm.service.cd.network.store;

import hik.pm.service.cd.network.entity.SecurityInfo;

public class APSecurityStore {
    private static volatile APSecurityStore instance = null;

    private SecurityInfo securityInfo;

    /**
     * Double-checked locking: the volatile field makes other threads see a fully built instance,
     * and the inner check stops two racing threads from each creating one.
     */
    public static APSecurityStore getInstance() {
        if(instance == null) {
            synchronized (APSecurityStore.class) {
                if(instance == null) {
                    instance = new APSecurityStore();
                }
            }
        }
        return instance;
    }

    public void setSecurityInfo(SecurityInfo info) {
        this.securityInfo = info;
    }
}
