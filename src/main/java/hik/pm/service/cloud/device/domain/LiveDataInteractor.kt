/*
 * Holds a CoroutinesInteractor that must be assigned before use, since reading the lateinit
 * property earlier throws.
 */
package hik.pm.service.cloud.device.domain

open class LiveDataInteractor<P, R> {
    lateinit var interactor: CoroutinesInteractor<P, R>
}
