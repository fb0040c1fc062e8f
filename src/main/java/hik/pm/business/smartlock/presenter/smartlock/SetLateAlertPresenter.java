package hik.pm.business.smartlock.presenter.smartlock;

import hik.pm.business.smartlock.R;
import hik.pm.service.corebusiness.smartlock.business.latewarn.SetLateAlertBusiness;
import hik.pm.service.corebusiness.smartlock.error.SmartLockException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Presenter that saves a lock's late-alert rule: delay, weekdays and time window.
 */
public class SetLateAlertPresenter implements ISetLateAlertContract.ISetLateAlertPresenter {

    private ISetLateAlertContract.ISetLateAlertView view;

    private CompositeDisposable disposables;
    private SetLateAlertBusiness business;

    public SetLateAlertPresenter(ISetLateAlertContract.ISetLateAlertView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        business = new SetLateAlertBusiness();
    }

    @Override
    public void start() {
    }

    @Override
    public void execute(Object... args) {

    }

    /**
     * weeks, start and end are passed on as given, with no range or order check here. The success
     * Boolean is not inspected.
     */
    @Override
    public void setLateAlert(String boxSerial, String lockSerial, int lateTime, List<Integer> weeks, String start, String end, boolean isAllTime) {
        disposables.add(business
                .setLateAlertTime(boxSerial, lockSerial, lateTime, weeks, start, end)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This runs on the UI thread because of the mainThread subscribeOn that
                    // follows it. The first subscribeOn still picks the thread for the request.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showWaiting(view.getContext().getString(R.string.business_sl_kSaving));
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        // The result is ignored once the view is inactive, which leaves the
                        // waiting dialog to the closing screen.
                        if (view.isActive()) {
                            view.dismissWaiting();
                            view.saveSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.dismissWaiting();
                            // Lock errors carry their own message. Anything else falls back to the
                            // generic failure text.
                            if (throwable instanceof SmartLockException) {
                                SmartLockException exception = (SmartLockException) throwable;
                                view.showError(exception.getError().getErrorMessage());
                            } else {
                                view.showError(view.getContext().getString(R.string.business_sl_kModify_remark_fail));
                            }
                        }
                    }
                }));
    }

    /**
     * After dispose(), the presenter cannot run further saves.
     */
    @Override
    public void destroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

}
