/*
 * Acts as an RxJava BiFunction that merges two Boolean results into true only when both are true;
 * one shared instance sits in the companion.
 */
package hik.pm.service.corebusiness.smartlock.business.setting

import io.reactivex.functions.BiFunction

internal class SmartLockSetInfoCombiner : BiFunction<Boolean, Boolean, Boolean> {

    override fun apply(aBoolean: Boolean, aBoolean2: Boolean): Boolean {
        return isBothTrue(aBoolean, aBoolean2)
    }

    private fun isBothTrue(booA: Boolean, booB: Boolean): Boolean {
        return booA && booB
    }

    companion object {
        val instance = SmartLockSetInfoCombiner()
    }
}
