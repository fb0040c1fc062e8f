/*
 * MVP contract for the AP network-connect screen. The view shows loading, search results and
 * errors; the presenter searches for a device over SADP, stops the search and logs in.
 */
package hik.pm.service.network.config.presentation.ap;

import androidx.annotation.StringRes;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.network.config.domain.model.APLoginInfo;
import hik.pm.service.network.config.domain.model.SADPDevice;

public interface IAPNetworkConnectContract {
    interface IView extends IMvpBaseView<IPresenter> {
        void showLoading(String prompt);
        void hideLoading();
        String getResourceString(@StringRes int stringRes);
        void showNoDeviceFound();
        void showErrorCode(int username);
        void showSadpDevice(SADPDevice device);
        void showActivatedDevice(SADPDevice device);
    }

    interface IPresenter extends IMvpBasePresenter {
        /**
         * The key is matched as a substring of each SADP device's serial number.
         */
        void startSearch(String key);
        void stopSadp();
        void login(APLoginInfo loginInfo);
    }
}
