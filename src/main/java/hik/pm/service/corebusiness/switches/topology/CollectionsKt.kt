/*
 * Adapts a Kotlin lambda to java.util.function.Predicate for Java APIs.
 */
package hik.pm.service.corebusiness.switches.topology

import java.util.function.Predicate

class RemoveIfCompatPredicate<T>(private val action: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean {
        return action(t)
    }
}
