/*
 * Holds only a private 500 click-delay constant, which no member exposes.
 */
package hik.pm.tool.utils.common

object ViewUtils {

    private const val clickDelay = 500

}
