/*
 * Contract for the lock's voice prompt switches. The presenter loads the prompt configuration and
 * sets each of four switches, and has onStart and onStop entry points. The view shows all four
 * switch states at once, or an error tied to one switch.
 */
package hik.pm.business.smartlock.presenter.smartlock;

import android.content.Context;

import hik.pm.business.smartlock.common.base.IBasePresenter;
import hik.pm.business.smartlock.common.base.IBaseView;

public interface IWarningToneContract {

    interface IWarningToneView extends IBaseView<IWarningTonePresenter> {
        Context getContext();
        String getStringById(int id);
        void showProcessing(String msg);
        void dismissLoading();
        void showWelcomeHomeError(String msg);
        void showDoubleLockError(String msg);
        void showCloseButUnlockedError(String msg);
        void showDoorBellError(String msg);
        /**
         * The argument order is welcome home, double lock, close-but-unlocked, doorbell, matching
         * the four per-switch error methods above.
         */
        void setSwitchStates(boolean welcomeHomeState, boolean doubleLockState, boolean closeUnlockedState, boolean doorBellState);
        void close();
    }

    interface IWarningTonePresenter extends IBasePresenter {
        void onStart();
        void onStop();
        void loadVoicePromptCfg();
        void setGreetings(boolean greetings);
        void setBackLock(boolean backLock);
        void setUnlocked(boolean unlocked);
        void setLock(boolean lock);
    }
}
