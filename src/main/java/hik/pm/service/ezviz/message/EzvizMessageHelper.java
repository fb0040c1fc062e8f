/*
 * Empty helper class with no fields or methods.
 */
package hik.pm.service.ezviz.message;

public class EzvizMessageHelper {
}
