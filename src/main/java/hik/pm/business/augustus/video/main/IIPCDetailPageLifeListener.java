/*
 * Empty marker interface extended by the live view and playback page delegates.
 */
package hik.pm.business.augustus.video.main;

public interface IIPCDetailPageLifeListener {
}
