/*
 * Declares a public class that holds no fields, constants or methods.
 */
package hik.pm.service.network.setting.constant;

public class NetworkConfigConstant {
}
