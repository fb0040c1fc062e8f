/*
 * Holds the intercom target type, DEVICE or CHANNEL, each tagged with an int code of 0 or 1.
 */
package hik.pm.service.intercom.util;

public class IntercomComponentConstant {

    public static enum INTERCOM_TYPE {
        DEVICE(0), CHANNEL(1);

        private int code = 0;

        private INTERCOM_TYPE(int code) {
            this.code = code;
        }
    }

}
