package hik.pm.widget.universalloading

/**
 * Default 页面显示状态参数
 * deviceOffline:表示设备离线
 * deviceOverTime:表示请求超时
 */

enum class DefaultPageStatus {
    /**
     * ReloadView shows the timeout page for every value except deviceOffline.
     */
    deviceOffline,
    deviceOverTime
}
