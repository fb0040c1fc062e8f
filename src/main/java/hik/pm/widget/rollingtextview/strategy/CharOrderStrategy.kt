package hik.pm.widget.rollingtextview.strategy

import hik.pm.widget.rollingtextview.util.PreviousProgress

/**
 * Decides which characters a column rolls through when its text changes, and how far it has rolled
 * at a given progress of the whole change.
 */
interface CharOrderStrategy {

    /**
     * The characters column `index` shows, in order, from its source character to its target
     * character. charPool holds the known character order of each column.
     */
    fun calculateCharOrder(source: CharSequence, target: CharSequence, index: Int,
                           charPool: List<Collection<Char>>): List<Char>

    fun updateCharOrder(source: CharSequence, target: CharSequence, charPool: List<Collection<Char>>) {}

    fun reset() {}

    fun calculateProgress(previousProgress: PreviousProgress, index: Int, columns: List<List<Char>>,
                          maxOrder: Int): PreviousProgress
}
