/*
 * Base ViewModel that gives each subclass a CompositeDisposable for its Rx subscriptions and can
 * also hold an Application.
 */
package hik.pm.business.alarmhost.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends ViewModel {
    protected CompositeDisposable disposables = null;
    @SuppressLint("StaticFieldLeak")
    private Application application;

    public BaseViewModel() {
        disposables = new CompositeDisposable();
    }


    public BaseViewModel(@NonNull Application application) {
        this.application = application;
        disposables = new CompositeDisposable();
    }

    /**
     * The cast is unchecked, so asking for the wrong subclass throws ClassCastException at the
     * caller. It returns null after the no-argument constructor.
     */
    @NonNull
    public <T extends Application> T getApplication() {
        //noinspection unchecked
        return (T) application;
    }

}
