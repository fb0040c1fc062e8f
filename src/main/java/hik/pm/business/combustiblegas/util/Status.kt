/*
 * The state a Resource reports: succeeded, failed, or still loading.
 */
package hik.pm.business.combustiblegas.util

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
