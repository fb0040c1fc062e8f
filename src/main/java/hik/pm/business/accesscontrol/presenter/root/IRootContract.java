/*
 * Pairs the door screen with its presenter. The presenter holds the door actions: load and stop
 * status, open with a code, close and lock. The view takes the results back through its callbacks
 * for door state, errors, loading, deadlock progress and toasts.
 */
package hik.pm.business.accesscontrol.presenter.root;

import androidx.annotation.StringRes;

import hik.pm.business.accesscontrol.presenter.IBasePresenter;

/**
 * Contract between the door screen (RootActivity) and RootPresenter: door state, open, close and
 * lock.
 */
public interface IRootContract {
    interface IRootView {
        void setPresenter(IRootPresenter presenter);

        /**
         * Lets the presenter ask whether the screen is still there before it calls back.
         */
        boolean isAlive();

        String getResString(@StringRes int id);

        void showPasswordError();

        void showDoorStatusFailed();

        void updateDoorStatus(boolean isOpen);

        void showLoading(String tips);

        void dismissLoading();

        void showDeadlockProgress();

        void hideDeadlockProgress();

        void showErrorToast(String msg);

        void showSuccessToast(String msg);
    }

    interface IRootPresenter extends IBasePresenter {
        String getDeviceName();

        boolean supportsRealPlay();

        boolean isVideoPicAllowed();

        void loadDoorStatus();

        void stopDoorStatus();

        void openDoor(String validateCode);

        void closeDoor();

        void lockDoor();
    }
}
