/*
 * Top-level shortcut reading the playing flag from PlayCameraManager's singleton.
 */
package hik.pm.business.augustus.video.manager

/**是否正在播放*/
fun isCameraPlaying(): Boolean {
    return PlayCameraManager.getInstance().isPlaying
}
