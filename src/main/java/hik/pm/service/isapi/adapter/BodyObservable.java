/*
 * Turns a stream of Retrofit responses into a stream of bodies, failing on transport errors and on
 * device-level error codes carried in the EZO-Code response header. BodyObserver inspects each
 * response: a successful HTTP status with code "200" emits the body, any other code or a missing
 * header emits an error, and a failed HTTP status emits a retrofit HttpException. A terminated
 * flag records that an error was already sent, so a later upstream completion is dropped and a
 * later upstream error goes to RxJavaPlugins instead, keeping one terminal event downstream.
 */
package hik.pm.service.isapi.adapter;

import android.text.TextUtils;

import hik.pm.service.isapi.error.EZOException;
import hik.pm.service.isapi.error.HttpError;
import hik.pm.service.isapi.error.ISAPIException;
import hik.pm.service.isapi.error.ISAPIExceptionHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.HttpException;
import retrofit2.Response;

@Deprecated
final class BodyObservable<T> extends Observable<T> {
    private final Observable<Response<T>> source;

    BodyObservable(Observable<Response<T>> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new BodyObserver(observer));
    }

    private static class BodyObserver<R> implements Observer<Response<R>> {
        private final Observer<? super R> downstream;
        private boolean terminated;

        BodyObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            handleResponse(response);
        }

        public void handleResponse(Response<R> response) {
            if (response.isSuccessful()) {
                String eszCode = response.headers().get("EZO-Code");
                String eszMsg = response.headers().get("EZO-Message");

                // A missing or empty EZO-Code header fails with a plain ISAPIException even when
                // the HTTP status is successful.
                if (TextUtils.isEmpty(eszCode)) {
                    HttpError.getInstance().getErrorPair(1);
                    terminated = true;
                    downstream.onError(new ISAPIException());
                    return;
                } else {
                    // Exact string match: "200" emits the body without terminating, while for
                    // example "401" becomes EZOException("401", message) and is converted by
                    // ISAPIExceptionHelper before reaching downstream.
                    if (TextUtils.equals("200", eszCode)) {
                        downstream.onNext(response.body());
                    } else {
                        terminated = true;
                        EZOException throwable = new EZOException(eszCode, eszMsg);
                        downstream.onError(ISAPIExceptionHelper.getInstance().toIsapiException(throwable));
                    }
                    return;
                }
            } else {
                terminated = true;
                Throwable t = new HttpException(response);
                // If the downstream onError itself throws a non-fatal error, both throwables are
                // reported together to RxJavaPlugins rather than rethrown to the source.
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                AssertionError assertionError = new AssertionError(
                        "This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                RxJavaPlugins.onError(assertionError);
            }
        }
    }
}
