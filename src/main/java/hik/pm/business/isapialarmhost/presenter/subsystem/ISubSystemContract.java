/*
 * Defines the MVP contract for the sub-system screen. The model and presenter add nothing to their
 * bases. The view reports loading state and success or error for arm, disarm and set, but only
 * success for clear.
 */
package hik.pm.business.isapialarmhost.presenter.subsystem;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

public interface ISubSystemContract {

    interface ISubSystemModel {
    }

    interface ISubSystemPresenter extends IMvpBasePresenter {
    }

    interface ISubSystemView extends IMvpBaseView<ISubSystemPresenter> {
        void showLoading(String title);
        void hideLoading();

        void showArmSuccess();
        void showArmError(String msg);

        void showDisarmSuccess();
        void showDisarmError(String msg);

        void showSetSuccess();
        void showSetError(String msg);

        void showClearSuccess();
    }
}
