/*
 * Declares the remote-control operations ExpandDeviceModel provides. Adding one entry uses a
 * capability record to bound the ids; listing entries with hasSequence true keeps only those whose
 * sequence is non-empty.
 */
package hik.pm.business.alarmhost.model.business.expanddevice;

import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

public interface IExpandDeviceModel {

    /**
     * 添加遥控器
     *
     * @param deviceSerial 设备序列号
     * @param sequence     遥控器序号
     * @param label        标签
     */
    Observable<Response<String>> addRemoteControl(String deviceSerial,
                                                  String sequence, String label,
                                                  RemoteCtrlCap tempRemoteCtrlCap);

    /**
     * 获取多个遥控器配置
     *
     * @param deviceSerial 设备序列号
     */
    Observable<List<RemoteControl>> getRemoteControlList(String deviceSerial, boolean hasSequence);
}
