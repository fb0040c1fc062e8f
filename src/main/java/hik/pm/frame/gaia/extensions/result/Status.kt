/*
 * The states a Resource can carry: in progress, finished with data, or failed.
 */
package hik.pm.frame.gaia.extensions.result

enum class Status {
    LOADING,
    SUCCESS,
    FAILED
}
