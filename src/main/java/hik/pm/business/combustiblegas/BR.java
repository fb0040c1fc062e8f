/*
 * Gives integer ids to the bindable property names used by the binding classes.
 */
package hik.pm.business.combustiblegas;

public class BR {
  public static final int all = 0;

  public static final int vm = 2;

  public static final int viewModel = 4;
}
