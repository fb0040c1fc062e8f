/*
 * Contract for saving a subsystem's time schedules: the presenter sends the whole list for one
 * subsystem index, and the view shows progress and then success or failure.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import java.util.List;

public interface ITimeScheduleAddContract {
    interface ITimeScheduleAddView extends IMvpBaseView<ITimeScheduleAddPresenter> {
        /**
         * Lets the presenter fetch text by resource id.
         */
        String getStringById(int id);

        void showProgress(String msg);

        void hideProgress();

        void onSaveSuccess();

        void onSaveFailed(String message);
    }

    interface ITimeScheduleAddPresenter extends IMvpBasePresenter {
        void saveTimeSchedules(String deviceSerial, int subSystemIndex, List<TimeSchedule> timeScheduleList);
    }
}
