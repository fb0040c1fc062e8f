/*
 * Forwards every call to a replaceable char-order strategy, which starts as the default one.
 * Calculate and update calls also pass the manager's own list of per-column character sets, so
 * that list survives strategy swaps and reaches whichever strategy is current.
 */
package hik.pm.widget.rollingtextview

import hik.pm.widget.rollingtextview.strategy.CharOrderStrategy
import hik.pm.widget.rollingtextview.strategy.Strategy
import hik.pm.widget.rollingtextview.util.PreviousProgress

class CharOrderManager {
    private var strategy: CharOrderStrategy = Strategy.defaultStrategy()
    /**
     * Never cleared here, because reset only reaches the strategy.
     */
    private val columnCharSets = mutableListOf<LinkedHashSet<Char>>()
    fun getStrategy() = strategy
    fun setStrategy(strategy: CharOrderStrategy) {
        this.strategy = strategy
    }

    fun calculateCharOrder(source: CharSequence, target: CharSequence, column: Int)
            = strategy.calculateCharOrder(source, target, column, columnCharSets)

    fun updateCharOrder(source: CharSequence, target: CharSequence)
            = strategy.updateCharOrder(source, target, columnCharSets)

    fun reset() = strategy.reset()
    fun calculateProgress(progress: PreviousProgress, column: Int, columnsOrder: List<List<Char>>, maxOrder: Int)
            = strategy.calculateProgress(progress, column, columnsOrder, maxOrder)
}
