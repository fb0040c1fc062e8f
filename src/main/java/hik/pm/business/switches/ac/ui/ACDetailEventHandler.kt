/*
 * A two-argument error callback that ignores both the code and the message.
 */
package hik.pm.business.switches.ac.ui

/**
 *   默认的错误回调，不做处理
 */
object ACDetailEventHandler : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {

    }

}
