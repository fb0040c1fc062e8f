/*
 * Declares an empty interface with no methods.
 */
package hik.pm.business.isapialarmhost.common;

public interface BaseCallBack {
}
