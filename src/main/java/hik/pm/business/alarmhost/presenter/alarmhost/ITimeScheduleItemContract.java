package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import java.util.List;

public interface ITimeScheduleItemContract {
    interface ITimeScheduleItemView extends IMvpBaseView<ITimeScheduleItemPresenter> {
        void showLoading();
        void showError(String errorMessage);
        void hideLoading();

        /**
         * Reports a failed enable change separately from showError.
         */
        void setTimeScheduleEnableFail(String errorMessage);
    }

    interface ITimeScheduleItemPresenter extends IMvpBasePresenter {
        /**
         * Sends the full schedule list for the zone, not just the entry that changed.
         */
        void updateTimeSchedule(String deviceSerial, int zoneNo, List<TimeSchedule> weekSchedules);
    }
}
