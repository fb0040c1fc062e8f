package hik.pm.tool.utils.image

/**
 * Singleton with no members; it holds no state.
 */
object ImageUtils
