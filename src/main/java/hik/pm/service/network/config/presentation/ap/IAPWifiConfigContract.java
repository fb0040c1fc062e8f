/*
 * MVP contract for the AP Wi-Fi setup screen. The view shows loading, an empty state, the network
 * list and a success message. The presenter loads networks, configures one and logs out, each by
 * device id.
 */
package hik.pm.service.network.config.presentation.ap;

import androidx.annotation.StringRes;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.network.config.domain.model.APWifi;

import java.util.List;

public interface IAPWifiConfigContract {
    interface IView extends IMvpBaseView<IPresenter> {
        void showLoading(String prompt);
        void hideLoading();
        String getResourceString(@StringRes int stringRes);
        void showEmptyView();
        void showWifiList(List<APWifi> wifiList);
        void showConfigSuccess();
    }

    interface IPresenter extends IMvpBasePresenter {
        void loadWifiList(int deviceId);
        void configWifi(int deviceId, APWifi apWifi, String password);
        void logout(int deviceId);
    }
}
