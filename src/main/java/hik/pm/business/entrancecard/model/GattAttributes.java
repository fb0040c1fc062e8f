/*
 * Declares no fields or methods; the class body is empty.
 */
package hik.pm.business.entrancecard.model;

public class GattAttributes {
}
