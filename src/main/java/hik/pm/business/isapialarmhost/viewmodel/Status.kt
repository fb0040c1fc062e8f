/*
 * Lists the states a Resource can report to observers.
 */
package hik.pm.business.isapialarmhost.viewmodel

enum class Status {
    SUCCESS,
    ERROR,
    RELOAD,
    LOADING,
    EMPTY
}
