package hik.pm.service.sinstaller.account;

/**
 * Ids of this module's data-binding variables.
 */
public class BR {
    public static final int _all = 0;

    public static final int all = 0;

    public static final int viewModel = 1;
}
