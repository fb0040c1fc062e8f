package hik.pm.business.switches.view.kadapter

/**
 * Makes a KotlinAdapter and runs its set-up block on it.
 */
object KAdapterFactory {
    fun <T> create(setUp: KotlinAdapter<T>.() -> Unit): KotlinAdapter<T> = KotlinAdapter<T>().apply(setUp)
}
