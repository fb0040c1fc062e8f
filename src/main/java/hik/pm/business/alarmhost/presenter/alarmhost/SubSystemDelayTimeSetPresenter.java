/*
 * Presenter that sends a subsystem's enter, exit and alarm delay values to an alarm host and tells
 * the view how it went. The view supplies the localized modifying text and shows a loading state.
 * The request runs on an IO thread and its result returns on the main thread, where loading is
 * hidden before success or the error description is reported.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.subsystem.SubSystemBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SubSystemDelayTimeSetPresenter implements ISubSystemDelayTimeSetContract.ISubSystemDelayTimeSetPresenter {

    private ISubSystemDelayTimeSetContract.ISubSystemDelayTimeSetView view;

    public SubSystemDelayTimeSetPresenter(ISubSystemDelayTimeSetContract.ISubSystemDelayTimeSetView view){
        this.view = view;
    }

    @Override
    public void setDelayTimes(String devSerial, int subSystemIndex,int enterDelay, int exitDelay, int alarmDelay) {

        // The view resolves the string resource, so the presenter needs no Context of its own.
        String tips = view.getString4(R.string.business_ah_kModifying);
        view.showLoading(tips);
        SubSystemBusiness subSystemBusiness = new SubSystemBusiness(devSerial);
        // The subsystem index and the three delays are passed through unchanged; no range check is
        // made here.
        subSystemBusiness.setDelays(subSystemIndex,enterDelay,exitDelay,alarmDelay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // There is no isActive check in these callbacks, so the view calls run
                        // whenever the request finishes.
                        view.hideLoading();
                        view.onSaveSucceeded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // The failure is expected as a SentinelsException; its description goes to
                        // the view.
                        SentinelsException sentinelsException = (SentinelsException)throwable;
                        view.showSaveError(sentinelsException.getError().getDescription());
                    }
                });
    }
}
