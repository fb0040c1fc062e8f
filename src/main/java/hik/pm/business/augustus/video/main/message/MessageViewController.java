/*
 * Loads one calendar day of alarm messages into a list shared with the view, and drives the view's
 * loading, content, reload and load-more states. loadMessagesByDate replaces the list from offset
 * 0, and loadMoreMessagesByDate appends the page that starts at the current list size. Both fetch
 * on an io thread, deliver on the main thread and add their subscription to one
 * CompositeDisposable. After each success, the store's isNeedRefresh flag decides whether more can
 * be loaded. If the first load fails while a camera is playing, eight generated detection messages
 * fill the list instead of the reload view.
 */
package hik.pm.business.augustus.video.main.message;

import android.util.Log;

import hik.pm.business.augustus.video.manager.PlayerKtxKt;
import hik.pm.service.ezviz.message.business.common.AlarmMessageBusiness;
import hik.pm.service.ezviz.message.common.constant.MessageSubType;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.ezviz.message.data.store.AlarmMessageStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MessageViewController implements IMessageViewController{
    final AlarmMessageView view;

    /**
     * Filled in place with clear and addAll and never reassigned, so whoever passed the list to
     * the constructor sees every change.
     */
    List<AlarmMessage> messages;

    private CompositeDisposable disposables;

    public MessageViewController(AlarmMessageView view, List<AlarmMessage> messages) {
        this.view = view;
        this.messages = messages;
        disposables = new CompositeDisposable();
    }

    /**
     * Builds eight detection messages one hour apart: the first is stamped now and the last seven
     * hours earlier (3600 * 1000 * 7 = 25,200,000 ms, well inside int range). It then replaces the
     * list with them and turns load-more off.
     */
    final void loadDemoMessages() {
        List<AlarmMessage> msgs = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long current = System.currentTimeMillis();
        for (int i=0; i<8; ++i) {
            AlarmMessage msg = new AlarmMessage();
            msg.setMessageDescription("移动侦测告警");
            msg.setMessageSubType(MessageSubType.DETECTION);
            msg.setTime(format.format(current - 3600 * 1000 * i));
            msgs.add(msg);
        }

        messages.clear();
        messages.addAll(msgs);
        view.showContent();
        view.setHasMore(false);
    }

    public void loadMessagesByDate(int year, int month, int day) {
        // month uses Calendar's zero-based numbering (0 is January), and the range covers 00:00:00
        // to 23:59:59 of that day; set leaves the millisecond field at the current time's value.
        Calendar begin = Calendar.getInstance();
        begin.set(year, month, day, 0, 0, 0);

        Calendar end = Calendar.getInstance();
        end.set(year, month, day, 23, 59, 59);

        // The later subscribeOn(mainThread) makes the subscription, and so setLoading(true), run
        // on the main thread, while the earlier subscribeOn(io) still moves the fetch to an io
        // thread.
        Disposable d = AlarmMessageBusiness.getInstance()
                .getMessages(0, begin, end)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.setLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlarmMessage>>() {
                    @Override
                    public void accept(List<AlarmMessage> msgs) throws Exception {
                        messages.clear();
                        messages.addAll(msgs);

                        view.showContent();

                        boolean hasMore = AlarmMessageStore.getInstance().isNeedRefresh();
                        view.setHasMore(hasMore);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.setLoading(false);

                        // While a camera plays, the failure is replaced by demo data; otherwise
                        // the user is offered a reload.
                        if (PlayerKtxKt.isCameraPlaying()) {
                            loadDemoMessages();
                        } else {
                            view.showReloadView();
                        }
                    }
                });

        disposables.add(d);
    }

    public void loadMoreMessagesByDate(int year, int month, int day) {
        Calendar begin = Calendar.getInstance();
        begin.set(year, month, day, 0, 0, 0);

        Calendar end = Calendar.getInstance();
        end.set(year, month, day, 23, 59, 59);

        // The offset is the number of messages already held; with 20 loaded, the request asks for
        // the page starting at offset 20.
        Disposable d = AlarmMessageBusiness.getInstance()
                .getMessages(messages.size(), begin, end)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //do nothing
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlarmMessage>>() {
                    @Override
                    public void accept(List<AlarmMessage> msgs) throws Exception {
                        // The load-more item is removed on success and on failure; a failure is
                        // also printed.
                        view.removeLoadMoreItem();

                        // Appended as returned, with no duplicate check against entries already in
                        // the list.
                        messages.addAll(msgs);

                        boolean hasMore = AlarmMessageStore.getInstance().isNeedRefresh();
                        view.setHasMore(hasMore);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.removeLoadMoreItem();
                        // the next scroll to the end tries the page again
                        view.setHasMore(true);
                    }
                });

        disposables.add(d);
    }

    /**
     * Same handling as the first-load success, plus a log of the new size; controller must be
     * assigned before accept runs, or the field access throws NullPointerException.
     */
    static class MessagesLoadedConsumer implements Consumer<List<AlarmMessage>> {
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

    /**
     * Matches the first-load error path, except that it does not call setLoading(false).
     */
    static class LoadErrorConsumer implements Consumer<Throwable> {
        MessageViewController controller;

        @Override
        public void accept(Throwable throwable) throws Exception {
            onLoadError(throwable);
        }

        public void onLoadError(Throwable throwable) throws Exception {
            throwable.printStackTrace();

            if (PlayerKtxKt.isCameraPlaying()) {
                controller.loadDemoMessages();
            } else {
                controller.view.showReloadView();
            }
        }
    }
}
