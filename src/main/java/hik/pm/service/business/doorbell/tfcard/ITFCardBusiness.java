/*
 * Marker interface with no methods; TFCardBusiness implements it.
 */
package hik.pm.service.business.doorbell.tfcard;

public interface ITFCardBusiness {
}
