/*
 * Presenter that saves a subsystem's time schedule list to an alarm host. It shows a saving
 * progress message and sends the list through AlarmHostBusiness on an IO thread. Back on the main
 * thread, it hides progress and reports either success or the error description to the view.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.R;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TimeScheduleAddPresenter  implements ITimeScheduleAddContract.ITimeScheduleAddPresenter {

    private ITimeScheduleAddContract.ITimeScheduleAddView view;

    public TimeScheduleAddPresenter(ITimeScheduleAddContract.ITimeScheduleAddView view) {
        this.view = view;
    }

    @Override
    public void saveTimeSchedules(String deviceSerial, int subSystemIndex, List<TimeSchedule> timeScheduleList) {
        String message =view.getStringById(R.string.business_ah_kSaving);
        view.showProgress(message);

        AlarmHostBusiness alarmHostBusiness = new AlarmHostBusiness(deviceSerial);
        // The list reference is passed as given; the presenter neither checks nor copies it.
        alarmHostBusiness.setTimeScheduleList(subSystemIndex,timeScheduleList)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Progress is hidden first in both callbacks, so the view leaves its busy
                        // state before it reacts to the outcome.
                        view.hideProgress();
                        view.onSaveSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideProgress();
                        SentinelsException sentinelsException = (SentinelsException)throwable;
                        view.onSaveFailed(sentinelsException.getError().getDescription());
                    }
                });
    }
}
