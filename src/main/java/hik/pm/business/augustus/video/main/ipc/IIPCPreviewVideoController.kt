/*
 * Live preview controller: starts and stops live view and exposes its LiveViewHandler.
 */
package hik.pm.business.augustus.video.main.ipc

import hik.pm.business.augustus.video.handler.LiveViewHandler

internal interface IIPCPreviewVideoController : IIPCPlayController {
    fun startLive()
    fun getLiveViewHandler(): LiveViewHandler
    fun stopLive()
}
