package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import java.util.List;

public interface IZoneScheduleContract {
    /**
     * setScheduleEnabled and setEnabled are separate switches on the view and must not be merged.
     */
    interface IZoneScheduleView extends IMvpBaseView<IZoneSchedulePresenter> {
        void setScheduleEnabled(boolean isEnabled);
        void setEnabled(boolean isEnabled);
        void showTimeSchedules(List<TimeSchedule> timeSchedules);
        void showEmptyView();
        void showLoading();
        void showError(String errorMessage);
        void hideLoading();
        void showSuccess(String message);
        /**
         * Delete failures use their own callback rather than showError.
         */
        void showDeleteFailed(String message);

        String getWeekText(int week);
    }

    interface IZoneSchedulePresenter extends IMvpBasePresenter {
        void loadZoneSchedule(String deviceSerial, int zoneNo);
        void saveZoneSchedule(String deviceSerial, int zoneNo, List<TimeSchedule> schedules);
        /**
         * Takes no schedule list; removal covers the whole schedule of the zone.
         */
        void removeZoneSchedule(String deviceSerial, int zoneNo);
    }
}
