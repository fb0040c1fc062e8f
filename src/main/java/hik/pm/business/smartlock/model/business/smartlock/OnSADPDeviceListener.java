package hik.pm.business.smartlock.model.business.smartlock;

/**
 * SADPDevice发现设备的监听。
 */
public interface OnSADPDeviceListener {
    /**
     * SADP中的设备变更, 包括更新或者删除.
     */
    void onDeviceListChanged();

    /**
     * 得到需要匹配的设备序列号, 可为 null.
     */
    String getSerialFilter();

    /**
     * 匹配到符合序列号的设备.
     */
    void onDeviceMatched();
}
