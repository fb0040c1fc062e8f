/*
 * Pairs an empty view and presenter for a time schedule item; the view is typed to that presenter
 * through IMvpBaseView.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ITimeScheduleItemContract {

    interface ITimeScheduleItemView extends IMvpBaseView<ITimeScheduleItemPresenter>{
    }

    interface ITimeScheduleItemPresenter extends IMvpBasePresenter{
    }
}
