/*
 * Package-private empty interface implemented by FishEyeComponent; it declares no methods.
 */
package hik.pm.service.player.fisheye;

interface IFishEyeComponentV3 {
}
