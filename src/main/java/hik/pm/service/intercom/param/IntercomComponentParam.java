/*
 * Empty base type whose subclasses carry the parameters for each kind of intercom connection.
 */
package hik.pm.service.intercom.param;

public class IntercomComponentParam {



}
