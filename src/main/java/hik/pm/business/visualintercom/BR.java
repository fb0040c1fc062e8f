/*
 * Holds the data-binding variable id for the viewModel binding variable.
 */
package hik.pm.business.visualintercom;

public class BR {
  public static final int viewModel = 2;
}
