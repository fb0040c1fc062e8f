/*
 * Maps the two decode modes, software and hardware, to integer codes 0 and 1.
 */
package hik.pm.service.imagemanager.base;

public class PCConstant {
    // 软解码 硬解码
    public enum DECODE_TYPE {
        SOFT(0), HARD(1);
        private int value = 0;

        DECODE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
