/*
 * Presenter that writes a subsystem's time schedule list to an alarm host on behalf of an item
 * view. It shows a loading state with empty text and sends the list on an IO thread. Back on the
 * main thread it hides loading, then either clears the view's state on success or passes the error
 * description to setTimeScheduleEnableFail.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.task.alarmhost.SaveTimeScheduleTask;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TimeScheduleItemPresenter implements ITimeScheduleItemContract.ITimeScheduleItemPresenter {

    private ITimeScheduleItemContract.ITimeScheduleItemView view;
    private SaveTimeScheduleTask saveTask;

    public TimeScheduleItemPresenter(ITimeScheduleItemContract.ITimeScheduleItemView view) {
        this.view = view;
        saveTask = new SaveTimeScheduleTask();
    }

    @Override
    public void saveTimeSchedules(String deviceSerial, int subSystemIndex, List<TimeSchedule> timeScheduleList) {

        // An empty string is passed, so the loading indicator shows no message text.
        view.showLoading("");
        new AlarmHostBusiness(deviceSerial).setTimeScheduleList(subSystemIndex, timeScheduleList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        view.hideLoading();
                        // clearState runs only after the device call succeeds; on failure the view
                        // keeps its state and gets the error description instead.
                        view.clearState();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // The failure is expected as a SentinelsException; its description is
                        // passed on.
                        SentinelsException e = (SentinelsException) throwable;
                        view.setTimeScheduleEnableFail(e.getError().getDescription());
                    }
                });
    }
}
