/*
 * Turns a Reactive Streams Subscriber into a one-shot success or failure callback: it requests all
 * items, passes the first item or the error to the subclass, then cancels the subscription.
 */
package hik.pm.service.getui.push.getui.retrofit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class ApiSubscriberCallBack<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        this.subscription = s;
        // Unbounded demand, so the single reply is never held back.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        cancelSubscription();
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
        cancelSubscription();
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);
    public abstract void onFailure(Throwable e);

    private Subscription subscription;

    private void cancelSubscription() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

}
