/*
 * A no-op error callback that takes an error code and message and discards both.
 */
package hik.pm.business.sinstaller.ui.user.base

object BaseFragmentHandleEvent1 : Function2<Int, String, Unit> {
    override fun invoke(errorCode: Int, errorMessage: String) {
        ignoreEvent(errorCode, errorMessage)
    }

    private fun ignoreEvent(errorCode: Int, errorMessage: String) {}
}
