/*
 * Observer for results that are already typed (the class comment calls them XML-parsed). It
 * forwards each item to onSuccess and routes failures to onFailure. The Disposable from
 * onSubscribe is stored, passed to onStart, and disposed on error or completion, as in
 * BaseObserver.
 */
package hik.pm.service.isapi.base;

import hik.pm.service.isapi.error.BaseHttpError;
import hik.pm.service.isapi.error.ErrorManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Xml解析的Observer
 */
public abstract class BaseXmlObserver<T> implements Observer<T> {

    private Disposable disposable;
    private ISubStatusHandler statusHandler;

    public BaseXmlObserver(ISubStatusHandler statusHandler) {
        this.statusHandler = statusHandler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onStart(d);
    }

    @Override
    public void onNext(T result) {
        try {
            // An exception thrown by the subclass's own onSuccess is turned into onError, so it
            // reaches onFailure instead of propagating upstream.
            onSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            this.onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        dispose();
        onFailure(toHttpError(e));
    }

    @Override
    public void onComplete() {
        dispose();
    }

    private void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private BaseHttpError toHttpError(Throwable e) {
        return ErrorManager.getInstance().toBaseHttpError(e);
    }

    public abstract void onStart(Disposable d);

    public abstract void onSuccess(T result);

    public abstract void onFailure(BaseHttpError error);
}
