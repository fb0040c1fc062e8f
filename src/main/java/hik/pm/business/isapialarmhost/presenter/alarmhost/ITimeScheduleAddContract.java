/*
 * Pairs an empty view and presenter for adding a time schedule; the view is typed to that
 * presenter through IMvpBaseView.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ITimeScheduleAddContract {

    interface ITimeScheduleAddView extends IMvpBaseView<ITimeScheduleAddPresenter>{
    }

    interface ITimeScheduleAddPresenter extends IMvpBasePresenter{
    }
}
