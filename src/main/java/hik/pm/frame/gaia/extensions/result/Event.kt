package hik.pm.frame.gaia.extensions.result

/**
 * A wrapper for data that needs to be consumed only once.
 */
class Event<out T>(private val content: T) {
    private var consumed: Boolean = false

    /**
     * Only the first call returns the content; every later call returns null.
     */
    fun getContentIfNotHandled(): T? = when {
        consumed -> {
            null
        }
        else -> {
            consumed = true
            content
        }
    }
}
