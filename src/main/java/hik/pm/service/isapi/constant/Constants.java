/*
 * Holds five empty nested interfaces and an enum of error categories.
 */
package hik.pm.service.isapi.constant;

public class Constants {

    public interface EXCEPTION_DESCRIPTION {
    }

    public interface DEVICE_STATUS_DESCRIPTION {
    }

    public interface DEVICE_SUB_STATUS_CODE {
    }

    public interface DEVICE_STATUS_CODE {
    }

    public interface EZO_CODE {
    }

    /**
     * Error categories, from parse and network failures down to an unknown fallback.
     */
    public enum Exception {
        PARSE_ERROR,
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        EZVIZ_ERROR,
        UNKNOWN_ERROR
    }
}
