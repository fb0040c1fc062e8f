package hik.pm.business.augustus.video.main.message;

import android.util.Log;

import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.ezviz.message.data.store.AlarmMessageStore;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Same success handling as the inline consumer in loadMessagesByDate, plus a log of the new count;
 * controller must be assigned before accept runs.
 */
class MessageViewController$1 implements Consumer<List<AlarmMessage>> {
    MessageViewController controller;

    @Override
    public void accept(List<AlarmMessage> msgs) throws Exception {
        onMessagesLoaded(msgs);
    }

    public void onMessagesLoaded(List<AlarmMessage> msgs) throws Exception {
        controller.messages.clear();
        controller.messages.addAll(msgs);
        Log.i("MessageViewController", "loadMessage success--" + controller.messages.size());
        controller.view.showContent();

        boolean hasMore = AlarmMessageStore.getInstance().isNeedRefresh();
        controller.view.setHasMore(hasMore);
    }

}
