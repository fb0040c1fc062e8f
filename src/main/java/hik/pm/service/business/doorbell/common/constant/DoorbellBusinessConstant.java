/*
 * An empty class: it declares no constants, fields or methods.
 */
package hik.pm.service.business.doorbell.common.constant;

public class DoorbellBusinessConstant {
}
