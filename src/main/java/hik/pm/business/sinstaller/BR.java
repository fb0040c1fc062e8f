package hik.pm.business.sinstaller;

public class BR {
    /**
     * Binding field ids, where 0 stands for every property.
     */
    public static final int all = 0;

    public static final int enableBinding = 2;
}
