/*
 * Turns per-area status flags into the positions that hold 1, so [0,1,1,0] gives [1,2] and any
 * other value is skipped.
 */
package hik.pm.business.frontback.device.viewmodel

import io.reactivex.functions.Function

internal object SelectedStatusMapper : Function<List<Int>, ArrayList<Int>> {
    // indexes of the areas whose status is 1
    override fun apply(integers: List<Int>): ArrayList<Int> {
        val selectedIndexList = arrayListOf<Int>()
        for (i in integers.indices)
            if (integers[i] == 1)
                selectedIndexList.add(i)
        return selectedIndexList
    }
}
