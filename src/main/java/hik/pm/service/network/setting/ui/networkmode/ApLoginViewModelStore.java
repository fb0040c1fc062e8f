/*
 * Keeps one shared APLoginInfo in a lazily created singleton, so separate screens can hand it over
 * through setLoginInfo and getLoginInfo; reading it before any set returns null.
 */
package hik.pm.service.network.setting.ui.networkmode;

import hik.pm.service.cd.network.entity.APLoginInfo;

/**
 * 该类用于网络配置单例vm
 */
public class ApLoginViewModelStore {
    private APLoginInfo loginInfo;

    private volatile static ApLoginViewModelStore instance;

    private ApLoginViewModelStore(){}

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check stops two threads that both saw null from creating two.
     */
    public static ApLoginViewModelStore getInstance(){
        if(instance==null){
            synchronized (ApLoginViewModelStore.class){
                if(instance==null){
                    instance=new ApLoginViewModelStore();
                }
            }
        }
        return instance;
    }

    public void setLoginInfo(APLoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public APLoginInfo getLoginInfo() {
        return this.loginInfo;
    }
}
