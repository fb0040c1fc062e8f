/*
 * Unchecked exception type that declares no fields or constructors of its own.
 */
package hik.pm.frame.gaia.exception;

public class InvokeException extends RuntimeException {
}
