package hik.pm.business.smartlock.ble.core;

import java.util.UUID;

/**
 * Low-level BLE operations. connect, enableNotify and writeCharacteristic report only whether the
 * operation could be issued, not its outcome. Timeout units are not stated here.
 */
public interface IBleDeviceInteractor {

    /**
     * 是否正在扫描
     * @return 是正在扫描则返回true,否返回false
     */
    boolean isScanning();

    /**
     * 开始扫描
     * @param scanFilter 扫描过滤器
     * @param scanTimeout 扫描超时时间
     */
    void startScan(IScanFilter scanFilter, int scanTimeout);

    /**
     * 连接蓝牙
     * @param remoteAddress 远端地址
     * @param timeout 超时时间
     * @return true方法被执行/异常执行则返回false
     */
    boolean connect(String remoteAddress, int timeout);

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 使能蓝牙通知
     * @param serviceUuid 服务uuid
     * @param characteristicUuid 特征uuid
     * @return true-操作已被执行 false-操作异常不能被执行
     */
    boolean enableNotify(UUID serviceUuid, UUID characteristicUuid);

    /**
     * 写操作
     * @param serviceUuid 服务uuid
     * @param characteristicUuid 特征uuid
     * @param data 数据
     * @param timeout 超时时间
     * @return true-操作已被执行 false-操作异常不能被执行
     */
    boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] data, int timeout);

    /**
     * 停止扫描
     */
    void stopScan();
}
