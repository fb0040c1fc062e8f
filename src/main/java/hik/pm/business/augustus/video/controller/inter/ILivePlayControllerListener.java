/*
 * Live-view listener that adds nothing to the shared play-controller callbacks.
 */
package hik.pm.business.augustus.video.controller.inter;

public interface ILivePlayControllerListener extends IBasePlayControllerListener {

}
