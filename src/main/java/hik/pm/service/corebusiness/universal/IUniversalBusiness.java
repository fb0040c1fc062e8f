package hik.pm.service.corebusiness.universal;

/**
 * UniversalBusiness的接口类
 */

public interface IUniversalBusiness {

}
