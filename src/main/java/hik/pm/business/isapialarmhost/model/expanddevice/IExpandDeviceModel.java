package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.ExpandDevice;
import hik.pm.business.isapialarmhost.model.entity.RemoteControl;
import hik.pm.business.isapialarmhost.model.entity.RemoteCtrlCap;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * 扩展设备业务层接口
 */

public interface IExpandDeviceModel {

    /**
     * 获取扩展设备信息
     *
     * @return ExpandDevice
     */
    Observable<ExpandDevice> getExpandDevice(String deviceSerial);

    /**
     * 删除扩展设备信息
     */
    Observable<Response<String>> deleteExpandDevice(String deviceSerial, String outputModuleId);

    /**
     * 配置遥控器
     *
     * @param deviceSerial    设备序列号
     * @param outputModuleId  模块ID
     * @param port            端口
     * @param remoteCtrlCap   配置内容
     */
    Observable<Response<String>> setRemoteControl(String deviceSerial, String outputModuleId,
                                                  String port, RemoteCtrlCap remoteCtrlCap);

    /**
     * 获取遥控器信息
     *
     * @param deviceSerial 设备序列号
     *
     */
    Observable<RemoteControl> getRemoteControl(String deviceSerial);

    /**
     * 重启扩展模块
     *
     * @param deviceSerial 设备序列号
     */
    Observable<Response<String>> rebootExpandDevice(String deviceSerial, String outputModuleId);

    /**
     * 恢复扩展模块的出厂默认值
     *
     * @param deviceSerial    设备序列号
     * @param outputModuleId  模块ID
     */
    Observable<Response<String>> resetExpandDevice(String deviceSerial,String outputModuleId);
}
