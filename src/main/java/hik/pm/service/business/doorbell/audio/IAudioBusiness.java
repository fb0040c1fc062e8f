/*
 * Marker interface for AudioBusiness; it declares no methods.
 */
package hik.pm.service.business.doorbell.audio;

public interface IAudioBusiness {
}
