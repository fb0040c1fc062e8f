/*
 * Groups four nested interfaces, none of which declares any constant.
 */
package hik.pm.business.isapialarmhost.common;

public class ExpandDeviceConstant {

    public interface LINKAGE {
    }

    public interface CHARGE {
    }

    public interface LINKAGETIMETYPE {
    }

    public interface STATUS {
    }
}
