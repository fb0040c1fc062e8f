/*
 * Gate commands paired with the integer code sent to the device. The codes do not match
 * declaration order: UNLOCK is 1 and DEADLOCK is 3. Use getCode rather than ordinal().
 */
package hik.pm.service.request.accesscontrol.common.constant;

public class AccessControlRequestConstant {
    public enum ACCESS_CONTROL_CMD {
        /**
         * unlock gate
         */
        UNLOCK(1),
        /**
         * close gate
         */
        LOCK(0),
        DEADLOCK(3);

        private int code;

        ACCESS_CONTROL_CMD(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
