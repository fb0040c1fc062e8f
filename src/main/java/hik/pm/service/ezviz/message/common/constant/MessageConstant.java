/*
 * Holds one public, mutable static flag, enabled, which starts true.
 */
package hik.pm.service.ezviz.message.common.constant;

public class MessageConstant {

    public static boolean enabled = true;

}
