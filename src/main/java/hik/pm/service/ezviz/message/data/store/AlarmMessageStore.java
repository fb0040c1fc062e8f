/*
 * Lazily created, single store for alarm messages. It uses the list, lock and flags of
 * BaseMessageStore. Unlike the other stores shown, it starts with needRefresh raised and offers a
 * getter for that flag.
 */
package hik.pm.service.ezviz.message.data.store;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;

/**
 * 萤石报警消息数据存储类
 */
public class AlarmMessageStore extends BaseMessageStore<AlarmMessage> {
    private static volatile AlarmMessageStore instance = null;

    public static AlarmMessageStore getInstance() {
        // Double-checked locking: the volatile field and the second check under the class lock
        // together make sure only one store is built and handed out.
        if (instance == null) {
            synchronized (AlarmMessageStore.class) {
                if (instance == null) {
                    instance = new AlarmMessageStore();
                }
            }
        }
        return instance;
    }

    private AlarmMessageStore() {
        //初始化时假设数据是脏的
        needRefresh = true;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
