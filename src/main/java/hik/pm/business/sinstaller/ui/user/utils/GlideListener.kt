package hik.pm.business.sinstaller.ui.user.utils

/**
 * Told how a GlideUtils load ended; both are optional.
 */
interface GlideListener {
    fun onLoadSuccess() {}
    fun onLoadFailed() {}
}
