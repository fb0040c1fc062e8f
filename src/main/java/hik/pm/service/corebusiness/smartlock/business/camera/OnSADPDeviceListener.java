package hik.pm.service.corebusiness.smartlock.business.camera;

/**
 * 只对过滤规则监听，局域网内的设备变化都回调
 *
 * 1. 指定过滤字符串 getFilter，空字符串视为匹配
 * 2. 当发现 包含 filter的设备的时候，回调 onFilterMatched
 *
 */
public interface OnSADPDeviceListener {
    /**
     * @return 过滤字符串，设备完整序列号包含它时回调 onFilterMatched
     */
    String getFilter();

    /**
     * Called on every appear or update whose full serial contains the filter, repeats included.
     */
    void onFilterMatched();

    /**
     * Fired only for keyboard devices appearing, changing or leaving.
     */
    void onDeviceChanged();
}
