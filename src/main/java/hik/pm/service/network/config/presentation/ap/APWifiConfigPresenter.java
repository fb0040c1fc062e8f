/*
 * Drives the AP Wi-Fi setup screen. It loads the Wi-Fi networks a device can see, sends the chosen
 * network and password to the device, and logs out. Each action runs its task through TaskHandler.
 * If the view is still active, the loading prompt is then replaced by the result or by an error
 * toast. The three tasks are created once in the constructor and reused on every call.
 */
package hik.pm.service.network.config.presentation.ap;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.R;
import hik.pm.service.network.config.domain.model.APWifi;
import hik.pm.service.network.config.domain.task.ap.ConfigWifiTask;
import hik.pm.service.network.config.domain.task.ap.GetWifiListTask;
import hik.pm.service.network.config.domain.task.ap.LogoutTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class APWifiConfigPresenter implements IAPWifiConfigContract.IPresenter {
    private final IAPWifiConfigContract.IView view;
    private GetWifiListTask getWifiListTask;
    private ConfigWifiTask configWifiTask;
    private LogoutTask logoutTask;

    public APWifiConfigPresenter(@NonNull IAPWifiConfigContract.IView view) {
        this.view = CheckUtil.checkNotNull(view, "view cannot be null");
        getWifiListTask = new GetWifiListTask();
        configWifiTask = new ConfigWifiTask();
        logoutTask = new LogoutTask();

        this.view.setPresenter(this);
    }

    @Override
    public void loadWifiList(int apDeviceId) {
        String prompt = view.getResourceString(R.string.service_nc_kLoadingWiFi);
        view.showLoading(prompt);

        TaskHandler.getInstance().executeAsync(getWifiListTask, apDeviceId, new BaseTask.TaskCallback<List<APWifi>, ErrorPair>() {
            @Override
            public void onSuccess(List<APWifi> apWifiList) {
                // When the view is no longer active, the whole result is dropped, including hiding
                // the loading prompt.
                if (view.isActive()) {
                    view.hideLoading();
                    // An empty task result goes straight to the empty view without filtering.
                    if (apWifiList.isEmpty()) {
                        view.showEmptyView();
                    } else {
                        List<APWifi> wifiList = new ArrayList<>();
                        // Entries with an empty SSID are skipped, and only channels 0, 1, 2 and 4
                        // are kept. For example, from (empty SSID, channel 1), ("A", channel 3)
                        // and ("B", channel 1), only "B" is shown.
                        for (APWifi apWifi : apWifiList) {
                            //判断ssid是否为空
                            if (TextUtils.isEmpty(apWifi.getSsid())) {
                                continue;
                            }
                            int channel = apWifi.getChannel();
                            if ((channel == 0) || (channel == 1) || (channel == 2) || (channel == 4)) {
                                wifiList.add(apWifi);
                            }
                        }

                        // The filter can remove every entry, so emptiness is checked again on the
                        // filtered list.
                        if (wifiList.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showWifiList(wifiList);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showErrorToast(errorPair.getDescription());
                }
            }
        });
    }

    @Override
    public void configWifi(int deviceId, APWifi wifi, String password) {
        String prompt = view.getResourceString(R.string.service_nc_kConnectingToWiFi);
        view.showLoading(prompt);

        // Device id, network and password travel in one RequestValues object, which is the task's
        // single input.
        ConfigWifiTask.RequestValues requestValues = new ConfigWifiTask.RequestValues(deviceId, wifi, password);
        TaskHandler.getInstance().executeAsync(configWifiTask, requestValues, new BaseTask.TaskCallback<Void, ErrorPair>() {
            @Override
            public void onSuccess(Void object) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showConfigSuccess();
                }
            }

            @Override
            public void onError(ErrorPair errorPair) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showErrorToast(errorPair.getDescription());
                }
            }
        });
    }

    @Override
    public void logout(int deviceId) {
        // With a null callback, neither the logout result nor any error reaches the view.
        TaskHandler.getInstance().executeAsync(logoutTask, deviceId, null);
    }
}
