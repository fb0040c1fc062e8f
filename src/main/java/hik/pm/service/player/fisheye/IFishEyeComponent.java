/*
 * Empty interface implemented by FishEyeComponent; it declares no methods.
 */
package hik.pm.service.player.fisheye;

public interface IFishEyeComponent {
}
