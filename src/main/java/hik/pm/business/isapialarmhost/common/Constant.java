/*
 * Holds a global mutable flag that stays false until code assigns it.
 */
package hik.pm.business.isapialarmhost.common;

public class Constant
{


    /**
     * 是否开启debug状态
     */
    public static boolean DEBUG;


}
