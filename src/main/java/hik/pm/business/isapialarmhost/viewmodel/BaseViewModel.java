/*
 * Base ViewModel that holds an optional Application and one CompositeDisposable into which
 * subclasses collect their RxJava subscriptions; clearDisposables cancels them all at once.
 */
package hik.pm.business.isapialarmhost.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends ViewModel {
    @SuppressLint("StaticFieldLeak")
    protected Application application;

    protected CompositeDisposable compositeDisposable;

    @SuppressWarnings("WeakerAccess")
    public BaseViewModel() {
        compositeDisposable = new CompositeDisposable();
    }

    public BaseViewModel(@NonNull Application application) {
        this.application = application;
        compositeDisposable = new CompositeDisposable();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends Application> T getApplication() {
        // The cast is unchecked, so asking for the wrong Application subclass fails with
        // ClassCastException at the caller.
        return (T) application;
    }

    public void clearDisposables() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // A disposed CompositeDisposable stays disposed and disposes anything added to it
            // later, so after this call the instance cannot run new subscriptions.
            compositeDisposable.dispose();
        }
    }
}
