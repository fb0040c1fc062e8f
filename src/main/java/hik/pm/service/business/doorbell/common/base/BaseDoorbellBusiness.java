/*
 * Base class giving subclasses a protected channel number that starts at 1.
 */
package hik.pm.service.business.doorbell.common.base;

public class BaseDoorbellBusiness {
    protected int channel = 1;
}
