/*
 * Contract for arming and disarming a subsystem: the presenter takes a device serial and a
 * subsystem id, and answers through the view's loading, success, error and refresh callbacks.
 */
package hik.pm.business.alarmhost.presenter.subsystem;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ISubSystemContract {

    public interface ISubSystemView extends IMvpBaseView<ISubSystemPresenter> {
        void showLoading(String msg);

        void hideLoading();

        void onSetupSuccess();

        void onCloseSuccess();

        void onArmSuccess();

        void showSetupError(String msg);

        void showCloseError(String msg);

        void showDetailError(String msg);

        void refreshList();

        void setArmed(boolean armed);
    }

    public interface ISubSystemPresenter extends IMvpBasePresenter {
        /**
         * SubSystemPresenter calls onSetupSuccess for mode 3 and onArmSuccess for mode 1; any
         * other mode gets neither.
         */
        void setupAlarm(String serial, int subSystemId, int mode);

        void closeAlarm(String serial, int subSystemId);

        void refreshView(String serial, int subSystemId);
    }
}
