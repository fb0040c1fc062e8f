/*
 * Contract between the auto-register screen and AutoRegisterPresenter: reset and zone loading on
 * the presenter side, and registering, ready, success and failure states on the view side.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface IAutoRegisterContract {
    interface IAutoRegisterView extends IMvpBaseView<IAutoRegisterPresenter> {
        void showRegistering(String msg);

        void showReadyState();

        /**
         * Called after a successful reset so the view can go on to check the registration outcome.
         */
        void queryRegisterResult();

        void onRegisterError(String msg);

        void onRegisterSuccess();

        void onRegisterFailed(String msg);
    }

    interface IAutoRegisterPresenter extends IMvpBasePresenter {
        void resetAlarmHost(String deviceSerial);
        void loadZones(String deviceSerial);

        /**
         * After this call the presenter stops calling the view.
         */
        void detachView();
    }
}
