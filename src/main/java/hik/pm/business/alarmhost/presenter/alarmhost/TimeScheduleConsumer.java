/*
 * Takes a list of time schedules but ignores it; its only effect is to ask the presenter's view to
 * refresh device details while that view is active.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import io.reactivex.functions.Consumer;

import java.util.List;

class TimeScheduleConsumer implements Consumer<List<TimeSchedule>> {

    SettingPresenter presenter;

    @Override
    public void accept(List<TimeSchedule> timeScheduleList) throws Exception {
        if (presenter.view.isActive()) {
            presenter.view.refreshDeviceDetails();
        }
    }
}
