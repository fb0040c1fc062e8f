/*
 * Contract for setting a subsystem's enter, exit and alarm delay times; unlike the other contracts
 * here, neither interface extends the MVP base interfaces.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

public interface ISubSystemDelayTimeSetContract {
    interface ISubSystemDelayTimeSetView {
        /**
         * Gives the presenter text by resource id without needing a Context.
         */
        String getString4(int id);

        void showLoading(String content);

        void hideLoading();

        void onSaveSucceeded();

        void showSaveError(String content);
    }

    interface ISubSystemDelayTimeSetPresenter {
        void setDelayTimes(String devSerial, int subSystemIndex, int enterDelay, int exitDelay, int alarmDelay);
    }
}
