/*
 * Pairs an empty view and presenter for zone schedules; the view is typed to that presenter
 * through IMvpBaseView.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IZoneScheduleContract {

    interface IZoneScheduleView extends IMvpBaseView<IZoneSchedulePresenter>{
    }

    interface IZoneSchedulePresenter extends IMvpBasePresenter{

    }
}
