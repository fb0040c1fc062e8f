/*
 * Enumerates six named states, from success and error through loading, empty and dismiss.
 */
package hik.pm.service.coredata.switches.ac

enum class Status{
    SUCCESS,
    ERROR,
    RELOAD,
    LOADING,
    EMPTY,
    DISMISS
}
