package hik.pm.service.sinstaller.account.base

/**
 * Being a (Int, String) -> Unit, it can be passed directly where an error callback is expected.
 */
object BaseActivityMessageHandler : (Int, String) -> Unit {
    // Default error handler: the error is ignored.
    fun handleMessage(code: Int, message: String) {
    }

    override fun invoke(code: Int, message: String) {
        handleMessage(code, message)
    }
}
