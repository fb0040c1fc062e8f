/*
 * Marker interface with no methods; MotionDetectionBusiness implements it.
 */
package hik.pm.service.business.doorbell.motionDetection;

public interface IMotionDetectionBusiness {
}
