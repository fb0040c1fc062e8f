/*
 * An empty public class that declares no fields or methods.
 */
package hik.pm.business.augustus.video.constant;

public class CameraListConstant {
}
