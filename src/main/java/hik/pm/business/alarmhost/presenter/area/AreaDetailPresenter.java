/*
 * Runs single-area requests for a detail screen. updateArea calls AreaBusiness.bypassArea and
 * removeArea calls unbypassArea, each on the IO scheduler with results on the main thread. Every
 * subscription goes into one CompositeDisposable created in the constructor. A failure reports a
 * generic operation-failed string unless the error is a SentinelsException, whose own message
 * replaces it.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.area.AreaBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AreaDetailPresenter implements IAreaDetailContract.IAreaDetailPresenter {

    private IAreaDetailContract.IAreaDetailView view;
    /**
     * Collects the Disposable of every request started by both methods, so they can be disposed as
     * one group.
     */
    private CompositeDisposable disposables;

    public AreaDetailPresenter(IAreaDetailContract.IAreaDetailView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void updateArea(String deviceSerial, int number) {
        // The loading state is shown with an empty message.
        view.showLoading("");
        AreaBusiness areaBusiness = new AreaBusiness(deviceSerial);
        Disposable disposable = areaBusiness.bypassArea(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideLoading();
                        view.onUpdateSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // The resource string is the default message. A SentinelsException
                        // replaces it with its error message, while any other throwable keeps the
                        // default.
                        String errorInfo = view.getString(R.string.business_ah_kOperateFail);
                        if (throwable instanceof SentinelsException) {
                            SentinelsException exception = (SentinelsException) throwable;
                            errorInfo = exception.getError().getErrorMessage();
                        }

                        view.showUpdateError(errorInfo);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void removeArea(String deviceSerial, int number) {
        view.showLoading("");
        AreaBusiness areaBusiness = new AreaBusiness(deviceSerial);
        // Same flow as updateArea, but it calls unbypassArea and reports through the delete
        // success and error callbacks.
        Disposable disposable = areaBusiness.unbypassArea(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideLoading();
                        view.onDeleteSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        String errorInfo = view.getString(R.string.business_ah_kOperateFail);
                        if (throwable instanceof SentinelsException) {
                            SentinelsException exception = (SentinelsException) throwable;
                            errorInfo = exception.getError().getErrorMessage();
                        }

                        view.showDeleteError(errorInfo);
                    }
                });
        disposables.add(disposable);
    }
}
