/*
 * Single store that holds messages of mixed kinds. Its extra overloads match a message by
 * MessageType and ID together, not by ID alone. It starts with both needRefresh and needSync
 * raised.
 */
package hik.pm.service.ezviz.message.data.store;

import hik.pm.service.ezviz.message.common.constant.MessageType;
import hik.pm.service.ezviz.message.data.entity.BaseMessage;

import java.util.List;

/**
 * 萤石消息数据存储类
 */
public class CommonMessageStore extends BaseMessageStore<BaseMessage> {
    private static volatile CommonMessageStore instance = null;

    public static CommonMessageStore getInstance() {
        if (instance == null) {
            synchronized (CommonMessageStore.class) {
                if (instance == null) {
                    instance = new CommonMessageStore();
                }
            }
        }
        return instance;
    }


    private CommonMessageStore() {
        //初始化时假设数据是脏的
        needRefresh = true;
        needSync = true;
    }

    /**
     * 删除消息集合
     */
    public void removeMessages(MessageType type, List<String> idList) {
        synchronized (lock) {
            for (String id : idList) {
                for (BaseMessage message : messages) {
                    if (message.getMessageType() == type && message.getID().equals(id)) {
                        // The break right after the removal means the for-each never advances its
                        // iterator past the change. Only the first message matching each type and
                        // ID is removed.
                        messages.remove(message);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 标记已读消息
     */
    public void markRead(MessageType type, List<String> idList) {
        synchronized (lock) {
            for (String id : idList) {
                for (BaseMessage message : messages) {
                    if (message.getMessageType() == type && message.getID().equals(id)) {
                        // Stops at the first match, so any later message with the same type and ID
                        // stays unread, unlike the ID-only markRead of the base store.
                        message.setRead(true);
                        break;
                    }
                }
            }
        }
    }
}
