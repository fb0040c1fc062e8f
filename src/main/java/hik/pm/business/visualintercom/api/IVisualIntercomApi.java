/*
 * Declares the intercom control operations offered to callers; most methods return nothing and act
 * by side effect, while results come back through a callback for smart device operations, a String
 * for card numbers, or an RxJava Observable for the arm state.
 */
package hik.pm.business.visualintercom.api;

import android.app.Activity;
import android.content.Context;

import hik.pm.service.cd.visualintercom.entity.SmartDevice;

import io.reactivex.Observable;

/**
 * 对讲控制业务接口
 */
public interface IVisualIntercomApi {

    void init(Context context,int fromWhere);

    /**
     * Returns nothing; success or failure is reported only through the supplied callback.
     */
    void operateSmartDevice(Context context, final String deviceSerial, final SmartDevice smartDevice, final OnOperateSmartDeviceResult onOperateSmartDeviceResult);

    void gotoSmartDeviceDetailPage(Activity context,final String deviceSerial,final SmartDevice smartDevice);

    /**
     * 开始对讲
     */
    void startVisualIntercomDetailPage(Context context,String oosId);

    /**
     * update all devices
     */
    void updateDeviceList();

    /**
     * update all smart locks.
     * */
    void getAllSmartLock();

    /**
     * request card number
     * */
    String requestCardNo(boolean changed);

    //获取布防状态
    Observable<Boolean> getArmState(String deviceEnterServices);
}
