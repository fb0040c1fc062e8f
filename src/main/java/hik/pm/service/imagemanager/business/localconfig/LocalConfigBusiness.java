/*
 * Implements ILocalConfigBusiness without adding any fields or methods.
 */
package hik.pm.service.imagemanager.business.localconfig;

public class LocalConfigBusiness implements ILocalConfigBusiness {
}
