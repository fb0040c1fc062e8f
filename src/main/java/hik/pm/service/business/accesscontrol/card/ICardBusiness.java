/*
 * Card business contract; it declares no methods for callers to use.
 */
package hik.pm.service.business.accesscontrol.card;

public interface ICardBusiness {
}
