/*
 * Matches strings found in names; a null item never matches, and any non-string throws.
 */
package hik.pm.service.corebusiness.switches.topology

import java.util.function.Predicate

class ContainsNamePredicate<T>(val names: List<String>) : Predicate<T> {
    override fun test(t: T): Boolean = names.contains(t as String?)
}
