/*
 * Implements the image-load listener with both callbacks left empty, so load outcomes are ignored.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply

import hik.pm.business.sinstaller.ui.user.utils.GlideListener

internal class LockDataGlideListener : GlideListener {
    override fun onLoadSuccess() {}

    override fun onLoadFailed() {}
}
