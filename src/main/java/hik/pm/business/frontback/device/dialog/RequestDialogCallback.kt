/*
 * Adapts a RequestDialog to a function; each call forwards to its current callback, or does
 * nothing if none is set.
 */
package hik.pm.business.frontback.device.dialog

/**
 * 请求对话框回调
 */
internal class RequestDialogCallback(private val dialog: RequestDialog) : () -> Unit {
    override fun invoke() {
        dialog.callback?.invoke()
    }
}
