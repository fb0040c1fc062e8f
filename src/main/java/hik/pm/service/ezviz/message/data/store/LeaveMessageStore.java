/*
 * Single store for leave messages built on BaseMessageStore. It starts with needSync raised and
 * needRefresh left at its default of false.
 */
package hik.pm.service.ezviz.message.data.store;

import hik.pm.service.ezviz.message.data.entity.LeaveMessage;

/**
 * 萤石留言消息数据存储类
 */
public class LeaveMessageStore extends BaseMessageStore<LeaveMessage> {
    private static volatile LeaveMessageStore instance = null;

    public static LeaveMessageStore getInstance() {
        if (instance == null) {
            synchronized (LeaveMessageStore.class) {
                if (instance == null) {
                    instance = new LeaveMessageStore();
                }
            }
        }
        return instance;
    }

    private LeaveMessageStore() {
        //初始化时假设数据需要同步
        needSync = true;
    }
}
