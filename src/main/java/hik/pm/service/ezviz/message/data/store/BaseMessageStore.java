/*
 * Generic in-memory cache of one kind of message, shared by the singleton stores. Every method
 * here touches the list only while holding the one lock object, so calls from different threads do
 * not interleave on it. The needRefresh and needSync flags are plain fields set outside that lock.
 */
package hik.pm.service.ezviz.message.data.store;

import hik.pm.service.ezviz.message.data.entity.BaseMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 萤石消息数据存储类
 */
public abstract class BaseMessageStore<T extends BaseMessage> {
    //消息缓存集合
    protected List<T> messages = new ArrayList<>();
    //消息缓存集合同步锁
    protected final Object lock = new Object();
    //需要刷新标识
    protected boolean needRefresh;
    //需要同步标识
    protected boolean needSync;

    /**
     * 设置刷新标识
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * 设置同步标识
     */
    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    /**
     * 添加消息集合
     */
    public void addMessages(List<T> messages) {
        synchronized (lock) {
            // Appends in the given order with no duplicate check, so adding the same message twice
            // keeps two entries.
            this.messages.addAll(messages);
        }
    }

    /**
     * 删除消息集合
     */
    public void removeMessages(List<T> messages) {
        synchronized (lock) {
            // An empty cache skips the loop. Otherwise each given message removes only its first
            // equal entry, judged by equals.
            if (!this.messages.isEmpty()) {
                for (T message : messages) {
                    if (this.messages.contains(message)) {
                        this.messages.remove(message);
                    }
                }
            }
        }
    }

    /**
     * 标记已读消息
     */
    public void markRead(List<String> idList) {
        synchronized (lock) {
            for (String id : idList) {
                for (T message : messages) {
                    // There is no break after a match, so every cached message with this ID is
                    // marked. The cost is the number of IDs times the number of cached messages.
                    if (message.getID().equals(id)) {
                        message.setRead(true);
                    }
                }
            }
        }
    }

    /**
     * 标记所有消息为已读
     */
    public void markAllRead() {
        synchronized (lock) {
            for (T message : messages) {
                message.setRead(true);
            }
        }
    }

    /**
     * 获取消息数量
     */
    public int getCount() {
        synchronized (lock) {
            return messages.size();
        }
    }

    /**
     * 消息排序
     */
    public void sort() {
        synchronized (lock) {
            // The order comes from the message type's natural ordering, which Collections.sort
            // requires of T.
            if (!messages.isEmpty()) Collections.sort(messages);
        }
    }

    /**
     * 清除消息
     */
    public void clear() {
        synchronized (lock) {
            messages.clear();
        }
        //清除时假设数据是脏的
        needRefresh = true;
        needSync = true;
    }
}
