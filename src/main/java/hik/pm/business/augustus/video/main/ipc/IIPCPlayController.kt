/*
 * Marker interface with no members, the common supertype of the playback and live preview
 * controllers.
 */
package hik.pm.business.augustus.video.main.ipc

internal interface IIPCPlayController
