/*
 * Defines the contract between the visual intercom root page and its presenter. The view gives
 * feedback through loading, result, error and toast methods, plus callbacks for an opened door and
 * a changed scene. The presenter loads one device by serial, answers queries about it, and runs
 * refresh, elevator, door and scene actions whose outcomes return through the view methods.
 */
package hik.pm.business.visualintercom.presenter.main;

import android.content.Context;

import hik.pm.business.visualintercom.presenter.IBasePresenter;
import hik.pm.business.visualintercom.presenter.IBaseView;
import hik.pm.service.cd.visualintercom.entity.DoorbellDevice;
import hik.pm.service.cd.visualintercom.entity.IPC;
import hik.pm.service.cd.visualintercom.entity.OutDoorDevice;
import hik.pm.service.cd.visualintercom.entity.Scene;
import hik.pm.service.cd.visualintercom.entity.SmartLock;

import java.util.ArrayList;

/**
 * 可视对讲一级页contract
 */
public interface IRootContract {
    interface IRootView extends IBaseView<IRootPresenter>{
        void showToast(int resID);
        /**
         * success false carries the error description to display; RootPresenter passes an empty
         * string when success is true.
         */
        void showResult(boolean success,String errorDesc);
        Context getContext();
        void showLoading();
        void showError2(String errorDesc);
        void hideLoading2();
        void onDoorOpened();
        void onSceneChanged();
    }
    interface IRootPresenter extends IBasePresenter{
        /**
         * In RootPresenter the other methods read state set here, so this must be called first.
         */
        void loadDevice(String serial);
        String getDeviceName();
        Scene getSceneMode();
        boolean isDeploy();
        boolean isSupportQRCodeUnlock();
        /**
         * 获取一级页所有可视门口机
         */
        ArrayList<OutDoorDevice> getAllOutDoorDevices();

        /**
         * 获取一级页所有门铃
         */
        ArrayList<DoorbellDevice> getAllDoorbellDevices();

        /**
         * 获取一级页所有IPC
         */
        ArrayList<IPC> getAllIPCs();

        /**
         * 获取一级页所有智能门锁
         */
        ArrayList<SmartLock> getAllSmartLocks();

        /**
         * 刷新设备信息
         */
        void refreshData(boolean enableLoading);

        /**
         * 呼叫电梯
         */
        void callElevator();

        /**
         * 开门
         */
        void openDoor(int id,String password);

        void switchScene(Scene mode);
    }
}
