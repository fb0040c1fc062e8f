/*
 * Shared paging logic for one message type; subclasses supply the request, the store, parsing, and
 * how "has more" is recorded. getMessages picks a page from how many messages are already held,
 * then fetchMessages queries the server on the io scheduler and parses and sorts the page. When
 * caching, it also resets the store on page 0, records whether a full page arrived, and appends
 * the page before emitting it.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.common.error.EzvizMessageException;
import hik.pm.service.ezviz.message.data.entity.BaseMessage;
import hik.pm.service.ezviz.message.data.store.BaseMessageStore;
import hik.pm.service.ezviz.message.request.BaseMessageRequest;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 消息业务
 * T: 消息的类型，比如AlarmMessage LeaveMessage
 * S: 消息表的类型，比如AlarmMessageStore LeaveMessageStore
 */
public abstract class BaseMessageBusiness<T extends BaseMessage, S extends BaseMessageStore> {

    /**
     * Passed unchanged as the serial of every search this class makes.
     */
    protected String serial = "";
    protected BaseMessageRequest request;
    protected S store;
    /**
     * Also the threshold for "has more": only a result of exactly this many messages counts as a
     * full page.
     */
    protected int pageSize = 15;

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 获取消息的接口
     *
     * @param clearCount 还没清理的消息数量
     * @param start      开始时间
     * @param end        结束时间
     * @return 消息
     */
    public Single<List<T>> getMessages(int clearCount, Calendar start, Calendar end) {
        // With messages already stored, the page is derived from the uncleared count, e.g.
        // clearCount 31 with pageSize 15 gives page 2; an empty store always starts at page 0.
        int page = 0;
        if (store.getCount() != 0) {
            page = clearCount / pageSize;
        }
        return fetchMessages(page, start, end, true);
    }

    /**
     * With cache false the page is only parsed, sorted and emitted; the store and the has-more
     * flag are left alone.
     */
    Single<List<T>> fetchMessages(int page, Calendar start, Calendar end, final boolean cache) {
        final int finalPage = page;
        final Calendar finalStart = start;
        final Calendar finalEnd = end;
        return Single.create(new SingleOnSubscribe<List<T>>() {
            @Override
            public void subscribe(SingleEmitter<List<T>> emitter) throws Exception {
                try {
                    // Runs on an io thread because of subscribeOn below, so the blocking request
                    // never runs on the subscriber's thread.
                    final List<T> messageList = request.searchMessages(serial, finalPage, pageSize, finalStart, finalEnd);
                    if (messageList != null) {
                        for (BaseMessage message : messageList) {
                            parseMessage((T) message);
                        }
                        // Sorting uses the messages' own natural ordering, and the cached and
                        // emitted list share this order.
                        Collections.sort(messageList);
                    }
                    if (cache) {
                        //第一次获取消息时，清理消息对象表，保证消息对象表里面保存的都是位置比较靠前的消息
                        if (finalPage == 0) {
                            // Clearing before adding means page 0 replaces the cache instead of
                            // appending to stale messages.
                            store.clear();
                        }
                        //完善分是否还有更多逻辑
                        if (messageList != null && messageList.size() == pageSize) {
                            // A null result counts as "no more", the same as a short page.
                            setHasMore(true);
                        } else {
                            setHasMore(false);
                        }
                        //消息列表不为空，放入消息对象表对象
                        if (messageList != null) {
                            store.addMessages(messageList);
                        }
                    }
                    // A null result is emitted as an empty list, so subscribers never receive
                    // null.
                    emitter.onSuccess(messageList != null ? messageList : new ArrayList<T>());
                } catch (EzvizMessageException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 解析消息，子类实现具体逻辑
     *
     * @param message 消息
     */
    abstract void parseMessage(T message);

    /**
     * 设置是否重要拉取消息
     *
     * @param hasMore 是否需要重要拉取
     */
    abstract void setHasMore(boolean hasMore);

}
