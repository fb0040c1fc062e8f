/*
 * Adds no methods to IVideoFragmentLifeListener; it only gives playback delegates their own type.
 */
package hik.pm.business.augustus.video.main;

public interface IPlaybackFragmentDelegate extends IVideoFragmentLifeListener {

}
