package hik.pm.service.player.util;

/**
 * The type Constant
 */
public class PCConstant {
    /**
     * 解码类型
     * 默认软解
     */
    public static boolean useHardDecode = false;
    /**
     * 是否开启LOG
     */
    public static boolean enableLog = false;
    /**
     * 是否开启萤石转发计时
     */
    public static boolean enableTranspondTimer = false;

    /**
     * 解码模式
     */
    public enum DECODE_TYPE {
        /**
         * Soft decode type.
         */
        SOFT(0),
        /**
         * Hard decode type.
         */
        HARD(1);

        /**
         * Numeric code of the mode: SOFT is 0 and HARD is 1.
         */
        private int value = 0;

        DECODE_TYPE(int t) {
            this.value = t;
        }

        public int getValue() {
            return value;
        }
    }

}
