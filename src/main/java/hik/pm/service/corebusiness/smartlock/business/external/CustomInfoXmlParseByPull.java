/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package hik.pm.service.corebusiness.smartlock.business.external;

public class CustomInfoXmlParseByPull {

}
