/*
 * Contract for a single time-schedule item; its presenter saves with the same signature as the add
 * contract, and the view can show loading, reset its state or report that enabling failed.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.alarmhost.entity.TimeSchedule;

import java.util.List;

public interface ITimeScheduleItemContract {
    interface ITimeScheduleItemView extends IMvpBaseView<ITimeScheduleItemPresenter> {
        void showLoading(String msg);

        void hideLoading();

        void clearState();

        void setTimeScheduleEnableFail(String msg);
    }

    interface ITimeScheduleItemPresenter extends IMvpBasePresenter {
        void saveTimeSchedules(String deviceSerial, int subSystemIndex, List<TimeSchedule> timeScheduleList);
    }
}
