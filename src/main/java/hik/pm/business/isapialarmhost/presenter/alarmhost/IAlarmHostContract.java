/*
 * Declares the MVP contract for the alarm host detail screen. The view is bound to its presenter
 * type through IMvpBaseView, and neither adds methods. The model fetches a device, its zones and
 * its ability set by device serial, each as an RxJava Observable.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import hik.pm.business.isapialarmhost.model.entity.AlarmHostAbility;
import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.isapialarmhost.model.entity.Zone;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.frame.mvp.base.IMvpBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IAlarmHostContract {

    interface IAlarmHostDetailView extends IMvpBaseView<IAlarmHostDetailPresenter> {

    }

    interface IAlarmHostDetailPresenter extends IMvpBasePresenter {

    }

    /**
     * getZones is overloaded: the one-argument form returns zone data, while the toRefresh form is
     * documented as refreshing zone offline state. Callers must pick the overload that matches
     * their need.
     */
    interface IAlarmHostModel {
        /**
         * 获取设备
         */
        Observable<AlarmHostDevice> getDevice(String deviceSerial);

        /**
         * 获取防区数据
         */
        Observable<List<Zone>> getZones(String deviceSerial);

        /**
         * 获取设备能力集
         */
        Observable<AlarmHostAbility> getAbility(String deviceSerial);

        /**
         * 刷新防区离线状态
         */
        Observable<List<Zone>> getZones(String deviceSerial, boolean toRefresh);
    }
}
