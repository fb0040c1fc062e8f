/*
 * Variable ids that this module's bindings pass to notifyPropertyChanged; _all (0) is the id the
 * bindings treat as a change of a whole observable value.
 */
package hik.pm.service.scanner.device;

/**
 * 数据绑定变量的 id。
 */
public class BR {
    public static final int _all = 0;

    public static final int sadpModel = 2;

    public static final int deviceInputViewModel = 44;

    public static final int networkViewModel = 45;

    public static final int selectDeviceViewModel = 46;
}
