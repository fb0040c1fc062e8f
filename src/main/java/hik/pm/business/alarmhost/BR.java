/*
 * Integer ids of binding variable names, which DataBinderMapperImpl's InnerBrLookup maps back to
 * the same strings.
 */
package hik.pm.business.alarmhost;

public class BR {
  public static final int _all = 0;

  public static final int subSystemViewModel = 1;

  public static final int viewModel = 2;

  public static final int alarmHost = 3;
}
