/*
 * Lists the states a Resource may carry.
 */
package hik.pm.service.network.setting.ui

enum class Status {
    SUCCESS,

    ERROR,

    RELOAD,

    LOADING,

    EMPTY,

    DISMISS
}
