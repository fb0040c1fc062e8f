/*
 * Lists the states a result can be in: succeeded, failed or still loading.
 */
package hik.pm.business.switches.viewmodel

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
