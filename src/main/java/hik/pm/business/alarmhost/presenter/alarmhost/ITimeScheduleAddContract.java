package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import java.util.List;

public interface ITimeScheduleAddContract {
    interface ITimeScheduleAddView extends IMvpBaseView<ITimeScheduleAddPresenter> {
        void showLoading();
        void showError(String errorMessage);
        void hideLoading();
        void showSuccess(String message);

        /**
         * The view formats a week value as display text for the presenter.
         */
        String getWeekText(int week);
    }

    interface ITimeScheduleAddPresenter extends IMvpBasePresenter {
        /**
         * Saves one zone's schedule as a list of TimeSchedule entries, one call for all of them.
         */
        void saveTimeSchedule(String deviceSerial, int zoneNo, List<TimeSchedule> weekSchedules);
    }
}
