/*
 * Defines the contract between the zone settings screen and AreaSettingPresenter. Each presenter
 * method sends one setting for an area and zone. The view supplies prompt strings, controls the
 * loading dialog and receives a success or error callback.
 */
package hik.pm.business.alarmhost.presenter.area;

import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.ZoneTimeoutType;
import hik.pm.service.coredata.detector.ZoneType;

public interface IAreaSettingContract {
    interface IAreaSettingView extends IMvpBaseView<IAreaSettingPresenter> {
        /**
         * AreaSettingPresenter calls this to fetch the modifying and deleting prompts before it
         * shows the loading dialog.
         */
        String getString4(int strId);
        //加载指定字符串

        void showLoading(String loadingPrompt);
        //显示加载对话框，提示语可变

        void hideLoading();
        //隐藏加载对话框

        void onAddSuccess();
        //添加防区成功

        void showAddError(String errMsg);
        //添加防区失败时的处理

        void onModifySuccess();
        //修改成功回调

        void showModifyError(String errMsg);
        //修改失败
        void onDeleteSuccess();
        //删除成功

        void showDeleteError(String errMsg);
        //删除失败时的处理

        void showArmError(String errMsg);

        /**
         * Errors are routed by action: AreaSettingPresenter sends setAreaOption failures to
         * showArmError, setAreaAlarm failures to showEnableError and setAreaEnabled failures to
         * showDisableError.
         */
        void showEnableError(String errMsg);

        void showDisableError(String errMsg);
    }

    interface IAreaSettingPresenter extends IMvpBasePresenter {
        void setAreaName(int areaId, int zoneId, String name);

        void setZoneType(int areaId, int zoneId, ZoneType zoneType);

        void setDetectorType(int areaId, int zoneId, DetectorType detectorType);

        void setAreaValue(int areaId, int zoneId, int value);

        void setZoneTimeout(int areaId, int zoneId, ZoneTimeoutType timeoutType);

        /**
         * AreaSettingPresenter forwards name, area and currentArea to setAssociatedChannel and
         * answers through onAddSuccess or showAddError.
         */
        void addArea(String name, int area, int currentArea);

        void setAreaOption(int areaId, int zoneId, boolean enabled);

        void setAreaAlarm(int areaId, int zoneId, boolean enabled);

        void setAreaEnabled(int areaId, int zoneId, boolean enabled);

        void clearAreaValue(int areaId, int zoneId, int value);

        /**
         * AreaSettingPresenter ignores deviceSerial and deletes by areaId alone.
         */
        void deleteArea(String deviceSerial, int areaId);

        void setAreaParam(int areaId, int zoneId, int value);
    }
}
