/*
 * MVP contract for logging in to an AP device: the view shows loading and the outcome, and the
 * presenter takes an APLoginInfo.
 */
package hik.pm.service.network.config.presentation.ap;

import androidx.annotation.StringRes;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.network.config.domain.model.APLoginInfo;

public interface ILoginDeviceContract {
    interface IView extends IMvpBaseView<IPresenter> {
        void showLoading(String prompt);
        void hideLoading();
        String getResourceString(@StringRes int stringRes);
        /**
         * Receives the login type from APLoginInfo, despite the parameter name.
         */
        void showErrorCode(int username);
    }

    interface IPresenter extends IMvpBasePresenter {
        void login(APLoginInfo loginInfo);
    }
}
