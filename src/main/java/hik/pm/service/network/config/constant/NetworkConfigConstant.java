/*
 * Holds no constants; the class body is empty.
 */
package hik.pm.service.network.config.constant;

public class NetworkConfigConstant {
}
