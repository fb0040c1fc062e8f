/*
 * Empty parameter class with no fields or methods.
 */
package hik.pm.service.player.param.p;

public class PCFishEyePTZParam {
}
