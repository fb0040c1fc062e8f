/*
 * The three states a Resource can carry: success, error or loading.
 */
package hik.pm.service.sinstaller.account.viewmodel.base

enum class Status {
    SUCCESS,

    ERROR,

    LOADING
}
