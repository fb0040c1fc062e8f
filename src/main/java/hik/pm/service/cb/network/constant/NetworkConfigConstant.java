/*
 * Declares no fields or methods; only the implicit default constructor exists.
 */
package hik.pm.service.cb.network.constant;

public class NetworkConfigConstant {
}
