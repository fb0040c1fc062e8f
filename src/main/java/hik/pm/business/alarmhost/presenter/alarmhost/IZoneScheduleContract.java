/*
 * Contract for the subsystem schedule list screen: the presenter loads, saves or deletes a
 * subsystem's time schedules, and the view shows the list, empty and error states, reload and
 * no-data visibility, and the end of a refresh.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import java.util.List;

public interface IZoneScheduleContract {
    interface IZoneScheduleView extends IMvpBaseView<IZoneSchedulePresenter> {
        String getStringById(int resId);

        void showLoading(String msg);

        void hideLoading();

        void showList();

        void showEmptyError(String msg);

        void setNoDataVisible(boolean visible);

        void setReloadVisible(boolean visible);

        void stopRefreshing();

        void showTimeSchedules(List<TimeSchedule> timeSchedules);

        void showLoadError(String msg);
    }

    interface IZoneSchedulePresenter extends IMvpBasePresenter {
        void loadTimeSchedules(String deviceSerial, int subSystemIndex);
        void saveTimeSchedules(String deviceSerial, int subSystemIndex, List<TimeSchedule> timeSchedules);
        /**
         * Takes no schedule list, only the device serial and subsystem index.
         */
        void deleteTimeSchedules(String deviceSerial, int subSystemIndex);
    }
}
