package hik.pm.widget.rollingtextview.util

/**
 * Where one column of a rolling text stands: the index of the character shown in the column's
 * order, how far (0 to 1) it has rolled on towards the next one, and the whole roll's progress.
 */
data class PreviousProgress(val currentIndex: Int, val offsetPercentage: Double, val progress: Double)
