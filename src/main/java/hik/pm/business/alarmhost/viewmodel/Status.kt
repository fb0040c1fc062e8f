/*
 * Load states carried by Resource; the alarm-host view model emits each.
 */
package hik.pm.business.alarmhost.viewmodel

/**
 * 加载状态
 */
enum class Status {
    SUCCESS,
    ERROR,
    RELOAD,
    LOADING,
    EMPTY
}
