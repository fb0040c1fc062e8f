/*
 * Maps data-binding variable names to the integer ids used to set them.
 */
package hik.pm.business.sinstaller;

public class BR {
    public static final int all = 0;

    public static final int enableBinding = 2;

    public static final int viewModel = 6;

    public static final int model = 18;
}
