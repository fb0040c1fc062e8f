/*
 * Adds no methods; it only gives live-view delegates their own type.
 */
package hik.pm.business.augustus.video.main;

public interface ILiveViewFragmentDelegate extends IVideoFragmentLifeListener{
}
