/*
 * Declares an interface with no methods, implemented by LocalConfigBusiness.
 */
package hik.pm.service.imagemanager.business.localconfig;

public interface ILocalConfigBusiness {

}
