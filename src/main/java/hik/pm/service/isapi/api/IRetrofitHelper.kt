/*
 * Common contract for the helpers: turn a Retrofit service interface into a callable
 * implementation.
 */
package hik.pm.service.isapi.api

interface IRetrofitHelper {
    fun <T> createService(service: Class<T>): T
}
