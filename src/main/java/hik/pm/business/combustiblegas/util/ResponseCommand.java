/*
 * Generic type over T and R that declares no fields or methods.
 */
package hik.pm.business.combustiblegas.util;

public class ResponseCommand<T, R> {
}
