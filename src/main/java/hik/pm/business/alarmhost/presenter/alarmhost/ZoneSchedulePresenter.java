/*
 * Presenter for a subsystem's time schedule list on an alarm host. It loads the list from the
 * device, removes the cached list from the shared AlarmHostModelStore, and saves a list back to
 * the device. Device calls run on an IO thread and deliver results on the main thread, and each
 * callback does nothing once the view is no longer active. When a load fails, the cached
 * AlarmHostDevice and its subsystem decide whether a reload is offered. Deletion touches only that
 * cache and sends nothing to the device.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.SubSystem;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ZoneSchedulePresenter implements IZoneScheduleContract.IZoneSchedulePresenter {

    private IZoneScheduleContract.IZoneScheduleView view;

    public ZoneSchedulePresenter(IZoneScheduleContract.IZoneScheduleView view) {
        this.view = view;
    }

    @Override
    public void loadTimeSchedules(String deviceSerial, final int subSystemIndex) {

        new AlarmHostBusiness(deviceSerial).getTimeScheduleList(subSystemIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TimeSchedule>>() {
                    @Override
                    public void accept(List<TimeSchedule> timeScheduleListTemp) throws Exception {
                        if (view.isActive()) {
                            view.stopRefreshing();
                            int size = timeScheduleListTemp.size();
                            // An empty list shows the no-data state. Any result hides the reload
                            // control and is passed to showTimeSchedules, even when it is empty.
                            if (size > 0) {
                                view.setNoDataVisible(false);
                            } else {
                                view.setNoDataVisible(true);
                            }
                            view.setReloadVisible(false);
                            view.showTimeSchedules(timeScheduleListTemp);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            view.stopRefreshing();
                            // On failure the shared model store is consulted. If no device is
                            // cached, or it has no subsystem at this index, the callback only
                            // stops refreshing and shows no error text.
                            AlarmHostDevice alarmHost = AlarmHostModelStore.getInstance().getAlarmHostDevice();
                            if (alarmHost != null) {
                                SubSystem subSystem = alarmHost.getSubSystem(subSystemIndex);
                                if (subSystem != null) {
                                    List<TimeSchedule> timeScheduleList = subSystem.getTimeScheduleListWithClone();
                                    // A null cached list, as opposed to an empty one, leaves
                                    // nothing to display, so no-data is hidden and reload is
                                    // offered. When a cached list exists, only the error text is
                                    // shown.
                                    if (timeScheduleList == null) {
                                        view.setNoDataVisible(false);
                                        view.setReloadVisible(true);
                                    }
                                    SentinelsException sentinelsException = (SentinelsException) throwable;
                                    view.showLoadError(sentinelsException.getError().getDescription());
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void deleteTimeSchedules(String deviceSerial, int subSystemIndex) {

        //从model中删除时间计划
        AlarmHostDevice alarmHost = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        // The null checks make this a no-op when no device, or no subsystem with that index, is
        // cached.
        if (alarmHost != null) {
            SubSystem subSystem = alarmHost.getSubSystem(subSystemIndex);

            if (subSystem != null) {
                subSystem.deleteTimeScheduleList();
            }
        }
    }

    @Override
    public void saveTimeSchedules(String devSerial, int subSystemIndex, List<TimeSchedule> timeSchedules) {
        // The loading text comes from the deleting string resource; the request below sends
        // timeSchedules as the subsystem's list.
        String message = view.getStringById(R.string.business_ah_kDeleting);
        view.showLoading(message);

        //保存时间计划列表
        new AlarmHostBusiness(devSerial).setTimeScheduleList(subSystemIndex, timeSchedules)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                            // On success the view is told to show its list; on failure
                            // showEmptyError receives the error description after loading is
                            // hidden.
                            view.showList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isActive()) {
                            SentinelsException sentinelsException = (SentinelsException) throwable;
                            view.hideLoading();
                            view.showEmptyError(sentinelsException.getError().getDescription());
                        }
                    }
                });
    }
}
