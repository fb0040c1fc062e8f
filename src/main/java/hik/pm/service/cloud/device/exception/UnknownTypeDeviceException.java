/*
 * Checked exception that carries only a message, which it passes to Exception.
 */
package hik.pm.service.cloud.device.exception;

public class UnknownTypeDeviceException extends Exception {
  public UnknownTypeDeviceException(String message) {
    super(message);
  }
}
