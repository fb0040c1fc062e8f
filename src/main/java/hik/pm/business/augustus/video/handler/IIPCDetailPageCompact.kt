/*
 * Abstracts the camera detail page for handlers such as DeviceStateHandler. It exposes the shared
 * view model, the preview and playback controllers, view lookup, mode switching, full screen and
 * overlay control.
 */
package hik.pm.business.augustus.video.handler

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import hik.pm.business.augustus.video.main.MainViewModel
import hik.pm.business.augustus.video.main.ipc.IIPCPlaybackController
import hik.pm.business.augustus.video.main.ipc.IIPCPreviewVideoController

internal interface IIPCDetailPageCompact {

    val viewModel : MainViewModel
    val previewController: IIPCPreviewVideoController
    val playbackController: IIPCPlaybackController
    /**
     * Holds the mode that switchMode sets.
     */
    val currentMode: Int

    fun getContext(): Context
    fun isFullScreen(): Boolean
    fun enterFullScreen()
    fun exitFullScreen()
    fun <T: View> findViewById(@IdRes id: Int): T?
    fun hasPermission(permisson: Int): Boolean
    fun showToast(msg: String?)
    /**
     * The defaults call isPreviewing() on the implementing page at call time.
     */
    fun hideOverlayLayout(hide: Boolean = isPreviewing())
    fun showOverlayLayout(show: Boolean = isPreviewing())
    fun isPreviewing(): Boolean
    fun isPlaybackActive(): Boolean
    fun showError(errorInfo: String?)
    fun isOnline(): Boolean
    /**
     * 0 preview, 1 playback (currentMode)
     */
    fun switchMode(mode: Int)
    /**
     * 底部二级页（切换通道布局等）
     */
    fun getPageHandler(): IIPCBottomCompact
}
