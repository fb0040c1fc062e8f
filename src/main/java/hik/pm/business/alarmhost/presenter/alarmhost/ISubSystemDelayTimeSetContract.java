package hik.pm.business.alarmhost.presenter.alarmhost;

/**
 * Unlike the other contracts here, neither interface extends the MVP base types.
 */
public interface ISubSystemDelayTimeSetContract {
    interface ISubSystemDelayTimeSetView {
        void showLoading();
        void showError(String errorMessage);
        void hideLoading();
        void showSuccess(String message);

        /**
         * The view, not the presenter, turns a delay value into display text.
         */
        String getDelayTimeText(int delayTime);
    }

    interface ISubSystemDelayTimeSetPresenter {
        void saveDelayTime(String deviceSerial, int subSystemId, int delayTime, int delayTimeType, int delayTimeItem);
    }
}
