/*
 * Empty interface that declares no constants or methods.
 */
package hik.pm.business.visualintercom.common.constant;

public interface APPConst {
}
