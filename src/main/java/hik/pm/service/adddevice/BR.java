package hik.pm.service.adddevice;

/**
 * 数据绑定变量的 id (the ids of the module mapper's InnerBrLookup, and the variables its bindings add).
 */
public class BR {
    /**
     * Id 0 means all properties of an observable changed at once.
     */
    public static final int _all = 0;

    public static final int viewModel = 7;

    public static final int adapter = 12;

    public static final int deviceAddViewModel = 18;

    public static final int inputInfoViewModel = 19;

    public static final int itemViewModel = 20;
}
