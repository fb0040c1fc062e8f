package hik.pm.widget.rollingtextview.strategy

import hik.pm.widget.rollingtextview.util.PreviousProgress

/**
 * The strategies a rolling text can use.
 */
object Strategy {

    /**
     * Rolls each column straight from its old character to its new one, through the characters
     * between them when the column's pool knows both, all columns moving together.
     */
    @JvmStatic
    fun defaultStrategy(): CharOrderStrategy = object : CharOrderStrategy {

        override fun calculateCharOrder(source: CharSequence, target: CharSequence, index: Int,
                                        charPool: List<Collection<Char>>): List<Char> {
            val from = source.getOrElse(index) { ' ' }
            val to = target.getOrElse(index) { ' ' }
            if (from == to) {
                return listOf(to)
            }
            val pool = charPool.getOrNull(index)?.toList().orEmpty()
            val start = pool.indexOf(from)
            val end = pool.indexOf(to)
            return when {
                start < 0 || end < 0 -> listOf(from, to)
                start < end -> pool.subList(start, end + 1)
                else -> pool.subList(end, start + 1).reversed()
            }
        }

        override fun calculateProgress(previousProgress: PreviousProgress, index: Int,
                                       columns: List<List<Char>>, maxOrder: Int): PreviousProgress {
            val steps = (columns.getOrNull(index)?.size ?: 1) - 1
            val position = previousProgress.progress.coerceIn(0.0, 1.0) * steps
            val current = position.toInt().coerceAtMost(steps)
            return PreviousProgress(current, position - current, previousProgress.progress)
        }
    }
}
