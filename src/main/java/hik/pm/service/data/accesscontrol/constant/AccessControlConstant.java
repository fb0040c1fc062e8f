/*
 * Defines door lock states as an enum that pairs LOCKED with 0 and UNLOCKED with 1.
 */
package hik.pm.service.data.accesscontrol.constant;

/**
 * <p> 门禁设备相关常量 </p>
 */
public class AccessControlConstant {
    public enum DOOR_STATUS {
        LOCKED(0), UNLOCKED(1);
        private int value = 0;

        DOOR_STATUS(int value) {
            this.value = value;
        }
    }
}
