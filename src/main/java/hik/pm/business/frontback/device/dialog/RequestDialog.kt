/*
 * Holds an optional no-argument callback that only this class may assign.
 */
package hik.pm.business.frontback.device.dialog

/**
 * 请求对话框
 */
internal class RequestDialog {

    var callback: (() -> Unit)? = null
        private set
}
