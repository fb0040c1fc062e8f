package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.data.store.CommonMessageStore;

import io.reactivex.functions.Action;

/**
 * 标记综合消息全部已读的执行单元
 *
 */
class MarkAllReadAction implements Action {

    /**
     * Marks every message in the combined store as read; takes no input.
     */
    @Override
    public void run() throws Exception {
        CommonMessageStore.getInstance().markAllRead();
    }

}
