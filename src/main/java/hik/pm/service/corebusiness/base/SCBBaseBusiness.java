/*
 * Base for business classes whose observables must wait on a prerequisite observable, plus a
 * subscribe step that gates a request on isAvailable. RequestOnSubscribe calls the callback's
 * request and, on success, lets handleResponse emit values before completing. An unavailable
 * business or an unsuccessful response ends the stream with a SentinelsException built from
 * GaiaError.getCurrentError().
 */
package hik.pm.service.corebusiness.base;

import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.corerequest.base.SCRResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public abstract class SCBBaseBusiness {
    public boolean isAvailable() {
        return true;
    }

    /**
     * 先执行 prerequisite()，其结果发出后再切换到 source
     */
    public <T> Observable chainAfter(final Observable<T> source) {
        // Source is subscribed once for each prerequisite emission. If prerequisite completes
        // without emitting, source never runs, and prerequisite errors pass straight through.
        return prerequisite().flatMap(new Function<Object,
                ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Object o) throws Exception {
                return source;
            }
        });
    }

    public abstract Observable<?> prerequisite();

    /**
     * business and callback must both be assigned before subscription, or subscribe fails on a
     * null field.
     */
    static class RequestOnSubscribe implements ObservableOnSubscribe {
       hik.pm.service.corebusiness.base.SCBBaseBusiness business;
       hik.pm.service.corebusiness.base.OnCallback callback;

       @Override
       public void subscribe(ObservableEmitter emitter) throws Exception {
          if (this.business.isAvailable()) {
             SCRResponse response = this.callback.request();
             if (response.isSuccess()) {
                this.callback.handleResponse(response, emitter);
                emitter.onComplete();
             } else {
                emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
             }
          } else {
             emitter.onError(new SentinelsException(GaiaError.getCurrentError()));
          }

       }
    }
}
