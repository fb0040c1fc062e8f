package hik.pm.business.alarmhost.presenter.add;

import hik.pm.business.alarmhost.presenter.expanddevice.RemoteControlViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessOutputModuleViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessRepeaterViewModel;
import hik.pm.business.alarmhost.presenter.expanddevice.WirelessSirenViewModel;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

import java.util.List;

/**
 * Contract between the device-add screen and DeviceAddPresenter.
 */
public interface IDeviceAddContract {

    /**
     * Each method starts asynchronous work and reports back only through the IDeviceAddView
     * callbacks.
     */
    interface IDeviceAddPresenter extends IMvpBasePresenter{
        /**
         * 添加防区
         * @param serialNo 设备序列号
         */
        void addZone(String serialNo, int type, String channelAddr);

        /**
         * 加载子系统下的防区数据
         * @param serialNo 设备序列号
         */
        void loadAreas(String serialNo);

        /**
         * 添加遥控器
         * @param serialNo 序列号
         * @param data 要添加的遥控器集合
         */
        void addRemoteControls(String serialNo, List<RemoteControlViewModel> data);

        /**
         * 加载扩展设备
         * @param serialNo 设备序列号
         */
        void loadExpandDevice(String serialNo);

        /**
         * 添加无线输出模块
         * @param serialNo 设备序列号
         * @param data 要添加的无线输出模块集合
         */
        void addWirelessOutputModules(String serialNo, List<WirelessOutputModuleViewModel> data);

        /**
         * 添加无线中继
         * @param serialNo 设备序列号
         * @param data 要添加的无线中继集合
         */
        void addWirelessRepeaters(String serialNo, List<WirelessRepeaterViewModel> data);

        /**
         * 添加无线声光报警
         * @param serialNo 设备序列号
         * @param data 要添加的无线声光报警集合
         */
        void addWirelessSirens(String serialNo, List<WirelessSirenViewModel> data);
    }

    /**
     * Loading, errors and results for every add and load call arrive here, possibly after the
     * screen has left. Presenter callbacks that check isActive skip these calls then.
     */
    interface IDeviceAddView extends IMvpBaseView<IDeviceAddPresenter> {
        /**
         * 添加防区成功
         */
        void onZoneAdded();

        /**
         * 显示加载
         */
        void showLoading();

        /**
         * 显示加载Dialog
         * @param message 提示
         */
        void showLoadingDialog(String message);

        /**
         * 隐藏加载Dialog
         */
        void hideLoading();

        /**
         * 获取字符串资源
         * @param resId 字符串资源id
         * @return 字符串
         */
        String getString2(int resId);

        /**
         * 添加成功
         */
        void onDeviceAdded();

        /**
         * 添加错误回调
         * @param message 错误信息
         */
        void showAddError(String message);

        /**
         * 数据加载成功
         */
        void onAreasLoaded();

        /**
         * 隐藏加载dialog
         */
        void hideProgress();

        /**
         * Shows failures of addZone and loadAreas. Add failures and expand-device load failures
         * use showAddError instead.
         */
        void showError(String message);
    }

}
