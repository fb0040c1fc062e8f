/*
 * Pairs a custom alarm control view, typed to its presenter, with a presenter; neither adds
 * members to the MVP base types.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ICustomAlarmControlContract {
    public interface ICustomAlarmControlView extends IMvpBaseView<ICustomAlarmControlPresenter> {

    }

    public interface ICustomAlarmControlPresenter extends IMvpBasePresenter {

    }
}
