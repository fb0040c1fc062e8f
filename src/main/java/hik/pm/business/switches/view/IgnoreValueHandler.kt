package hik.pm.business.switches.view

/**
 * error handler which ignore given value
 */
class IgnoreValueHandler: (String) -> Unit {
    /**
     * Used as an onError callback that drops the message, so nothing is shown.
     */
    override fun invoke(errorMsg: String) {
        ignoreValue(errorMsg)
    }

    private fun ignoreValue(@Suppress("UNUSED_PARAMETER") errorMsg: String) {}

}
